/*
 * Re-enables the host field with a white background when the client radio button is chosen,
 * undoing the grey, disabled look set by the dialog at start and by ServerRadioListener.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Enables the host field when client mode is chosen.
 */
final class ClientRadioListener implements ActionListener {

    private WorkingModeDialog dialog;
    private final JTextField jtf_host;

    ClientRadioListener(WorkingModeDialog dialog,
            JTextField jtf_host) {
        this.dialog = dialog;
        this.jtf_host = jtf_host;
    }

    /**
     * The host text is left as it is, and WorkingModeOkListener reads it only in client mode.
     */
    public final void actionPerformed(ActionEvent evt) {
        jtf_host.setBackground(Color.WHITE);
        jtf_host.setEnabled(true);
    }
}
