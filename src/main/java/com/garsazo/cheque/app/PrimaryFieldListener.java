/*
 * Pushes the whole text of one field into IssueTemplateDialog2's template as its primary text
 * after every document insert, removal or attribute change, so the template keeps the field's
 * current contents.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class PrimaryFieldListener
implements DocumentListener
{
	private IssueTemplateDialog2 dialog;
	private final JTextField             textField;
	
	PrimaryFieldListener( IssueTemplateDialog2 dialog, JTextField textField )
	{
		this.dialog = dialog;
		this.textField = textField;
	}

	public final void insertUpdate( DocumentEvent e )
	{
		updateTemplate();
	}

	public final void removeUpdate( DocumentEvent e )
	{
		updateTemplate();
	}

	public final void changedUpdate( DocumentEvent e )
	{
		updateTemplate();
	}
	
	private void updateTemplate()
	{
		dialog.template.setPrimaryText( textField.getText() );
	}
}
