/*
 * Chooses the page token for the left footer: the field is disabled and emptied first, then
 * footerLeft is set to "{$page}", so the token survives any listener that the clearing fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class PageTokenListener implements ActionListener {
   private FooterPreferencesDialog owner;
   private final JTextField pageField;

     PageTokenListener(FooterPreferencesDialog pDialog, JTextField field)
     {
        owner = pDialog;
        pageField = field;
     }
     
    public final void actionPerformed(ActionEvent e) {
        pageField.setEnabled(false);
        pageField.setText("");
        owner.footerLeft = "{$page}";
     }
  
}
