package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class ResetTextListener implements ActionListener {
    
   private FooterPreferencesDialog owner;
   private final JTextField textField;
   
     ResetTextListener(FooterPreferencesDialog pDialog, JTextField field)
     {
       owner = pDialog;
       textField = field;
     }

    /**
     * Re-enables the field and sets footerRight to the text already in the field (empty after a
     * token was chosen).
     */
    public final void actionPerformed(ActionEvent e) {
        textField.setEnabled(true);
        owner.footerRight = textField.getText().trim();
     }
  
}
