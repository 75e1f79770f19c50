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

/**
 * After confirmation, deletes every selected stamp on one connection with a single commit.
 */
final class DeleteStampAction implements ActionListener {
	private StampListPanel p;

	DeleteStampAction(StampListPanel p) {
		this.p = p;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		if (this.p.selectedStamps == null || this.p.selectedStamps.length == 0) {
			return;
		}
		if (this.p.selectedStamps[0].toString().length() == 0) {
			return;
		}
		OptionDialog confirmDialog;
		confirmDialog = new OptionDialog(this.p.frame, this.p.owner.messages, this.p.owner.messages.getString2("stampFrame.deleteStampConfirmation"), this.p.owner.messages.getString2("stampFrame.remove"));
		confirmDialog.enableDelete();
		int choice = confirmDialog.show();
		// Only result 0 goes ahead; any other result cancels.
		if (choice != 0) {
			return;
		}
		Connection con = null;
		try {
			con = DatabaseManager.getConnection();
			for (int i = 0; i < this.p.selectedStamps.length; i++) {
				com.garsazo.cheque.report.Account2 osm = this.p.selectedStamps[i];
				StampDao odao = new StampDao();
				odao.delete(con, osm);
			}
			con.commit();
		} catch (SQLException | AppException ex) {
			rollbackQuietly(con);
			ChequeRecord.showDialog(new JFrame(), this.p.owner.messages.getString2("stampFrame.stamp"), this.p.owner.messages.getString2("stampFrame.stamp"), new String[] { String.valueOf(ex.getMessage()) });
			// Nothing is removed locally; the list is read again to show what the database holds.
			this.p.reload();
			return;
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
				}
			}
		}
		// Only the row at selectedIndex is removed from the cache; reload() then replaces the
		// list.
		this.p.stamps.remove(this.p.selectedIndex);
		// An emptied cache gets one blank Account2 entry.
		if (this.p.stamps.size() == 0) {
			this.p.stamps.add(new com.garsazo.cheque.report.Account2());
		}
		this.p.reload();
	}

	private static void rollbackQuietly(Connection con) {
		if (con != null) {
			try {
				con.rollback();
			} catch (SQLException e) {
			}
		}
	}
}
