/*
 * Switches the default cheque date on or off when its checkbox is clicked. It enables or disables
 * the day combo, moves the combo back to its first entry, and sets the dialog's defaultDateDays to
 * 0 when on or -1 when off.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

final class DefaultDateCheckListener
implements ActionListener
{
  private OptionsDialog owner;
  private final JCheckBox defaultDateCheckBox;
  private final JComboBox defaultDateComboBox;
  
  DefaultDateCheckListener(OptionsDialog dialog, JCheckBox checkBox, JComboBox comboBox)
  {
    this.owner = dialog;
    this.defaultDateCheckBox = checkBox;
    this.defaultDateComboBox = comboBox;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    if (this.defaultDateCheckBox.isSelected())
    {
      this.defaultDateComboBox.setEnabled(true);
      this.defaultDateComboBox.setSelectedIndex(0);
      this.owner.defaultDateDays = 0;
    }
    else
    {
      this.defaultDateComboBox.setEnabled(false);
      this.defaultDateComboBox.setSelectedIndex(0);
      // The -1 is written after the combo reset because resetting the index can fire
      // DefaultDateItemListener, which would write 0.
      this.owner.defaultDateDays = -1;
    }
  }
}
