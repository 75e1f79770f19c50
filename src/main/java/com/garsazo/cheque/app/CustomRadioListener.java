/*
 * When its radio button is selected, turns on autoLayout on the owning AddressPrintDialog,
 * disables the row and column spinners so they cannot be edited, and redraws the preview.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

final class CustomRadioListener
  implements ActionListener
{
  private AddressPrintDialog owner;
  private final JRadioButton radioButton;

  CustomRadioListener(AddressPrintDialog dialog, JRadioButton button) { owner = dialog;radioButton = button; }

  public final void actionPerformed(ActionEvent event) {
    if (radioButton.isSelected()) {
      owner.autoLayout = true;
      owner.rowSpinner.setEnabled(false);
      owner.columnSpinner.setEnabled(false);
      owner.refreshPreview();
    }
  }
}
