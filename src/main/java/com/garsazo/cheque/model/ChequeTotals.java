/*
 * Tallies cheques as add is called. Every cheque joins the full list. A voided cheque only raises
 * voidCount; any other cheque adds to count and total, and also to the outstanding or cleared
 * tallies according to its status.
 */
package com.garsazo.cheque.model;

import java.util.ArrayList;

final class ChequeTotals {
	private ArrayList cheques;
	private ArrayList outstandingCheques;
	private ArrayList clearedCheques;
	private long count;
	private long voidCount;
	private double total;
	private long outstandingCount;
	private double outstandingTotal;
	private long clearedCount;
	private double clearedTotal;

	private ChequeReport owner;

	ChequeTotals(ChequeReport owner) {
		this.owner = owner;
		this.cheques = new ArrayList();
		this.outstandingCheques = new ArrayList();
		this.clearedCheques = new ArrayList();

		this.count = 0;
		this.voidCount = 0;
		this.total = 0D;
		this.outstandingCount = 0;
		this.outstandingTotal = 0D;
		this.clearedCount = 0;
		this.clearedTotal = 0D;
	}

	public synchronized void add(Cheque cheque) {
		cheques.add(cheque);

		// Statuses other than OUTSTANDING and CLEAR count in count and total but in neither
		// subtotal, and a non-voided cheque must have a non-null status. Example: 100 OUTSTANDING,
		// 40 CLEAR and 25 voided give count 2, total 140, voidCount 1.
		if(cheque.isVoided()) {
			voidCount++;
		} else {
			count++;
			total += cheque.getAmount();

			if(cheque.getStatus().equals("OUTSTANDING")) {
				outstandingCheques.add(cheque);
				outstandingCount++;
				outstandingTotal += cheque.getAmount();
			} else if(cheque.getStatus().equals("CLEAR")) {
				clearedCheques.add(cheque);
				clearedCount++;
				clearedTotal += cheque.getAmount();
			}
		}
	}

	/**
	 * Returns the live list, which includes voided cheques.
	 */
	public ArrayList getCheques() {
		return cheques;
	}
}
