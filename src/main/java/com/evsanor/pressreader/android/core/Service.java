/*
 * Models one user service with a fixed id and name plus mutable account, token and profile fields.
 * Anonymity depends only on the account and authorization only on the token; managing a
 * subscription needs both. Only id and name cross a Parcel, and unparcelling reuses the instance
 * the service manager already holds for that id.
 */
package com.evsanor.pressreader.android.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's service on the web API: anonymous until an account signs in, authorized while it has
 * a token.
 */
public class Service implements Parcelable {
    public final long id;
    public final String name;
    public String account;
    public String token;
    public boolean disabled;
    public String userName;
    public String displayName;
    public String photoUrl;
    public boolean primary;
    public boolean offlineSupported;
    public boolean offlineMode;

    public Service(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Boxes the primitive id into a Long.
     */
    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public boolean canManageSubscription() {
        // True only when both an account and a token are set. A signed-in account without a token
        // returns false.
        return !isAnonymous() && isAuthorized();
    }

    public boolean isAnonymous() {
        return account == null;
    }

    public boolean isAuthorized() {
        return token != null;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // Account, token and the other flags are not written. The reader recovers them from the
        // registered instance, if one exists.
        dest.writeString(name);
    }

    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            long id = in.readLong();
            String name = in.readString();
            // Looks the id up in the app's service manager, so the unparcelled object shares the
            // live account and token state.
            Service known = app.core.AppServices.get().getServiceManager().getService(id);
            // If no service is registered for the id, a bare Service results, with null account
            // and token, so it is anonymous and unauthorized.
            return known != null ? known : new Service(id, name);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };
}
