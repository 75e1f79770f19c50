/*
 * Copies the size combo's current choice, "Auto" or a number as text, into
 * AddressPrintDialog2.fontSize unchanged on each item event.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontSizeItemListener
  implements ItemListener
{
  private AddressPrintDialog2 owner;
  private final JComboBox sizeCombo;

  FontSizeItemListener(AddressPrintDialog2 dialog, JComboBox combo) { owner = dialog;sizeCombo = combo; }

  public final void itemStateChanged(ItemEvent event) {
    owner.fontSize = ((String)sizeCombo.getSelectedItem());
  }
}
