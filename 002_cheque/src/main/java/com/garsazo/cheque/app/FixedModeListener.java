/*
 * When the fixed-mode radio button is selected, sets the address dialog's fullPage flag, disables
 * both row and column spinners and redraws the preview.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

final class FixedModeListener implements ActionListener {
   FixedModeListener(AddressPrintDialog dialog, final JRadioButton fixedMode) {
      this.dialog = dialog;
      this.fixedMode = fixedMode;
   }

   @Override
   public final void actionPerformed(ActionEvent arg0) {
      // The button's state is checked so that the spinners are only disabled while fixed mode is
      // the selected choice.
      if (this.fixedMode.isSelected()) {
         dialog.fullPage = true;
         dialog.rowSpinner.setEnabled(false);
         dialog.columnSpinner.setEnabled(false);
         dialog.refreshPreview();
      }

   }

   private AddressPrintDialog dialog;
   private final JRadioButton fixedMode;
}
