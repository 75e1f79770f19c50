/*
 * Handles the note editor's save button: stores the window size first, then runs saveNote, which
 * decides whether the dialog closes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveNoteListener implements ActionListener {

  private NoteEditDialog dialog;

  SaveNoteListener(NoteEditDialog dialog) {
    this.dialog = dialog;
  }

  @Override public final void actionPerformed(ActionEvent event) {
    dialog.saveSize();
    dialog.saveNote();
  }
}
