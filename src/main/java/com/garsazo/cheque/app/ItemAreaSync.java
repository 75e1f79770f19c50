/*
 * Text listener for the new-item area: after every insert, removal or attribute change it copies
 * the area's whole text into the dialog's item name, so save reads the current text without
 * touching the component.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ItemAreaSync implements DocumentListener {
  private ItemEditDialog dialog;
  
  private final JTextArea area;
  
  ItemAreaSync(ItemEditDialog dialog, JTextArea area) {
    this.dialog = dialog;
    this.area = area;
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
    this.dialog.item.setName(this.area.getText());
  }
}
