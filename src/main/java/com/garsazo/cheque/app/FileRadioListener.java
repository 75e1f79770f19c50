package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;

/**
 * Listener to handle file radio action.
 */
final class FileRadioListener implements ItemListener {

  /**
   * Reference to import dialog.
   */
  private ImportFileDialog importDialog;

  /**
   * Browse button.
   */
  private final JButton browseButton;

  /**
   * Create new listener.
   * 
   * @param dialog the import file
   *          dialog.
   * @param button the browse button
   *          to enable.
   */
  FileRadioListener(final ImportFileDialog dialog, final JButton button) {
    this.importDialog = dialog;
    this.browseButton = button;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void itemStateChanged(final ItemEvent evt) {
    // This also runs when this radio is deselected. The template listener runs after it and
    // restores template mode, so no state check is needed.
    browseButton.setEnabled(true);
    importDialog.idField.setText("");
    importDialog.idField.setEnabled(false);
    importDialog.fromFile = true;
  }
}
