/*
 * Radio-button listener for AccountDialog: when its button is selected after an action, it sets
 * the dialog's account label position to "BEFORE"; a deselected button changes nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

// Referenced classes of package com.garsazo.cheque.app:
//            AccountDialog

final class BeforeRadioListener implements ActionListener {
	BeforeRadioListener(AccountDialog dialog, JRadioButton radio) {
		this.dialog = dialog;
		this.radio = radio;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (radio.isSelected())
			dialog.account.setLabelPosition("BEFORE");
	}

	private AccountDialog dialog;
	private final JRadioButton radio;
}
