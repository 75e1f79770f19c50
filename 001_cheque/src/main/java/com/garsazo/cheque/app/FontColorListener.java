/*
 * Opens a color chooser that starts from the font color button's background. A picked color
 * repaints the button and becomes the dialog's fontColor, which is saved as FONT_COLOR. Cancelling
 * returns null and changes nothing.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;

final class FontColorListener implements ActionListener {
  private PrinterSettingsDialog owner;
  private final JButton fontColorButton;

  FontColorListener(final PrinterSettingsDialog owner, final JButton fontColorButton) {
    this.owner = owner;
    this.fontColorButton = fontColorButton;
  }

  public final void actionPerformed(final ActionEvent e) {
    final Color chosen = JColorChooser.showDialog(this.owner, "Color Chooser", this.fontColorButton.getBackground());
    if (chosen != null) {
      this.fontColorButton.setBackground(chosen);
      this.owner.fontColor = chosen;
    }
  }
}
