/*
 * Replaces the cheque editor's back-side text with the dialog's first note, trimmed, after storing
 * the dialog size, then closes the dialog. While notes is null, nothing happens and the dialog
 * stays open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadNoteListener implements ActionListener {

  private NoteListDialog dialog;

  LoadNoteListener(NoteListDialog f) {
    dialog = f;
  }

  @Override public final void actionPerformed(ActionEvent event) {
    if ((dialog.notes != null)) {
      dialog.saveSize();
      ChequeEditor owner = (ChequeEditor) dialog.owner;
      owner.backsideArea.setText(dialog.notes[0].getName().trim());
      dialog.dispose();
    }
  }
}
