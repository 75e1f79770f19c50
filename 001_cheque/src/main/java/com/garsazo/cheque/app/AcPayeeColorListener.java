/*
 * Opens a color chooser that starts from the A/C payee button's current background. A picked color
 * repaints that button and is stored as the dialog's acPayeeColor, which SaveListener5 writes as
 * ACPAYEE_COLOR.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;

final class AcPayeeColorListener implements ActionListener {
  private PrinterSettingsDialog owner;
  private final JButton fontColorButton;
  private final JButton acPayeeColorButton;

  AcPayeeColorListener(final PrinterSettingsDialog owner, final JButton fontColorButton, final JButton acPayeeColorButton) {
    this.owner = owner;
    this.fontColorButton = fontColorButton;
    this.acPayeeColorButton = acPayeeColorButton;
  }

  public final void actionPerformed(final ActionEvent e) {
    final Color chosen = JColorChooser.showDialog(this.owner, "Color Chooser", this.acPayeeColorButton.getBackground());
    // A cancelled chooser returns null, which leaves both the button and the stored color
    // unchanged.
    if (chosen != null) {
      this.acPayeeColorButton.setBackground(chosen);
      this.owner.acPayeeColor = chosen;
    }
  }
}
