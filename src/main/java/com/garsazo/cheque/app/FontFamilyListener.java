/*
 * Records the font family combo's current selection (Default Font or an installed family name) on
 * the owner dialog at each item event. The combo is built from Strings, so the cast holds.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontFamilyListener implements ItemListener {
  private PrinterSettingsDialog owner;
  private final JComboBox fontFamilyBox;

  FontFamilyListener(final PrinterSettingsDialog owner, final JComboBox fontFamilyBox) {
    this.owner = owner;
    this.fontFamilyBox = fontFamilyBox;
  }

  public final void itemStateChanged(final ItemEvent e) {
    this.owner.fontName = (String)this.fontFamilyBox.getSelectedItem();
  }
}
