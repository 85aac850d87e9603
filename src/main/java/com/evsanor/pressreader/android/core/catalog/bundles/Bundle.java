/*
 * Describes one bundle plan: its id, title, price and currency, display text, billing period and
 * an activation flag. It is Parcelable, so writeToParcel and CREATOR must handle the fields in the
 * same order. The period is sent as its enum ordinal, with -1 for null, and the boolean as an int.
 */
package com.evsanor.pressreader.android.core.catalog.bundles;

import android.os.Parcel;
import android.os.Parcelable;

/** A bundle of titles sold as one plan: a single issue or a recurring period. */
public class Bundle implements Parcelable {
    /**
     * Parcels carry the ordinal, so reordering these constants changes what a stored or passed
     * number means. For example, Quarterly is 1.
     */
    public enum Period { Monthly, Quarterly, HalfYearly, Yearly, SingleIssue }

    public int id;
    public String title;
    public double price;
    public String currency;
    public String priceText;
    public Period period;
    public boolean activateNow;

    public Bundle(int id, String title, double price, String currency, String priceText, Period period, boolean activateNow) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.currency = currency;
        this.priceText = priceText;
        this.period = period;
        this.activateNow = activateNow;
    }

    public boolean isSingleIssue() {
        // True only for SingleIssue. A null period gives false.
        return period == Period.SingleIssue;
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
        // Sends -1 when there is no period; the reader maps any negative value back to null.
        dest.writeInt(period == null ? -1 : period.ordinal());
        // Writes 1 for true and 0 for false. The reader treats any non-zero value as true.
        dest.writeInt(activateNow ? 1 : 0);
    }

    public static final Creator<Bundle> CREATOR = new Creator<Bundle>() {
        @Override
        public Bundle createFromParcel(Parcel in) {
            int id = in.readInt();
            String title = in.readString();
            double price = in.readDouble();
            String currency = in.readString();
            String priceText = in.readString();
            int period = in.readInt();
            boolean activateNow = in.readInt() != 0;
            // Period.values() is indexed by the ordinal, so a value of 4 gives SingleIssue.
            return new Bundle(id, title, price, currency, priceText, period < 0 ? null : Period.values()[period], activateNow);
        }

        @Override
        public Bundle[] newArray(int size) {
            return new Bundle[size];
        }
    };
}
