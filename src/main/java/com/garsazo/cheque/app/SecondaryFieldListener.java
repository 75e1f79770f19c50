/*
 * Pushes the whole text of one field into IssueTemplateDialog2's template as its secondary text
 * after every document insert, removal or attribute change, so the template keeps the field's
 * current contents.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class SecondaryFieldListener
implements DocumentListener
{
	private IssueTemplateDialog2 dialog;
	private final JTextField             textField;

	SecondaryFieldListener( IssueTemplateDialog2 dialog, JTextField textField )
	{
		this.dialog = dialog;
		this.textField = textField;
	}

	public final void insertUpdate( DocumentEvent event )
	{
		updateTemplate();
	}

	public final void removeUpdate( DocumentEvent event )
	{
		updateTemplate();
	}

	public final void changedUpdate( DocumentEvent event )
	{
		updateTemplate();
	}
	
	private void updateTemplate()
	{
		dialog.template.setSecondaryText( textField.getText() );
	}
}
