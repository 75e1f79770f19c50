/*
 * Shows an AuditCodeChooser and, only when it reports a load request, puts the chosen code's name
 * into the audit code field; otherwise the field keeps its text.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PickPayeeAction implements ActionListener {
	private BatchChequeDialog owner;

	PickPayeeAction(final BatchChequeDialog owner) {
		super();
		this.owner = owner;
	}

	public final void actionPerformed(final ActionEvent e) {
		final AuditCodeChooser chooser;
		chooser = new AuditCodeChooser(owner.owner, owner.messages, true);
		chooser.showAuditCodes();
		if (chooser.isLoadRequested()) {
			owner.auditCodeField.setText(chooser.getCode().getName());
		}
	}
}
