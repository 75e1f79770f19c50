package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener that handles envelope setting checkbox selection off events.
 */
final class CheckboxOffListener implements ItemListener {

  /**
   * Reference to settings dialog.
   */
  private PaperSettingsDialog dialog;

  /**
   * Create new listener.
   * 
   * @param dialog the paper settings
   *          dialog.
   */
  CheckboxOffListener(final PaperSettingsDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void itemStateChanged(final ItemEvent evt) {
    // Any item change reaches this listener, so the envelope flag is cleared only once the label
    // radio is the selected one.
    if (dialog.labelRadio.isSelected()) {
      dialog.settings.setEnvelope(false);
    }
  }
}
