/*
 * Selects the date token for the left footer in place of typed text.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class DateTokenListener implements ActionListener {
    
   private FooterPreferencesDialog owner;
   private final JTextField dateField;

     DateTokenListener(FooterPreferencesDialog pDialog, JTextField field)
     {
        owner = pDialog;
        dateField = field;
     }
     


    public final void actionPerformed(ActionEvent event) {
        dateField.setEnabled(false);
        dateField.setText("");
        // Set after clearing: if MemoFieldSync listens on the field, clearing it writes an empty
        // footerLeft, which this line then replaces.
        owner.footerLeft = "{$date}";
     }
  
}
