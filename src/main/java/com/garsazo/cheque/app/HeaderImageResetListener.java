package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Listener invoked when the header image is reset to default.
 */
final class HeaderImageResetListener
        implements ActionListener {
    
    /** The main frame. */
    private HeaderFrame mainFrame;
    
    /** The header button. */
    private final JButton headerButton;
    
    /**
     * Instantiates a new header image reset listener.
     *
     * @param mainFrame
     *            the main frame.
     * @param headerButton
     *            the header button.
     */
    HeaderImageResetListener(HeaderFrame mainFrame, JButton headerButton) {
        this.mainFrame = mainFrame;
        this.headerButton = headerButton;
    } // constructor
    
    /** @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent).
     * @param evt the evt field.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // An empty path means no header image. The button drops its icon and falls back to its
        // localized label so it stays visible.
        mainFrame.headerImagePathField.setText("");
        headerButton.setIcon(null);
        headerButton.setText(mainFrame.localizer.getString2("headerFrame.headerImage"));
    } // actionPerformed method
    
} // HeaderImageResetListener class
