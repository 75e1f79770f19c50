package com.garsazo.cheque.app;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

/**
 * A <code>FocusListener</code> object that, once the amount field gains focus,
 * selects all of its contents if the amount is zero.
 */
final class FocusSelectAdapter extends FocusAdapter
{
    /**
     * The currently-associated dialog for this <code>FocusSelectAdapter</code>
     * object.
     */
    ChequeDialog frame;

    /**
     * @param f The currently-associated dialog for this <code>FocusSelectAdapter</code>
     *          object.
     */
    FocusSelectAdapter(ChequeDialog f)
    {
        super();
        this.frame = f;
    }

    @Override
    public final void focusGained(FocusEvent e)
    {
        // Deferred with invokeLater so the selection runs after the events queued with this focus
        // change, rather than inside them.
        SwingUtilities.invokeLater(new SelectAllRunnable(this));
    }
}
