/*
 * Swing action that the options dialog binds to the Escape key; like the Cancel button, it
 * disposes the dialog without saving.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Close Dialog Action
 */
final class CloseDialogAction extends AbstractAction {

  /** The Options dialog. */
  private OptionBoxDialog dialog;

  CloseDialogAction (final OptionBoxDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed (final ActionEvent e) {
    dialog.dispose ();
  }
}
