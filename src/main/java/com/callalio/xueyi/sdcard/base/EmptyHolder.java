/*
 * Empty package-private class with no fields or methods.
 */
package com.callalio.xueyi.sdcard.base;

class EmptyHolder {
}
