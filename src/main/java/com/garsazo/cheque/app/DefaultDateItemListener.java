/*
 * Turns the default-date combo's selected index into a day offset in the dialog's defaultDateDays:
 * index 0 gives 0, index 1 gives 1 and index 2 gives 7.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class DefaultDateItemListener
implements ItemListener
{
  private OptionsDialog owner;
  private final JComboBox defaultDateComboBox;
  
  DefaultDateItemListener(OptionsDialog dialog, JComboBox comboBox)
  {
    this.owner = dialog;
    this.defaultDateComboBox = comboBox;
  }
  
  @Override
  public final void itemStateChanged(ItemEvent e)
  {
    // The index is read on every item event, so deselect and select events both write the same
    // value; any other index, such as -1, leaves the field unchanged.
    if (this.defaultDateComboBox.getSelectedIndex() == 0) {
      this.owner.defaultDateDays = 0;
    } else if (this.defaultDateComboBox.getSelectedIndex() == 1) {
      this.owner.defaultDateDays = 1;
    } else if (this.defaultDateComboBox.getSelectedIndex() == 2) {
      this.owner.defaultDateDays = 7;
    }
  }
}
