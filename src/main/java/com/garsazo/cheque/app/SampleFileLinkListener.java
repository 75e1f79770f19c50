/*
 * Makes the sample-file label act as a link. On click, it opens the sample workbook with the
 * desktop's default application, first downloading it into the temp folder when the sample folder
 * lacks it. It shows a hand cursor when the pointer enters.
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

import com.garsazo.cheque.report.DbPatch;

final class SampleFileLinkListener implements MouseListener {
	SampleFileLinkListener(ImportPayeeDialog dialog) {
	}


	public final void mouseClicked(MouseEvent event) {

		File file = new File(DbPatch.resolvePath("sample"),
				"importPayee-v4.xls");
		// Download failures are only printed; the exists check below then skips opening.
		if (!file.exists()) {
			try {
				file = new File(DbPatch.resolvePath("temp"),
						"importPayee-v4.xls");
				URL source = new URL(
						"https://www.vendor.example/chequesystem/sample/importPayee-v4.xls");
				FileUtils.copyURLToFile(source, file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (file.exists()) {
			// Without desktop support, the click does nothing.
			if (Desktop.isDesktopSupported()) {
				Desktop desktop = Desktop.getDesktop();
				try {
					desktop.open(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}


	public final void mousePressed(MouseEvent event) {
	}


	public final void mouseReleased(MouseEvent event) {
	}


	public final void mouseEntered(MouseEvent event) {
		event.getComponent().setCursor(
				Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}


	public final void mouseExited(MouseEvent event) {
	}
}
