/*
 * When focus is lost, rewrites the batch amount field from the cheque's stored amount using the
 * given DecimalFormat pattern, then refreshes the summary. Typed text that was never accepted is
 * replaced by the last accepted amount.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;

final class BatchAmountFormatListener implements FocusListener {
	private BatchChequeDialog owner;
	private final String format;

	BatchAmountFormatListener(BatchChequeDialog owner, String format) {
		super();
		this.owner = owner;
		this.format = format;
	}

	public final void focusGained(FocusEvent event) {
	}

	public final void focusLost(FocusEvent event) {
		final DecimalFormat amountFormat = new DecimalFormat(format);
		owner.amountField.setText(amountFormat.format(owner.cheque.getAmount()));
		BatchChequeDialog.updateSummary(owner);
	}
}
