package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Objects of this class are called whenever the OK button is clicked.
 * <code>OkListener</code> will close the parent dialog if the 
 * new cheque number is valid.
 * 
 */
final class OkListener implements ActionListener {
    /** The <code>NumberInputDialog</code> that owns this instance. */
    private NumberInputDialog dialog;

    /**
     * Constructs new <code>OkListener</code> object.
     * 
     * @param dialog the <code>NumberInputDialog</code> that owns this instance.
     */
    OkListener(final NumberInputDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Invoked when an action occurs. The new cheque number is checked 
     * for validity.
     * 
     * @param event the <code>ActionEvent</code> object.
     */ 
    public final void actionPerformed(final ActionEvent event) {
        // Validation lives in the dialog; on invalid input a message is shown and the dialog stays
        // open, so this may return without closing anything.
        this.dialog.confirmInput();
    }
}
