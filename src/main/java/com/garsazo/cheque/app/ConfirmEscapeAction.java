/*
 * Escape action for the plain ConfirmDialog constructor: sets the value to the No button, closing
 * the dialog so showDialog returns 1.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ConfirmEscapeAction extends AbstractAction {
   private ConfirmDialog dialog;
	
   ConfirmEscapeAction(final ConfirmDialog owner) {
      this.dialog = owner;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.noButton);
   }
}// End of class ConfirmEscapeAction
