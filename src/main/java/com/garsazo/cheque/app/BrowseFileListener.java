/*
 * Lets the user pick an .xls or .xlsx file for the import dialog and writes its absolute path into
 * the dialog's read-only file field. On macOS it uses the native AWT FileDialog filtered by
 * ExcelFilenameFilter; elsewhere it uses a Swing JFileChooser filtered by ExtensionFileFilter.
 * Both start in the folder held in the shared MainFrame.lastOpenFolder and preselect the file
 * already chosen. After a pick they store the file's parent folder back there, so the next browse
 * opens in the same place.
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

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.ExtensionFileFilter;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.AppPaths;

/**
 * Action listener to open file from file system
 * 
 *
 */
final class BrowseFileListener implements ActionListener {
	private ImportDialog dialog;
	
	BrowseFileListener(ImportDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		try {
			if (StringUtils.isMac()) {
				FileDialog openDialog = new FileDialog(this.dialog, this.dialog.messages.getString("importFrame.importNotes"), FileDialog.LOAD);
				openDialog.setFilenameFilter(new ExcelFilenameFilter(this));
				openDialog.setDirectory((new File(MainFrame.lastOpenFolder)).getAbsolutePath());
				
				// Preselects the previous choice so reopening the browser starts on it; an empty
				// field leaves the dialog's default selection.
				if (this.dialog.fileField.getText().length() > 0) {
					openDialog.setFile((new File(this.dialog.fileField.getText())).getAbsolutePath());
				}
				
				openDialog.setVisible(true);
				
				// getFile returns null when the user cancels, so the field and the last folder
				// stay unchanged.
				if (openDialog.getFile() != null) {
					File f = new File(openDialog.getDirectory(), openDialog.getFile());
					this.dialog.fileField.setText(f.getAbsolutePath());
					MainFrame.lastOpenFolder = f.getParent();
				}
			} else {
				JFileChooser fileChooser = new JFileChooser();
				ArrayList<String> validExtensions = new ArrayList<String>();
				validExtensions.add("xls");
				validExtensions.add("xlsx");
				
				ExtensionFileFilter importNoteFilter = new ExtensionFileFilter(validExtensions, this.dialog.messages.getString("importFrame.xlsfileExtension"));
				fileChooser.setCurrentDirectory(new File(MainFrame.lastOpenFolder));
				fileChooser.setFileFilter(importNoteFilter);
				
				if (this.dialog.fileField.getText().length() > 0) {
					fileChooser.setSelectedFile(new File(this.dialog.fileField.getText()));
				}
				
				fileChooser.setDialogTitle(this.dialog.messages.getString("importFrame.importNotes"));
				fileChooser.setApproveButtonText(this.dialog.messages.getString("button.import"));
				// Blocks until the chooser closes; only APPROVE_OPTION updates the field, so
				// cancel or an error keeps the previous path.
				int returnVal = fileChooser.showOpenDialog(dialog.owner);
				
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					this.dialog.fileField.setText(fileChooser.getSelectedFile().getAbsolutePath());
					MainFrame.lastOpenFolder = fileChooser.getSelectedFile().getParent();
				}
			}
		} catch (ArrayIndexOutOfBoundsException aiobe) {
			// An ArrayIndexOutOfBoundsException from either chooser is handled by saving the
			// setting USE_CROSSED_THEME=true through AppPaths and showing the themeFrame.conflict
			// message; SQLException or ChequeException raised here is only printed.
			try (Connection conn = ConnectionFactory.getConnection()) {
				AppPaths p = new AppPaths();
				p.setKey("USE_CROSSED_THEME");
				p.setValue("true");
				p.update(conn);
				
				String[] alertMessage = {this.dialog.messages.getString("themeFrame.conflict")};
				MessageDialog alert = new MessageDialog(this.dialog.owner, this.dialog.messages, this.dialog.messages.getString("themeFrame.error"), this.dialog.messages.getString("themeFrame.error"), 
						alertMessage, null, ImageLoader.loadIcon("images/info32.png"));
	 			alert.setVisible(true);
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} catch (ChequeException ce) {
				ce.printStackTrace();
			}
		}
	}
}
