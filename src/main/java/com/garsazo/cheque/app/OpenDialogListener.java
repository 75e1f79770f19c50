package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener that saves the {@link ItemEditDialog}
 * 
 * @see ActionListener
 */
final class OpenDialogListener implements ActionListener {

  /** The parent dialog */
  private ItemEditDialog parent;

  /**
   * Class constructor specifying the parent dialog
   * 
   * @param parent
   *          the parent dialog
   */
  OpenDialogListener(final ItemEditDialog parent) {
    this.parent = parent;
  }

  /**
   * Saves the item and marks the dialog as saved
   */
  @Override
  public final void actionPerformed(final ActionEvent event) {
	  parent.save();

      // The saved flag is set only after save returns. If save throws, the dialog stays unsaved.
      parent.saved = true;
  }
}
