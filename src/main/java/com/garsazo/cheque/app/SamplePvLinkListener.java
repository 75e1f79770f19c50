package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.FileUtils;

import com.garsazo.cheque.model.AppSettings;

/**
 * Offers a link to the sample payment voucher (pv) files
 */
final class SamplePvLinkListener implements MouseListener {

    private ImportChequeDialog dialog;

    SamplePvLinkListener(ImportChequeDialog dialog) {
        this.dialog = dialog;
    }

    public void mouseClicked(MouseEvent e) {
        //Start by determining if the file exists first
        File filePath = new File(AppSettings.getPath("APP_PATH"), "importChequePV-v6.xls");
        if (!filePath.exists()) {
            try {
            	// Downloads into the temp folder instead, overwriting that copy on every click
            	// while the application copy is missing.
            	filePath = new File(AppSettings.getPath("temp"), "importChequePV-v6.xls");
                URL config = new URL("https://downloads.example/sample/importChequePV-v6.xls");
                FileUtils.copyURLToFile(config, filePath);
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
        // A failed download with no earlier temp copy ends here, with only the printed error.
        if (filePath.exists()) {
            Desktop desktop = null;
            // Before more Desktop API is used, first check
            // whether the API is supported by this particular
            // virtual machine (VM) on this particular host.
            if (Desktop.isDesktopSupported()) {
                desktop = Desktop.getDesktop();
            }
            try {
                // On hosts without desktop support the click silently does nothing.
                if (desktop != null) {
                    desktop.open(filePath);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
        //Set a hand cursor
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void mouseExited(MouseEvent e) {
    }
}
