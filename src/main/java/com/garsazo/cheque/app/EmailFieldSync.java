/*
 * Copies the trimmed text of one field into the footer dialog's website value after every insert,
 * removal or attribute change in the field's document, so the dialog holds the current entry at
 * all times; an all-blank field stores an empty string.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class EmailFieldSync implements DocumentListener
{
  private FooterPreferencesDialog owner;
  private final JTextField textField;
  
      EmailFieldSync(FooterPreferencesDialog pDialog, JTextField field)
      {
        owner = pDialog;
        textField = field;
      }
      
      public final void insertUpdate(DocumentEvent event) {
          syncValue();
      }
      
      
      public final void removeUpdate(DocumentEvent event) {
          syncValue();
      }
      
      
      public final void changedUpdate(DocumentEvent event) {
          syncValue();
      }
      
      
      private void syncValue()
      {
        owner.website = textField.getText().trim();
      }
  

}
