/*
 * Copies the chosen font family from the combo box into the dialog's fontName and redraws the
 * preview, so the next print and the saved setting use that name.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontSelectListener implements ItemListener {

    private AddressPrintDialog parent;
    final private JComboBox selector;

    FontSelectListener(AddressPrintDialog parent, JComboBox selector) {
        this.parent = parent;
        this.selector = selector;
    } // end Constructor

    @Override
    public final void itemStateChanged(ItemEvent iev) {
        parent.fontName = (String) selector.getSelectedItem();
        parent.refreshPreview();
    }

}
