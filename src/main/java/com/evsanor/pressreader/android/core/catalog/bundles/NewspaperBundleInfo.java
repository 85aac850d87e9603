/*
 * Describes a newspaper offered in a bundle and formats its price for display. formatPrice tries a
 * currency format for the given code and falls back to a plain number. The Parcelable code writes
 * four fields in order and encodes a missing expiry as Long.MIN_VALUE.
 */
package com.evsanor.pressreader.android.core.catalog.bundles;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Currency;
import java.util.Date;
import java.text.NumberFormat;

/** One newspaper offered inside a bundle: its title, price, product id and, for single issues, expiry. */
public class NewspaperBundleInfo implements Parcelable {
    public String title;
    public double price;
    public String productId;
    /**
     * Null when there is no expiry. It survives parcelling as null through the Long.MIN_VALUE
     * marker.
     */
    public Date expirationDate;

    public NewspaperBundleInfo(String title, double price, String productId, Date expirationDate) {
        this.title = title;
        this.price = price;
        this.productId = productId;
        this.expirationDate = expirationDate;
    }

    public String formatPrice(String currency) {
        // Uses the default locale's currency layout; only the currency symbol is replaced.
        NumberFormat format = NumberFormat.getCurrencyInstance();
        try {
            // Currency.getInstance throws for a null code or one it does not know. That
            // RuntimeException is caught here.
            format.setCurrency(Currency.getInstance(currency));
        } catch (RuntimeException e) {
            // The fallback drops the currency symbol, so a price of 4.99 with a null code prints
            // "4.99" in an English locale.
            return NumberFormat.getNumberInstance().format(price);
        }
        return format.format(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeDouble(price);
        dest.writeString(productId);
        // Long.MIN_VALUE stands in for a null date, as a long has no null.
        dest.writeLong(expirationDate == null ? Long.MIN_VALUE : expirationDate.getTime());
    }

    public static final Creator<NewspaperBundleInfo> CREATOR = new Creator<NewspaperBundleInfo>() {
        @Override
        public NewspaperBundleInfo createFromParcel(Parcel in) {
            String title = in.readString();
            double price = in.readDouble();
            String productId = in.readString();
            long expiration = in.readLong();
            return new NewspaperBundleInfo(title, price, productId, expiration == Long.MIN_VALUE ? null : new Date(expiration));
        }

        @Override
        public NewspaperBundleInfo[] newArray(int size) {
            return new NewspaperBundleInfo[size];
        }
    };
}
