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

/**
 * Listener for the browse button of the user import dialog.
 *  
 */
final class BrowseFileListener3 implements ActionListener {
	private ImportUserDialog dialog;
	BrowseFileListener3(ImportUserDialog dialog) {
		this.dialog = dialog;
	}
	/**
	 * Let the user choose the file to import.
	 * @param evt - Object containing information about the event.
	 */
	@Override
	@SuppressWarnings("UseSpecificCatch")
	public void actionPerformed(ActionEvent evt) {
		try {
			JFileChooser jfcFileChooser = new JFileChooser();
			// Checking the last folder in a separate thread.
			// If the network path is not available, then it may 
			// take more time to do so.
			ExecutorService es = Executors.newSingleThreadExecutor();
			File lastOpenFolderHandle = new File(MainFrame.lastOpenFolder);
			// The check runs on a worker thread so an unreachable network folder cannot freeze the
			// user interface.
			Future fileDirInit = es.submit(()->{
				return (lastOpenFolderHandle.exists() && lastOpenFolderHandle.canRead());
			});
			try {
				// Waits at most 2 seconds; a timeout or any failure of the check falls back to the
				// home folder in the catch below.
				boolean currentFolderAccessible = (boolean)fileDirInit.get(2, TimeUnit.SECONDS);
				jfcFileChooser.setCurrentDirectory((currentFolderAccessible) ? lastOpenFolderHandle : new File(System.getProperty("user.home")));
			} catch(Exception dx) {
				// Current folder is not accessible or timeout.
				jfcFileChooser.setCurrentDirectory(new File(System.getProperty("user.home")));
			}finally {
				// shutdown does not stop a check that is still running; that worker thread ends
				// when the check returns.
				es.shutdown();
			}

			// Extensions are given without the leading dot.
			ArrayList ext = new ArrayList();
			ext.add("csv");
			ext.add("xls");
			ext.add("xlsx");
			jfcFileChooser.setFileFilter(new ExtensionFileFilter(ext, dialog.messages.getText("importFrame.fileExtension")));
			
			// set the file name if there is one in the field.
			if(dialog.fileField.getText().length() > 0) {
				jfcFileChooser.setSelectedFile(new File(dialog.fileField.getText()));
			}
			
			jfcFileChooser.setDialogTitle(dialog.messages.getText("importFrame.importUser"));
			jfcFileChooser.setApproveButtonText(dialog.messages.getText("button.import"));

			int returnVal = jfcFileChooser.showOpenDialog(dialog.owner);

			// Cancelling the chooser leaves the field and the remembered folder unchanged.
			if(returnVal != JFileChooser.APPROVE_OPTION) 
				return;

			dialog.fileField.setText(jfcFileChooser.getSelectedFile().getAbsolutePath());
			// Stored in the static MainFrame.lastOpenFolder so the next chooser opens in the same
			// folder.
			MainFrame.lastOpenFolder = jfcFileChooser.getSelectedFile().getParent();
		} catch(ArrayIndexOutOfBoundsException be) {
			// The file chooser failed: store the crossed theme setting and tell the user.
			// Get a connection.
			try (Connection conn = ConnectionManager.getConnection()) {
				// Runs only when the chooser throws ArrayIndexOutOfBoundsException. If saving the
				// setting throws, the message below is skipped and the exception is only printed.
				AppSettings appSets = new AppSettings();
				appSets.setKey("USE_CROSSED_THEME");
				appSets.setValue("true");
				appSets.saveOrUpdate(conn);
				conn.close();
				// The message text comes from the themeFrame keys, not the import keys.
				String message = dialog.messages.getText("themeFrame.conflict");
				String[] messages = new String[] { message };
				MessageDialog mDialog = new MessageDialog(dialog.owner, dialog.messages,
						dialog.messages.getText("themeFrame.error"), dialog.messages.getText("themeFrame.error"), messages, null, IconLoader.load("images/info32.png"));
				mDialog.setVisible(true);
			} catch (SQLException dbe) {
				dbe.printStackTrace();
			} catch (InputException ie) {
				ie.printStackTrace();
			}
		}
	}
}
