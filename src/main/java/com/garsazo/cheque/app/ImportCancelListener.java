package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to handle "cancel" action.
 */
final class ImportCancelListener implements ActionListener {

  /**
   * Reference to import dialog.
   */
  private ImportFileDialog importDialog;

  /**
   * Create listener instance.
   * @param dialog the import file dialog.
   */
  ImportCancelListener(final ImportFileDialog dialog) {
    this.importDialog = dialog;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void actionPerformed(final ActionEvent evt) {
    // Confirmation is cleared so that the caller's isConfirmed check skips the import.
    importDialog.dispose();
    importDialog.imported = false;
  }
}
