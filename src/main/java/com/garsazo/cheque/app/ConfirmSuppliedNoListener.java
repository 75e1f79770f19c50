/*
 * Runs after the caller's own No listener and sets the value to No, which closes the dialog so
 * showDialog returns 1.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmSuppliedNoListener implements ActionListener {
   private ConfirmDialog dialog;
	
   ConfirmSuppliedNoListener(final ConfirmDialog owner) {
      this.dialog = owner;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.noButton);
   }
}// End of class ConfirmSuppliedNoListener
