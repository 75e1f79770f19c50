package com.garsazo.cheque.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Plain document that, after each insert, schedules a completion of the typed text. It can
 * optionally upper-case everything typed.
 */
public final class AutoCompleteDocument extends PlainDocument {
	private final List items = new ArrayList();
	final JTextComponent component;
	private boolean upperCase = false;

	/**
	 * Constructors are private. Use createField or createCaseField.
	 */
	private AutoCompleteDocument (final JTextComponent component, final String[] items) {
		this(component, items, false);
	} // end constructor
	private AutoCompleteDocument (final JTextComponent component, final String[] items, final boolean upperCase) {
		this.component = component;
		this.items.addAll(Arrays.asList(items));
		this.upperCase = upperCase;
	} // end constructor

	/**
	 * A null insert returns without changing anything.
	 */
	public final void insertString (final int offs, String str, final AttributeSet a) throws BadLocationException {
		// return immediately when selecting an item
		if (str == null)
			return;

		// Upper-casing happens before storing, so the document holds only upper-case text in that
		// mode.
		super.insertString(offs, (this.upperCase)?str.toUpperCase():str, a);
		// Deferred with invokeLater so the completion runs after this insert has returned.
		SwingUtilities.invokeLater(new CompletionInserter(this, a));			
	} // end method insertString

	// inserts text through the plain document, bypassing the completion above
	void insertPlainString (final int offs, final String str, final AttributeSet a) throws BadLocationException {
		super.insertString(offs, str, a);
	} // end method insertPlainString

	/**
	 * Returns the remainder of the first item, in list order, that starts with the prefix, or null
	 * if none does. For example, items {"Montreal","Moncton"} and prefix "Mon" give "treal". An
	 * empty prefix returns the whole first item.
	 */
	public final String complete (final String prefixStr) {
		String completed = null;
		String oPrefix = prefixStr;
		String prefix = prefixStr;
		for (Iterator it = this.items.iterator(); it.hasNext();) {
			String str = (String)it.next();
			// Reset on each pass because the previous pass may have upper-cased it.
			prefix = oPrefix;
			if (this.upperCase) {
				str = str.toUpperCase();
				prefix = prefix.toUpperCase();		
			} // end if
			
			if (str != null && str.startsWith(prefix)) {
				// suggest the remaining of the string at the caret position
		  		completed = str.substring(prefix.length());
		  		break;		  	 
		  	} // end if
		} // end for
		return completed;
	} // end method complete

	public static JTextField createField (final int cols, final String[] items) {
		final JTextField field = new JTextField(cols);
		field.setDocument(new AutoCompleteDocument(field, items));
		return field;
	} // end method createField
	
	public static JTextField createCaseField (final int cols, final String[] items, final boolean upperCase) {
		final JTextField field = new JTextField(cols);
		field.setDocument(new AutoCompleteDocument(field, items, upperCase));		
		return field;
	} // end method createCaseField
} // end class AutoCompleteDocument
