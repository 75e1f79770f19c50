/*
 * Mirrors the current row selection of a UserListDialog's table into the dialog's selectedUsers
 * and selectedIndex fields once a selection change is final. An empty table or empty selection
 * resets them to null and -1. Otherwise the User of each selected row is read from the table, and
 * the first selected row index is kept.
 */
package com.garsazo.cheque.app;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.model.User;

final class SelectionListener3 implements ListSelectionListener {
    
        @Override
        public final void valueChanged(ListSelectionEvent event) {
          // Events fired while the selection is still being adjusted are skipped, so the fields
          // change once per gesture.
          if (event.getValueIsAdjusting())
            return;
          ListSelectionModel selectionModel = (ListSelectionModel)event.getSource();
          if ((this.dialog.tableModel.getRowCount() == 0) || (selectionModel.isSelectionEmpty())) {
            this.dialog.selectedUsers = null;
            this.dialog.selectedIndex = -1;
            return;
          }
          int[] rows = this.dialog.table.getSelectedRows();
          this.dialog.selectedUsers = new User[rows.length];
          for (int i = 0; i < this.dialog.selectedUsers.length; i++) {
            // The cast relies on getValueAt with column -1 yielding the row's User object.
            this.dialog.selectedUsers[i] = ((User)this.dialog.table.getValueAt(rows[i], -1));
          }
          // getSelectedRows lists view rows in increasing order, so selecting rows 4 and 2 gives
          // {2, 4} and a selectedIndex of 2, the topmost row.
          this.dialog.selectedIndex = rows[0];
        }
        
        private UserListDialog dialog;
		public SelectionListener3(UserListDialog dialog) {
			this.dialog = dialog;
		}
}
