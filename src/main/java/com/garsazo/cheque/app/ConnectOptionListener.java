/*
 * Reacts to the connect radio button in the new-workspace dialog. It moves the template combo back
 * to its first entry, disables it, and shows the connect-folder hint in the shared tip label.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * Workspace option
 * 
 */
final class ConnectOptionListener implements ActionListener {

	ConnectOptionListener(NewWorkspaceDialog dialog, JLabel tipLabel) {
		this.dialog = dialog;
		this.tipLabel = tipLabel;
	}

	public final void actionPerformed(ActionEvent e) {
		// The save listener reads the combo's selection whichever option is chosen, so after this
		// reset the first workspace is what it records.
		dialog.templateCombo.setSelectedIndex(0);
		dialog.templateCombo.setEnabled(false);
		tipLabel.setText(dialog.bundle
				.getString2("workspaceFrame.tipsConnectFolder"));
	}

	// ****************************private componnents
	private NewWorkspaceDialog dialog;
	private final JLabel tipLabel;
}
