/*
 * Yes button listener for the bundle-based ConfirmDialog: setting the pane's value to Yes closes
 * it, and showDialog returns 0.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmDefaultYesListener implements ActionListener {
   private ConfirmDialog dialog;
	
   ConfirmDefaultYesListener(final ConfirmDialog owner) {
      this.dialog = owner;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.yesButton);
   }
}// End of class ConfirmDefaultYesListener
