package com.garsazo.cheque.report;

import java.util.List;

/**
 * Builds the voucher lines of one slice of the payment voucher report's cheques into the report's line map at the given index.
 */
final class LineWorker implements Runnable {

	private final PaymentVoucherReport report;
	private final int index;
	private final List cheques;

	LineWorker(PaymentVoucherReport report, int index, List cheques) {
		this.report = report;
		this.index = index;
		this.cheques = cheques;
	}

	public void run() {
		report.lineMaps[index] = report.buildLines(cheques);
	}
}
