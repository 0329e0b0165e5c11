/*
 * Holds key, value and count strings, plus Parcel read/write methods and a CREATOR that rebuild an
 * instance from key and value.
 */
package com.ralsanex.calculator.houseservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GalleryTypeBean implements Serializable {
    private static final long serialVersionUID = 2835877671511401591L;
    public String key;
    public String value;
    public String count;

    public GalleryTypeBean() {
    }

    private GalleryTypeBean(Parcel in) {
        // Reads in the order writeToParcel writes, key then value. count is never written, so an
        // instance rebuilt here has count null.
        this.key = in.readString();
        this.value = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    public static final Parcelable.Creator<GalleryTypeBean> CREATOR = new Parcelable.Creator<GalleryTypeBean>() {
        public GalleryTypeBean createFromParcel(Parcel source) {
            return new GalleryTypeBean(source);
        }

        public GalleryTypeBean[] newArray(int size) {
            return new GalleryTypeBean[size];
        }
    };
}
