/*
 * When the adjustable-mode radio button is selected, clears the address dialog's autoLayout flag,
 * enables both row and column spinners and redraws the preview.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

final class AdjustableModeListener implements ActionListener {
   AdjustableModeListener(AddressPrintDialog dialog, final JRadioButton adjustableMode) {
      this.dialog = dialog;
      this.adjustableMode = adjustableMode;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      // Nothing changes unless this button is selected, so the spinners are enabled only while
      // adjustable mode is the chosen option.
      if (this.adjustableMode.isSelected()) {
         dialog.autoLayout = false;
         dialog.rowSpinner.setEnabled(true);
         dialog.columnSpinner.setEnabled(true);
         dialog.refreshPreview();
      }

   }

   private AddressPrintDialog dialog;
   private final JRadioButton adjustableMode;
}
