package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.model.ChequeIssue;

/**
 * Action listener that builds a ChequeIssue template from the form fields and opens
 * IssueTemplateDialog2 to save it; it mirrors the field mapping used when a template is loaded.
 */
final class SaveRecordListener implements ActionListener
{
	private ChequeFrame2 frame;

	SaveRecordListener( ChequeFrame2 frame )
	{
		this.frame = frame;
	}


	public final void actionPerformed( ActionEvent e )
	{
		IssueTemplateDialog templates = new IssueTemplateDialog( this.frame, this.frame.messages );

		ChequeIssue template = new ChequeIssue();
		template.setCode( this.frame.payeeField.getText() );
		// The amount field text goes into the template's payee, matching the load direction.
		template.setPayee( this.frame.amountField.getText() );
		template.setReference( this.frame.notesField.getText() );
		template.setCurrency( this.frame.auditCodeField.getText() );
		template.setNote( this.frame.remarkField.getText() );

		templates.getClass();
		// The IssueTemplateDialog created above is passed in as the first argument.
		IssueTemplateDialog2 frame2 = new IssueTemplateDialog2( templates, this.frame, this.frame.messages, template );
		frame2.buildUi();
	}
}
