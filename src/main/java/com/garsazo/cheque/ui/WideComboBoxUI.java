/*
 * Combo box UI that replaces the default popup with a WideComboPopup tied to this combo box and
 * registers the combo box as the popup's accessible parent.
 */
package com.garsazo.cheque.ui;

import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

public final class WideComboBoxUI extends BasicComboBoxUI {
	@Override
		protected final ComboPopup createPopup() {
		final WideComboPopup popup = new WideComboPopup(this, this.comboBox);
		popup.getAccessibleContext().setAccessibleParent(this.comboBox);
		return popup;
	}
}
