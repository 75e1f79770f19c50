/*
 * Moves every row listed in a ChequeBookPanel one place later in the stored order, then reloads
 * the panel and keeps the same rows selected. Each action opens its own connection and commits
 * after each update when auto-commit is off. It does nothing when the list is null or empty, or
 * when its last row's order equals Account.count.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;

final class ShiftRowsListener implements ActionListener {
	private ChequeBookPanel table;
	
	ShiftRowsListener(ChequeBookPanel table) {
		this.table = table;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		try (Connection con = DatabaseManager.getConnection()) {
			if (table.books != null && table.books.length > 0) {
				if (table.books[table.books.length-1].getOrder() != Account.count(con)) {
					// only shift if the last entry on the list is not the last record in the db
					int selectedRows[] = table.list.getSelectedIndices();
					// Rows are renumbered from the last listed to the first, each to its order
					// plus one. For example, orders 4, 5 and 6 become 5, 6 and 7, with 6 moved
					// first.
					for (int i = table.books.length - 1; i >= 0; i--) {
						Account.updateCurrNumber(con, table.books[i].getOrder(), table.books[i].getOrder() + 1);
						if (!con.getAutoCommit()) {
							con.commit();
						}
					}
					table.reload();
					// reselect the previously selected rows
					for (int i = 0; i < selectedRows.length; i++) {
						// For example, the selection [2, 4] is restored as [3, 5].
						selectedRows[i]++;
					}
					table.list.setSelectedIndices(selectedRows);
				}
			}
		} catch (SQLException sqle) {
			// ignored
		} catch (AppException ae2) {
			// ignored
		}
	}
}
