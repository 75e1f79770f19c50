package com.garsazo.cheque.ui;

import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Popup of the classic combo box: as wide as the widest size the ResizableComboBox has had, so
 * long entries are not cut to the box width.
 */
final class ClassicComboPopup extends BasicComboPopup {

    ClassicComboPopup(ClassicComboBoxUI ui, JComboBox comboBox) {
        super(comboBox);
    }

    @Override
    protected final Rectangle computePopupBounds(int px, int py, int pw, int ph) {
        if (comboBox instanceof ResizableComboBox) {
            pw = Math.max(pw, ((ResizableComboBox) comboBox).widenedSize().width);
        }
        return super.computePopupBounds(px, py, pw, ph);
    }
}
