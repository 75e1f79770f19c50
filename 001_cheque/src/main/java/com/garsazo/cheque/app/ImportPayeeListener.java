/*
 * Action listener that loads a saved issue template into the cheque form. A modal
 * IssueTemplateDialog lets the user pick a template. Each template value is written to a form
 * field, and the cheque is then set from that field's text, so cheque and form hold the same
 * value. Lastly the preview is redrawn.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportPayeeListener implements ActionListener
{
	private ChequeFrame2 frame;

	ImportPayeeListener( ChequeFrame2 frame )
	{
		this.frame = frame;
	}


	public final void actionPerformed( ActionEvent e )
	{
		IssueTemplateDialog selectDialog = new IssueTemplateDialog( this.frame, this.frame.messages, true );
		selectDialog.showDialog();

		// If the dialog closes without a selection, the form and the cheque stay unchanged.
		if( selectDialog.isSelected() )
		{
			// load the values from the selected template
			this.frame.payeeField.setText( selectDialog.getSelectedTemplate().getCode() );
			this.frame.cheque.setPayee( this.frame.payeeField.getText() );

			this.frame.amountField.setText( selectDialog.getSelectedTemplate().getPayee() );
			// Blank amount text leaves the cheque amount as it was; any other text has to parse as
			// a double.
			if( this.frame.amountField.getText().trim().length() > 0 )
			{
				this.frame.cheque.setAmount(  Double.parseDouble( this.frame.amountField.getText() ) );
			}

			this.frame.notesField.setText( selectDialog.getSelectedTemplate().getReference() );
			this.frame.cheque.setNotes( this.frame.notesField.getText() );

			this.frame.bearerBox.setSelected( selectDialog.getSelectedTemplate().isVoided() );
			this.frame.cheque.setBearer( this.frame.bearerBox.isSelected() );
			this.frame.crossedBox.setSelected( selectDialog.getSelectedTemplate().isActive() );
			this.frame.cheque.setCrossed( this.frame.crossedBox.isSelected() );

			this.frame.auditCodeField.setText( selectDialog.getSelectedTemplate().getCurrency() );
			this.frame.cheque.setAuditCode( this.frame.auditCodeField.getText() );

			this.frame.remarkField.setText( selectDialog.getSelectedTemplate().getNote() );
			this.frame.cheque.setRemark( this.frame.remarkField.getText() );

			// Runs only after every field has been copied, so the preview shows the whole
			// template.
			this.frame.startPreviewThread();
		}
	}
}
