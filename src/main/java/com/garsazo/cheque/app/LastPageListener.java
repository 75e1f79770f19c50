/*
 * Jumps the slideshow to its last page, index 13 in the range 0 to 13. On a load error it restores
 * the earlier index, resets the cursor and shows the exception message in an error dialog.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import javax.swing.JOptionPane;

final class LastPageListener implements ActionListener {
	private SlideshowFrame frame;

	LastPageListener(SlideshowFrame frame) {
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent event) {
		boolean shown = false;
		int previousIndex = frame.pageIndex;
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			// Setting the index to 12 makes the next-page call target 13, which differs from 12
			// and so passes showPage's check. Success then moves the index to 13.
			frame.pageIndex = 12;
			shown = frame.showPage(frame.pageIndex + 1);
			if (shown) {
				++frame.pageIndex;
			}

		} catch (IOException e) {
			frame.pageIndex = previousIndex;
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);

		}
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

}
