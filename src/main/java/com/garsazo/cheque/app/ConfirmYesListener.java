/*
 * Yes button listener for the plain ConfirmDialog constructor: setting the value to Yes closes it,
 * and showDialog returns 0.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmYesListener implements ActionListener {
   private ConfirmDialog dialog;
	
   ConfirmYesListener(final ConfirmDialog owner) {
      this.dialog = owner;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.yesButton);
   }
}// End of class ConfirmYesListener
