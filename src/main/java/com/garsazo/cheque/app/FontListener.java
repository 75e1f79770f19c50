/*
 * Stores the family picked in the dialog's font combo, "Default Font" or an installed family name,
 * in fontName and re-renders the preview.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontListener implements ItemListener
{
    private AddressPrintDialog owner;
    private final JComboBox combo;
    
    FontListener(final AddressPrintDialog owner, final JComboBox combo) {
        this.owner = owner;
        this.combo = combo;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
		this.owner.fontName = (String)this.combo.getSelectedItem();
		this.owner.refreshPreview();
	}
}
