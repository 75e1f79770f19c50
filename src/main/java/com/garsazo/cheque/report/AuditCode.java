/*
 * Holds one audit code as an id and a name, reads and writes codes through AuditCodeDao on a
 * connection the caller supplies, and shows the name as its text.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.ui.AuditCodeDao;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.util.ArrayList;

public final class AuditCode implements Cloneable {
    /**
     * Stays -1 until setId assigns a value.
     */
    private long id = -1;
    private String name = "";

    /**
     * Field-by-field shallow copy, so the clone shares the name string; the class implements
     * Cloneable, so super.clone succeeds.
     */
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

    public static ArrayList loadAll(Connection con) throws AppException {
        AuditCodeDao acd = new AuditCodeDao();
        return acd.listAuditCodes(con);
    }

    /**
     * Hands this whole object to the DAO, id included.
     */
    public final void save(Connection con) throws AppException {
        AuditCodeDao acd = new AuditCodeDao();
        acd.addAuditCode(con, this);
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


    /** The code's text, as the group cheque dialog reads it. */
    public final String getCode() {
        // Same string as getName and toString.
        return getName();
    }
}
