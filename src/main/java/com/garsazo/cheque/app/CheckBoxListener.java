/*
 * Copies a check box's selected state into IssueTemplateDialog2's template on every item change,
 * whether the box was checked or unchecked.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class CheckBoxListener
implements ItemListener
{
	private IssueTemplateDialog2 dialog;
	private final JCheckBox              checkBox;
	
	CheckBoxListener( IssueTemplateDialog2 __dialog, JCheckBox __checkBox )
	{
		dialog = __dialog;
		checkBox = __checkBox;
	}
	
	public final void itemStateChanged( ItemEvent __e )
	{
		dialog.template.setSelected( checkBox.isSelected() );
	}
}
