/*
 * First button listener for the triple choice dialog: setting the value to it closes the dialog,
 * and showDialog returns 0.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TripleChoiceFirstListener implements ActionListener {
   private TripleChoiceDialog dialog;
	
   TripleChoiceFirstListener(final TripleChoiceDialog dialog) {
      this.dialog = dialog;
   }
	
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.firstButton);
   }
}// End of class TripleChoiceFirstListener
