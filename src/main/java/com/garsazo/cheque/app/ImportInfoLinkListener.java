package com.garsazo.cheque.app;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;

import com.garsazo.cheque.model.AppSettings;

/**
 * Listener for click on link to the sample import file. Clicking on the link
 * will open the sample file in the system default application.
 *  
 */
final class ImportInfoLinkListener implements MouseListener {
	/**
	 * Only sampleFileName is read from the dialog, and only when the link is clicked.
	 */
	private ImportInfoDialog dialog;
	
	ImportInfoLinkListener(ImportInfoDialog dialog) {
		this.dialog = dialog;
	}
	/**
	 * Listen to click on the mouse.
	 * @param evt - Object containing information about the event.
	 */
	@Override
	public void mouseClicked(MouseEvent evt) {
		// The path is built again on every click from the APP_PATH setting; a missing file makes
		// the click do nothing, with no message.
		File sampleFile = new File(AppSettings.getPath("APP_PATH"), dialog.sampleFileName);
		if(sampleFile.exists() && Desktop.isDesktopSupported()) { // Can only handle this if file association is supported by the OS.
			try {
				// Open the file with associated default application.
				Desktop desktop = Desktop.getDesktop();
				desktop.open(sampleFile);
			} catch (IOException bx) {
				// A failure to open is only printed to standard error; the user gets no feedback.
				bx.printStackTrace();
			}
		}
	}
	
	/**
	 * Mouse pressed event.
	 * @param evt - Object containing information about the event.
	 */
	@Override
	public void mousePressed(MouseEvent evt) {
	}
	
	/**
	 * Mouse released event.
	 * @param evt - Object containing information about the event.
	 */
	@Override
	public void mouseReleased(MouseEvent evt) {
	}
	
	/**
	 * Mouse entered event. Change the cursor to HAND cursor.
	 * @param evt - Object containing information about the event.
	 */
	@Override
	public void mouseEntered(MouseEvent evt) {
		Component component = evt.getComponent();
		Cursor cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
		// The cursor belongs to the link label, so it applies only while the pointer is over it
		// and mouseExited need not reset it.
		component.setCursor(cursor);
	}
	
	/**
	 * Mouse exited event.
	 * @param evt - Object containing information about the event.
	 */
	@Override
	public void mouseExited(MouseEvent evt) {
	}
}
