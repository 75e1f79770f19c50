package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeRecord;

import java.text.DecimalFormat;

/**
 * Shows the number and the total amount of the cheques selected in the list, formatted with the
 * cheque book's sub-unit pattern.
 */
final class SelectionTotalTask implements Runnable {
	private CommandDispatcher owner;

	SelectionTotalTask(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		int[] rows = owner.frame.chequeTable.getSelectedRows();
		double total = 0.0;
		for (int i = 0; i < rows.length; i++) {
			// Model column 2 holds the amount; the view may be sorted.
			Object value = owner.frame.chequeTableModel.getValueAt(owner.frame.chequeTable.convertRowIndexToModel(rows[i]), 2);
			if (value instanceof Number) {
				total += ((Number) value).doubleValue();
			}
		}
		String pattern = "0.00";
		if (MainFrame.balanceFormats.containsKey(owner.frame.currentAccount.getId())) {
			pattern = (String) MainFrame.balanceFormats.get(owner.frame.currentAccount.getId());
		}
		String title = owner.frame.strings.getString2("ccFrame.calcCheque");
		String[] lines = {
			owner.frame.strings.getString2("ccFrame.numCheques") + " " + rows.length,
			owner.frame.strings.getString2("ccFrame.amount") + " : " + new DecimalFormat("#,##" + pattern).format(total)
		};
		ChequeRecord.showDialog(owner.frame, title, title, lines);
	}
}
