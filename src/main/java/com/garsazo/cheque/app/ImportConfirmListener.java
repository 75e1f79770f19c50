package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to handle "import" action.
 */
final class ImportConfirmListener implements ActionListener {

  /**
   * Reference to import dialog.
   */
  private ImportFileDialog importDialog;

  /**
   * Create listener instance.
   * 
   * @param dialog the import file
   *          dialog.
   */
  ImportConfirmListener(final ImportFileDialog dialog) {
    this.importDialog = dialog;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void actionPerformed(final ActionEvent evt) {
    // The template is fetched before closing. The dialog is marked confirmed even when the fetch
    // found nothing.
    importDialog.downloadTemplate();
    importDialog.dispose();
    importDialog.imported = true;
  }
}
