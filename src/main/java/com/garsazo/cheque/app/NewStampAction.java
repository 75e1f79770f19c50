/*
 * Creates a stamp from a name typed in a dialog. On confirm it rejects a name already in the
 * panel's stamps; otherwise it takes an id from SequenceGenerator for "STAMP", inserts through
 * StampDao and commits on one connection. Failures show their message, and the panel reloads after
 * every confirmed dialog.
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

final class NewStampAction implements ActionListener {
	private StampListPanel panel;

	NewStampAction(StampListPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		StampEditDialog dialog;
		dialog = new StampEditDialog(this.panel.owner, this.panel.frame, this.panel.owner.messages);
		dialog.display();
		if (dialog.isConfirmed()) {
			Connection con = null;
			try {
				con = DatabaseManager.getConnection();
				// reject a name that is already in use
				boolean valid = true;
				if (panel.stamps != null) {
					for (com.garsazo.cheque.report.Account2 acc : (ArrayList<Account2>) panel.stamps) {
						// Any equal name rejects, with no id exemption since the stamp is new;
						// with "A" and "B" listed, entering "B" is refused.
						if (acc.getName().equals(dialog.getStamp())) {
							valid = false;
						}
					}
				}
				if (valid) {
					com.garsazo.cheque.report.Account2 stamp = new com.garsazo.cheque.report.Account2();
					// The id is fetched on the same connection as the insert, before the row is
					// written.
					stamp.setId(SequenceGenerator.loadRecordId(con, "STAMP"));
					stamp.setName(dialog.getStamp());
					StampDao stampDao = new StampDao();
					stampDao.insert(con, stamp);
					// Keeps panel.stamps in step with the insert until the reload below.
					this.panel.stamps.add(stamp);
				} else {
					final JFrame frame = new JFrame();
					final String message = this.panel.owner.messages.getString2("ccFrame.duplicateRecord1");

					final String[] body = { message };

					ChequeRecord.showDialog(frame, this.panel.owner.messages.getString2("stampFrame.stamp"), this.panel.owner.messages.getString2("stampFrame.stamp"), body);
				}
				// The commit runs on the duplicate path too, where nothing was written.
				con.commit();
			} catch (SQLException | AppException ex) {
				ChequeRecord.showDialog(new JFrame(), this.panel.owner.messages.getString2("stampFrame.stamp"), this.panel.owner.messages.getString2("stampFrame.stamp"), new String[] { String.valueOf(ex.getMessage()) });
			} finally {
				try {
					if (con != null) con.close();
				} catch (SQLException ex) {
				}
			}
			// reload() replaces panel.stamps with a fresh read.
			this.panel.reload();
		}
	}
}
