/*
 * Closes the preferences dialog and clears its saved flag, so the caller treats the dialog as
 * cancelled.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Action for cancel button
 *
 */
final class PreferencesCancelListener2 implements ActionListener {

    private PreferencesDialog2 dialog;

    PreferencesCancelListener2( PreferencesDialog2 dialog ) {
        this.dialog = dialog;
    }

    public void actionPerformed( ActionEvent e ) {
        dialog.dispose();
        dialog.saved = false;
    }

}
