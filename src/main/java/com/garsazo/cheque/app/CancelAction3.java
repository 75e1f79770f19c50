/*
 * Closes the options dialog without writing anything, so checkbox changes made since it opened are
 * dropped.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel Action
 * 
 */
final class CancelAction3 implements ActionListener {

  /** The Options dialog. */
  private OptionBoxDialog dialog;

  CancelAction3 (final OptionBoxDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed (final ActionEvent e) {
    dialog.dispose ();
  }
}
