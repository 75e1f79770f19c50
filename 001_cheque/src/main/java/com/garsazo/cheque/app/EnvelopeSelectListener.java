package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A listener to listen to Envelope selection
 */
final class EnvelopeSelectListener implements ItemListener {

    private PaperSizeDialog dialog;

    //==========================================================
    // Constructor needed to get reference to the parent dialog
    //==========================================================
    EnvelopeSelectListener(PaperSizeDialog dialog) {
        this.dialog = dialog;
    }

    //==========================================================
    // If envelope is selected, paperSettings have to be updated
    //==========================================================
    @Override
    public final void itemStateChanged(ItemEvent ie) {
        // Only the selection acts. The count fields are set to 1 and locked, but setText runs no
        // verifier, so the settings keep their old counts.
        if (dialog.envelopeRadio.isSelected()) {
            dialog.paperSettings.setEnvelope(true);
            dialog.columnField.setText("1");
            dialog.columnField.setEnabled(false);
            dialog.rowField.setText("1");
            dialog.rowField.setEnabled(false);            
        }
    }
}
