package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Holds the cancellation action definition for an instance of the
 * {@link ChequeDialog} class.
 */
final class CloseAction5 extends AbstractAction
{
    /**
     * The currently-invoking {@link ChequeDialog} class instance.
     */
    private ChequeDialog frame;

    /**
     * @param f The currently-invoking {@link ChequeDialog} class instance.
     */
    CloseAction5(ChequeDialog f)
    {
        super();
        this.frame = f;
    }

    /**
     * Acts as a cancellation action: Close the invoking {@link ChequeDialog}
     * class instance.
     *
     * @param e The action event triggering this method.
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // This only disposes the dialog. Nothing on the dialog's cheque is written or reset by
        // this action.
        this.frame.dispose();
    }
}
