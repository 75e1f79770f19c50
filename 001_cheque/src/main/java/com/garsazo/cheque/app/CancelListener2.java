package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Objects of this class are called whenever the cancel button is clicked.
 * <code>CancelListener2</code> will close the parent dialog.
 * 
 */
final class CancelListener2 implements ActionListener {
    /** The <code>NumberInputDialog</code> that owns this instance. */
    private NumberInputDialog dialog;

    /**
     * Constructs new <code>CancelListener2</code> object.
     * 
     * @param dialog the <code>NumberInputDialog</code> that owns this instance.
     */
    CancelListener2(final NumberInputDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Disposes the parent dialog.
     * 
     * @param event the <code>ActionEvent</code> object.
     */ 
    public final void actionPerformed(final ActionEvent event) {
        // Clearing confirmed before dispose means the caller sees a cancel even if the field holds
        // a valid number.
        this.dialog.confirmed = false;
        this.dialog.dispose();
    }
}
