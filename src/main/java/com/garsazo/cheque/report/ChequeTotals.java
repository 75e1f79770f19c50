/*
 * Accumulates cheques into running totals: every cheque goes into the full list, voided ones only
 * raise the cancelled count, and the rest add to the overall count and amount and, by exact
 * status, to the outstanding or cleared list and sums. Both add methods are synchronized and apply
 * the same rules; the getters are not synchronized and return the live lists.
 */
package com.garsazo.cheque.report;

import java.util.ArrayList;
import java.util.Iterator;

final class ChequeTotals {
    private ArrayList cheques = new ArrayList();
    private ArrayList outstanding = new ArrayList();
    private ArrayList cleared = new ArrayList();
    private long count = 0L;
    private long cancelledCount = 0L;
    private double totalAmount = 0.0;
    private long outstandingCount = 0L;
    private double outstandingAmount = 0.0;
    private long clearedCount = 0L;
    private double clearedAmount = 0.0;

    /**
     * Every list starts empty and every total at zero.
     */
    ChequeTotals(XslReport report) {
    }

    public final synchronized void addCheque(Cheque cheque) {
        this.cheques.add(cheque);
        // A voided cheque stays in cheques but adds nothing to count or to any amount.
        if (cheque.isVoided()) {
            this.cancelledCount += 1L;
            return;
        }
        this.count += 1L;
        this.totalAmount += cheque.getEffectiveAmount();
        // Statuses are matched exactly, so any other status counts toward count and totalAmount
        // only. Example: 100 OUTSTANDING, 50 CLEAR, 30 with another status and a voided 20 give
        // count 3, total 180, outstanding 100, cleared 50, cancelled 1.
        if (cheque.getStatus().equals("OUTSTANDING")) {
            this.outstanding.add(cheque);
            this.outstandingCount += 1L;
            this.outstandingAmount += cheque.getEffectiveAmount();
        } else if (cheque.getStatus().equals("CLEAR")) {
            this.cleared.add(cheque);
            this.clearedCount += 1L;
            this.clearedAmount += cheque.getEffectiveAmount();
        }
    }

    public final synchronized void addCheques(ArrayList arraylist) {
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext();) {
            // Each element must be a Cheque, otherwise the cast throws ClassCastException; cheques
            // added before it stay counted.
            Cheque cheque = (Cheque)iterator.next();
            this.cheques.add(cheque);
            if (cheque.isVoided()) {
                this.cancelledCount += 1L;
            } else {
                this.count += 1L;
                this.totalAmount += cheque.getEffectiveAmount();
                if (cheque.getStatus().equals("OUTSTANDING")) {
                    this.outstanding.add(cheque);
                    this.outstandingCount += 1L;
                    this.outstandingAmount += cheque.getEffectiveAmount();
                } else if (cheque.getStatus().equals("CLEAR")) {
                    this.cleared.add(cheque);
                    this.clearedCount += 1L;
                    this.clearedAmount += cheque.getEffectiveAmount();
                }
            }
        }

    }

    public final ArrayList getCheques() {
        return this.cheques;
    }

    public final long getCount() {
        return this.count;
    }

    public final long getCancelledCount() {
        return this.cancelledCount;
    }

    public final double getTotalAmount() {
        return this.totalAmount;
    }

    public final ArrayList getOutstanding() {
        return this.outstanding;
    }

    public final ArrayList getCleared() {
        return this.cleared;
    }

    public final long getOutstandingCount() {
        return this.outstandingCount;
    }

    public final double getOutstandingAmount() {
        return this.outstandingAmount;
    }

    public final long getClearedCount() {
        return this.clearedCount;
    }

    public final double getClearedAmount() {
        return this.clearedAmount;
    }
}
