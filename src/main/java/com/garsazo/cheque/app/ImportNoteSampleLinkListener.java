/*
 * Opens the sample import note spreadsheet in the system's default application when its link is
 * clicked, and shows a hand cursor over the link. The copy in the sample folder is used if
 * present; otherwise a copy is first downloaded from a fixed web address into the temp folder.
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

import com.garsazo.cheque.report.AppPaths;

/**
 * Mouse listener to open the sample import note when its link is clicked
 * 
 *
 */
final class ImportNoteSampleLinkListener implements MouseListener {
	ImportNoteSampleLinkListener(ImportDialog dialog) {
		
	}
	
	@Override
	public final void mouseClicked(MouseEvent e) {
		File sampleFile = new File(AppPaths.getPath("sample"), "importNote.xls");
		
		if (!sampleFile.exists()) {
			try {
				// The download target replaces the sample path, so the open step below checks the
				// temp copy. A failed download is printed, and then only a copy already in the
				// temp folder can be opened.
				sampleFile = new File(AppPaths.getPath("temp"), "importNote.xls");
				URL fileUrl = new URL("https://www.software-vendor.example/chequesystem/sample/importNote.xls");
				FileUtils.copyURLToFile(fileUrl, sampleFile);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		
		// Nothing happens if the file is still missing or desktop integration is unsupported.
		if (sampleFile.exists() && Desktop.isDesktopSupported()) {
			try {
				Desktop.getDesktop().open(sampleFile);
			} catch (IOException ioe) {
				ioe.printStackTrace();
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
