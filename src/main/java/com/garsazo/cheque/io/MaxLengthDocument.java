package com.garsazo.cheque.io;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A <code>MaxLengthDocument</code> class limits the number of characters
 * entered in the <code>JtextField</code> by 100.
 * <p>
 * This class subclasses <code>PlainDocument</code> and overrides the
 * insertString() method, preventing the insertion of strings above the
 * maximum length.
 *
 */

public final class MaxLengthDocument extends PlainDocument {

	/**
	 * The maximum length.
	 */
  	private int maxLength = 100;

  	// -------------------------------------------------------------------------

  	/**
	 * Creates a new plain text document limited to 100 characters.
	 * @param maxLength not used.
	 */
  	public MaxLengthDocument(int maxLength) {
  	}

  	// -------------------------------------------------------------------------

   	/**
	 * Inserts the string, or beeps if the maximum length would be exceeded.
	 * @param offs the starting offset >= 0.
	 * @param str the string to insert.
	 * @param a the attributes for the inserted content.
	 */
	public final void insertString(int offs, String str, AttributeSet a)
    		throws BadLocationException {

    	// The limit is always 100, whatever the constructor received. An insert that would exceed
    	// it is refused whole with a beep: with 95 characters present, a 6-character paste is
    	// rejected.
    	if((getLength() + str.length()) > maxLength) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		super.insertString(offs, str, a);
    }

}
