/*
 * Holds six cheque status flags for one id as "true"/"false" strings and moves them to and from a
 * SettingsRecord. load builds a record from the current fields, lets ChequebookDao fill it and
 * copies the flags back. save upserts the record built from the fields. An AppException from
 * either path is rethrown wrapped in a ChequeException.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequebookDao;
import com.garsazo.cheque.io.ChequeException;

import java.sql.Connection;

public final class ChequeStatus {
    /**
     * Stays -1 until setId is called; it becomes the record id used by both load and save.
     */
    private long id = -1;
    /**
     * Defaults before any load: printed is "true" and every other flag is "false".
     */
    private String printed = "true";
    private String normal = "false";
    private String reconciled = "false";
    private String voided = "false";
    private String outstanding = "false";
    private String clear = "false";
    
    public ChequeStatus() {}
    
    public final void load(Connection conn) throws ChequeException {
        SettingsRecord rec = toRecord();
        try {
            new ChequebookDao().load(conn, rec);
        } catch (AppException e) {
            throw new ChequeException(e);
        }
        // Each slot maps to the same field as in toRecord, where slot four is clear and slot five
        // is voided, so any change to the pairing must be made in both places.
        this.printed = rec.getFlagOne();
        this.normal = rec.getFlagTwo();
        this.reconciled = rec.getFlagThree();
        this.clear = rec.getFlagFour();
        this.voided = rec.getFlagFive();
        this.outstanding = rec.getFlagSix();
    }
    
    /**
     * Writes through SettingsRecord.upsert, using the current id and all six flags.
     */
    public final void save(Connection conn) throws ChequeException {
        try {
            toRecord().upsert(conn);
        } catch (AppException e) {
            throw new ChequeException(e);
        }
    }

    /**
     * The flags as the chequebook_default row of account id: cbd_apo, cbd_bea, cbd_nn, cbd_podo,
     * cbd_fpo, cbd_nt hold printed, normal, reconciled, clear, voided, outstanding.
     */
    private SettingsRecord toRecord() {
        SettingsRecord rec = new SettingsRecord();
        rec.setRecordId(this.id);
        rec.setFlagOne(this.printed);
        rec.setFlagTwo(this.normal);
        rec.setFlagThree(this.reconciled);
        rec.setFlagFour(this.clear);
        rec.setFlagFive(this.voided);
        rec.setFlagSix(this.outstanding);
        return rec;
    }
    
    public final long getId() {
        return this.id;
    }
    
    public final void setId(long id) {
        this.id = id;
    }
    
    public final String getPrinted() {
        return this.printed;
    }
    
    public final void setPrinted(String printed) {
        this.printed = printed;
    }
    
    public final String getNormal() {
        return this.normal;
    }
    
    public final void setNormal(String normal) {
        this.normal = normal;
    }
    
    public final String getOutstanding() {
        return this.outstanding;
    }
    
    public final void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }
    
    public final String getReconciled() {
        return this.reconciled;
    }
    
    public final void setReconciled(String reconciled) {
        this.reconciled = reconciled;
    }
    
    public final String getClear() {
        return this.clear;
    }
    
    public final void setClear(String clear) {
        this.clear = clear;
    }
    
    public final String getVoided() {
        return this.voided;
    }
    
    public final void setVoided(String voided) {
        this.voided = voided;
    }
    
    /**
     * Each is* method compares its string ignoring case, so "TRUE" or "True" give true, and any
     * other text, such as "yes" or "1", gives false.
     */
    public final boolean isPrinted() {
        if (this.printed.equalsIgnoreCase("TRUE")) {
            return true;
        } else {
            return false;
        }
    }
    
    public final boolean isNormal() {
        if (this.normal.equalsIgnoreCase("TRUE")) {
            return true;
        } else {
            return false;
        }
    }
    
    public final boolean isReconciled() {
        if (this.reconciled.equalsIgnoreCase("TRUE")) {
            return true;
        } else {
            return false;
        }
    }
    
    public final boolean isVoided() {
        if (this.voided.equalsIgnoreCase("TRUE")) {
            return true;
        } else {
            return false;
        }
    }
    
    public final boolean isOutstanding() {
        if (this.outstanding.equalsIgnoreCase("TRUE")) {
            return true;
        } else {
            return false;
        }
    }
    
    public final boolean isClear() {
        if (this.clear.equalsIgnoreCase("TRUE")) {
            return true;
        } else {
            return false;
        }
    }
}
