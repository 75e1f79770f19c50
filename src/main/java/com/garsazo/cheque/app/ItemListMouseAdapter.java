/*
 * Double-click handler for the item list: with rows listed and at least one selected, it presses
 * the dialog's load button in load mode, and otherwise runs the edit handler once createToolbar
 * has set it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ItemListMouseAdapter extends MouseAdapter {
  private ItemListPanel owner;
  
  ItemListMouseAdapter(ItemListPanel owner) {
    this.owner = owner;
  }
  
  public final void mouseClicked(MouseEvent e) {
    if (this.owner.items.size() > 0 && e.getClickCount() == 2 && this.owner.owner.items.length > 0) {
      if (this.owner.owner.loadMode) {
        this.owner.owner.loadButton.doClick();
        return;
      } 
      if (this.owner.editListener != null)
        this.owner.editListener.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, "double-click")); 
    } 
  }
}
