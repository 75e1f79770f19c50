/*
 * Bound to Escape in the export file dialog; it closes the dialog with confirmed false, the same
 * result as the cancel button.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction4 extends AbstractAction {
   private FileChooserDialog owner;

   EscapeAction4(FileChooserDialog owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      this.owner.dispose();
      this.owner.confirmed = false;
   }
}
