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

	public final void focusGained(FocusEvent focusevent) {
	}

	/**
	 * Replaces the typed text with the stored cheque amount in the given format, then refreshes
	 * the summary.
	 */
	public final void focusLost(FocusEvent focusevent) {
		final DecimalFormat decimalformat = new DecimalFormat(format);
		owner.amountField.setText(decimalformat.format(owner.cheque.getAmount()));
		BatchChequeDialog.updateSummary(owner);
	}
}
