package com.garsazo.cheque.io;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * An <code>UpperCaseLimitDocument</code> class converts the inserted text
 * to uppercase and, with the two-argument constructor, limits its length.
 *
 */

public final class UpperCaseLimitDocument extends PlainDocument {

	/**
	 * The maximum length.
	 */
  	private int maxLength = 0;

	/**
	 * The flag to indicate uppercase conversion.
	 */
	private boolean upperCase = false;

	// -------------------------------------------------------------------------

	public UpperCaseLimitDocument(boolean upperCase) {
    	this.upperCase = upperCase;
	}

	// -------------------------------------------------------------------------

	public UpperCaseLimitDocument(int maxLength, boolean upperCase) {
    	this.maxLength = maxLength;
    	this.upperCase = upperCase;
	  }

	// -------------------------------------------------------------------------

	/**
	 * Converts characters to uppercase, if necessary.
	 * @param offs the starting offset >= 0.
	 * @param str the string to insert, does nothing with null strings.
	 * @param a the attributes for the inserted content.
	 */
	public final void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException {

    	// A null insert is ignored.
    	if (str == null) return;

    	// A maxLength of 0 means no limit.
    	if (maxLength != 0) {
    		// An insert that would pass the limit is dropped whole, without truncation or a beep.
    		// For example, with a limit of 20 and 18 characters present, a 3-character paste is
    		// ignored.
    		if ((getLength() + str.length()) <= maxLength) {
    			if (upperCase) str = str.toUpperCase();
    			super.insertString(offs, str, a);
      		}
    	} else {
    		if (upperCase) str = str.toUpperCase();
			super.insertString(offs, str, a);
		}
    }

}
