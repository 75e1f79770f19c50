/*
 * Opens a file chooser to pick a CSV, XLS or XLSX file for import and writes the chosen absolute
 * path into the dialog's file field. The chooser starts in the folder remembered in
 * MainFrame.lastOpenFolder, and that folder is updated after each approved choice. An
 * ArrayIndexOutOfBoundsException from the chooser turns on the crossed-theme setting in the
 * database and tells the user.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.ExtensionFileFilter;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

final class ImportFileChooserListener implements ActionListener {
	
	private PayeeImportDialog importFrame;
	
	ImportFileChooserListener (PayeeImportDialog importFrame) {
		this.importFrame = importFrame;
	}

	@Override
	public final void actionPerformed (ActionEvent e) {
		try {
			JFileChooser filechooser = new JFileChooser ();
			ExecutorService es = Executors.newSingleThreadExecutor ();
			final File file = new File (MainFrame.lastOpenFolder);
			// The folder is checked on a separate thread and the wait lasts at most two seconds,
			// so a slow or unreachable path cannot hold up the chooser for longer than that. A
			// timeout or any other failure makes the chooser start in the home folder instead.
			Future <Boolean> f = es.submit (() -> file.exists () && file.canRead ());
			try {
				filechooser.setCurrentDirectory (f.get (2, TimeUnit.SECONDS) ? file : new File (System.getProperty ("user.home")));
			} catch (Exception ex) {
				filechooser.setCurrentDirectory (new File (System.getProperty ("user.home")));
			} finally {
				// shutdown does not interrupt a check that is still running; it only stops the
				// executor from taking new work.
				es.shutdown ();
			}
			
			ArrayList extensions = new ArrayList ();
			extensions.add ("csv");
			extensions.add ("xls");
			extensions.add ("xlsx");
			filechooser.setFileFilter (new ExtensionFileFilter (extensions, this.importFrame.messages.getString ("importFrame.fileExtension")));
			
			// Preselects the path already in the field, if there is one.
			if (this.importFrame.fileField.getText ().length () > 0)
				filechooser.setSelectedFile (new File (this.importFrame.fileField.getText ()));
				
			filechooser.setDialogTitle (this.importFrame.messages.getString ("importFrame.importCustomer"));
			filechooser.setApproveButtonText (this.importFrame.messages.getString ("button.import"));
			int returnVal = filechooser.showOpenDialog (this.importFrame.owner);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				this.importFrame.fileField.setText (filechooser.getSelectedFile ().getAbsolutePath ());
				MainFrame.lastOpenFolder = filechooser.getSelectedFile ().getParent ();
			}
		} catch (ArrayIndexOutOfBoundsException ex) {
			// an index error from the chooser is handled as a theme conflict: enable the crossed theme and inform the user
			try {
				Connection conn = ConnectionManager.getConnection ();
				// The connection is closed even if saving fails. A SQL or input error then skips
				// the message dialog and is only printed.
				try {
					AppSettings as = new AppSettings ();
					as.setKey ("USE_CROSSED_THEME");
					as.setValue ("true");
					as.saveOrUpdate (conn);
				} finally {
					conn.close ();
				}
				MessageDialog mc;
				mc = new MessageDialog (importFrame.owner, importFrame.messages, importFrame.messages.getString ("themeFrame.error"), importFrame.messages.getString ("themeFrame.error"), new String [] {importFrame.messages.getString ("themeFrame.conflict")}, null, IconLoader.getIcon ("images/info32.png"));
				mc.setVisible (true);
			} catch (SQLException se) {
				se.printStackTrace ();
			} catch (InputException ie) {
				ie.printStackTrace ();
			}
		}
	}
}
