package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The listener used to monitor changes made to a text field
 * 
 * @see DocumentListener
 */
final class FieldTextListener implements DocumentListener {

	/** The text field */
	private final JTextField field;
	
	/** The parent dialog */
	private ItemEditDialog parent;
	
	/**
	 * Class constructor specifying the text field
	 * and the parent dialog
	 * 
	 * @param dialog the parent
	 * @param field the text field
	 */
	FieldTextListener(ItemEditDialog dialog, final JTextField field) {
		parent = dialog;
	    this.field = field;
	  }

	  @Override
	  public final void insertUpdate(final DocumentEvent evt) {
	    pushText();
	  }

	  @Override
	  public final void removeUpdate(final DocumentEvent evt) {
	    pushText();
	  }

	  @Override
	  public final void changedUpdate(final DocumentEvent evt) {
		pushText();
	  }

	  /**
	   * Pushes the text into the edited item
	   */
	  private void pushText() {
		  // Each insert, remove or attribute change copies the full field text into the edited
		  // item. parent.item must exist before this listener is attached.
		  parent.item.setName(field.getText());
	  }
}
