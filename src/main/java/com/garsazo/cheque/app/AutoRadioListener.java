/*
 * When its radio button is selected, turns off autoLayout on the owning AddressPrintDialog,
 * enables the row and column spinners for manual counts, and redraws the preview.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

final class AutoRadioListener
  implements ActionListener
{
  private AddressPrintDialog owner;
  private final JRadioButton radioButton;

  AutoRadioListener(AddressPrintDialog dialog, JRadioButton radio) { owner = dialog;radioButton = radio; }

  public final void actionPerformed(ActionEvent event) {
    if (radioButton.isSelected()) {
      owner.autoLayout = false;
      owner.rowSpinner.setEnabled(true);
      owner.columnSpinner.setEnabled(true);
      owner.refreshPreview();
    }
  }
}
