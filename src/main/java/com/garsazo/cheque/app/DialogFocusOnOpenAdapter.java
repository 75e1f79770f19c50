/*
 * Window listener for the JDialog-owned MessageDialog that focuses the OK button on first open, so
 * the focus-based Escape and O bindings work right away.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

final class DialogFocusOnOpenAdapter extends WindowAdapter
{
    private MessageDialog dialog;
    private final JButton button;
    
    DialogFocusOnOpenAdapter(MessageDialog mDialog, JButton okButton)
    {
        super();
        dialog = mDialog;
        button = okButton;
    }
	
    public final void windowOpened(WindowEvent e)
    {
        button.requestFocus();
    }
}
