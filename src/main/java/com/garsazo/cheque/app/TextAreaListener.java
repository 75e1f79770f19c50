package com.garsazo.cheque.app;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The listener used to monitor changes made to a text area
 * of the {@link ItemEditDialog}
 * 
 * @see DocumentListener
 */
final class TextAreaListener implements DocumentListener {

	/** The main text area */
	private final JTextArea textArea;
	
	/** The parent dialog */
	private ItemEditDialog parent;
	
	/**
	 * Class constructor specifying the text area
	 * and the parent dialog
	 * 
	 * @param dialog the parent
	 * @param area the text area
	 */
	TextAreaListener(ItemEditDialog dialog, final JTextArea area) {
		parent = dialog;
	    this.textArea = area;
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
		  // Every insert, remove or attribute change copies the whole text area into the edited
		  // item, so the item follows the screen keystroke by keystroke. parent.item must exist
		  // before this listener is attached.
		  parent.item.setName(textArea.getText());
	  }
}
