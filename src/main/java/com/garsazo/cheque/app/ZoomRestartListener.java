package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import com.garsazo.cheque.ui.ChequeRecord;

final class ZoomRestartListener implements ActionListener {
    private ZoomSettingsDialog owner;

    ZoomRestartListener(ZoomSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Saves first; only when the settings were stored does it show the restart notice and
        // close the dialog.
        if (!this.owner.saveSettings()) return;
        String[] messages = new String[]{this.owner.localizer.getString2("zoomFrame.restart")};
        ChequeRecord.showDialog(new JFrame(), this.owner.localizer.getString2("zoomFrame.zoom"), this.owner.localizer.getString2("zoomFrame.zoom"), messages);
        this.owner.dispose();
    }
}
