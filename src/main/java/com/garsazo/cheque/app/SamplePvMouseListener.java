/*
 * Link handler for the PV sample: a click opens importChequePV-v4.xls with the desktop's default
 * application. The copy in the sample folder is used when present; otherwise the file is
 * downloaded into the temp folder first. Hovering the label shows a hand cursor, and the
 * constructor's dialog argument is not stored.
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

final class SamplePvMouseListener implements MouseListener {
	SamplePvMouseListener(ImportDialog2 owner) {
	}
	@Override
	public final void mouseClicked(MouseEvent evt) {
		File sample = new File(com.garsazo.cheque.report.AppPaths.getFolder("sample"), "importChequePV-v4.xls");
		if (!sample.exists()) {
			try {
				// Each click while the sample-folder copy is missing fetches the file again,
				// replacing any earlier temp copy.
				sample = new File(com.garsazo.cheque.report.AppPaths.getFolder("temp"), "importChequePV-v4.xls");
				URL url;
				url = new URL("https://www.vendor.example/chequesystem/sample/importChequePV-v4.xls");
				FileUtils.copyURLToFile(url, sample);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A failed download with no earlier temp copy means nothing opens and the user gets no
		// message.
		if (sample.exists() && Desktop.isDesktopSupported()) {
			Desktop desktop;
			try {
				desktop = Desktop.getDesktop();
				desktop.open(sample);
			} catch (IOException e) {
				e.printStackTrace();
				return;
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
	public final void mouseEntered(MouseEvent evt) {
		evt.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	@Override
	public final void mouseExited(MouseEvent evt) {
	}
}
