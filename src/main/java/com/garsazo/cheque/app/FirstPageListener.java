/*
 * Jumps the slideshow back to its first page and shows a wait cursor during the load. If the page
 * could not be shown, it puts the earlier page index back.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

final class FirstPageListener implements ActionListener {

	private SlideshowFrame frame;

	FirstPageListener(SlideshowFrame frame) {
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent event) {
		boolean shown = false;
		int previousIndex = frame.pageIndex;
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			// showPage refuses a page equal to the current index, so the index is first forced to
			// 1. showPage(0) then passes that check, and the decrement leaves the index at 0.
			frame.pageIndex = 1;
			shown = frame.showPage(frame.pageIndex - 1);
			if (shown) {
				--frame.pageIndex;
			}

		} catch (IOException e) {
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			e.printStackTrace();
		}
		if (!shown) {
			frame.pageIndex = previousIndex;
		}
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

}
