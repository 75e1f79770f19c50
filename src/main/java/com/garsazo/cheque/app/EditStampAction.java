/*
 * Renames the first selected stamp through a dialog and writes it back. The new name is checked
 * against the panel's stamps, updated through StampDao on one connection and committed; a
 * duplicate name or a failure shows a dialog, and afterwards the stamp is stored back at
 * selectedIndex and the panel reloads.
 */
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

final class EditStampAction implements ActionListener {
	private StampListPanel panel;

	EditStampAction(StampListPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		if (this.panel.selectedStamps == null || this.panel.selectedStamps.length == 0) {
			return;
		}
		// An empty text on the first selected entry counts as no selection.
		if (this.panel.selectedStamps[0].toString().length() == 0) {
			return;
		}
		StampEditDialog editDialog;
		editDialog = new StampEditDialog(this.panel.owner, this.panel.frame, this.panel.owner.messages, this.panel.selectedStamps[0]);
		editDialog.display();
		// Nothing is read or written unless the dialog was confirmed.
		if (editDialog.isConfirmed()) {
			Connection con = null;
			try {
				con = DatabaseManager.getConnection();
				// reject a name that another stamp already uses
				boolean valid = true;
				if (panel.stamps != null) {
					for (com.garsazo.cheque.report.Account2 acc : (ArrayList<Account2>) panel.stamps) {
						if (acc.getName().equals(editDialog.getStamp())) {
							// A match on the stamp's own id is allowed, so keeping the same name
							// passes; with stamps 1 "A" and 2 "B", renaming stamp 1 to "B" hits
							// stamp 2 and is rejected.
							if (acc.getId() != this.panel.selectedStamps[0].getId()) {
								valid = false;
							}
						}
					}
				}
				if (valid) {
					// The name is set on the selected object itself, the same object the list
					// shows, before the DAO writes it.
					this.panel.selectedStamps[0].setName(editDialog.getStamp());
					com.garsazo.cheque.report.Account2 stamp = this.panel.selectedStamps[0];
					StampDao dao = new StampDao();
					dao.update(con, stamp);
				} else {
					final JFrame frame = new JFrame();
					final String message = this.panel.owner.messages.getString2("ccFrame.duplicateRecord2");

					final String[] body = { message };

					ChequeRecord.showDialog(frame, this.panel.owner.messages.getString2("stampFrame.stamp"), this.panel.owner.messages.getString2("stampFrame.stamp"), body);
				}
				// The commit runs on the duplicate path too, where nothing was written.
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
			// Runs after success and failure alike; reload then replaces the list with a fresh
			// read.
			this.panel.stamps.set(this.panel.selectedIndex, this.panel.selectedStamps[0]);
			this.panel.reload();
		}
	}

	/**
	 * String.valueOf turns a null message into the text "null" rather than failing.
	 */
	private void showError(Exception e) {
		final String[] body = { String.valueOf(e.getMessage()) };
		ChequeRecord.showDialog(new JFrame(), this.panel.owner.messages.getString2("stampFrame.stamp"), this.panel.owner.messages.getString2("stampFrame.stamp"), body);
	}
}
