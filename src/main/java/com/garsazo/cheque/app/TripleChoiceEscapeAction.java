/*
 * Escape key action for the triple choice dialog: selects the third button, closing the dialog so
 * showDialog returns 2.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class TripleChoiceEscapeAction extends AbstractAction {
   private TripleChoiceDialog dialog;
	
   TripleChoiceEscapeAction(final TripleChoiceDialog dialog) {
      this.dialog = dialog;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.thirdButton);
   }
}// End of class TripleChoiceEscapeAction
