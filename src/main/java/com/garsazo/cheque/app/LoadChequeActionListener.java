/*
 * Fills the cheque editor from a stored issue template that the user picks in IssueTemplateDialog.
 * Each template value is copied into its editor field and then into the cheque, after which the
 * menu bar is rebuilt and the front is re-rendered. Nothing changes when the dialog is not
 * confirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class LoadChequeActionListener.
 */
final class LoadChequeActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new load cheque action listener.
	 *
	 * @param pOwner the owner
	 */
	LoadChequeActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
		final IssueTemplateDialog issueTemplateDialog = new IssueTemplateDialog(
				owner,
				owner.messages,
				true);				
		issueTemplateDialog.showDialog();
		if (issueTemplateDialog.isConfirmed()) {
		    // Template fields map onto differently named editor fields: description to the payee
		    // field, payee to particulars, memo to the audit code, bank code to remarks and the
		    // non-negotiable flag to the bearer box.
		    owner.payeeField.setText(issueTemplateDialog
					.getSelectedTemplate().getDescription());
			owner.cheque.setPayee(owner.payeeField.getText());
			owner.amountField.setText(issueTemplateDialog.getSelectedTemplate().getAmount());
			// The template amount must be plain decimal text, because Double.parseDouble throws
			// NumberFormatException on anything else and the fields after this one would then not
			// be copied.
			owner.cheque.setAmount(Double.parseDouble(owner.amountField.
					getText()));
			owner.particularsField.setText(issueTemplateDialog.getSelectedTemplate().getPayee());
			owner.cheque.setParticulars(owner.particularsField.getText());
			owner.auditCodeField.setText(issueTemplateDialog.getSelectedTemplate().getMemo());
			owner.cheque.setAuditCode(owner.auditCodeField.getText());
			owner.bearerBox.setSelected(issueTemplateDialog.getSelectedTemplate().isNonNegotiable());
			owner.crossedBox.setSelected(issueTemplateDialog.getSelectedTemplate().isCrossed());
			owner.cheque.setCrossed(owner.crossedBox.isSelected());
            owner.cheque.setBearer(owner.bearerBox
                    .isSelected());
			owner.remarksField.setText(issueTemplateDialog.getSelectedTemplate().getBankCode());
			owner.cheque.setRemarks(owner.remarksField.getText());
			owner.cheque.setReference(issueTemplateDialog.getSelectedTemplate().getReference());
			// The menu bar is rebuilt from menuState before the layout refresh and the front
			// rendering.
			owner.setJMenuBar(owner.menuBuilder
					.createMenuBar(owner.messages,
							owner.menuState));
			owner.showSelectedTab();
			owner.revalidate();
			owner.repaint();
			owner.renderFront(true);
		}
	}
}
