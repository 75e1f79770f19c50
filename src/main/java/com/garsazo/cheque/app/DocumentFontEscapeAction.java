package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 *  Action for the escape key
 *
 */
final class DocumentFontEscapeAction extends AbstractAction {

    private PreferencesDialog2 dialog;

    /**
     *  Creates a new PreferencesEscapeAction object
     *
     * @param  dialog  The owner dialog
     */
    DocumentFontEscapeAction( PreferencesDialog2 dialog ) {
        super();
        this.dialog = dialog;
    }

    /**
     *  Action performed
     *
     * @param  e  The action event
     */
    public void actionPerformed( ActionEvent e ) {
        // Same outcome as Cancel: saved is false and the modal wait in layoutDialog() ends.
        dialog.saved = false;
        dialog.dispose();
    }
}
