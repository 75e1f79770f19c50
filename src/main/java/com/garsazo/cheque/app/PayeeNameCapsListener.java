/*
 * Copies the payee-name capitals checkbox state into the dialog's payeeNameCaps field on each user
 * click; saveSettings later stores it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class PayeeNameCapsListener
implements ActionListener
{
  private OptionsDialog owner;
  private final JCheckBox payeeNameCapsCheckBox;
  
  PayeeNameCapsListener(OptionsDialog o, JCheckBox c)
  {
    this.owner = o;
    this.payeeNameCapsCheckBox = c;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    // Reads the state after the click has toggled it, so the field matches the box.
    if (this.payeeNameCapsCheckBox.isSelected()) {
      this.owner.payeeNameCaps = true;
    } else {
      this.owner.payeeNameCaps = false;
    }
  }
}
