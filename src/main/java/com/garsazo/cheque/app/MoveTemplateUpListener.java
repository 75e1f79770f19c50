package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;

/**
 * Moves every listed record one place earlier in the stored order and keeps the same records
 * selected; the counterpart of ShiftRowsListener.
 */
final class MoveTemplateUpListener implements ActionListener {
	private ChequeBookPanel table;

	MoveTemplateUpListener(ChequeBookPanel table) {
		this.table = table;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		Connection con = null;
		try {
			con = DatabaseManager.getConnection();
			if (table.books != null && table.books.length > 0) {
				// Orders start at 1, so a first listed entry at order 1 has no earlier slot.
				if (table.books[0].getOrder() > 1) {
					int selectedRows[] = table.list.getSelectedIndices();
					// Working from the lowest order up frees each target value before it is
					// reused.
					for (int i = 0; i < table.books.length; i++) {
						Account.updateCurrNumber(con, table.books[i].getOrder(), table.books[i].getOrder() - 1);
					}
					if (!con.getAutoCommit()) {
						con.commit();
					}
					table.reload();
					// After reload each record sits one index further up, so the selection
					// follows it.
					for (int i = 0; i < selectedRows.length; i++) {
						selectedRows[i]--;
					}
					table.list.setSelectedIndices(selectedRows);
				}
			}
		} catch (SQLException sqle) {
			// ignored; pending updates are rolled back
			try {
				if (con != null && !con.getAutoCommit()) {
					con.rollback();
				}
			} catch (SQLException sqle2) {
				// ignored
			}
		} catch (AppException ae2) {
			// ignored
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException sqle3) {
					// ignored
				}
			}
		}
	}
}
