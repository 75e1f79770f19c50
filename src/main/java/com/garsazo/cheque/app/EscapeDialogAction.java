package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Handle dialog escape action.
 */
final class EscapeDialogAction extends AbstractAction {

  /**
   * Reference to import dialog.
   */
  private ImportFileDialog importDialog;

  /**
   * Create new action.
   * 
   * @param dialog the import file dialog.
   */
  EscapeDialogAction(final ImportFileDialog dialog) {
    super();
    this.importDialog = dialog;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void actionPerformed(final ActionEvent evt) {
    // Escape acts like cancel: the dialog closes and isConfirmed reports false.
    importDialog.dispose();
    importDialog.imported = false;
  }
}
