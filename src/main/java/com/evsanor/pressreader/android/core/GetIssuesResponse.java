/*
 * Holds the server's reply about one buyable issue and carries it between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR reads them back in
 * that same order. A null date is encoded as Long.MIN_VALUE and the service travels through
 * Service's own Parcelable code.
 */
package com.evsanor.pressreader.android.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The server's answer about an issue the user may buy: the issue, its price, the service it is
 * sold through, and the other ways to get it (in-app products and bundles).
 */
public class GetIssuesResponse implements Parcelable {
    public Service service;
    public String cid;
    public String title;
    public Date issueDate;
    public String price;
    public String issueInfo;
    public String priceInfo;
    public String purchaseInfo;
    /**
     * Starts as an empty list rather than null, so a new response can be iterated without null
     * checks.
     */
    public List<IapProduct> iapProducts = new ArrayList<>();
    public List<BundleProduct> bundleProducts = new ArrayList<>();

    public GetIssuesResponse() {
    }

    public String getTitle() {
        return title;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Service writes only its id and name. On reading, Service.CREATOR may return an
        // already known instance.
        dest.writeParcelable(service, flags);
        dest.writeString(cid);
        dest.writeString(title);
        // Long.MIN_VALUE marks "no date", because a long cannot hold null. A date of exactly that
        // millisecond value would also read back as null.
        dest.writeLong(issueDate == null ? Long.MIN_VALUE : issueDate.getTime());
        dest.writeString(price);
        dest.writeString(issueInfo);
        dest.writeString(priceInfo);
        dest.writeString(purchaseInfo);
        dest.writeTypedList(iapProducts);
        dest.writeTypedList(bundleProducts);
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; any mismatch shifts every
     * later value.
     */
    public static final Creator<GetIssuesResponse> CREATOR = new Creator<GetIssuesResponse>() {
        @Override
        public GetIssuesResponse createFromParcel(Parcel in) {
            GetIssuesResponse response = new GetIssuesResponse();
            response.service = in.readParcelable(Service.class.getClassLoader());
            response.cid = in.readString();
            response.title = in.readString();
            long date = in.readLong();
            response.issueDate = date == Long.MIN_VALUE ? null : new Date(date);
            response.price = in.readString();
            response.issueInfo = in.readString();
            response.priceInfo = in.readString();
            response.purchaseInfo = in.readString();
            response.iapProducts = in.createTypedArrayList(IapProduct.CREATOR);
            response.bundleProducts = in.createTypedArrayList(BundleProduct.CREATOR);
            return response;
        }

        @Override
        public GetIssuesResponse[] newArray(int size) {
            return new GetIssuesResponse[size];
        }
    };
}
