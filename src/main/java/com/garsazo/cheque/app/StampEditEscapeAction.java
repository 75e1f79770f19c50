/*
 * Escape handler for the stamp edit dialog; it closes the dialog with confirmed false, matching
 * the cancel button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class StampEditEscapeAction extends AbstractAction {
   private StampEditDialog owner;

   StampEditEscapeAction(StampEditDialog owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      this.owner.dispose();
      this.owner.confirmed = false;
   }
}
