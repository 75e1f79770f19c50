package com.garsazo.cheque.report;

import java.util.List;

/**
 * Reads one slice of the payee report's cheques into the report's result slot at the given index.
 */
final class ChequeLoader implements Runnable {

	private final PayeeReport report;
	private final int index;
	private final List cheques;

	ChequeLoader(PayeeReport report, int index, List cheques) {
		this.report = report;
		this.index = index;
		this.cheques = cheques;
	}

	public void run() {
		report.workers[index] = report.readCheques(cheques);
	}
}
