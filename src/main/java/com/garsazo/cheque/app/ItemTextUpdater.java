/*
 * Keeps the editor template's reference equal to the field's text by copying it on every insert,
 * removal or attribute change in the field's document.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ItemTextUpdater implements DocumentListener {
	
	private final JTextField textField;
	private ItemEditor editor;
	
	ItemTextUpdater( ItemEditor edit, JTextField textField ){
		this.editor = edit;
		this.textField = textField;
	}
	
	public final void insertUpdate(DocumentEvent evt){
		apply();
	}
	
	public final void removeUpdate(DocumentEvent evt){
		apply();
	}
	
	public final void changedUpdate(DocumentEvent evt){
		apply();
	}
	
	private final void apply(){
		this.editor.template.setReference( this.textField.getText() );
	}
	
}// ItemTextUpdater
