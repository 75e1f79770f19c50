/*
 * Cancel button handler that disposes the printer settings dialog without calling saveSettings, so
 * values edited in its fields are dropped.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelAction3 implements ActionListener {
   CancelAction3(PrinterSettingsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void actionPerformed(ActionEvent arg0) {
      this.dialog.dispose();
   }

   private PrinterSettingsDialog dialog;
}
