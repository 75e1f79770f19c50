/*
 * When another paper entry is chosen, stores it as the dialog's selectedAddress, caps both
 * spinners at its row and column counts truncated to int, resets them and redraws the preview.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.RegressionStats;

final class MaxSizeListener
  implements ItemListener
{
  private AddressPrintDialog owner;
  private final JComboBox comboBox;

  MaxSizeListener(AddressPrintDialog dialog, JComboBox combo) { owner = dialog;comboBox = combo; }

  public final void itemStateChanged(ItemEvent e)
  {
    owner.selectedAddress = (RegressionStats)comboBox.getSelectedItem();
    owner.rowModel.setMaximum((int)owner.selectedAddress.getRowCount());
    owner.columnModel.setMaximum((int)owner.selectedAddress.getColumnCount());
    // Resetting to 1 keeps each value within the new, possibly smaller, maximum.
    owner.rowSpinner.setValue(1);
    owner.columnSpinner.setValue(1);
    owner.refreshPreview();
  }
}
