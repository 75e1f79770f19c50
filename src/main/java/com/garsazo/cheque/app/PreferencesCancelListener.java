/*
 * Cancel button listener for the option box preferences dialog: disposes it without saving.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreferencesCancelListener implements ActionListener {
   private OptionBoxPreferencesDialog dialog;
	
   PreferencesCancelListener(final OptionBoxPreferencesDialog owner) {
      this.dialog = owner;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.dispose();
   }
}// End of class PreferencesCancelListener
