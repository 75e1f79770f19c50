package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The class that handles the escape key event and dispatch it.
 * 
 */
final class EscapeAction2 extends AbstractAction {
    /** The <code>NumberInputDialog</code> that owns this instance. */
    private NumberInputDialog dialog;

    /**
     * Constructs new <code>EscapeAction2</code> object.
     * 
     * @param dialog The <code>NumberInputDialog</code> that owns this instance.
     */
    EscapeAction2(final NumberInputDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Invoked when an action occurs. It disposes the parent dialog.
     * 
     * @param event the <code>ActionEvent</code> object.
     */ 
    public final void actionPerformed(final ActionEvent event) {
        // Escape cancels like the cancel button: confirmed is cleared, so a caller reading
        // isConfirmed after the modal wait sees false.
        this.dialog.confirmed = false;
        this.dialog.dispose();
    }
}
