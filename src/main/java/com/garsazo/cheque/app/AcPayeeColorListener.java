/*
 * Lets the user pick the acPayee colour in a modal colour chooser; a confirmed choice repaints the
 * acPayee swatch and is stored in the dialog's acPayeeColor, which saveSettings writes out as hex.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

import com.garsazo.cheque.ui.ToolButton;

final class AcPayeeColorListener implements ActionListener
{
  private PrinterSettingsDialog dialog;
  private final ToolButton fontColorSwatch;
  private final ToolButton acPayeeSwatch;
  
  AcPayeeColorListener(PrinterSettingsDialog dialog2, ToolButton fontColorButton, ToolButton acPayeeButton)
  {
	dialog = dialog2;
    fontColorSwatch = fontColorButton;
    acPayeeSwatch = acPayeeButton;
  }
  
  public final void actionPerformed(ActionEvent evt)
  {
    Color color;
    // showDialog returns null when the chooser is cancelled, so a cancel leaves both the swatch
    // and the stored colour unchanged.
    if ((color = JColorChooser.showDialog(dialog, "Color Chooser", fontColorSwatch.getBackground())) != null)
    {
      acPayeeSwatch.setBackground(color);
      dialog.acPayeeColor = color;
    }
  }
}
