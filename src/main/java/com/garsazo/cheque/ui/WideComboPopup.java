package com.garsazo.cheque.ui;

import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Popup of WideComboBox: as wide as its getPopupSize, never narrower than the box.
 */
final class WideComboPopup extends BasicComboPopup {

	WideComboPopup(WideComboBoxUI ui, JComboBox comboBox) {
		super(comboBox);
	}

	@Override
	protected final Rectangle computePopupBounds(int px, int py, int pw, int ph) {
		if (comboBox instanceof WideComboBox) {
			pw = Math.max(pw, ((WideComboBox) comboBox).getPopupSize().width);
		}
		return super.computePopupBounds(px, py, pw, ph);
	}
}
