package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to notifications from the form and closes it.
 */
final class CloseListener
        implements ActionListener {
    
    /** The main frame. */
    private HeaderFrame mainFrame;
    
    /**
     * Instantiates a new close listener.
     *
     * @param mainFrame
     *            the field.
     */
    CloseListener(HeaderFrame mainFrame) {
        this.mainFrame = mainFrame;
    }
    
    /** @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent).
     * @param evt the evt field.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Disposes the frame without calling save, so unsaved edits are dropped.
        mainFrame.dispose();
    }
}
