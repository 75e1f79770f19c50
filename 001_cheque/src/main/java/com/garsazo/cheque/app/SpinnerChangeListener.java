/*
 * Copies the spinner's current value into the owning AccountDialog's account on every change; the
 * cast requires the spinner model to hold Integer values.
 */
package com.garsazo.cheque.app;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SpinnerChangeListener
        implements ChangeListener
{
    @Override
    public final void stateChanged(ChangeEvent event)
    {
        JSpinner source = (JSpinner)event.getSource();
        this.owner.account.setValue(((Integer)source.getValue()).intValue());
    }

    SpinnerChangeListener(AccountDialog dialog)
    {
        this.owner = dialog;
    }

    private AccountDialog owner;
}
