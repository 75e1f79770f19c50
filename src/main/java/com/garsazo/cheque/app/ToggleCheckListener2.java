/*
 * Mirrors an italic check box into AddressPrintDialog: each state change sets italic and adds or
 * removes 2 in fontStyle, then redraws the preview so the new style shows.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class ToggleCheckListener2
  implements ItemListener
{
  private AddressPrintDialog owner;
  private final JCheckBox checkBox;

  ToggleCheckListener2(AddressPrintDialog owner, JCheckBox checkBox) { this.owner = owner;this.checkBox = checkBox; }

  public final void itemStateChanged(ItemEvent event)
  {
    if (checkBox.isSelected())
    {
      owner.italic = true;
      owner.fontStyle += 2;
    }
    else {
      owner.italic = false;
      owner.fontStyle -= 2;
    }
    owner.refreshPreview();
  }
}
