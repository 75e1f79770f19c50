package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener that adds double-click edit to panel.
 */
final class LabelDoubleClickListener extends MouseAdapter {

  /**
   * Reference to host panel.
   */
  private AddressLabelPanel panel;

  /**
   * Create new listener for specified panel.
   * 
   * @param panel the host panel.
   */
  LabelDoubleClickListener(final AddressLabelPanel panel) {
    super();
    this.panel = panel;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void mouseClicked(final MouseEvent evt) {
    // A double-click reuses the edit button, so both paths run the same edit listener and checks.
    if (evt.getClickCount() == 2 && panel.selectedRecords[0].toString().length() > 0) {
      panel.editButton.doClick();
    }
  }
}
