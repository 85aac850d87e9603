package com.evsanor.pressreader.android.mylibrary;

import java.util.Date;

/** Which newspaper issue to open: its cid and issue date. */
public class NewspaperInfo {
    public String cid;
    public Date date;
    public String name;

    /**
     * Leaves cid, date and name null for the caller to fill.
     */
    public NewspaperInfo() {
    }

    public NewspaperInfo(String cid, Date date) {
        this.cid = cid;
        this.date = date;
    }
}
