/*
 * Copies the amount-words capitals checkbox state into the dialog's amountWordsCaps field on each
 * user click; the value is only stored when the dialog's saveSettings runs.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class AmountWordsCapsListener
implements ActionListener
{
  private OptionsDialog owner;
  private final JCheckBox amountWordsCapsCheckBox;
  
  AmountWordsCapsListener(OptionsDialog dialog, JCheckBox checkBox)
  {
    this.owner = dialog;
    this.amountWordsCapsCheckBox = checkBox;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    // Reads the box after the click has toggled it, so the field always matches what is shown.
    if (this.amountWordsCapsCheckBox.isSelected()) {
      this.owner.amountWordsCaps = true;
    } else {
      this.owner.amountWordsCaps = false;
    }
  }
}
