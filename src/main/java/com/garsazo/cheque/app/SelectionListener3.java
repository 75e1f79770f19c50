package com.garsazo.cheque.app;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.model.User;

/**
 * Keeps the list dialog's selectedUsers and selectedIndex in step with the table's selection.
 */
final class SelectionListener3 implements ListSelectionListener {
    
        @Override
        public final void valueChanged(ListSelectionEvent paramListSelectionEvent) {
          // Waits until the selection has settled, so a drag updates the fields only once.
          if (paramListSelectionEvent.getValueIsAdjusting())
            return;
          ListSelectionModel localListSelectionModel = (ListSelectionModel)paramListSelectionEvent.getSource();
          // An empty table or an empty selection sets selectedUsers to null and selectedIndex to
          // -1.
          if ((this.table.tableModel.getRowCount() == 0) || (localListSelectionModel.isSelectionEmpty())) {
            this.table.selectedUsers = null;
            this.table.selectedIndex = -1;
            return;
          }
          int[] arrayOfInt = this.table.table.getSelectedRows();
          this.table.selectedUsers = new User[arrayOfInt.length];
          for (int i = 0; i < this.table.selectedUsers.length; i++) {
            // Assumes that getValueAt with column -1 returns the row's User.
            this.table.selectedUsers[i] = ((User)this.table.table.getValueAt(arrayOfInt[i], -1));
          }
          // selectedIndex is the first selected view row.
          this.table.selectedIndex = arrayOfInt[0];
        }
        
        private UserListDialog table;
		public SelectionListener3(UserListDialog paramUserListDialog) {
			table = paramUserListDialog;
		}
}
