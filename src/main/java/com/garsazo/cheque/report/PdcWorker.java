package com.garsazo.cheque.report;

import java.util.List;

/**
 * Reads one slice of the post-dated cheque report's cheques from their files into the report's
 * batch at the given index.
 */
final class PdcWorker implements Runnable {

	private final PdcReport report;
	private final int index;
	private final List cheques;

	PdcWorker(PdcReport report, int index, List cheques) {
		this.report = report;
		this.index = index;
		this.cheques = cheques;
	}

	public void run() {
		report.workers[index] = report.readResultFiles(cheques);
	}
}
