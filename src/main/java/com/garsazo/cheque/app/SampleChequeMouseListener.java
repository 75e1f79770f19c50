/*
 * Link handler for the cheque sample: a click opens importCheque-v3.xls with the desktop's default
 * application. It prefers the copy in the app's sample folder and otherwise downloads the file
 * into the temp folder first. Entering the label shows a hand cursor, and the dialog passed to the
 * constructor is not kept.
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

final class SampleChequeMouseListener implements MouseListener {
	SampleChequeMouseListener(ImportDialog2 owner) {
	}
	@Override
	public final void mouseClicked(MouseEvent evt){
		File sampleCheque = new File(com.garsazo.cheque.report.AppPaths.getFolder("sample"), "importCheque-v3.xls");
		if (!sampleCheque.exists()) {
			try {
				// While the sample-folder copy is missing, every click downloads the file again
				// and overwrites the earlier temp copy.
				sampleCheque = new File(com.garsazo.cheque.report.AppPaths.getFolder("temp"), "importCheque-v3.xls");
				URL url;
				url = new URL("https://www.vendor.example/chequesystem/sample/importCheque-v3.xls");
				FileUtils.copyURLToFile(url, sampleCheque);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// If the download failed and no temp copy exists, nothing opens and the user sees no
		// message.
		if (sampleCheque.exists() && Desktop.isDesktopSupported()) {
			Desktop desktop;
			try {
				desktop = Desktop.getDesktop();
				desktop.open(sampleCheque);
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
