/*
 * Opens the sample payee workbook when the dialog's link label is clicked, using a copy in the
 * sample folder if one exists and otherwise downloading one into the temp folder first. The file
 * is opened with the desktop's default application where the platform supports it; download and
 * open errors are only printed.
 */
package com.garsazo.cheque.app;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.FileUtils;

import com.garsazo.cheque.report.AppPaths;

final class SampleLinkListener2 implements MouseListener {

	SampleLinkListener2(CustomerImportDialog dialog) {

	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		File sampleFile = new File(AppPaths.getFolder("sample"), "importPayee-v4.xls");

		// download the sample into the temp folder when no local copy exists
		if (!sampleFile.exists()) {
			try {
				sampleFile = new File(AppPaths.getFolder("temp"), "importPayee-v4.xls");
				URL link = new URL("https://www.software-vendor.example/chequesystem/sample/importPayee-v4.xls");
				FileUtils.copyURLToFile(link, sampleFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Checked again so that a download that produced no file opens nothing.
		if (sampleFile.exists()) {
			if (Desktop.isDesktopSupported()) {
				try {
					Desktop desktop = Desktop.getDesktop();
					desktop.open(sampleFile);

				} catch (IOException e) {
					e.printStackTrace();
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
	public final void mouseEntered(MouseEvent event) {
		// Shows a hand cursor over the label to mark it as clickable.
		Component comp = event.getComponent();
		comp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	@Override
	public final void mouseExited(MouseEvent e) {
	}

}
