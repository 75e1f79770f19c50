/*
 * Escape-key action for StartupPreferencesDialog; disposing the dialog drops the chosen startup
 * setting without saving it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class StartupCloseAction extends AbstractAction {
	private StartupPreferencesDialog owner;

	StartupCloseAction(StartupPreferencesDialog owner)
    {
       super();
       this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e)
    {
        owner.dispose();
    }
}
