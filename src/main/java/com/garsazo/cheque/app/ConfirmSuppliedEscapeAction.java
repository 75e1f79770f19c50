/*
 * Escape action for the ConfirmDialog built with supplied listeners: selects No, so the dialog
 * closes and showDialog returns 1.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ConfirmSuppliedEscapeAction extends AbstractAction {
   private ConfirmDialog dialog;
	
   ConfirmSuppliedEscapeAction(final ConfirmDialog owner) {
      this.dialog = owner;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.noButton);
   }
}// End of class ConfirmSuppliedEscapeAction
