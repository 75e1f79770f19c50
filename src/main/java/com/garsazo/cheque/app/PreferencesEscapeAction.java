/*
 * Escape key action for the option box preferences dialog: disposes it without saving any box
 * states.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PreferencesEscapeAction extends AbstractAction {
   private OptionBoxPreferencesDialog dialog;
	
   PreferencesEscapeAction(final OptionBoxPreferencesDialog owner) {
      this.dialog = owner;
   }
   public final void actionPerformed(final ActionEvent evt) {
      dialog.dispose();
   }
}// End of class PreferencesEscapeAction
