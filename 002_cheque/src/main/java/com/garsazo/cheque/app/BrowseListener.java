/*
 * Lets the user pick a backup zip for the restore dialog and writes the chosen absolute path into
 * its filePathField. On macOS it uses the native AWT FileDialog with ZipFileFilter; on other
 * systems it uses a JFileChooser with an ExtensionFileFilter for "zip". Both start in the shared
 * MainFrame.lastOpenFolder and preselect whatever path the field already holds. On success they
 * move lastOpenFolder to the chosen file's folder, so the next browse opens there.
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

final class BrowseListener implements ActionListener
{
	private RestoreDialog dialog;
	
	BrowseListener(RestoreDialog dialog_)
	{
		dialog = dialog_;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			if (StringUtils.isMac())
			{
				FileDialog dialog_ = new FileDialog(dialog, dialog.messages.getString("ccFrame.restoreFrom"), FileDialog.LOAD);
				
				dialog_.setFilenameFilter(new ZipFileFilter());

				dialog_.setDirectory(new File(MainFrame.lastOpenFolder).getAbsolutePath());
				
				if (dialog.filePathField.getText().length() > 0)
				{
					// Preselects the file already in the field, so a second browse reopens on it.
					dialog_.setFile( new File(dialog.filePathField.getText()).getAbsolutePath());
				}
				
				dialog_.setVisible(true);

				// getFile returns null when the user cancels, and then neither the field nor
				// lastOpenFolder changes.
				if (dialog_.getFile() != null)
				{
					// The native dialog returns the directory and the name separately, and they
					// are joined here.
					File selected = new File(dialog_.getDirectory(), dialog_.getFile());

					dialog.filePathField.setText(selected.getAbsolutePath());
					
					MainFrame.lastOpenFolder = selected.getParent();
				}
			}
			else
			{
				JFileChooser chooser = new JFileChooser();

				ArrayList<String> extensions = new ArrayList<String>();
				extensions.add("zip");

				chooser.setFileFilter(new ExtensionFileFilter(extensions, dialog.messages.getString("fileFrame.fileExtension")));
				chooser.setCurrentDirectory(new File(MainFrame.lastOpenFolder));
				
				if (dialog.filePathField.getText().length() > 0)
				{
					chooser.setSelectedFile(new File(dialog.filePathField.getText()));
				}

				chooser.setDialogTitle(dialog.messages.getString("ccFrame.restoreFrom"));
				chooser.setApproveButtonText(dialog.messages.getString("button.restore"));

				// Blocks until the chooser closes, because the chooser is modal to the restore
				// dialog.
				int returnVal = chooser.showOpenDialog(dialog);
				
				// Cancel, closing the window and an error all return here without touching the
				// field.
				if(returnVal != JFileChooser.APPROVE_OPTION) 
				{
					return;
				}
				
				dialog.filePathField.setText(chooser.getSelectedFile().getAbsolutePath());
				
				MainFrame.lastOpenFolder = chooser.getSelectedFile().getParent();
			}
		}
		catch (ArrayIndexOutOfBoundsException exp1)
		{
			// If the dialog code throws ArrayIndexOutOfBoundsException, the setting
			// USE_CROSSED_THEME is saved as true in the database and a theme-conflict message is
			// shown instead of a chosen file.
			try
			{
				Connection connection = null;
				
				try
				{
				connection = ConnectionFactory.getConnection();

				AppPaths paths = new AppPaths();

				paths.setName("USE_CROSSED_THEME");
				paths.setValue("true");
				paths.save(connection);
				
				}
				finally
				{
					// The connection is closed in finally, so it is released even when save fails,
					// and the exception still reaches the catches below.
					if (connection != null)
					{
						connection.close();
					}
				}

				String[] messages_ = new String[1];
				
				messages_[0] = dialog.messages.getString("themeFrame.conflict");
				
				MessageDialog info = new MessageDialog(dialog.parentFrame, dialog.messages, 
						dialog.messages.getString("themeFrame.error"), 
						dialog.messages.getString("themeFrame.error"), 
						messages_,
						null,
						ImageLoader.loadIcon("images/info32.png"));

				info.setVisible(true);
			}
			catch (SQLException exception_)
			{
				// Database and application errors are only printed here, and the restore dialog
				// stays open with its field unchanged.
				exception_.printStackTrace();
			}
			catch (ChequeException exception_)
			{
				exception_.printStackTrace();
			}
		}
	}
}
