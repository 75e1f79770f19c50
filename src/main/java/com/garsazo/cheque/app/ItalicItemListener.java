/*
 * Mirrors the italic check box into AddressPrintDialog2: each state change sets italic and adds or
 * removes 2 in styleFlags, so bold plus italic gives 3.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class ItalicItemListener
  implements ItemListener
{
  private AddressPrintDialog2 owner;
  private final JCheckBox italicBox;

  ItalicItemListener(AddressPrintDialog2 dialog, JCheckBox checkBox) { owner = dialog;italicBox = checkBox; }

  public final void itemStateChanged(ItemEvent e) {
    if (italicBox.isSelected()) {
      owner.italic = true;
      owner.styleFlags += 2;
    }
    else {
      owner.italic = false;
      owner.styleFlags -= 2;
    }
  }
}
