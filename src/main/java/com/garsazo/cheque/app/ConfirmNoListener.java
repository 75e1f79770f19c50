/*
 * No button listener for the plain ConfirmDialog constructor: setting the value to No closes it,
 * and showDialog returns 1.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmNoListener implements ActionListener {
   private ConfirmDialog dialog;
	
   ConfirmNoListener(final ConfirmDialog owner) {
      this.dialog = owner;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.noButton);
   }
}// End of class ConfirmNoListener
