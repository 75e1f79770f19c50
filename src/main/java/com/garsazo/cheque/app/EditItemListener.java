/*
 * Edit handler: edits a copy of the first selected item and, only on a save, stores the copy at
 * selectedIndex and in the selection, then reloads.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.Template;

final class EditItemListener implements ActionListener {
  private ItemListPanel owner;
  
  EditItemListener(ItemListPanel owner) {
    this.owner = owner;
  }
  
  public final void actionPerformed(ActionEvent e) {
    if (this.owner.owner.items[0] != null) {
      // A clone is edited because the dialog's text listeners write every keystroke into its item,
      // so a cancel leaves the listed item as it was.
      Template riskCover = (Template)this.owner.owner.items[0].clone();
      ItemEditDialog dialog;
      dialog = new ItemEditDialog(this.owner.owner, this.owner.frame, this.owner.owner.messages, riskCover);
      dialog.showDialog();
      if (dialog.isSaved()) {
        this.owner.items.set(this.owner.selectedIndex, riskCover);
        this.owner.owner.items[0] = riskCover;
        this.owner.reload();
      } 
    } 
  }
}
