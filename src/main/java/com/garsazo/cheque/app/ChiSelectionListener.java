/*
 * When the CHI button is selected, sets the cheque language to CHI, then refreshes the summary; on
 * deselection the language is left as it was.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChiSelectionListener implements ActionListener {
	private BatchChequeDialog owner;

	ChiSelectionListener(BatchChequeDialog batchchequedialog) {
		super();
		owner = batchchequedialog;
	}

	public final void actionPerformed(ActionEvent event) {
		if (owner.chiButton.isSelected())
			owner.cheque.setLang("CHI");
		BatchChequeDialog.updateSummary(owner);
	}
}
