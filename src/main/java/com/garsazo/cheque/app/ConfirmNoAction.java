/*
 * N key action for the ConfirmDialog built with supplied listeners: selects No, closing the dialog
 * so showDialog returns 1.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ConfirmNoAction extends AbstractAction {
   private ConfirmDialog dialog;
	
   ConfirmNoAction(final ConfirmDialog owner) {
      this.dialog = owner;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.noButton);
   }
}// End of class ConfirmNoAction
