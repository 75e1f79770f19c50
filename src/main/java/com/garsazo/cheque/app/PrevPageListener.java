/*
 * Steps the slideshow back one page. showPage returns false for index -1, so at the first page the
 * index stays at 0. On an IOException only the cursor is reset.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

final class PrevPageListener implements ActionListener {

	private SlideshowFrame frame;

	PrevPageListener(SlideshowFrame frame) {
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent event) {
		boolean shown = false;
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			shown = frame.showPage(frame.pageIndex - 1);
			if (shown) {
				--frame.pageIndex;
			}

		} catch (IOException e) {
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

}
