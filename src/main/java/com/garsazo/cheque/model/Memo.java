/*
 * Holds a memo's title and description for the owner id taken from the session at construction,
 * and moves it to and from the database through UserConfigDao. load blanks the description before
 * passing the memo to the DAO; saveOrUpdate picks insert or update from a row count.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.dao.UserConfigDao;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;

public final class Memo {
    private long ownerId;
    private String title;
    private String description;

    public Memo() {
        this.ownerId = MainLauncher.sessionStore.getId();
        this.title = "";
        this.description = "";
    }

    public final void load(Connection con) throws InputException {
        this.description = "";
        UserConfigDao ucd = new UserConfigDao();
        ucd.load(con, this);
    }

    public final void saveOrUpdate(Connection con) throws InputException {
        UserConfigDao ucd = new UserConfigDao();
        // A zero count inserts and any other count updates; the count and the write are separate
        // calls on the same connection.
        boolean found = ucd.count(con, this) != 0;
        if (!found) {
            ucd = new UserConfigDao();
            ucd.insert(con, this);
        } else {
            ucd = new UserConfigDao();
            ucd.update(con, this);
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String newValue) {
        this.title = newValue;
    }

    public final String getDescription() {
        // A null description, as setDescription(null) leaves, reads back as an empty string.
        if (this.description == null) {
            return "";
        }
        return this.description;
    }

    public final void setDescription(String newValue) {
        this.description = newValue;
    }

    public final long getOwnerId() {
        return ownerId;
    }

    public final void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }
}
