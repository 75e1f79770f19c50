package com.garsazo.cheque.model;

import com.garsazo.cheque.ui.AuditCodeDao;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.util.ArrayList;

public final class NamedRecord implements Cloneable {
    private long id = -1;
    private String name = "";

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final String toString() {
       return this.name;
    }

    public static ArrayList loadAll(Connection con) throws InputException {
        AuditCodeDao acd = new AuditCodeDao();
        return acd.loadAuditCodes(con);
    }

    public final void save(Connection con) throws InputException {
        AuditCodeDao acd = new AuditCodeDao();
        acd.save(con, this);
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String newValue) {
        this.name = newValue;
    }

    public final void setId(long newValue) {
        this.id = newValue;
    }

    public final long getId() {
        return this.id;
    }

}
