/*
 * Validates and stores the regular backup settings when Save is pressed, closing the dialog only
 * when both settings were written.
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

final class SaveListener6 implements ActionListener {
    
    private RegularBackupDialog dialog;
    
    SaveListener6(RegularBackupDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void actionPerformed(final ActionEvent evt) {
		// An enabled backup needs a non-blank folder; otherwise a warning is shown, saved stays
		// false and the dialog remains open.
		if (dialog.backupEnabled && dialog.folderField.getText().trim().length() == 0) {
			String mesg = dialog.messages.getText("fileFrame.fileRequired");
			String[] mesgs = new String[]{mesg};
			MessageDialog dlg = new MessageDialog(dialog.owner, dialog.messages, dialog.messages.getText("fileFrame.file"), 
				     dialog.messages.getText("fileFrame.file"), mesgs, null, IconLoader.load("images/info32.png"));
			dlg.setVisible(true);
			dialog.saved = false;
		}
		else {
		    Connection con = null;
		    try {
					con = ConnectionManager.getConnection();

					AppSettings config = new AppSettings();
					// One AppSettings object writes both keys in turn: RBACKUP as "true" or
					// "false", then RBACKUP_FOLDER with the field text, which can be empty when
					// backups are off.
					config.setKey("RBACKUP");

					if(dialog.backupEnabled) config.setValue("true");
					else config.setValue("false");

					config.saveOrUpdate(con);

					config.setKey("RBACKUP_FOLDER");
					config.setValue(dialog.folderField.getText());

					config.saveOrUpdate(con);
					con.close();
					dialog.saved = true;

				}
				catch(InputException appEx) {
					appEx.printStackTrace();
					dialog.saved = false;
				}
				catch(SQLException sqle) {
					sqle.printStackTrace();
					dialog.saved = false;
				}
				finally {
					// Closes the connection when an exception skipped the close above.
					if (con != null) {
						try { con.close(); } catch (SQLException closeEx) { }
					}
				}
		}
		// A failure leaves the dialog open so the user can try again.
		if(dialog.saved) dialog.dispose();
    }
}
