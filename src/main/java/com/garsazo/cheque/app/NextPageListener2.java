/*
 * Advances the slideshow one page, and SlideshowTask clicks it on each timer tick. The index only
 * moves when showPage reports it displayed the page, so at index 13 a click does nothing.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextPageListener2 implements ActionListener {
	private SlideshowFrame frame;

	NextPageListener2(SlideshowFrame frame) {
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent event) {
		boolean shown = false;
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		try {
			shown = frame.showPage(frame.pageIndex + 1);
			if (shown) {
				++frame.pageIndex;
			}

		} catch (Exception e) {
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		}
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

}
