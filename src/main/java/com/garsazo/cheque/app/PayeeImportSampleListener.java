/*
 * Opens the sample payee import spreadsheet when its label is clicked, and shows a hand cursor on
 * hover. A copy in the application folder is used if present; otherwise the file is downloaded
 * into the temp folder and opened with the desktop's default program.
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

final class PayeeImportSampleListener implements MouseListener{
	
	private PayeeImportDialog frame;
	
	PayeeImportSampleListener (PayeeImportDialog frame) {
		this.frame = frame;
	}

	@Override
	public final void mouseClicked (MouseEvent e) {
		File f;
		// While the application folder lacks the file, each click downloads it again, overwriting
		// the earlier temp copy.
		if (!(f = new File (AppSettings.getPath ("APP_PATH"), "importPayee-v3.xls")).exists ()) {
			try {
				f = new File (AppSettings.getPath ("temp"), "importPayee-v3.xls");
				
				URL url = new URL ("https://www.vendor.example/sample/importPayee-v3.xls");
				
				FileUtils.copyURLToFile (url, f);
				
			} catch (IOException ex) {
				ex.printStackTrace ();
			}
		}
		
		// A failed download is only printed, and this check then skips opening; nothing opens
		// where the desktop API is unsupported.
		if (f.exists ()) {
			Desktop d = null;
			if (Desktop.isDesktopSupported ()) {
				d = Desktop.getDesktop ();
			}
			if (d != null) {
				try {
					d.open (f);
				} catch (IOException exc) {
					exc.printStackTrace ();
				}
			}
		}
	}

	@Override
	public final void mousePressed (MouseEvent e) { }

	@Override
	public final void mouseReleased (MouseEvent e) { }

	@Override
	public final void mouseEntered (MouseEvent e) {
		e.getComponent ().setCursor (Cursor.getPredefinedCursor (Cursor.HAND_CURSOR));
	}

	@Override
	public final void mouseExited (MouseEvent e) { }

}
