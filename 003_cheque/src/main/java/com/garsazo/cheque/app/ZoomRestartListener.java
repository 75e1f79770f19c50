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
        // Saves first, then always shows the restart notice, even when saveSettings only logged an
        // error, and then closes the dialog.
        this.owner.saveSettings();
        String[] messages = new String[]{this.owner.localizer.getString2("zoomFrame.restart")};
        ChequeRecord.showDialog(new JFrame(), this.owner.localizer.getString2("zoomFrame.zoom"), this.owner.localizer.getString2("zoomFrame.zoom"), messages);
        this.owner.dispose();
    }
}
