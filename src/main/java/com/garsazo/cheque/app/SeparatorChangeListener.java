/*
 * Keeps the date-format dialog's separator field equal to the combo box's current selection. Item
 * events fire for both deselection and selection, but each reads the combo's selected item, so the
 * field ends up holding the new choice.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class SeparatorChangeListener implements ItemListener
{
    private DateFormatDialog dialog;

    private final JComboBox comboBox;

    SeparatorChangeListener(final DateFormatDialog dialog, final JComboBox comboBox)
    {
        this.dialog = dialog;
        this.comboBox = comboBox;
    }

    @Override
    public final void itemStateChanged(final ItemEvent e)
    {
        dialog.separator = (String)comboBox.getSelectedItem();
    }
}
