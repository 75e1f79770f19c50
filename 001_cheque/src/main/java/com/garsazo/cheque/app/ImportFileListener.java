/*
 * Opens a file chooser for an ImportFileDialog and writes the chosen path, with the dialog's
 * extension ensured, into its file field. The chooser starts in the shared
 * MainFrame.lastOpenFolder if a background check finds it readable within two seconds. Otherwise
 * it starts in the user's home folder. An approved choice updates that shared folder for the next
 * call. If an ArrayIndexOutOfBoundsException escapes the chooser work, the handler saves
 * USE_CROSSED_THEME as true through AppSettings and shows a MessageDialog about the theme
 * conflict.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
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

final class ImportFileListener implements ActionListener {
	
	private ImportFileDialog owner;
	
	ImportFileListener(ImportFileDialog owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		try {
			
			JFileChooser dialog = new JFileChooser();
			
			// The folder test runs on its own thread so a slow or unreachable path holds the event
			// thread no longer than the two-second wait below.
			ExecutorService execService = Executors.newSingleThreadExecutor();
			
			final File lastFolder = new File(MainFrame.lastOpenFolder);
			
			// The last folder is checked with a time limit; the home folder is the fallback
			final Callable<Boolean> callable = new Callable<Boolean>() {
			    public Boolean call() {
			    	return lastFolder.exists() && lastFolder.canRead() ? true : false;
			    }
			};

			Future<Boolean> future = execService.submit(callable);
			
			try {
				
				// A timeout, interruption or exception inside the check lands in the catch below,
				// which also falls back to the home folder.
				if ((future.get(2, TimeUnit.SECONDS)).booleanValue())
					dialog.setCurrentDirectory(lastFolder);
				else
					dialog.setCurrentDirectory(new File(System.getProperty("user.home")));
				
			} catch (Exception ex) {
				dialog.setCurrentDirectory(new File(System.getProperty("user.home")));
			}
			finally {
			  // shutdown lets the worker thread end; after a timeout the pending check is not
			  // cancelled and may still finish in the background.
			  execService.shutdown();
			}
			
			ArrayList<String> filters = new ArrayList<String>();
			// The filter and its description use the lower-cased extension; for example, "CSV"
			// gives the description "*.csv".
			filters.add(owner.extension.toLowerCase());
			dialog.setFileFilter(new ExtensionFileFilter(filters, "*." + owner.extension.toLowerCase()));
			dialog.setFileSelectionMode(JFileChooser.FILES_ONLY);

			// An existing path in the field is preselected, so reopening the chooser starts from
			// the previous pick.
			if (owner.fileField.getText().length() > 0)
				dialog.setSelectedFile(new File(owner.fileField.getText()));

			dialog.setDialogTitle(owner.strings.getText("documentFrame.importFile"));
			dialog.setApproveButtonText(owner.strings.getText("button.import"));

			int result = dialog.showOpenDialog(owner.owner);

			if (result == JFileChooser.APPROVE_OPTION) {

				// The extension is appended when the path lacks it, e.g. "april" with extension
				// "CSV" becomes "april.csv". The comparison ignores case, so "april.CSV"
				// is kept as it is.
				if (dialog.getSelectedFile().getAbsolutePath().toLowerCase().
						endsWith("." + owner.extension.toLowerCase()))
					owner.fileField.setText(dialog.getSelectedFile().getAbsolutePath());
				else
					owner.fileField.setText(dialog.getSelectedFile().getAbsolutePath() + "." + 
							owner.extension.toLowerCase());
				
				// getParent gives the chosen file's folder, which becomes the start folder the
				// next time this listener opens a chooser.
				MainFrame.lastOpenFolder = dialog.getSelectedFile().getParent();
			}
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			// On this error the crossed theme is switched on and the user is told of the conflict
			try {
				
				// The inner finally closes the connection even if saving fails; a failure to
				// connect or save skips the message dialog and only prints the stack trace.
				final Connection conn = ConnectionManager.getConnection();
				
				try {
				final AppSettings theme = new AppSettings();
				
				theme.setKey("USE_CROSSED_THEME");
				theme.setValue("true");
				
				theme.saveOrUpdate(conn);
				}
				finally {
				conn.close();
				}
				
				String message[] = { owner.strings.getText("themeFrame.conflict") };
				
				final MessageDialog notify = new MessageDialog(owner.owner,
						owner.strings, owner.strings.getText("themeFrame.error"),
						owner.strings.getText("themeFrame.error"), message,
						null, IconLoader.getIcon("images/info32.png"));
				
				notify.setVisible(true);
				
			}
			catch (final SQLException sqle) {
				sqle.printStackTrace();
			}
			catch (final InputException ie) {
				ie.printStackTrace();
			}
		}
	}
}
