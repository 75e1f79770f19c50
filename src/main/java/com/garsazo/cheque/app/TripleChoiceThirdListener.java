/*
 * Third button listener for the triple choice dialog: setting the value to it closes the dialog,
 * and showDialog returns 2.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TripleChoiceThirdListener implements ActionListener {
   private TripleChoiceDialog dialog;
	
   TripleChoiceThirdListener(final TripleChoiceDialog dialog) {
      this.dialog = dialog;
   }
	
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.thirdButton);
   }
}// End of class TripleChoiceThirdListener
