package com.garsazo.cheque.ui;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;

public final class WideComboBox extends JComboBox {
	private int minWidth;

	public WideComboBox() {
		this(new Vector());
	}

	public WideComboBox(final Vector items) {
		super(items);
		this.setUI(new WideComboBoxUI());
		this.minWidth = 0;
	}

	/**
	 * Zero, the default, makes the popup exactly as wide as the combo box.
	 */
	public final void setMinimumWidth(final int width) {
		this.minWidth = width;
	}

	// Never narrower than the combo box itself.
	public final Dimension getPopupSize() {
		final Dimension size = this.getSize();
		// The raised width is computed per call, so it follows the current combo box size.
		int width = this.minWidth;
		if (width < size.width) {
			width = size.width;
		}
		return new Dimension(width, size.height);
	}
}
