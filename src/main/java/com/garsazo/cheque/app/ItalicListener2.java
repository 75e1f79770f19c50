/*
 * Mirrors the italic check box into the dialog's italic flag on each item event. It reads
 * isSelected, so checking sets true and clearing sets false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class ItalicListener2 implements ItemListener {
  private PrinterSettingsDialog owner;
  private final JCheckBox italicBox;

  ItalicListener2(final PrinterSettingsDialog owner, final JCheckBox italicBox) {
    this.owner = owner;
    this.italicBox = italicBox;
  }

  public final void itemStateChanged(final ItemEvent e) {
    if (this.italicBox.isSelected()) {
      this.owner.italic = true;
    }
    else {
      this.owner.italic = false;
    }
  }
}
