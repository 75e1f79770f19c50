package com.garsazo.cheque.ui;

import javax.swing.JList;

/*
 * JList that uses a striped cell renderer.
 */
public final class StyledList extends JList {
	public StyledList() {
		super();
		// The renderer is set once here, and replacing it removes the striping.
		setCellRenderer(new StripedCellRenderer(this));
	}
}
