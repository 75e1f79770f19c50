/*
 * Y key action for the bundle-based ConfirmDialog: choosing the Yes button closes the dialog and
 * makes showDialog return 0.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ConfirmDefaultYesKeyAction extends AbstractAction {
   private ConfirmDialog dialog;
	
   ConfirmDefaultYesKeyAction(final ConfirmDialog owner) {
      this.dialog = owner;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.yesButton);
   }
}// End of class ConfirmDefaultYesKeyAction
