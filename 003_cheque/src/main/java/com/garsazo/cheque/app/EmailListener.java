package com.garsazo.cheque.app;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;

final class EmailListener implements ActionListener {

    private PayeeEditDialog dialog;


    EmailListener(PayeeEditDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * A blank address does nothing. An address containing characters not allowed in a URI, such as
     * a space, makes URI.create throw IllegalArgumentException.
     */
    public final void actionPerformed(ActionEvent ae) {
        try {
            if(dialog.emailField.getText().trim().length()>0) {
                Desktop desktop = Desktop.getDesktop();

                StringBuilder link = new StringBuilder();
                link.append("mailto:");
                link.append(dialog.emailField.getText().trim());

                URI uri = URI.create(link.toString());
                desktop.mail(uri);
            }
        }
        catch(IOException e) {
            e.printStackTrace();
        }
    }
}
