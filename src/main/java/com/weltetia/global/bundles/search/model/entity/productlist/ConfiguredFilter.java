/*
 * A filter option with a display name, a request key and value, and a checked state. It is
 * Parcelable, so it can travel as an Intent or Bundle extra. writeToParcel and the Parcel
 * constructor must read and write the fields in the same order, or the values shift.
 */
package com.weltetia.global.bundles.search.model.entity.productlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltetia.global.bundles.search.model.entity.SearchFilter;

public class ConfiguredFilter implements Parcelable {
    public String showName;
    public String bodyKey;
    public String bodyValue;
    public boolean checked;
    /**
     * Never written to or read from the Parcel, so a copy rebuilt through CREATOR has it null.
     */
    public SearchFilter searchFilter;

    public ConfiguredFilter() {
    }

    protected ConfiguredFilter(Parcel in) {
        showName = in.readString();
        bodyKey = in.readString();
        bodyValue = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        checked = in.readByte() != 0;
    }

    public static final Creator<ConfiguredFilter> CREATOR = new Creator<ConfiguredFilter>() {
        @Override
        public ConfiguredFilter createFromParcel(Parcel in) {
            return new ConfiguredFilter(in);
        }

        @Override
        public ConfiguredFilter[] newArray(int size) {
            return new ConfiguredFilter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(showName);
        dest.writeString(bodyKey);
        dest.writeString(bodyValue);
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
