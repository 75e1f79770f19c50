/*
 * Makes the sample label in the import result dialog act as a link. Hovering shows a hand cursor,
 * and clicking opens the sample file with the desktop's default application.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;

import com.garsazo.cheque.report.DbPatch;

final class SampleLinkListener implements MouseListener {
	SampleLinkListener(ImportResultDialog owner) {
		this.owner = owner;
	}

	public final void mouseClicked(MouseEvent evt) {
		File sample = new File(DbPatch.resolvePath("APP_PATH"),
		                       owner.sampleFileName);
		// A missing file, or a platform without Desktop support, makes the click do nothing. A
		// failure to open the file is only printed.
		if (!sample.exists()) {
			return;
		}
		if (Desktop.isDesktopSupported()) {
			try {
				Desktop desktop = Desktop.getDesktop();
				desktop.open(sample);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	public void mousePressed(MouseEvent evt) {
	}

	public void mouseReleased(MouseEvent evt) {
	}

	/**
	 * Setting the label's own cursor is enough, since Swing shows it only while the pointer is
	 * over the label. That is why mouseExited needs no reset.
	 */
	public void mouseEntered(MouseEvent evt) {
		evt.getComponent().setCursor(Cursor.getPredefinedCursor(
				Cursor.HAND_CURSOR));
	}

	public void mouseExited(MouseEvent evt) {
	}

	private ImportResultDialog owner;
}
