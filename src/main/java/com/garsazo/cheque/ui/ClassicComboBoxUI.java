/*
 * Replaces the basic combo box popup with a ClassicComboPopup and registers the combo box as the
 * popup's accessible parent.
 */
package com.garsazo.cheque.ui;

import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * ClassicComboBoxUI
 */
public final class ClassicComboBoxUI extends BasicComboBoxUI {
    @Override
    protected final ComboPopup createPopup() {
        ClassicComboPopup popup = new ClassicComboPopup(this, comboBox);

        popup.getAccessibleContext().setAccessibleParent(comboBox);

        return popup;
    }
}
