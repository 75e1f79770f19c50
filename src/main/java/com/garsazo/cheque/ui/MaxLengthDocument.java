package com.garsazo.cheque.ui;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * MaxLengthDocument
 */
public final class MaxLengthDocument extends PlainDocument {
    private int maxLength = 100;

    public MaxLengthDocument(int maxLength) {
        // the argument replaces the default limit
        this.maxLength = maxLength;
    }

    @Override
    public final void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        // str must not be null. An insert that would pass maxLength characters is rejected whole with a
        // beep: with the default of 100, 98 present plus 3 pasted inserts nothing.
        if ((getLength() + str.length()) > maxLength) {
            Toolkit.getDefaultToolkit().beep();
        } else {
            super.insertString(offset, str, attr);
        }
    }
}
