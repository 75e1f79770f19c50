/*
 * Handles a click on the Up paper-feed toggle. When the toggle is selected, it sets the dialog's
 * feed mode to UP and restyles all six feed buttons so only Up shows a filled content area.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class UpFeedListener implements ActionListener {
  private PrinterSettingsDialog owner;
  private final JToggleButton upButton;
  private final JToggleButton smartButton;
  private final JToggleButton autoButton;
  private final JToggleButton leftButton;
  private final JToggleButton centerButton;
  private final JToggleButton rightButton;

  UpFeedListener(final PrinterSettingsDialog owner, final JToggleButton upButton, final JToggleButton smartButton, final JToggleButton autoButton, final JToggleButton leftButton, final JToggleButton centerButton, final JToggleButton rightButton) {
    this.owner = owner;
    this.upButton = upButton;
    this.smartButton = smartButton;
    this.autoButton = autoButton;
    this.leftButton = leftButton;
    this.centerButton = centerButton;
    this.rightButton = rightButton;
  }

  public final void actionPerformed(final ActionEvent e) {
    // Acts only while the button is selected. The ButtonGroup keeps a clicked button selected, so
    // a repeat click just reapplies the same styles.
    if (this.upButton.isSelected()) {
      this.owner.feedMode = "UP";
      // The chosen look is a filled content area that is not opaque, and the other five return to
      // unfilled and opaque. This matches how showSettings presets the loaded mode.
      this.upButton.setContentAreaFilled(true);
      this.upButton.setOpaque(false);
      this.smartButton.setContentAreaFilled(false);
      this.smartButton.setOpaque(true);
      this.autoButton.setContentAreaFilled(false);
      this.autoButton.setOpaque(true);
      this.leftButton.setContentAreaFilled(false);
      this.leftButton.setOpaque(true);
      this.centerButton.setContentAreaFilled(false);
      this.centerButton.setOpaque(true);
      this.rightButton.setContentAreaFilled(false);
      this.rightButton.setOpaque(true);
    }
  }
}
