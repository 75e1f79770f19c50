/*
 * Mirrors the bold check box into AddressPrintDialog2: each state change sets bold and adds or
 * removes 1 in styleFlags, so the count relies on events alternating.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class BoldItemListener
  implements ItemListener
{
  private AddressPrintDialog2 owner;
  private final JCheckBox boldBox;

  BoldItemListener(AddressPrintDialog2 dialog, JCheckBox checkBox) { owner = dialog;boldBox = checkBox; }

  public final void itemStateChanged(ItemEvent event) {
    if (boldBox.isSelected()) {
      owner.bold = true;
      owner.styleFlags += 1;
    }
    else {
      owner.bold = false;
      owner.styleFlags -= 1;
    }
  }
}
