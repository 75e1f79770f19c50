package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Keeps reportData2's name equal to the trimmed field text on every insert, removal or attribute
 * change; the title is not updated here.
 */
final class NameFieldListener implements DocumentListener {

    private MonthlyStatementInit owner;

    NameFieldListener( MonthlyStatementInit owner_ )
    {
        owner = owner_;
    }

    /**
     * Gives notification that there was an insert into the document.
     *
     * @param e
     *            the document event
     */
    public final void insertUpdate( DocumentEvent e )
    {
        // Trimming means leading or trailing spaces are never stored; an all-blank field stores an
        // empty name.
        owner.frame.reportData2.setName( owner.frame.nameField.getText().trim() );
    }

    /**
     * Gives notification that a portion of the document has been removed.
     *
     * @param e
     *            the document event
     */
    public final void removeUpdate( DocumentEvent e )
    {
        owner.frame.reportData2.setName( owner.frame.nameField.getText().trim() );
    }

    /**
     * Gives notification that an attribute or set of attributes changed.
     *
     * @param e
     *            the document event
     */
    public final void changedUpdate( DocumentEvent e )
    {
        owner.frame.reportData2.setName( owner.frame.nameField.getText().trim() );
    }
}
