/*
 * Adds the dialog's first note as a new line at the end of the editor's back-side text.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AppendNoteListener implements ActionListener {

  private NoteListDialog dialog;

  AppendNoteListener(NoteListDialog f) {
    dialog = f;
  }

  @Override public final void actionPerformed(ActionEvent event) {
    if ((dialog.notes != null)) {
      ChequeEditor owner = (ChequeEditor) dialog.owner;
      String back = owner.backsideArea.getText();
      back = back + "\n";
      back = back + dialog.notes[0].getName();
      // Trim removes the leading newline when the area was empty, so "" plus "Paid" gives "Paid".
      back = back.trim();

      owner.backsideArea.setText(back);
    }
  }
}
