/*
 * Save button handler for the recovery dialog. If the question or answer text is empty, it shows
 * an info box instead of saving. Otherwise both texts are encrypted and written to the QUESTION
 * and ANSWER settings on one connection, then committed, and the dialog is closed. Database or
 * input errors are printed, clear saved and leave the dialog open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

final class SaveRecoveryListener implements ActionListener {
	private RecoveryDialog dialog;
	
	SaveRecoveryListener(RecoveryDialog recoveryDialog){
		this.dialog = recoveryDialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Only zero length counts as empty, so text made only of spaces passes the check and is
		// saved.
		if (dialog.questionField.getText().length() == 0
				|| dialog.answerField.getText().length() == 0) {
			String[] msg = { dialog.messages.getText("recoveryFrame.cannotEmpty") };
			MessageDialog msgBox = new MessageDialog(dialog.owner, dialog.messages, dialog.messages
					.getText("recoveryFrame.recover"), dialog.messages
					.getText("recoveryFrame.recover"), msg, null, IconLoader
					.load("images/info32.png"));
			msgBox.setVisible(true);
			dialog.saved=false;
		} else {
			try {
				Connection con = null;
				try {
					con = ConnectionManager.getConnection();
					AppSettings setting = new AppSettings();

					setting.setKey("QUESTION");
					setting.setValue(ChequeAppUtils.encrypt(dialog.questionField.getText(),
							534210L));
					setting.saveOrUpdate(con);

					setting.setKey("ANSWER");
					setting.setValue(ChequeAppUtils.encrypt(dialog.answerField.getText(),
							534210L));
					setting.saveOrUpdate(con);

					// The commit comes after both writes, so a failure in either write skips it.
					con.commit();
					con.close();
				} catch (SQLException ex) {
					ex.printStackTrace();
					dialog.saved = false;
					return;
				} catch (InputException ex) {
					ex.printStackTrace();
					dialog.saved = false;
					return;
				} finally {
					// This releases the connection on the error paths, where the close above is
					// skipped.
					if (con != null) {
						try {
							con.close();
						} catch (SQLException ex) {
							ex.printStackTrace();
						}
					}
				}

				dialog.saved = true;
				dialog.dispose();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		dialog.saved = true;
	}
}
