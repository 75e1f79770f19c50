/*
 * Reacts to the copy radio button by enabling the template combo so a workspace can be picked as
 * the template. The tip label gets the same empty-folder hint that the clean option shows.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * Work space template   
 *
 */
final class CopyOptionListener implements ActionListener {
	
	CopyOptionListener(NewWorkspaceDialog dialog, JLabel tipLabel) {
		this.dialog = dialog;
		this.tipLabel = tipLabel;
	}	
	
	public final void actionPerformed(ActionEvent e) {
		// Unlike the clean and connect options, this keeps the current combo selection instead of
		// resetting it.
		dialog.templateCombo.setEnabled(true);
		tipLabel.setText(dialog.bundle
				.getString2("workspaceFrame.tipsEmptyFolder"));		
	}
	
	//***************************private componnents
	private NewWorkspaceDialog dialog;
	private final JLabel tipLabel;
}
