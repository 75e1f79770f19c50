/*
 * Clears the host field, greys it with the hex color #CCCCCC and disables it when the server radio
 * button is chosen, the same look WorkingModeDialog gives the field before a mode is picked.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import com.garsazo.cheque.ui.TextUtils;

/**
 * Clears and disables the host field when server mode is chosen.
 */
final class ServerRadioListener implements ActionListener {

    private WorkingModeDialog dialog;
    private final JTextField jtf_host;

    ServerRadioListener(WorkingModeDialog dialog,
            JTextField jtf_host) {
        this.dialog = dialog;
        this.jtf_host = jtf_host;
    }

    /**
     * WorkingModeOkListener reads the host only in client mode, so in server mode the field is
     * left empty and cannot be edited.
     */
    public final void actionPerformed(ActionEvent evt) {
        jtf_host.setText("");
        jtf_host.setBackground(TextUtils.parseHexColor("#CCCCCC"));
        jtf_host.setEnabled(false);
    }
}
