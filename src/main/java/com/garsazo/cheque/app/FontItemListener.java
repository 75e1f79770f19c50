/*
 * Copies the font combo's current choice into AddressPrintDialog2.fontName on each item event,
 * passing "Default Font" through as plain text.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontItemListener
  implements ItemListener
{
  private AddressPrintDialog2 owner;
  private final JComboBox fontCombo;

  FontItemListener(AddressPrintDialog2 dialog, JComboBox combo) { owner = dialog;fontCombo = combo; }

  public final void itemStateChanged(ItemEvent event) {
    owner.fontName = ((String)fontCombo.getSelectedItem());
  }
}
