/*
 * Copies the chosen size string, such as "Auto" or "12", into the dialog's fontSize and redraws
 * the preview; printAddress later saves this string as the label font size.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontSizeSelectListener implements ItemListener {

    private AddressPrintDialog parent;
    final private JComboBox selector;

    FontSizeSelectListener(AddressPrintDialog parent, JComboBox selector) {
        this.parent = parent;
        this.selector = selector;
    } // end Constructor

    @Override
    public final void itemStateChanged(ItemEvent iev) {
        parent.fontSize = (String) selector.getSelectedItem();
        parent.refreshPreview();
    }

}
