/*
 * Reacts to the clean-workspace radio button in the new-workspace dialog. It resets the template
 * combo to its first entry, disables it, and puts the empty-folder hint in the tip label the
 * dialog shares with the other option listeners.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * work space option
 *
 */
final class CleanOptionListener implements ActionListener {
	
	CleanOptionListener(NewWorkspaceDialog dialog, JLabel tipLabel) {
		this.dialog = dialog;
		this.tipLabel = tipLabel;
	}	
	
	public final void actionPerformed(ActionEvent e) {
		dialog.templateCombo.setSelectedIndex(0);
		dialog.templateCombo.setEnabled(false);
		tipLabel.setText(dialog.bundle
				.getString2("workspaceFrame.tipsEmptyFolder"));		
	}
	
	//**************************** private componnents
	private NewWorkspaceDialog dialog;
	private final JLabel tipLabel;
}
