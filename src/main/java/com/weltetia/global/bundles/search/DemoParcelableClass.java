/*
 * Parcelable holder of a description, a list of Serializable PriceItem objects and a
 * string-to-integer pair. writeToParcel flattens the fields, and CREATOR rebuilds an instance
 * through the protected Parcel constructor, which is how Android unparcels the type.
 * describeContents reports no special contents.
 */
package com.weltetia.global.bundles.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcel order is description, items, pair.key, pair.value. The Parcel constructor must read in
 * exactly this order, so change both sides together.
 */
public class DemoParcelableClass implements Parcelable {

    public static class PriceItem implements java.io.Serializable {

    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing DemoParcelableClass. Only
     * its two fields cross the parcel, never the pair object itself.
     */
    class KeyValuePair<X, Y> {
        public X key;
        public Y value;
    }

    public String description = "It's a demo for parcelable generator";
    public List<PriceItem> items;
    public KeyValuePair<String, Integer> pair;

    public DemoParcelableClass() {

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        // writeList stores each PriceItem as a Serializable value, because Serializable is the
        // only Parcel-writable type PriceItem offers.
        dest.writeList(items);
        // Requires pair and pair.value to be set: value is unboxed to an int when written.
        dest.writeString(pair.key);
        dest.writeInt(pair.value);
    }

    protected DemoParcelableClass(Parcel in) {
        description = in.readString();
        // readList appends into an existing list, so a fresh list is created first. Elements are
        // resolved with PriceItem's class loader.
        items = new ArrayList();
        in.readList(items, PriceItem.class.getClassLoader());
        // The pair is always rebuilt here, so an unparcelled object never has a null pair.
        pair = new KeyValuePair<>();
        pair.key = in.readString();
        pair.value = in.readInt();
    }

    public static final Creator<DemoParcelableClass> CREATOR = new Creator<DemoParcelableClass>() {
        @Override
        public DemoParcelableClass createFromParcel(Parcel in) {
            return new DemoParcelableClass(in);
        }

        @Override
        public DemoParcelableClass[] newArray(int size) {
            return new DemoParcelableClass[size];
        }
    };
}
