package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Copies the whole field text into the template's primary text after every document insert,
 * removal or attribute change.
 */
final class PrimaryFieldListener
implements DocumentListener
{
	private IssueTemplateDialog2 dialog;
	private final JTextField             textField;
	
	PrimaryFieldListener( IssueTemplateDialog2 __dialog, JTextField __textField )
	{
		dialog = __dialog;
		textField = __textField;
	}

	public final void insertUpdate( DocumentEvent __e )
	{
		updateTemplate();
	}

	public final void removeUpdate( DocumentEvent __e )
	{
		updateTemplate();
	}

	public final void changedUpdate( DocumentEvent __e )
	{
		updateTemplate();
	}
	
	private void updateTemplate()
	{
		dialog.template.setPrimaryText( textField.getText() );
	}
}
