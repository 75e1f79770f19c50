/*
 * Opens the import dialog's sample file, found under the APP_PATH folder, in the desktop's default
 * application when the link label is clicked, and shows a hand cursor on hover.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import com.garsazo.cheque.report.AppPaths;

final class SampleFileOpener implements java.awt.event.MouseListener {

    private ImportDialog3 dialog;

    SampleFileOpener(ImportDialog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Resolved on each click from the dialog's sampleFileName; a missing file makes the click
        // do nothing.
        File sampleFile = new File(AppPaths.get("APP_PATH"), dialog.sampleFileName);
        if(!sampleFile.exists()) {
            return;
        }
        if(Desktop.isDesktopSupported()) {
            try {
            Desktop desktop = Desktop.getDesktop();
            desktop.open(sampleFile);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // The cursor is not reset in mouseExited, so the hand stays set on the label.
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        
    }

}
