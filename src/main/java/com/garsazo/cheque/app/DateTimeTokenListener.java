/*
 * Chooses the date-and-time token for the left footer: the free-text field is cleared and
 * disabled, and footerLeft becomes "{$datetime}"; ResetTextListener re-enables such a field.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class DateTimeTokenListener implements ActionListener {
    
   private FooterPreferencesDialog owner;
   private final JTextField dateTimeField;
   
    DateTimeTokenListener(FooterPreferencesDialog pDialog, JTextField field)
    {
        owner = pDialog;
        dateTimeField = field;
    }
    
    public final void actionPerformed(ActionEvent event) {
        dateTimeField.setEnabled(false);
        dateTimeField.setText("");
        owner.footerLeft = "{$datetime}";
     }
  
}
