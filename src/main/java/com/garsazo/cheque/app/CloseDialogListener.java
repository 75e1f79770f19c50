package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener that closes the {@link ItemEditDialog} without saving
 * 
 * @see ActionListener
 */
final class CloseDialogListener implements ActionListener {

  /** The parent dialog */
  private ItemEditDialog parent;

  /**
   * Class constructor specifying the parent dialog
   * 
   * @param parent
   *          the parent dialog
   */
  CloseDialogListener(final ItemEditDialog parent) {
    this.parent = parent;
  }

  /**
   * Closes the dialog
   */
  @Override
  public final void actionPerformed(final ActionEvent event) {
    parent.dispose();
    // The flag is still cleared after dispose, so a caller reading isSaved afterwards sees false.
    parent.saved = false;
  }
}
