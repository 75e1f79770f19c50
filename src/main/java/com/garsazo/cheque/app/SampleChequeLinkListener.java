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
 * Offers a link to the sample cheque files
 */
final class SampleChequeLinkListener implements MouseListener {

    private ImportChequeDialog dialog;

    SampleChequeLinkListener(ImportChequeDialog dialog) {
        this.dialog = dialog;
    }

    public void mouseClicked(MouseEvent e) {
        //Start by determining if the file exists first
        File filePath = new File(AppSettings.getPath("APP_PATH"), "importCheque-v5.xls");
        if (!filePath.exists()) {
            try {
            	// The target moves to the temp folder, and each click while the application copy
            	// is missing downloads the file again over the temp copy.
            	filePath = new File(AppSettings.getPath("temp"), "importCheque-v5.xls");
                URL config = new URL("https://downloads.example/sample/importCheque-v5.xls");
                FileUtils.copyURLToFile(config, filePath);
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
        // If the download failed and no earlier temp copy exists, the click only prints the error.
        if (filePath.exists()) {
            Desktop desktop = null;
            // Before more Desktop API is used, first check 
            // whether the API is supported by this particular 
            // virtual machine (VM) on this particular host.
            if (Desktop.isDesktopSupported()) {
                desktop = Desktop.getDesktop();
            }
            try {
                // Without desktop support the file is never opened and nothing is shown.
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
