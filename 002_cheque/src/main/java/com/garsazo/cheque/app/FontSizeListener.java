/*
 * Stores the entry picked in the dialog's size combo, "Auto" or a number from 18 down to 8, in
 * fontSize and re-renders the preview.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontSizeListener implements ItemListener
{
    private AddressPrintDialog owner;
    private final JComboBox combo;
    
    FontSizeListener(final AddressPrintDialog owner, final JComboBox combo) {
        this.owner = owner;
        this.combo = combo;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
		this.owner.fontSize = (String)this.combo.getSelectedItem();
		this.owner.refreshPreview();
	}
}
