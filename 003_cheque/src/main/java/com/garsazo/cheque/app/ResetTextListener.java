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
     * Re-enables the field and clears footerRight; the text already in the field is left as it is.
     */
    public final void actionPerformed(ActionEvent arg0) {
        textField.setEnabled(true);
        owner.footerRight = "";
     }
  
}
