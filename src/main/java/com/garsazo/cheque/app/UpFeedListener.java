/*
 * Handles a click on the up paper-feed toggle: it sets the dialog's feedMode to "UP" and swaps the
 * painting so that only this button is drawn filled.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class UpFeedListener implements ActionListener
{
  private PrinterSettingsDialog dialog;
  private final JToggleButton upButton;
  private final JToggleButton smartButton;
  private final JToggleButton autoButton;
  private final JToggleButton leftButton;
  private final JToggleButton centerButton;
  private final JToggleButton rightButton;
  
  UpFeedListener(PrinterSettingsDialog dialog, JToggleButton upButton, JToggleButton smartButton, JToggleButton autoButton, JToggleButton leftButton, JToggleButton centerButton, JToggleButton rightButton)
  {
	this.dialog = dialog;
    this.upButton = upButton;
    this.smartButton = smartButton;
    this.autoButton = autoButton;
    this.leftButton = leftButton;
    this.centerButton = centerButton;
    this.rightButton = rightButton;
  }
  
  public final void actionPerformed(ActionEvent evt)
  {
    // The toggles share a ButtonGroup, so a click leaves this one selected and the check passes.
    // Filled and non-opaque marks the chosen feed, while the other five return to unfilled and
    // opaque, matching how buildUi paints the initial choice.
    if (upButton.isSelected())
    {
      dialog.feedMode = "UP";
      upButton.setContentAreaFilled(true);upButton.setOpaque(false);
      smartButton.setContentAreaFilled(false);smartButton.setOpaque(true);
      autoButton.setContentAreaFilled(false);autoButton.setOpaque(true);
      leftButton.setContentAreaFilled(false);leftButton.setOpaque(true);
      centerButton.setContentAreaFilled(false);centerButton.setOpaque(true);
      rightButton.setContentAreaFilled(false);rightButton.setOpaque(true);
    }
  }
}
