/*
 * Raw Parcelable.Creator that rebuilds ShiPinBean.ChildvideoEntity objects from a Parcel; the
 * untyped createFromParcel and newArray overrides forward to the typed newEntity and
 * newEntityArray helpers.
 */
package com.callalio.xueyi.sdcard.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ChildvideoEntityCreator implements
        Parcelable.Creator {

    public ShiPinBean.ChildvideoEntity newEntity(Parcel inPar) {
        return new ShiPinBean.ChildvideoEntity(inPar);
    }

    public ShiPinBean.ChildvideoEntity[] newEntityArray(int size) {
        return new ShiPinBean.ChildvideoEntity[size];
    }

    @Override
    public Object createFromParcel(Parcel inPar) {
        return newEntity(inPar);
    }

    @Override
    public Object[] newArray(int size) {
        // The returned array holds only null slots of the requested size.
        return newEntityArray(size);
    }

}
