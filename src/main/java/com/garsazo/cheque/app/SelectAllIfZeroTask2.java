/*
 * Selects all of the amount field's text when it parses as zero, as with "0.00"; text that is not
 * a number leaves the selection unchanged.
 */
package com.garsazo.cheque.app;

final class SelectAllIfZeroTask2 implements Runnable {
	private SelectAllOnFocusAdapter owner;

	SelectAllIfZeroTask2(SelectAllOnFocusAdapter owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		double d;
		try {
			d = Double.parseDouble(owner.owner.amountField.getText());
		} catch (NumberFormatException e) {
			return;
		}
		if (d == 0.0D)
			owner.owner.amountField.selectAll();
	}
}
