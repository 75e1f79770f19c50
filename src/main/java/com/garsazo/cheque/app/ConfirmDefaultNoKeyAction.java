/*
 * N key action for the bundle-based ConfirmDialog: choosing the No button closes the dialog and
 * makes showDialog return 1.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ConfirmDefaultNoKeyAction extends AbstractAction {
   private ConfirmDialog dialog;
	
   ConfirmDefaultNoKeyAction(final ConfirmDialog owner) {
      this.dialog = owner;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.noButton);
   }
}// End of class ConfirmDefaultNoKeyAction
