/*
 * Copies the back-of-cheque font size picked in a combo box into the printer settings dialog's
 * chequeBackFontSize field. Nothing is stored until the dialog's Save action calls saveSettings.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class BackFontSizeListener implements ItemListener {
   BackFontSizeListener(PrinterSettingsDialog dialog, final JComboBox chequeBackFontSize) {
      this.dialog = dialog;
      this.chequeBackFontSize = chequeBackFontSize;
   }

   @Override
   public final void itemStateChanged(ItemEvent arg0) {
      // A combo change fires both a deselect and a select event. Each one reads the current
      // selection, so the field ends up holding the new size.
      this.dialog.chequeBackFontSize = (String)this.chequeBackFontSize.getSelectedItem();
   }

   private PrinterSettingsDialog dialog;
   private final JComboBox chequeBackFontSize;
}
