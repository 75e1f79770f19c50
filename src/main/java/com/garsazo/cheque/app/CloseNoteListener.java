/*
 * Handles the note list dialog's close button by storing the dialog's current size for its next
 * opening and then closing it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseNoteListener implements ActionListener {

  private NoteListDialog dialog;

  CloseNoteListener(NoteListDialog f) {
    dialog = f;
  }

  @Override public final void actionPerformed(ActionEvent event) {
    dialog.saveSize();
    dialog.dispose();
  }
}
