package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Refreshes the cheque preview after the user leaves a field.
 */
final class FocusRecalcListener implements FocusListener
{
    /**
     * The dialog the user is programming the cheque parameters on.
     */
    private ChequeDialog frame;

    /**
     * @param f The dialog the user is programming the cheque parameters on.
     */
    FocusRecalcListener(ChequeDialog f)
    {
        super();
        this.frame = f;
    }

    /**
     * Nothing happens on focus gain. The preview refreshes only when the user leaves the field,
     * not on every keystroke.
     */
    @Override
    public final void focusGained(FocusEvent e)
    {
    }

    @Override
    public final void focusLost(FocusEvent e)
    {
        this.frame.refreshPreview();
    }
}
