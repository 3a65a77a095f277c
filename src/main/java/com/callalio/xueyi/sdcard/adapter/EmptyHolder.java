/*
 * Empty class with only a package-private no-argument constructor and no state.
 */
package com.callalio.xueyi.sdcard.adapter;

class EmptyHolder {
    EmptyHolder() {
    }
}
