/*
 * Declares an empty final class with no fields or methods.
 */
package com.callalio.xueyi.sdcard.placeholder;

public final class PlaceholderHolder {
}
