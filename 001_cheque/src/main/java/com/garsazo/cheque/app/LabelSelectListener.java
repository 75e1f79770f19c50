package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A listener to listen to Label selection
 */
final class LabelSelectListener implements ItemListener {

    private PaperSizeDialog dialog;

    //==========================================================
    // Constructor needed to get reference to the parent dialog
    //==========================================================
    LabelSelectListener(PaperSizeDialog dialog) {
        this.dialog = dialog;
    }

    //==========================================================
    // If label is selected,  paperSettings have to be updated
    //==========================================================
    @Override
    public final void itemStateChanged(ItemEvent ie) {
        // Item events fire on both selection and deselection. Only selecting label acts: it turns
        // off envelope mode and re-enables the counts, leaving their text as is.
        if (dialog.labelRadio.isSelected()) {
            dialog.paperSettings.setEnvelope(false);
            dialog.columnField.setEnabled(true);
            dialog.rowField.setEnabled(true);            
        }
    }
}
