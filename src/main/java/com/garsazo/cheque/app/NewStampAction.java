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
 * Asks for a name and inserts a new stamp unless the name is already in the cached list, then
 * reloads.
 */
final class NewStampAction implements ActionListener {
	private StampListPanel p;

	NewStampAction(StampListPanel p) {
		this.p = p;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		StampEditDialog ec;
		ec = new StampEditDialog(this.p.owner, this.p.frame, this.p.owner.messages);
		ec.display();
		if (ec.isConfirmed()) {
			Connection con = null;
			try {
				con = DatabaseManager.getConnection();
				// reject a name that is already in use
				boolean valid = true;
				if (p.stamps != null) {
					for (com.garsazo.cheque.report.Account2 acc : (ArrayList<Account2>) p.stamps) {
						// The match is exact and case-sensitive, and it is made against the cached
						// list, not the database.
						if (acc.getName().equals(ec.getStamp())) {
							valid = false;
						}
					}
				}
				if (valid) {
					com.garsazo.cheque.report.Account2 osm = new com.garsazo.cheque.report.Account2();
					// The id is drawn from the "STAMP" sequence before the insert.
					osm.setId(SequenceGenerator.loadRecordId(con, "STAMP"));
					osm.setName(ec.getStamp());
					StampDao odao = new StampDao();
					odao.insert(con, osm);
					this.p.stamps.add(osm);
				} else {
					final JFrame frame = new JFrame();
					final String message = this.p.owner.messages.getString2("ccFrame.duplicateRecord1");

					final String[] body = { message };

					ChequeRecord.showDialog(frame, this.p.owner.messages.getString2("stampFrame.stamp"), this.p.owner.messages.getString2("stampFrame.stamp"), body);
				}
				// Commit also runs after a rejected name, when nothing was written.
				con.commit();
			} catch (SQLException | AppException ex) {
				ChequeRecord.showDialog(new JFrame(), this.p.owner.messages.getString2("stampFrame.stamp"), this.p.owner.messages.getString2("stampFrame.stamp"), new String[] { String.valueOf(ex.getMessage()) });
			} finally {
				try {
					if (con != null) con.close();
				} catch (SQLException ex) {
				}
			}
			// reload() replaces p.stamps with a fresh read.
			this.p.reload();
		}
	}
}
