/*
 * Copies the trimmed text of one field into the footer dialog's email value whenever the field's
 * document changes by insert, removal or attribute update, so the dialog's copy is never behind
 * the field.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class PhoneFieldSync implements DocumentListener
{
  private FooterPreferencesDialog owner;
  private final JTextField textField;
  
      PhoneFieldSync(FooterPreferencesDialog pDialog, JTextField field)
      {
        owner = pDialog;
        textField = field;
      }
      
      public final void insertUpdate(DocumentEvent e) {
          syncValue();
      }
      
      
      public final void removeUpdate(DocumentEvent e) {
          syncValue();
      }
      
      
      public final void changedUpdate(DocumentEvent e) {
          syncValue();
      }
      
      
      private void syncValue()
      {
        owner.email = textField.getText().trim();
      }
  

}
