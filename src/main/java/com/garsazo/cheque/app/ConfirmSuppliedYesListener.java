/*
 * Runs after the caller's own Yes listener and sets the value to Yes, which closes the dialog so
 * showDialog returns 0.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmSuppliedYesListener implements ActionListener {
   private ConfirmDialog dialog;
	
   ConfirmSuppliedYesListener(final ConfirmDialog owner) {
      this.dialog = owner;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.yesButton);
   }
}// End of class ConfirmSuppliedYesListener
