/*
 * JTable that starts with five columns and no rows and stretches to fill its viewport when its
 * rows are shorter than the visible area.
 */
package com.garsazo.cheque.app;

import javax.swing.JTable;

final class ViewportFitTable3 extends JTable {

	private PayeeListDialog frame;

	ViewportFitTable3(PayeeListDialog frame, int rows, int cols) {
		super(0, 5);
		this.frame = frame;
	}

	/**
	 * For example, rows needing 200 px in a 400 px viewport give true, so the table fills 400 px;
	 * 600 px gives false and it scrolls.
	 */
	public final boolean getScrollableTracksViewportHeight() {
		int preferredHeight = getPreferredSize().height;
		int actualHeight = getParent().getHeight();
		return preferredHeight < actualHeight;
	}

}
