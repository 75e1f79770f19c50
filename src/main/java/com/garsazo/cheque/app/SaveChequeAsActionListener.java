/*
 * Saves the editor's current entries as a new issue template. The field values are copied into an
 * IssueTemplate and handed to IssueTemplateDialog2, whose parent is a fresh IssueTemplateDialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.IssueTemplate;

/**
 * The Class SaveChequeAsActionListener.
 */
final class SaveChequeAsActionListener implements ActionListener {
	
	/** The owner. */
	private ChequeEditor owner;

	/**
	 * Instantiates a new save cheque as action listener.
	 *
	 * @param pOwner the owner
	 */
	SaveChequeAsActionListener(final ChequeEditor pOwner) {
		this.owner = pOwner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent e) {
		final IssueTemplateDialog issueTemplateDialog = new IssueTemplateDialog(
				owner,
				owner.messages);				
		final IssueTemplate lEntry = new IssueTemplate();
		// The mapping reverses the one used when a template is loaded: payee field to description,
		// particulars to payee, audit code to memo, remarks to bank code and bearer box to
		// non-negotiable.
		lEntry.setDescription(owner.payeeField.getText());
		lEntry.setAmount(owner.amountField.getText());
		lEntry.setPayee(owner.particularsField.getText());
		lEntry.setMemo(owner.auditCodeField.getText());
		lEntry.setBankCode(owner.remarksField.getText());
		lEntry.setNonNegotiable(owner.bearerBox.isSelected());
		lEntry.setCrossed(owner.crossedBox.isSelected());
		final IssueTemplateDialog2 issueTemplateDialog2 = 
			new IssueTemplateDialog2(issueTemplateDialog,
										 owner,
										 owner.messages,
										 lEntry);
		issueTemplateDialog2.buildUi();
	}
}
