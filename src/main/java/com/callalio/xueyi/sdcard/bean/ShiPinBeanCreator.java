/*
 * Raw Parcelable.Creator for ShiPinBean; the untyped overrides forward to newBean, which calls the
 * Parcel constructor, and newBeanArray, which allocates an array of nulls.
 */
package com.callalio.xueyi.sdcard.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ShiPinBeanCreator implements Parcelable.Creator {
    public ShiPinBean newBean(Parcel inPar) {
        return new ShiPinBean(inPar);
    }

    public ShiPinBean[] newBeanArray(int size) {
        return new ShiPinBean[size];
    }

    @Override
    public Object createFromParcel(Parcel inPar) {
        return newBean(inPar);
    }

    @Override
    public Object[] newArray(int size) {
        return newBeanArray(size);
    }
}
