/*
 * Holds one bundle plan's terms and lets them travel between Android components as a Parcelable.
 * writeToParcel and CREATOR must write and read the fields in the same order and with the same
 * types. The booleans go as ints, and the optional duration goes as a unit ordinal plus a count,
 * with -1 marking its absence.
 */
package com.evsanor.pressreader.android.core.purchase;

import android.os.Parcel;
import android.os.Parcelable;

/** A bundle plan sold for a title: its price, period and whether it renews or starts at once. */
public class BundleProduct implements Parcelable {
    public int id;
    public String title;
    /**
     * The numeric price is kept alongside priceText, the ready-to-show string, and neither is
     * derived from the other here.
     */
    public double price;
    public String currency;
    public String priceText;
    public boolean autoRenewed;
    public boolean activateNow;
    public Duration duration;

    public BundleProduct(int id, String title, double price, String currency, String priceText,
                         boolean autoRenewed, boolean activateNow, Duration duration) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.currency = currency;
        this.priceText = priceText;
        this.autoRenewed = autoRenewed;
        this.activateNow = activateNow;
        this.duration = duration;
    }

    /**
     * A plan length given as a unit and a count; for example, Months with 3 means three months.
     */
    public static class Duration {
        public enum Unit { Days, Months }

        public final Unit unit;
        public final int count;

        public Duration(Unit unit, int count) {
            this.unit = unit;
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeDouble(price);
        dest.writeString(currency);
        dest.writeString(priceText);
        // Booleans are written as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(autoRenewed ? 1 : 0);
        dest.writeInt(activateNow ? 1 : 0);
        // Both duration ints are always written, -1 and 0 when duration is null, so the parcel
        // layout stays fixed.
        dest.writeInt(duration == null ? -1 : duration.unit.ordinal());
        dest.writeInt(duration == null ? 0 : duration.count);
    }

    public static final Creator<BundleProduct> CREATOR = new Creator<BundleProduct>() {
        @Override
        public BundleProduct createFromParcel(Parcel in) {
            int id = in.readInt();
            String title = in.readString();
            double price = in.readDouble();
            String currency = in.readString();
            String priceText = in.readString();
            boolean autoRenewed = in.readInt() != 0;
            boolean activateNow = in.readInt() != 0;
            // These reads mirror writeToParcel exactly; swapping any two of them would shift every
            // later field.
            int unit = in.readInt();
            int count = in.readInt();
            // A negative unit restores a null duration. Otherwise the ordinal indexes
            // Unit.values(), so reordering or inserting Unit constants changes how already
            // parcelled data reads back.
            return new BundleProduct(id, title, price, currency, priceText, autoRenewed, activateNow,
                    unit < 0 ? null : new Duration(Duration.Unit.values()[unit], count));
        }

        @Override
        public BundleProduct[] newArray(int size) {
            return new BundleProduct[size];
        }
    };
}
