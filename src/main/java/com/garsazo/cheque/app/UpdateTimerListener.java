/*
 * Polling handler for the update dialog. Each tick copies the background task's progress into the
 * progress bar. Once the task is finished, it stops polling, records the new template version if
 * the task succeeded, reports the outcome and closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JFrame;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;

final class UpdateTimerListener implements ActionListener
{
	private UpdateDialog dialog;
	
	UpdateTimerListener(UpdateDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e)
	{
		// The wait cursor is set on every tick and restored only in the finishing branch.
		dialog.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
		dialog.progressBar.setValue(dialog.updateTask.getProgress());
		
		if (dialog.updateTask.isFinished())
		{
			// Stopped at once so that the finishing branch runs a single time.
			dialog.pollTimer.stop();
			
			// store the new template version in database and show it in the current version field,
			// only when the update did not fail
			boolean versionSaved = false;
			// A failed task skips the database write, which leaves versionSaved false so the error
			// message is shown; try-with-resources closes the connection in either case.
			if (!dialog.updateTask.isFailed())
			try (Connection con = DatabaseManager.getConnection())
			{
				DbPatch dp = new DbPatch();
				dp.setPatchName("UPDATE_TPL");
				dp.setPatchVersion(dialog.latestVersionField.getText());
				dp.save(con);
				con.commit();
				
				dialog.currentVersionField.setText(dp.getPatchVersion());
				// Set only after save and commit succeed; an SQLException or AppException from
				// connecting, saving or committing is swallowed and leads to the error message.
				versionSaved = true;
			}
			catch(SQLException se)
			{
			}
			catch(AppException ae)
			{
			}
			
			dialog.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
			Toolkit.getDefaultToolkit().beep();
			
			// notify user that task completed
			if (!versionSaved)
			{
				// display error message
				String[] uiMessage = { dialog.messages.getString2("templateFrame.cannotUpdate") };
				JFrame tempFrame = new JFrame();
				
				ChequeRecord.showDialog(tempFrame, dialog.messages.getString2("templateFrame.update"),
				dialog.messages.getString2("templateFrame.update"), uiMessage);
				
			}
			else
			{
				// display successful message
				String[] uiMessage = { dialog.messages.getString2("templateFrame.updateFinish") };
				JFrame tempFrame = new JFrame();
				
				ChequeRecord.showDialog(tempFrame, dialog.messages.getString2("templateFrame.update"),
				dialog.messages.getString2("templateFrame.update"), uiMessage);
			}
			
			dialog.dispose();
		}
	}
}
