/*
 * Keeps the owning payee list dialog's selectedPayees and selectedIndex in step with the payee
 * table's row selection, once each change has settled.
 */
package com.garsazo.cheque.app;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.Customer;

final class SelectionTracker implements ListSelectionListener {
  private PayeeListDialog owner;
  
  @Override
  public final void valueChanged(ListSelectionEvent event) {
    // Intermediate events during a drag are skipped, so the array is rebuilt only once.
    if (event.getValueIsAdjusting())
      return; 
    ListSelectionModel listSelectionModel = (ListSelectionModel)event.getSource();
    // An empty table or selection resets the two fields to null and -1.
    if (this.owner.tableModel.getRowCount() == 0 || listSelectionModel.isSelectionEmpty()) {
      this.owner.selectedPayees = null;
      this.owner.selectedIndex = -1;
    } else {
      int[] selectedRows = this.owner.payeeTable.getSelectedRows();
      this.owner.selectedPayees = new Customer[selectedRows.length];
      for (int i = 0; i < this.owner.selectedPayees.length; i++)
        this.owner.selectedPayees[i] = (Customer)this.owner.payeeTable.getValueAt(selectedRows[i], -1); 
      this.owner.selectedIndex = selectedRows[0];
    } 
  }
  
  public SelectionTracker(PayeeListDialog owner) {
    this.owner = owner;
  }
}
