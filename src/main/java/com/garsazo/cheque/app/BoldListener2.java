/*
 * Mirrors the bold check box into the dialog's bold flag on each item event. It reads isSelected,
 * so checking sets true and clearing sets false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class BoldListener2 implements ItemListener {
  private PrinterSettingsDialog owner;
  private final JCheckBox boldBox;

  BoldListener2(final PrinterSettingsDialog owner, final JCheckBox boldBox) {
    this.owner = owner;
    this.boldBox = boldBox;
  }

  public final void itemStateChanged(final ItemEvent e) {
    if (this.boldBox.isSelected()) {
      this.owner.bold = true;
    }
    else {
      this.owner.bold = false;
    }
  }
}
