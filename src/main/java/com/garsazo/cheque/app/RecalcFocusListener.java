package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshes the preview, then moves the focus to the notes field.
 */
final class RecalcFocusListener implements ActionListener
{
    /**
     * The dialog the user is requesting for recalculation.
     */
    private ChequeDialog frame;

    /**
     * @param f The dialog the user is requesting for recalculation.
     */
    RecalcFocusListener(ChequeDialog f)
    {
        super();
        this.frame = f;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The preview refreshes before focus moves to the notes field.
        this.frame.refreshPreview();
        this.frame.notesField.requestFocus();
    }
}
