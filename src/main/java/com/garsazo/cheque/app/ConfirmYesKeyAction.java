/*
 * Y key action for the plain ConfirmDialog constructor: choosing Yes closes the dialog and
 * showDialog returns 0.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ConfirmYesKeyAction extends AbstractAction {
   private ConfirmDialog dialog;
	
   ConfirmYesKeyAction(final ConfirmDialog owner) {
      this.dialog = owner;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.yesButton);
   }
}// End of class ConfirmYesKeyAction
