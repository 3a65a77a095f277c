/*
 * Declares a final class with no fields, methods or state.
 */
package com.callalio.xueyi;

public final class ReservedStub {
}
