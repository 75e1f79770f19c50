/*
 * Mirrors the checkbox state into the editor's template as its voided flag each time the box is
 * ticked or cleared.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class ItemCheckBoxListener implements ItemListener {
	
	private final JCheckBox checkBox;
	private ItemEditor editor;
	
	ItemCheckBoxListener( ItemEditor editor, JCheckBox cb ){
		this.editor = editor;
		checkBox = cb;
	}

	public final void itemStateChanged( ItemEvent evt ){
		editor.template.setVoided( checkBox.isSelected() );
	}
	
}// ItemCheckBoxListener
