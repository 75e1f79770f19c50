/*
 * Lets the user pick a CSV or Excel file for the customer import dialog and writes its absolute
 * path into that dialog's read-only path field. On macOS it uses the native AWT file dialog with a
 * name filter; elsewhere it uses a Swing file chooser with an extension filter. Both start in the
 * shared MainFrame.lastOpenFolder and, when a file is picked, move it to that file's folder. If
 * the chooser throws an array index error, the listener stores a setting asking for the crossed
 * theme and tells the user.
 */
package com.garsazo.cheque.app;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.ExtensionFileFilter;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.StringUtils;

final class BrowseFileListener2 implements ActionListener {

	private CustomerImportDialog dialog;

	BrowseFileListener2(CustomerImportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		try {
			if (StringUtils.isMac()) {
				FileDialog fDialog = new FileDialog(dialog, dialog.messages.getString("importFrame.importCustomer"),
						FileDialog.LOAD);
				fDialog.setFilenameFilter(new SpreadsheetFileFilter(this));
				fDialog.setDirectory((new File(MainFrame.lastOpenFolder)).getAbsolutePath());
				// Preselects the current path so the dialog reopens on the file already chosen; an
				// empty field leaves it on the last folder only.
				if ((dialog.filePathField).getText().length() > 0) {
					fDialog.setFile((new File(dialog.filePathField.getText())).getAbsolutePath());
				}
				fDialog.setVisible(true);

				// A null file name means the user cancelled, so the field and the remembered
				// folder stay as they were.
				if (fDialog.getFile() != null) {
					File selectedFile = new File(fDialog.getDirectory(), fDialog.getFile());
					dialog.filePathField.setText(selectedFile.getAbsolutePath());
					MainFrame.lastOpenFolder = selectedFile.getParent();
				}
			} else {
				JFileChooser fileChooser = new JFileChooser();
				ArrayList extensions = new ArrayList();
				extensions.add("csv");
				extensions.add("xls");
				extensions.add("xlsx");
				ExtensionFileFilter filter1 = new ExtensionFileFilter(extensions,
						dialog.messages.getString("importFrame.fileExtension"));

				fileChooser.setCurrentDirectory(new File(MainFrame.lastOpenFolder));
				fileChooser.setFileFilter(filter1);
				if (dialog.filePathField.getText().length() > 0) {
					fileChooser.setSelectedFile(new File(dialog.filePathField.getText()));
				}
				fileChooser.setDialogTitle(dialog.messages.getString("importFrame.importCustomer"));
				fileChooser.setApproveButtonText(dialog.messages.getString("button.import"));
				int option = fileChooser.showOpenDialog(dialog.owner);

				// The break makes this body run at most once, so it acts as a plain check for the
				// approve button; cancel or error leaves the field untouched.
				while (option == JFileChooser.APPROVE_OPTION) {
					dialog.filePathField.setText(fileChooser.getSelectedFile().getAbsolutePath());
					MainFrame.lastOpenFolder = fileChooser.getSelectedFile().getParent();
					break;
				}
			}
		} catch (ArrayIndexOutOfBoundsException aie) {
			// the file chooser failed under the current theme; switch to the crossed theme
			modifyCrossedTheme();
		}
	}
	
	/**
	 * Saves USE_CROSSED_THEME as true through a fresh connection that the finally block closes,
	 * then shows a conflict notice. If saving throws, the notice is skipped and the error is only
	 * printed.
	 */
	private void modifyCrossedTheme() {
		try {
			Connection conn = ConnectionFactory.getConnection();
			try {
				AppPaths temp = new AppPaths();
				temp.setName("USE_CROSSED_THEME");
				temp.setValue("true");

				temp.save(conn);
			} finally {
				conn.close();
			}
			String[] msg = new String[] { dialog.messages.getString("themeFrame.conflict") };
			MessageDialog mDialog = new MessageDialog(dialog.owner, dialog.messages,
					dialog.messages.getString("themeFrame.error"), dialog.messages.getString("themeFrame.error"), msg,
					null, ImageLoader.loadIcon("images/info32.png"));
			mDialog.setVisible(true);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ChequeException e) {
			e.printStackTrace();
		}	
	}
}
