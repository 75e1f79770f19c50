/*
 * Copies the font size combo's current selection (Auto or a size from 18 down to 8) into the
 * dialog's fontSize on each item event. SaveListener5 later stores that value as FONT_SIZE.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontSizeListener2 implements ItemListener {
  private PrinterSettingsDialog owner;
  private final JComboBox fontSizeBox;

  FontSizeListener2(final PrinterSettingsDialog owner, final JComboBox fontSizeBox) {
    this.owner = owner;
    this.fontSizeBox = fontSizeBox;
  }

  public final void itemStateChanged(final ItemEvent e) {
    this.owner.fontSize = (String)this.fontSizeBox.getSelectedItem();
  }
}
