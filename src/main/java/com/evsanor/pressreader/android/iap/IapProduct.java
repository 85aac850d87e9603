/*
 * Carries a store product's id, title and display price and makes it Parcelable so it can pass
 * between components. The three strings are written and read back in the same order: sku, title,
 * price.
 */
package com.evsanor.pressreader.android.iap;

import android.os.Parcel;
import android.os.Parcelable;

/** An in-app (store) product that buys the issue: its store id, title and formatted price. */
public class IapProduct implements Parcelable {
    public final String sku;
    public final String title;
    /**
     * Already formatted for display, not a number.
     */
    public final String price;

    public IapProduct(String sku, String title, String price) {
        this.sku = sku;
        this.title = title;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sku);
        dest.writeString(title);
        dest.writeString(price);
    }

    public static final Creator<IapProduct> CREATOR = new Creator<IapProduct>() {
        @Override
        public IapProduct createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these three reads match the write order
            // sku, title, price.
            return new IapProduct(in.readString(), in.readString(), in.readString());
        }

        @Override
        public IapProduct[] newArray(int size) {
            return new IapProduct[size];
        }
    };
}
