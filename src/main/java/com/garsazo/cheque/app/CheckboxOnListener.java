package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener that handles envelope setting checkbox selection on events.
 */
final class CheckboxOnListener implements ItemListener {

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
  CheckboxOnListener(final PaperSettingsDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void itemStateChanged(final ItemEvent evt) {
    // Any item change reaches this listener, so the envelope flag is set only once the envelope
    // radio is the selected one.
    if (dialog.envelopeRadio.isSelected()) {
      dialog.settings.setEnvelope(true);
    }
  }
}
