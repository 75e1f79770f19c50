/*
 * Y key action for the ConfirmDialog built with supplied listeners: selects Yes, closing the
 * dialog so showDialog returns 0.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ConfirmSuppliedYesKeyAction extends AbstractAction {
   private ConfirmDialog dialog;
	
   ConfirmSuppliedYesKeyAction(final ConfirmDialog owner) {
      this.dialog = owner;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.yesButton);
   }
}// End of class ConfirmSuppliedYesKeyAction
