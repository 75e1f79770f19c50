/*
 * Lets text fields optionally force inserted text to upper case and, when a positive limit is set,
 * drop any insert that would make the text longer than that limit.
 */
package com.garsazo.cheque.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * <p>Description: This PlainDocument converts to upper case, and/or limits the length</p>
 *
 */
public final class UpperCaseDocument extends PlainDocument {
    /**
     * A limit of 0 means unlimited; the one-argument constructor leaves it there.
     */
    private int maxLength = 0;
    private boolean upperCase = false;

    /**
     * UpperCaseDocument constructor
     */
    public UpperCaseDocument(boolean uc) {
        upperCase = uc;
    }

    /**
     * UpperCaseDocument constructor
     */
    public UpperCaseDocument(int max, boolean uc) {
        maxLength = max;
        upperCase = uc;
    }

    @Override
    public final void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        // A null insert is ignored rather than passed to the superclass.
        if (str == null) {
            return;
        }

        if (maxLength == 0) {
            if (upperCase)
                str = str.toUpperCase();

            super.insertString(offset, str, attr);
        } else {
            // With a limit of 5 and 3 characters present, inserting "ab" is accepted, while "abc"
            // is dropped whole and silently.
            if ((getLength() + str.length()) <= maxLength) {
                if (upperCase)
                    str = str.toUpperCase();
                super.insertString(offset, str, attr);
            }
        }

    }
}
