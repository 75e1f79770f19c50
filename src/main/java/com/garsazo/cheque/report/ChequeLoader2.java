package com.garsazo.cheque.report;

import java.util.List;

/**
 * Reads one slice of the cheque status report's cheques into the report's result slot at the given index.
 */
final class ChequeLoader2 implements Runnable {

	private final ChequeStatusReport report;
	private final int index;
	private final List cheques;

	ChequeLoader2(ChequeStatusReport report, int index, List cheques) {
		this.report = report;
		this.index = index;
		this.cheques = cheques;
	}

	public void run() {
		report.partitions[index] = report.filterCheques(cheques);
	}
}
