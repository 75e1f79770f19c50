/*
 * Keeps the dialog's selectedAddress in step with the combo box: on every item event it reads the
 * combo's current selection as a RegressionStats and stores it in the owning dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.garsazo.cheque.report.RegressionStats;
import com.garsazo.cheque.ui.ResizableComboBox;

final class AddressItemListener
  implements ItemListener
{
  private AddressPrintDialog2 owner;
  private final ResizableComboBox addressCombo;

  AddressItemListener(AddressPrintDialog2 dialog, ResizableComboBox combo) { owner = dialog;addressCombo = combo;
  }


  public final void itemStateChanged(ItemEvent event)
  {
    owner.selectedAddress = ((RegressionStats)addressCombo.getSelectedItem());
  }
}
