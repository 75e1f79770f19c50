/*
 * Holds the print choices for a chequebook: border, logo, signature, MICR line, date and amount in
 * words. Each is kept as a string, and the isPrintX methods turn it into a boolean. saveOrUpdate
 * counts the rows stored for id through ChequebookDefaultDao and inserts when there are none,
 * otherwise updates. Only the border is on by default.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.dao.ChequebookDefaultDao;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;

public final class PrintOptions {

    /**
     * Stays -1 until setId is called, and saveOrUpdate then counts rows for -1.
     */
    private long id = -1;

    private String printBorder = "true";

    private String printLogo = "false";

    private String printSignature = "false";

    private String printMicr = "false";

    private String printDate = "false";

    private String printAmountWords = "false";

    public final void save(final Connection con) throws InputException {
        new ChequebookDefaultDao().load(con, this);
    }

    /**
     * Set the id first: it alone decides between insert and update, and an id with no rows always
     * leads to an insert.
     */
    public final void saveOrUpdate(final Connection con) throws InputException {
        ChequebookDefaultDao chequebookDefaultDao = new ChequebookDefaultDao();
        int count = chequebookDefaultDao.countByActId(con, id);
        if (count == 0) {
            chequebookDefaultDao.insert(con, this);
        } else {
            chequebookDefaultDao.update(con, this);
        }
    }

    /**
     * @return the id
     */
    public final long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public final void setId(final long id) {
        this.id = id;
    }

    /**
     * @return the printBorder
     */
    public final String getPrintBorder() {
        return printBorder;
    }

    /**
     * @param value the printBorder to set
     */
    public final void setPrintBorder(final String value) {
        this.printBorder = value;
    }

    /**
     * @return the printLogo
     */
    public final String getPrintLogo() {
        return printLogo;
    }

    /**
     * @param value the printLogo to set
     */
    public final void setPrintLogo(final String value) {
        this.printLogo = value;
    }

    /**
     * @return the printDate
     */
    public final String getPrintDate() {
        return printDate;
    }

    /**
     * @param value the printDate to set
     */
    public final void setPrintDate(final String value) {
        this.printDate = value;
    }

    /**
     * @return the printSignature
     */
    public final String getPrintSignature() {
        return printSignature;
    }

    /**
     * @param value the printSignature to set
     */
    public final void setPrintSignature(final String value) {
        this.printSignature = value;
    }

    /**
     * @return the printMicr
     */
    public final String getPrintMicr() {
        return printMicr;
    }

    /**
     * @param value the printMicr to set
     */
    public final void setPrintMicr(final String value) {
        this.printMicr = value;
    }

    /**
     * @return the printAmountWords
     */
    public final String getPrintAmountWords() {
        return printAmountWords;
    }

    /**
     * @param value the printAmountWords to set
     */
    public final void setPrintAmountWords(final String value) {
        this.printAmountWords = value;
    }

    /**
     * Only "true" in any letter case counts as true, so "yes", "1" and "" all read as false. The
     * other isPrintX methods follow the same rule.
     */
    public final boolean isPrintBorder() {
        boolean printBorderB = false;
        if (printBorder.equalsIgnoreCase("TRUE")) {
            printBorderB = true;
        }
        return printBorderB;
    }

    public final boolean isPrintLogo() {
        boolean printLogoB = false;
        if (printLogo.equalsIgnoreCase("TRUE")) {
            printLogoB = true;
        }
        return printLogoB;
    }

    public final boolean isPrintSignature() {
        boolean printSignatureB = false;
        if (printSignature.equalsIgnoreCase("TRUE")) {
            printSignatureB = true;
        }
        return printSignatureB;
    }

    public final boolean isPrintMicr() {
        boolean printMicrB = false;
        if (printMicr.equalsIgnoreCase("TRUE")) {
            printMicrB = true;
        }
        return printMicrB;
    }

    public final boolean isPrintDate() {
        boolean printDateB = false;
        if (printDate.equalsIgnoreCase("TRUE")) {
            printDateB = true;
        }
        return printDateB;
    }

    public final boolean isPrintAmountWords() {
        boolean printAmountWordsB = false;
        if (printAmountWords.equalsIgnoreCase("TRUE")) {
            printAmountWordsB = true;
        }
        return printAmountWordsB;
    }
}
