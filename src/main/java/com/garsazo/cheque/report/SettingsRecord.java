/*
 * Holds a record id and six cheque option flags as text, read from and written to the database
 * through ChequebookDao. The isFlag readers turn the text into booleans, and the option-named
 * readers each return one of them. upsert chooses insert or update by the DAO's count for the
 * current record id.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequebookDao;

import java.sql.Connection;

public final class SettingsRecord
{
    // Fields
    private long recordId = -1;
    /**
     * The first flag starts as "true", so a new record reports isCrossed true until changed; the
     * other five start as "false".
     */
    private String flagOne = "true";
    private String flagTwo = "false";
    private String flagThree = "false";
    private String flagFour = "false";
    private String flagFive = "false";
    private String flagSix = "false";

    public SettingsRecord()
    {
    }

    public final void load(Connection connection) throws AppException
    {
        // A new DAO is built per call; the caller's connection is used and not closed here.
        ChequebookDao dao = new ChequebookDao();
        dao.load(connection, this);
    }

    // Inserts this record if the DAO counts no row for its id, else updates it.
    public final void upsert(Connection connection) throws AppException
    {
        ChequebookDao dao = new ChequebookDao();
        // The count is looked up for whatever recordId holds, which is -1 until setRecordId is
        // called; any count other than 0, including more than one, leads to update.
        int count = dao.countByAccount(connection, recordId);
        if (count == 0)
            dao.insert(connection, this);
        else
            dao.update(connection, this);
    }

    // Getters And Setters
    public final long getRecordId() {
        return this.recordId;
    }

    public final void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public final String getFlagOne() {
        return flagOne;
    }

    public final void setFlagOne(String s) {
        this.flagOne = s;
    }

    public final String getFlagTwo() {
        return flagTwo;
    }

    public final void setFlagTwo(String s) {
        this.flagTwo = s;
    }

    public final String getFlagFive() {
        return this.flagFive;
    }

    public final void setFlagFive(String s) {
        this.flagFive = s;
    }

    public final String getFlagThree() {
        return flagThree;
    }

    public final void setFlagThree(String s) {
        this.flagThree = s;
    }

    public final String getFlagFour() {
        return flagFour;
    }

    public final void setFlagFour(String s) {
        this.flagFour = s;
    }

    public final String getFlagSix() {
        return this.flagSix;
    }

    public final void setFlagSix(String s) {
        this.flagSix = s;
    }

    /**
     * Any casing of "true" counts, so "True" gives true while "yes" or "1" gives false; a flag set
     * to null makes equalsIgnoreCase throw NullPointerException.
     */
    public final boolean isFlagOne() {
        if(flagOne.equalsIgnoreCase("TRUE"))
            return true;
        return false;
    }

    public final boolean isFlagTwo() {
        if(flagTwo.equalsIgnoreCase("TRUE"))
            return true;
        return false;
    }

    public final boolean isFlagThree() {
        if(flagThree.equalsIgnoreCase("TRUE"))
            return true;
        return false;
    }

    public final boolean isFlagFour() {
        if(flagFour.equalsIgnoreCase("TRUE"))
            return true;
        return false;
    }

    public final boolean isFlagFive() {
        if(flagFive.equalsIgnoreCase("TRUE"))
            return true;
        return false;
    }

    public final boolean isFlagSix() {
        if(flagSix.equalsIgnoreCase("TRUE"))
            return true;
        return false;
    }

    // The six flags by the cheque option each holds (cbd_apo, cbd_bea, cbd_nn, cbd_podo, cbd_fpo, cbd_nt).
    public final boolean isCrossed() {
        // Reads flagOne, so it is true for a new record.
        return isFlagOne();
    }

    public final boolean isBearer() {
        return isFlagTwo();
    }

    public final boolean isNonNegotiable() {
        return isFlagThree();
    }

    public final boolean isPayableOnDateOnly() {
        return isFlagFour();
    }

    public final boolean isFirstPayeeOnly() {
        return isFlagFive();
    }

    public final boolean isNotTransferable() {
        return isFlagSix();
    }
}
