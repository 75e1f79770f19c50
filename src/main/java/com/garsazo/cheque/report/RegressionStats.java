package com.garsazo.cheque.report;

import com.garsazo.cheque.app.SequenceGenerator;
import com.garsazo.cheque.dao.LabelPaperDao;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * Holds per-label statistics as longs. Every field is a primitive or a String, so the shallow copy
 * from clone carries the full state.
 */
public final class RegressionStats implements Cloneable {
    private boolean valid = false; // is valid
    private long key = -1; // key of label
    private String label = ""; // label
    private long xSum = 0; // sum of x
    private long ySum = 0; // sum of y
    private long yHead = 0; // head value of y
    private long yTail = 0; // tail value of y
    private long xHead = 0;
    private long xTail = 0;
    // count of x values
    private long xCount = 1;
    // count of y values
    private long yCount = 1;
    // mean of x
    private long xMean = 0;
    // mean of y
    private long yMean = 0;
    // variance of y
    private long yVariance = 0;
    // variance of x
    private long xVariance = 0;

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
        sb.append(xSum);
        sb.append(ySum);
        sb.append(yHead);
        sb.append(yTail);
        sb.append(xHead);
        sb.append(xTail);
        sb.append(xCount);
        sb.append(yCount);
        sb.append(xMean);
        sb.append(yMean);
        sb.append(yVariance);
        sb.append(xVariance);
        return sb.toString();
    }

    /**
     * Derives both variance fields from the sums, heads, tails, counts and
     * means; a count of one or less gives zero.
     */
    public final void recomputeVariance() {
        // Counts of one or less skip the division by count minus one. Example: sum 30, head 5,
        // tail 5, count 3 and mean 4 give (30 - 5 - 5 - 12) / 2 = 4. Long division truncates
        // toward zero, so 7 / 2 gives 3.
        if (this.xCount > 1) {
            this.xVariance = (this.xSum - this.xHead - this.xTail - this.xCount * this.xMean)
                    / (this.xCount - 1);
        } else {
            this.xVariance = 0;
        }
        if (this.yCount > 1) {
            this.yVariance = (this.ySum - this.yHead - this.yTail - this.yCount
                    * this.yMean)
                    / (this.yCount - 1);
        } else {
            this.yVariance = 0;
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

    public final long getXCount() {
        return this.xCount;
    }

    public final void setXCount(long val) {
        this.xCount = val;
    }

    public final long getYTail() {
        return this.yTail;
    }

    public final void setYTail(long val) {
        this.yTail = val;
    }

    public final long getXHead() {
        return this.xHead;
    }

    public final void setXHead(long val) {
        this.xHead = val;
    }

    public final long getXTail() {
        return this.xTail;
    }

    public final void setXTail(long val) {
        this.xTail = val;
    }

    public final long getYHead() {
        return this.yHead;
    }

    public final void setYHead(long val) {
        this.yHead = val;
    }

    /**
     * The variances have no setters and change only in recomputeVariance, so after any setter call
     * they hold old values until it is run again.
     */
    public final long getYVariance() {
        return this.yVariance;
    }

    public final long getXVariance() {
        return this.xVariance;
    }

    public final long getYSum() {
        return this.ySum;
    }

    public final void setYSum(long val) {
        this.ySum = val;
    }

    public final long getXSum() {
        return this.xSum;
    }

    public final void setXSum(long val) {
        this.xSum = val;
    }

    public final long getYCount() {
        return this.yCount;
    }

    public final void setYCount(long val) {
        this.yCount = val;
    }

    public final long getYMean() {
        return this.yMean;
    }

    public final void setYMean(long val) {
        this.yMean = val;
    }

    public final long getXMean() {
        return this.xMean;
    }

    public final void setXMean(long val) {
        this.xMean = val;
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

    public final boolean isValid() {
        return valid;
    }

    public final void setValid(boolean valid) {
        this.valid = valid;
    }

    public RegressionStats() {
    }

    /**
     * A label paper of the given sizes (all in mm): page width and height, top, bottom, left and
     * right margins, columns and rows of labels, label width and height. The gaps between labels
     * follow from these.
     */
    public RegressionStats(String label, long xSum, long ySum, long yHead, long yTail, long xHead,
            long xTail, long xCount, long yCount, long xMean, long yMean) {
        this.label = label;
        this.xSum = xSum;
        this.ySum = ySum;
        this.yHead = yHead;
        this.yTail = yTail;
        this.xHead = xHead;
        this.xTail = xTail;
        this.xCount = xCount;
        this.yCount = yCount;
        this.xMean = xMean;
        this.yMean = yMean;
        recomputeVariance();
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

    public final long getColumns() {
        return getXCount();
    }

    public final long getRows() {
        return getYCount();
    }

    public final long getPageHeight() {
        return getYSum();
    }

    public final long getPageWidth() {
        return getXSum();
    }

    public final long getCellWidth() {
        return getXMean();
    }

    public final long getCellHeight() {
        return getYMean();
    }

    public final boolean isLandscape() {
        return isValid();
    }

    public final long getMarginLeft() {
        return getXHead();
    }

    public final long getMarginTop() {
        return getYHead();
    }

    public final long getHorizontalGap() {
        return getXVariance();
    }

    public final long getVerticalGap() {
        return getYVariance();
    }

    public final long getId() {
        return getKey();
    }

    public static ArrayList loadAll(Connection con) throws AppException {
        return loadFromConnection(con);
    }

    /** The text by which two label papers count as the same: the shown name. */
    public final String describe() {
        return toString();
    }
}
