/*
 * N key action for the plain ConfirmDialog constructor: choosing No closes the dialog and
 * showDialog returns 1.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ConfirmNoKeyAction extends AbstractAction {
   private ConfirmDialog dialog;
	
   ConfirmNoKeyAction(final ConfirmDialog owner) {
      this.dialog = owner;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.noButton);
   }
}// End of class ConfirmNoKeyAction
