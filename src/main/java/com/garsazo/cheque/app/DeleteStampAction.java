/*
 * Deletes every selected stamp after the user confirms, then refreshes the list panel. The panel's
 * selection array, filled by the selection listener, decides which rows go; all deletes share one
 * connection and one commit, and an SQL or application failure rolls back, shows the message and
 * reloads from the database.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.dao.StampDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JFrame;

final class DeleteStampAction implements ActionListener {
	private StampListPanel panel;

	DeleteStampAction(StampListPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		// An entry whose toString is empty in first place counts as no selection, so nothing is
		// asked or deleted.
		if (this.panel.selectedStamps == null || this.panel.selectedStamps.length == 0) {
			return;
		}
		if (this.panel.selectedStamps[0].toString().length() == 0) {
			return;
		}
		OptionDialog confirmDialog;
		confirmDialog = new OptionDialog(this.panel.frame, this.panel.owner.messages, this.panel.owner.messages.getString2("stampFrame.deleteStampConfirmation"), this.panel.owner.messages.getString2("stampFrame.remove"));
		confirmDialog.enableDelete();
		// Only a choice of 0 goes on; any other return leaves the database untouched.
		int choice = confirmDialog.show();
		if (choice != 0) {
			return;
		}
		Connection con = null;
		try {
			con = DatabaseManager.getConnection();
			for (int i = 0; i < this.panel.selectedStamps.length; i++) {
				com.garsazo.cheque.report.Account2 stamp = this.panel.selectedStamps[i];
				StampDao dao = new StampDao();
				dao.delete(con, stamp);
			}
			// Commit runs once, after every delete has been sent, so a failure partway through
			// goes straight to the rollback before any commit from this method.
			con.commit();
		} catch (SQLException | AppException ex) {
			rollbackQuietly(con);
			ChequeRecord.showDialog(new JFrame(), this.panel.owner.messages.getString2("stampFrame.stamp"), this.panel.owner.messages.getString2("stampFrame.stamp"), new String[] { String.valueOf(ex.getMessage()) });
			// Nothing is removed locally; the list is read again to show what the database holds.
			this.panel.reload();
			return;
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
				}
			}
		}
		// Only the row at selectedIndex leaves the local list, and an emptied list gets one blank
		// Account2; reload below then replaces stamps with a fresh read, so this local edit stands
		// only if that read fails.
		this.panel.stamps.remove(this.panel.selectedIndex);
		if (this.panel.stamps.size() == 0) {
			this.panel.stamps.add(new com.garsazo.cheque.report.Account2());
		}
		this.panel.reload();
	}

	/**
	 * A failure of the rollback itself is swallowed so the original error is the one shown.
	 */
	private static void rollbackQuietly(Connection con) {
		if (con != null) {
			try {
				con.rollback();
			} catch (SQLException e) {
			}
		}
	}
}
