/*
 * Save button handler that delegates to saveSettings; the dialog closes only when every value is
 * saved and committed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAction implements ActionListener {
   SaveAction(PrinterSettingsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void actionPerformed(ActionEvent arg0) {
      this.dialog.saveSettings();
   }

   private PrinterSettingsDialog dialog;
}
