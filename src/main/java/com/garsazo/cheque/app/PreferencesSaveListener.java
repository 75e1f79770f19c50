/*
 * Save button listener for the option box preferences dialog: calls save, which disposes the
 * dialog only on success.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreferencesSaveListener implements ActionListener {
   private OptionBoxPreferencesDialog dialog;
	
   PreferencesSaveListener(final OptionBoxPreferencesDialog owner) {
      this.dialog = owner;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.save();
   }
}// End of class PreferencesSaveListener
