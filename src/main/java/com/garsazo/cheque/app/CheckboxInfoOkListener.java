/*
 * Closes the checkbox info dialog when OK is pressed by setting the option pane's value to the OK
 * button, which ends the modal display.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CheckboxInfoOkListener implements ActionListener {
   private CheckboxInfoDialog dialog;
	
   CheckboxInfoOkListener(final CheckboxInfoDialog frameOwner) {
      this.dialog = frameOwner;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.optionPane.setValue(dialog.okButton);
   }
}// End of class CheckboxInfoOkListener
