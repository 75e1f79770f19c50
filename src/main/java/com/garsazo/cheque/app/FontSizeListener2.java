/*
 * Copies the front font size chosen in the combo box into the dialog's fontSize field, which
 * saveSettings stores later.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FontSizeListener2 implements ItemListener {
   FontSizeListener2(PrinterSettingsDialog dialog, final JComboBox fontSize) {
      this.dialog = dialog;
      this.fontSize = fontSize;
   }

   @Override
   public final void itemStateChanged(ItemEvent event) {
      // The cast holds because the size list contains only Strings: Auto or a number.
      this.dialog.fontSize =  (String)this.fontSize.getSelectedItem();
   }

   private PrinterSettingsDialog dialog;
   private final JComboBox fontSize;
}
