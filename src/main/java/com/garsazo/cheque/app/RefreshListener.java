package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the header settings of the form when triggered.
 */
final class RefreshListener
        implements ActionListener {
    
    /** The main frame. */
    private HeaderFrame mainFrame;
    
    /**
     * Instantiates a new refresh listener.
     *
     * @param mainFrame
     *            the field.
     */
    RefreshListener(HeaderFrame mainFrame) {
        this.mainFrame = mainFrame;
    }
    
    /** @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent).
     * @param evt the evt field.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Only saves the header settings; nothing is reloaded or redrawn here.
        mainFrame.save();
    }
}
