package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * CategoryEditDialog adds this action listener to Cancel button to cancel the CategoryEditDialog window
 */
final class CancelCategoryListener implements ActionListener {
  private CategoryEditDialog dialog;

  CancelCategoryListener(CategoryEditDialog categoryDialog)
  {
    dialog = categoryDialog;
  }

  /**
   * Disposes the CategoryEditDialog window
   */
  public final void actionPerformed(ActionEvent event)
  {
    dialog.dispose();
    // This runs inside the modal event loop, so confirmed is cleared before showDialog returns to
    // its caller.
    dialog.confirmed = false;
  }
}
