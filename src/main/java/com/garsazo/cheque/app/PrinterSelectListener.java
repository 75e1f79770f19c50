/*
 * Records the printer chosen in the dialog's printer combo on the owner: the first entry becomes
 * an empty name, and any other entry becomes that print service's name.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class PrinterSelectListener implements ItemListener {
  private PrinterSettingsDialog owner;
  private final JComboBox printerBox;

  PrinterSelectListener(final PrinterSettingsDialog owner, final JComboBox printerBox) {
    this.owner = owner;
    this.printerBox = printerBox;
  }

  public final void itemStateChanged(final ItemEvent e) {
    // the first entry means no default printer is set
    if (this.printerBox.getSelectedIndex() == 0) {
      this.owner.defaultPrinter = "";
    }
    else {
      // Entries after the first are names taken from the sorted print service lookup.
      this.owner.defaultPrinter = (String)this.printerBox.getSelectedItem();
    }
  }
}
