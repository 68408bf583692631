package com.velviria.mmconline.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel creator of OnLineTransData. */
class OnLineTransDataCreator implements Parcelable.Creator<OnLineTransData> {
    @Override
    public OnLineTransData createFromParcel(Parcel source) {
        // Rebuilds through OnLineTransData's Parcel constructor, which has to read fields in the
        // order they were written.
        return new OnLineTransData(source);
    }

    @Override
    public OnLineTransData[] newArray(int size) {
        return new OnLineTransData[size];
    }
}
