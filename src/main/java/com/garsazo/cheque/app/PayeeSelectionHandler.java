/*
 * Keeps the parent PayeeListDialog's selection state in step with the payee table. After each
 * finished selection change, it stores the Customer objects of all selected rows in
 * selectedPayees. When the table is empty or nothing is selected, it clears that array and sets
 * selectedIndex to -1.
 */
package com.garsazo.cheque.app;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.Customer;

final class PayeeSelectionHandler implements ListSelectionListener {

    private PayeeListDialog parent;


    public final void valueChanged(ListSelectionEvent event) {
        if(event.getValueIsAdjusting()) {
            return;
        }
        ListSelectionModel lsm = (ListSelectionModel) event.getSource();

        if(parent.tableModel.getRowCount()!=0 && !lsm.isSelectionEmpty()) {
            int[] selectedRows = parent.payeeTable.getSelectedRows();
            parent.selectedPayees = new Customer[selectedRows.length];
            for(int i=0;i<parent.selectedPayees.length;i++) {
                parent.selectedPayees[i] = (Customer)parent.payeeTable.getValueAt(selectedRows[i], -1);
            }
            // The first selected view row becomes the starting point for PayeeKeyListener's
            // type-to-find search.
            parent.selectedIndex = selectedRows[0];
        }
        else {
            parent.selectedPayees = null;
            parent.selectedIndex = -1;
        }
    }


    public PayeeSelectionHandler(PayeeListDialog parent) {
        this.parent = parent;
    }
}
