/*
 * Second button listener for the triple choice dialog: setting the pane value to it closes the
 * dialog, and showDialog returns 1.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TripleChoiceSecondListener implements ActionListener {
   private TripleChoiceDialog dialog;
	
   TripleChoiceSecondListener(final TripleChoiceDialog dialog) {
      this.dialog = dialog;
   }
	
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.secondButton);
   }
}// End of class TripleChoiceSecondListener
