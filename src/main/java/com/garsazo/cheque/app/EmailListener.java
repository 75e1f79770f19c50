/*
 * Opens the desktop mail client with a mailto address taken from the owning PayeeEditDialog's
 * email field, read when the button is clicked so unsaved edits are used.
 */
package com.garsazo.cheque.app;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

final class EmailListener implements ActionListener {

    private PayeeEditDialog dialog;


    EmailListener(PayeeEditDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * A blank address does nothing. Characters not allowed in a URI, such as a space, are quoted.
     */
    public final void actionPerformed(ActionEvent ae) {
        try {
            if(dialog.emailField.getText().trim().length()>0) {
                Desktop desktop = Desktop.getDesktop();

                URI uri = new URI("mailto", dialog.emailField.getText().trim(), null);
                desktop.mail(uri);
            }
        }
        catch(IOException | URISyntaxException e) {
            // A missing mail client or a malformed address is only printed, and the user sees no
            // message.
            e.printStackTrace();
        }
    }
}
