package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to retry/refresh event.
 */
final class RetryListener2 implements ActionListener {

    /**
     * The owning frame.
     */
    private ReportFrame owner;
    
    /**
     * Creates a new instance.
     *
     * @param document  the owning frame.
     */
    RetryListener2(ReportFrame document) {
    	this.owner = document;
    }

    /**
     * Closes the current document and refreshes
     * the parent frame.
     *
     * @param anArg0  the monitored event
     */
    public final void actionPerformed(final ActionEvent anArg0) {
        // dispose does not fire windowClosing, so unsaved edits are dropped without a prompt; the
        // parent must be a MainFrame or the cast throws.
        owner.dispose();
        ((MainFrame) owner.parent).refresh();
        owner.saved = false;
    }

}
