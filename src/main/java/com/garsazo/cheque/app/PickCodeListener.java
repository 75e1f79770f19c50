/*
 * Opens an AuditCodeListDialog. Once showDialog returns and the dialog reports a confirmed choice,
 * it writes the selected audit code's code into the audit code field; otherwise the field keeps
 * its text.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PickCodeListener implements ActionListener {
	private ChequeDialog frame;

	PickCodeListener(ChequeDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		AuditCodeListDialog auditCodeDialog = new AuditCodeListDialog(frame.owner,
				frame.messages, true);
		auditCodeDialog.showDialog();
		if (auditCodeDialog.isConfirmed()) {
			frame.auditCodeField.setText(auditCodeDialog
					.getSelectedAuditCode().getCode());
		}
	}
}
