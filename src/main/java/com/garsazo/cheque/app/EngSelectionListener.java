/*
 * When the ENG button is selected, sets the cheque language to ENG, then refreshes the summary; on
 * deselection the language is left as it was.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EngSelectionListener implements ActionListener {
	private BatchChequeDialog owner;

	EngSelectionListener(BatchChequeDialog batchchequedialog) {
		super();
		owner = batchchequedialog;
	}

	public final void actionPerformed(ActionEvent event) {
		if (owner.engButton.isSelected())
			owner.cheque.setLang("ENG");
		BatchChequeDialog.updateSummary(owner);
	}
}
