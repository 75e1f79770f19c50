/*
 * Copies the category chosen in a combo box into the owning payee dialog's payee, so the record
 * follows the box's selection.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Category;

final class CategorySelectListener implements ItemListener {
  private PayeeDialog owner;
  
  private final JComboBox comboBox;
  
  CategorySelectListener(PayeeDialog owner, JComboBox comboBox) {
    this.owner = owner;
    this.comboBox = comboBox;
  }
  
  @Override
  public final void itemStateChanged(ItemEvent itemEvent) {
    // Item events fire for both deselect and select, but each reads the current selection, so the
    // same id is written.
    this.owner.payee.setCatId(((Category)this.comboBox.getSelectedItem()).getId());
  }
}
