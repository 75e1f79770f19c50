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

import com.garsazo.cheque.model.AppSettings;

/**
 * Listener for click on link to the sample import file. Clicking on the link
 * will open the sample file in the system default application, downloading
 * it first if it is not in the application folder.
 *  
 */
final class SampleDownloadListener implements MouseListener {
	private ImportUserDialog dialog;
	
	SampleDownloadListener(ImportUserDialog dialog) {
		this.dialog = dialog;
	}
	/**
	 * Listen to click on the mouse.
	 * @param evt - Object containing information about the event.
	 */
	@Override
	public void mouseClicked(MouseEvent evt) {
		// A copy in the application folder is preferred; the file name is fixed.
		File sampleFile = new File(AppSettings.getPath("APP_PATH"), "importUser.xls");
		if(!sampleFile.exists()) {
			try {
				// The download goes to the temp folder, so it happens again on every click while
				// the application copy is missing, overwriting the temp copy.
				sampleFile = new File(AppSettings.getPath("temp"), "importUser.xls");
				// Getting the sample file from the server.
				URL url = new URL("https://downloads.example/sample/importUser.xls");
				FileUtils.copyURLToFile(url, sampleFile);
			} catch (IOException bx) {
				// A failed download is only printed; the exists check below then decides whether
				// anything opens.
				bx.printStackTrace();				
			}
		}
		
		if(sampleFile.exists()) {
			Desktop desktop = null;
			// Without desktop support the click does nothing and shows no message.
			if(Desktop.isDesktopSupported()) {
				// Can only handle this if file association is supported by the OS.
				desktop = Desktop.getDesktop();
			}
			if(desktop != null) {
				try {
					// Open the file with associated default application.
					desktop.open(sampleFile);
				} catch (IOException bx) {
					bx.printStackTrace();
				}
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
		// Applies only while the pointer is over the link label.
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
