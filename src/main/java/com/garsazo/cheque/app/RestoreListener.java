package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Objects of this class are called whenever the restore button is clicked
 * to restore the cheque number auto generation option.
 * 
 */
final class RestoreListener implements ActionListener {
    /** The <code>NumberInputDialog</code> that owns this instance. */
    private NumberInputDialog dialog;
    /** The cheque number. */
    private final long presetNumber;

    /**
     * Constructs new <code>RestoreListener</code> object.
     * 
     * @param dialog the <code>NumberInputDialog</code> that owns this instance.
     * @param presetNumber the cheque number.
     */
    RestoreListener(final NumberInputDialog dialog, final long presetNumber) {
        this.dialog = dialog;
        this.presetNumber = presetNumber;
    }

    /**
     * Restores the cheque number auto generation option.
     * 
     * @param event the <code>ActionEvent</code> object.
     */ 
    public final void actionPerformed(final ActionEvent event) {
        // -1 means automatic numbering and puts the localized auto-generation text in the field;
        // any other value is written as its decimal digits, so 1042 becomes "1042".
        if (this.presetNumber == -1) {
            this.dialog.numberField.setText(this.dialog.bundle.getText(
            "chequeFrame.autoGen"));
        } else {
            this.dialog.numberField.setText(this.presetNumber + "");
        }
    }
}
