package com.garsazo.cheque.report;

import java.util.List;

/**
 * Reads one slice of the account report's cheques into the report's result slot at the given index.
 */
final class ChequeWorker implements Runnable {

	private final AccountReport report;
	private final int index;
	private final List cheques;

	ChequeWorker(AccountReport report, int index, List cheques) {
		this.report = report;
		this.index = index;
		this.cheques = cheques;
	}

	public void run() {
		report.workers[index] = report.filterCheques(cheques);
	}
}
