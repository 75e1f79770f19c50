package com.garsazo.cheque.app;

import com.garsazo.cheque.dao.StampDao;
import com.garsazo.cheque.report.Account2;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JFrame;

/**
 * Renames the first selected stamp only; any other selected rows are ignored.
 */
final class EditStampAction implements ActionListener {
	private StampListPanel p;

	EditStampAction(StampListPanel p) {
		this.p = p;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		if (this.p.selectedStamps == null || this.p.selectedStamps.length == 0) {
			return;
		}
		// A stamp with empty display text counts as no selection, for example the blank entry
		// DeleteStampAction adds to an emptied list.
		if (this.p.selectedStamps[0].toString().length() == 0) {
			return;
		}
		StampEditDialog ssm;
		ssm = new StampEditDialog(this.p.owner, this.p.frame, this.p.owner.messages, this.p.selectedStamps[0]);
		ssm.display();
		if (ssm.isConfirmed()) {
			Connection con = null;
			try {
				con = DatabaseManager.getConnection();
				// reject a name that another stamp already uses
				boolean valid = true;
				if (p.stamps != null) {
					for (com.garsazo.cheque.report.Account2 acc : (ArrayList<Account2>) p.stamps) {
						if (acc.getName().equals(ssm.getStamp())) {
							// A match with the same id is the stamp itself, so saving an unchanged
							// name is allowed.
							if (acc.getId() != this.p.selectedStamps[0].getId()) {
								valid = false;
							}
						}
					}
				}
				if (valid) {
					// The selected object is the same instance the list was filled from, so the
					// cached entry changes too.
					this.p.selectedStamps[0].setName(ssm.getStamp());
					com.garsazo.cheque.report.Account2 osm = this.p.selectedStamps[0];
					StampDao odao = new StampDao();
					odao.update(con, osm);
				} else {
					final JFrame frame = new JFrame();
					final String message = this.p.owner.messages.getString2("ccFrame.duplicateRecord2");

					final String[] body = { message };

					ChequeRecord.showDialog(frame, this.p.owner.messages.getString2("stampFrame.stamp"), this.p.owner.messages.getString2("stampFrame.stamp"), body);
				}
				con.commit();
			} catch (SQLException sqle) {
				showError(sqle);
			} catch (AppException ex) {
				showError(ex);
			} finally {
				if (con != null) {
					try {
						con.close();
					} catch (SQLException closeEx) {
					}
				}
			}
			// Puts the edited object back at the selected row before reload() re-reads everything.
			this.p.stamps.set(this.p.selectedIndex, this.p.selectedStamps[0]);
			this.p.reload();
		}
	}

	private void showError(Exception e) {
		final String[] body = { String.valueOf(e.getMessage()) };
		ChequeRecord.showDialog(new JFrame(), this.p.owner.messages.getString2("stampFrame.stamp"), this.p.owner.messages.getString2("stampFrame.stamp"), body);
	}
}
