/*
 * Text listener for the existing-item field: after every insert, removal or attribute change it
 * copies the field's whole text into the dialog's item name, so save reads the current text
 * without touching the component.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ItemFieldSync implements DocumentListener {
  private ItemEditDialog dialog;
  
  private final JTextField field;
  
  ItemFieldSync(ItemEditDialog dialog, JTextField field) {
    this.dialog = dialog;
    this.field = field;
  }
  
  public final void insertUpdate(DocumentEvent e) {
    syncItemName();
  }
  
  public final void removeUpdate(DocumentEvent e) {
    syncItemName();
  }
  
  public final void changedUpdate(DocumentEvent e) {
    syncItemName();
  }
  
  private void syncItemName() {
    this.dialog.item.setName(this.field.getText());
  }
}
