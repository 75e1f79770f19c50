/*
 * Save button handler for the edit dialog. A blank name only raises a warning. Otherwise the payee
 * is written in one transaction. A new record (id -1) may be split into several payees, one per
 * non-blank line, each given a fresh id from the PARTICULARS sequence and saved. An existing
 * record goes through ParticularsDao.update. A successful commit sets confirmed and closes the
 * dialog. Any exception rolls back, is reported in a message box and leaves the dialog open for
 * another try.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.ArrayList;

import com.garsazo.cheque.model.ParticularsDao;
import com.garsazo.cheque.model.Payee;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;

final class ParticularEditSaveListener implements ActionListener {
	private ParticularEditDialog dialog;
	
	ParticularEditSaveListener(ParticularEditDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		try {
			// A whitespace-only name writes nothing and keeps the dialog open.
			if (dialog.particular.getName().trim().equals("")) {
				MessageDialog mesgDialog = 
				new MessageDialog(dialog.owner,dialog.strings,dialog.strings.getText("particularsFrame.particulars"),
									dialog.strings.getText("particularsFrame.particulars"),new String[] {
									dialog.strings.getText("particularsFrame.nameRequired")},null,
									IconLoader.loadIcon("images/info32.png"));
				mesgDialog.setVisible(true);						
			}
			else {
				Connection conn = ConnectionManager.getConnection();
				try {
				if (dialog.particular.getId() == -1) {
					ArrayList<Payee> particulars = new ArrayList<Payee>();
					// For example "A\n\nB\n" splits to A, empty and B: the empty line is dropped,
					// the edited payee keeps "A" and a new payee is made for "B". Lines are stored
					// untrimmed.
					if (dialog.particular.getName().indexOf("\n") >= 0) {
						String[] payeeNames = dialog.particular.getName().split("\n");
						ArrayList<String> names = new ArrayList<String>();
						for (int i=0;i<payeeNames.length;i++) {
							if (payeeNames[i].trim().length() > 0) 
								names.add(payeeNames[i]);
						}
						// names cannot be empty here, because the trimmed name was non-blank, so
						// at least one line holds a non-space character.
						dialog.particular.setName(names.get(0));	
						for (int i=1;i<names.size();i++) {
							Payee aP = new Payee();
							aP.setName(names.get(i));
							particulars.add(aP);
						}	
					}
					// The edited payee takes its id first, and the extra payees follow in line
					// order, each with its own sequence lookup.
					dialog.particular.setId(SequenceGenerator.lookupId(conn,"PARTICULARS"));
					dialog.particular.save(conn);
					for (Payee aP: particulars) {
						aP.setId(SequenceGenerator.lookupId(conn,"PARTICULARS"));
						aP.save(conn);
					}	
				}
				else {
					ParticularsDao dao = new ParticularsDao();
					dao.update(conn,dialog.particular);
				}
				// Commit runs only after every insert or the update has succeeded; the catch
				// undoes the whole batch, and finally closes the connection on both paths.
				conn.commit();
				}
				catch (Exception ex) {
					conn.rollback();
					throw ex;
				}
				finally {
					conn.close();
				}

				dialog.confirmed = true;				
				dialog.dispose();
			}
		}
		catch (Exception exc) {
			exc.printStackTrace();
			// The text shown is exc.toString(), so the message box includes the exception's class
			// name.
			MessageDialog mesgDialog = 
			new MessageDialog(dialog.owner,dialog.strings,dialog.strings.getText("particularsFrame.particulars"),
								dialog.strings.getText("particularsFrame.particulars"),new String[] {
								exc.toString()},null,
								IconLoader.loadIcon("images/info32.png"));
			mesgDialog.setVisible(true);
		}
	}
}
