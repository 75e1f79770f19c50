package com.garsazo.cheque.report;

import com.garsazo.cheque.app.SequenceGenerator;
import com.garsazo.cheque.dao.LabelPaperDao;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * Holds a label paper layout as longs. Every field is a primitive or a String, so the shallow copy
 * from clone carries the full state.
 */
public final class RegressionStats implements Cloneable {
    private boolean envelope = false; // is an envelope
    private long key = -1; // key of label
    private String label = ""; // label
    private long paperWidth = 0; // page width
    private long paperHeight = 0; // page height
    private long topMargin = 0; // top margin
    private long bottomMargin = 0; // bottom margin
    private long leftMargin = 0;
    private long rightMargin = 0;
    // count of columns
    private long columnCount = 1;
    // count of rows
    private long rowCount = 1;
    // label width
    private long labelWidth = 0;
    // label height
    private long labelHeight = 0;
    // gap between rows
    private long rowGap = 0;
    // gap between columns
    private long columnGap = 0;

    /**
     * The class implements Cloneable, so super.clone does not throw here and the null branch is
     * not reached.
     */
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Values are appended in field order, with no separators or tags between them.
     */
    public final String toXml() {
        StringBuilder sb = new StringBuilder();
        sb.append(label);
        sb.append(paperWidth);
        sb.append(paperHeight);
        sb.append(topMargin);
        sb.append(bottomMargin);
        sb.append(leftMargin);
        sb.append(rightMargin);
        sb.append(columnCount);
        sb.append(rowCount);
        sb.append(labelWidth);
        sb.append(labelHeight);
        sb.append(rowGap);
        sb.append(columnGap);
        return sb.toString();
    }

    /**
     * Derives both gap fields from the page sizes, margins, counts and
     * label sizes; a count of one or less gives zero.
     */
    public final void recomputeGaps() {
        // Counts of one or less skip the division by count minus one. Example: width 30, margins 5
        // and 5, count 3 and label width 4 give (30 - 5 - 5 - 12) / 2 = 4. Long division truncates
        // toward zero, so 7 / 2 gives 3.
        if (this.columnCount > 1) {
            this.columnGap = (this.paperWidth - this.leftMargin - this.rightMargin - this.columnCount * this.labelWidth)
                    / (this.columnCount - 1);
        } else {
            this.columnGap = 0;
        }
        if (this.rowCount > 1) {
            this.rowGap = (this.paperHeight - this.topMargin - this.bottomMargin - this.rowCount
                    * this.labelHeight)
                    / (this.rowCount - 1);
        } else {
            this.rowGap = 0;
        }
    }

    /**
     * Returns whatever LabelPaperDao.listAll yields. This method itself does not close con.
     */
    /**
     * Same as loadFromConnection, for DatabasePatcher, which reads the label papers before
     * its LABEL_PAPER patches and only prints a failure.
     */
    public static ArrayList load(Connection con)
            throws com.garsazo.cheque.ui.InputException {
        try {
            return loadFromConnection(con);
        } catch (AppException e) {
            throw new com.garsazo.cheque.ui.InputException(e);
        }
    }

    public static ArrayList loadFromConnection(Connection con)
            throws AppException {
        final LabelPaperDao ld = new LabelPaperDao();
        return ld.listAll(con);
    }

    public final long getColumnCount() {
        return this.columnCount;
    }

    public final void setColumnCount(long val) {
        this.columnCount = val;
    }

    public final long getBottomMargin() {
        return this.bottomMargin;
    }

    public final void setBottomMargin(long val) {
        this.bottomMargin = val;
    }

    public final long getLeftMargin() {
        return this.leftMargin;
    }

    public final void setLeftMargin(long val) {
        this.leftMargin = val;
    }

    public final long getRightMargin() {
        return this.rightMargin;
    }

    public final void setRightMargin(long val) {
        this.rightMargin = val;
    }

    public final long getTopMargin() {
        return this.topMargin;
    }

    public final void setTopMargin(long val) {
        this.topMargin = val;
    }

    /**
     * The gaps have no setters and change only in recomputeGaps, so after any setter call
     * they hold old values until it is run again.
     */
    public final long getRowGap() {
        return this.rowGap;
    }

    public final long getColumnGap() {
        return this.columnGap;
    }

    public final long getPaperHeight() {
        return this.paperHeight;
    }

    public final void setPaperHeight(long val) {
        this.paperHeight = val;
    }

    public final long getPaperWidth() {
        return this.paperWidth;
    }

    public final void setPaperWidth(long val) {
        this.paperWidth = val;
    }

    public final long getRowCount() {
        return this.rowCount;
    }

    public final void setRowCount(long val) {
        this.rowCount = val;
    }

    public final long getLabelHeight() {
        return this.labelHeight;
    }

    public final void setLabelHeight(long val) {
        this.labelHeight = val;
    }

    public final long getLabelWidth() {
        return this.labelWidth;
    }

    public final void setLabelWidth(long val) {
        this.labelWidth = val;
    }

    public final long getKey() {
        return this.key;
    }

    public final void setKey(long val) {
        this.key = val;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    public final String toString() {
        return this.label;
    }

    public final boolean isEnvelope() {
        return envelope;
    }

    public final void setEnvelope(boolean envelope) {
        this.envelope = envelope;
    }

    public RegressionStats() {
    }

    /**
     * A label paper of the given sizes (all in mm): page width and height, top, bottom, left and
     * right margins, columns and rows of labels, label width and height. The gaps between labels
     * follow from these.
     */
    public RegressionStats(String label, long paperWidth, long paperHeight, long topMargin, long bottomMargin, long leftMargin,
            long rightMargin, long columnCount, long rowCount, long labelWidth, long labelHeight) {
        this.label = label;
        this.paperWidth = paperWidth;
        this.paperHeight = paperHeight;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        this.labelWidth = labelWidth;
        this.labelHeight = labelHeight;
        recomputeGaps();
    }

    /**
     * Stores this paper as a new row; a paper without a key is given the next LABEL_PAPER id.
     */
    public final void save(Connection con) throws AppException {
        if (this.key < 0) {
            this.key = SequenceGenerator.loadRecordId(con, "LABEL_PAPER");
        }
        new LabelPaperDao().insert(con, this);
    }
}
