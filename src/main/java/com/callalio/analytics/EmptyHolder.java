/*
 * Declares an empty public final class with no fields or methods.
 */
package com.callalio.analytics;

public final class EmptyHolder {
}
