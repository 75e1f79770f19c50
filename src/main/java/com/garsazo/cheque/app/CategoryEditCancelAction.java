package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * CategoryEditDialog adds this to its ActionMap in order to bind to the Esc key
 * by disposing the CategoryEditDialog window if Esc key is hit
 */
final class CategoryEditCancelAction extends AbstractAction {
  private CategoryEditDialog dialog;

  /**
   * Bound to Esc by the four-argument constructor; the edit flow keeps it, and the new-record flow
   * replaces it.
   */
  CategoryEditCancelAction(CategoryEditDialog categoryDialog)
  {
    dialog = categoryDialog;
  }

  /**
   * Disposes the CategoryEditDialog window
   */
  public final void actionPerformed(ActionEvent event)
  {
    dialog.dispose();
    dialog.confirmed = false;
  }
}
