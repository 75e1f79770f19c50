/*
 * Swing action bound to Escape in SystemPreferencesDialog; it disposes the dialog without saving
 * any edited preference.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PreferencesCloseAction extends AbstractAction {
	private SystemPreferencesDialog owner;

	PreferencesCloseAction(SystemPreferencesDialog owner)
    {
       super();
       this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e)
    {
        owner.dispose();
    }
}
