package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Copies the chosen font name into the owner. Choosing the first entry stores "Default Font".
 */
final class FontItemListener
  implements ItemListener
{
  private AddressPrintDialog2 owner;
  private final JComboBox fontCombo;

  FontItemListener(AddressPrintDialog2 paramAddressPrintDialog2, JComboBox paramJComboBox) { owner = paramAddressPrintDialog2;fontCombo = paramJComboBox; }

  public final void itemStateChanged(ItemEvent paramItemEvent) {
    owner.fontName = ((String)fontCombo.getSelectedItem());
  }
}
