/*
 * Opens the sample import spreadsheet when its link label is clicked, and shows a hand cursor over
 * the label. The copy in the application folder is used when it is present; otherwise the file is
 * first downloaded into the temp folder. If no file exists after that, or Desktop is not
 * supported, the click has no visible effect.
 */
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
 * Open the example spreadsheet for the import process, downloading it first when no local copy exists.
 */
final class SampleLinkListener implements MouseListener {
    private ImportDialog dialog;

    SampleLinkListener(ImportDialog dialog) {
        this.dialog = dialog;
    }
    @Override
	public final void mouseClicked(MouseEvent e) {
        File f = new File(AppSettings.getPath("APP_PATH"), "importNote.xls");
        if (!f.exists()) {
            try {
                // A download failure is only printed. The exists check below then skips opening,
                // unless a copy from an earlier download is already in the temp folder.
                f = new File(AppSettings.getPath("temp"), "importNote.xls");
                URL url = new URL("https://downloads.example/sample/importNote.xls");
                FileUtils.copyURLToFile(
                        url, f);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        if (f.exists()) {
            if (Desktop.isDesktopSupported()) {
                try {
                    Desktop desktop = Desktop.getDesktop();

                    // Desktop.open hands the file to whatever program the system associates with
                    // .xls files.
                    desktop.open(f);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }

            }

        }
    }

    @Override
	public final void mousePressed(MouseEvent e) {
    }

    @Override
	public final void mouseReleased(MouseEvent e) {
    }

    @Override
	public final void mouseEntered(MouseEvent e) {
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
	public final void mouseExited(MouseEvent e) {
    }
}
