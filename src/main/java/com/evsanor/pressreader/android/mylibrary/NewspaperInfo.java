package com.evsanor.pressreader.android.mylibrary;

import java.util.Date;

/** Which newspaper issue to open: its cid and issue date. */
public class NewspaperInfo {
    public String cid;
    public Date issueDate;
    public String name;

    public NewspaperInfo() {
    }

    public NewspaperInfo(String cid, Date issueDate) {
        this.cid = cid;
        this.issueDate = issueDate;
    }
}
