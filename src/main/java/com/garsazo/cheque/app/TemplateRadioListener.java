package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;

/**
 * Listener to handle template radio action.
 */
final class TemplateRadioListener implements ItemListener {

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
   *          to disable.
   */
  TemplateRadioListener(final ImportFileDialog dialog, final JButton button) {
    this.importDialog = dialog;
    this.browseButton = button;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void itemStateChanged(final ItemEvent evt) {
    // This also runs when template is deselected. The file listener runs after it and restores
    // file mode. The path text is kept when switching here.
    importDialog.idField.setEnabled(true);
    browseButton.setEnabled(false);
    importDialog.fromFile = false;
  }
}
