/*
 * Copies the trimmed text of the left-footer field into footerLeft after every document change.
 * The token listeners clear the field and then set a token, so the last write decides which value
 * is kept.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class MemoFieldSync implements DocumentListener
{
  private FooterPreferencesDialog owner;
  private final JTextField textField;
  
      MemoFieldSync(FooterPreferencesDialog pDialog, JTextField field)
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
        owner.footerLeft = textField.getText().trim();
      }
  
}
