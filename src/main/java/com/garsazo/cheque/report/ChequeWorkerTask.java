package com.garsazo.cheque.report;

import java.util.List;

/**
 * Reads one slice of the cheque register's cheques into the report's result slot at the given index.
 */
final class ChequeWorkerTask implements Runnable {

	private final ChequeRegisterReport report;
	private final int index;
	private final List cheques;

	ChequeWorkerTask(ChequeRegisterReport report, int index, List cheques) {
		this.report = report;
		this.index = index;
		this.cheques = cheques;
	}

	public void run() {
		report.workers[index] = report.processCheques(cheques);
	}
}
