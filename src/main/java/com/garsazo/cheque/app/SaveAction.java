/*
 * Passes a Save click to the dialog's save method, which stores the five option flags and closes
 * the dialog only after committing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save Action
 * 
 */
final class SaveAction implements ActionListener {

  /** The Options dialog. */
  private OptionBoxDialog dialog;

  SaveAction (final OptionBoxDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed (final ActionEvent e) {
    dialog.save ();
  }
}
