/*
 * Records the back font size combo's current selection on the owner dialog at each item event. The
 * cast holds because the dialog fills this combo only with Strings: Auto and 18 down to 8.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class ChequeBackFontSizeListener implements ItemListener {
  private PrinterSettingsDialog owner;
  private final JComboBox chequeBackFontSizeBox;

  ChequeBackFontSizeListener(final PrinterSettingsDialog owner, final JComboBox chequeBackFontSizeBox) {
    this.owner = owner;
    this.chequeBackFontSizeBox = chequeBackFontSizeBox;
  }

  public final void itemStateChanged(final ItemEvent e) {
    this.owner.backFontSize = (String)this.chequeBackFontSizeBox.getSelectedItem();
  }
}
