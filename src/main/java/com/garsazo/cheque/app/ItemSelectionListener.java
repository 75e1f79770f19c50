/*
 * Keeps the dialog's selection in step with the list: on every selection change it builds a new
 * array of the selected Templates in list order and stores the lowest selected row in
 * selectedIndex. Nothing changes while the panel's items list is empty.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.Template;

final class ItemSelectionListener implements ListSelectionListener {
  private ItemListPanel owner;
  
  ItemSelectionListener(ItemListPanel owner) {
    this.owner = owner;
  }
  
  public final void valueChanged(ListSelectionEvent e) {
    if (this.owner.items.size() > 0) {
      Object[] selectedItems = this.owner.itemList.getSelectedValuesList().toArray();
      this.owner.owner.items = new Template[selectedItems.length];
      for (int i = 0; i < selectedItems.length; i++) {
        Template riskCover = (Template)selectedItems[i];
        this.owner.owner.items[i] = riskCover;
      } 
      this.owner.selectedIndex = this.owner.itemList.getSelectedIndex();
    } 
  }
}
