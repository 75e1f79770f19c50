package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.IconLoader;

/**
 * Responds to click on the ok button of password dialog.
 */
final class OkListener2 implements ActionListener {

    /**
     * The owner dialog.
     */
    private PasswordDialog owner;

    /**
     * Creates a new listener.
     *
     * @param dialog    the owner dialog
     */
    OkListener2(PasswordDialog dialog) {
        owner = dialog;
    }

    /**
     * Captures the password and closes the dialog.
     *
     * @param anArg0 the event
     */
    public final void actionPerformed(final ActionEvent anArg0) {
        owner.confirmed = false;
        // getPassword returns a char array; it becomes a String so it can be compared with equals,
        // exact and case-sensitive.
        String content = new String(owner
            .passwordField.getPassword());
        // On mismatch the dialog stays open so the user can retry; only a match sets confirmed and
        // disposes.
        if (!content.equals(owner.expectedPassword)) {
            String[] messages = new String[] {
                owner.bundle.getText("documentFrame.incorrectPwd") };
            MessageDialog message = new MessageDialog(owner.parent,
                owner.bundle, owner.bundle.getText("documentFrame.password"),
                owner.bundle.getText("documentFrame.password"), messages, null,
                IconLoader.loadIcon("images/info32.png"));
            message.setVisible(true);
            owner.confirmed = false;
            return;
        }
        owner.confirmed = true;
        owner.dispose();

    }

}
