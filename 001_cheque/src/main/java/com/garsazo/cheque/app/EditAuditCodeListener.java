/*
 * Opens the audit code dialog on a clone of the first code in the owner's codes array, and reloads
 * the panel only when the dialog reports a save.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.model.NamedRecord;

final class EditAuditCodeListener implements ActionListener {
  private AuditCodeListPanel panel;
  
  EditAuditCodeListener(AuditCodeListPanel panel) {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent actionevent) {
    NamedRecord code = null;
    // Returns without opening a dialog when there is no array or its first slot is null.
    if (this.panel.owner.codes == null)
      return; 
    if (this.panel.owner.codes[0] == null)
      return; 
    NamedRecord namedRecord = this.panel.owner.codes[0];
    // edit a copy so a cancelled dialog leaves the listed record untouched
    code = (NamedRecord)namedRecord.clone();
    AuditCodeDialog2 dialog = new AuditCodeDialog2(this.panel.owner, 
        this.panel.parent, this.panel.owner.messages, code);
    dialog.layoutComponents();
    if (dialog.isSaved())
      this.panel.reload(); 
  }
}
