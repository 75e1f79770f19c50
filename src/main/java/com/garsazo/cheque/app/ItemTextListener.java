/*
 * Copies the field's text into the editor template as the payee after every insert, removal or
 * attribute change, so the template always matches what the field shows.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ItemTextListener implements DocumentListener {
	
	private final JTextField textField;
	private ItemEditor editor;
	
	ItemTextListener( ItemEditor editor, JTextField textField ){
		this.editor = editor;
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
		this.editor.template.setPayee( this.textField.getText() );
	}
	
}// ItemTextListener
