/*
 * Cancel button of the stamp edit dialog: it closes the dialog with confirmed false, so getStamp
 * still returns the starting text.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StampCancelListener implements ActionListener {
   private StampEditDialog owner;

   StampCancelListener(StampEditDialog owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      this.owner.dispose();
      this.owner.confirmed = false;
   }
}
