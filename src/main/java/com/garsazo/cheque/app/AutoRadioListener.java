package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

/**
 * Acts only when its radio button ends up selected.
 */
final class AutoRadioListener
  implements ActionListener
{
  private AddressPrintDialog owner;
  private final JRadioButton radioButton;

  AutoRadioListener(AddressPrintDialog paramAddressPrintDialog, JRadioButton paramJRadioButton) { owner = paramAddressPrintDialog;radioButton = paramJRadioButton; }

  public final void actionPerformed(ActionEvent paramActionEvent) {
    if (radioButton.isSelected()) {
      // Turns autoLayout off and enables the row and column spinners again.
      owner.autoLayout = false;
      owner.rowSpinner.setEnabled(true);
      owner.columnSpinner.setEnabled(true);
      owner.refreshPreview();
    }
  }
}
