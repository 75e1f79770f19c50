/*
 * Handles the Browse button of the regular backup dialog by opening a folder chooser that starts
 * at the last used folder. A choice inside the program's data folder or application path is
 * rejected with a warning. Otherwise the chosen path is written into the dialog's folder field,
 * and its parent is remembered for next time. An ArrayIndexOutOfBoundsException raised in that
 * flow instead stores USE_CROSSED_THEME as true and shows a theme conflict message.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

final class BrowseListener implements ActionListener {
    
    private RegularBackupDialog dialog;
    
    BrowseListener(RegularBackupDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void actionPerformed(final ActionEvent evt) {

		    try {
		      JFileChooser chooser = new JFileChooser();

	        // The existence and read check runs on a separate thread with a two-second limit, so a
	        // slow or unreachable folder cannot hold up the event thread; a timeout, an error or a
	        // false result starts the chooser in the user's home folder.
	        ExecutorService executor = Executors.newSingleThreadExecutor();
	        File currentDirectory = new File(MainFrame.lastOpenFolder);
	        Future<Boolean> future = executor.submit(() -> {
	            return currentDirectory.exists() && currentDirectory.canRead();
	        });
	        try {
	            Boolean accessible = future.get(2, TimeUnit.SECONDS);
	            if(accessible) chooser.setCurrentDirectory(currentDirectory);
	            else chooser.setCurrentDirectory(new File(System.getProperty("user.home")));
	            }   
	            catch(Exception e) { chooser.setCurrentDirectory(new File(System.getProperty("user.home"))); }
	            finally {
	              // shutdown lets the single thread end once its task finishes; it does not stop a
	              // check that is still running after the timeout.
	              executor.shutdown();
	        }

						chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
						// Preselects the folder already in the field, if any.
						if(dialog.folderField.getText().length() > 0) {
						    chooser.setSelectedFile(new File(dialog.folderField.getText()));
						}
						chooser.setDialogTitle(dialog.messages.getText("ccFrame.backupTo"));
						chooser.setApproveButtonText(dialog.messages.getText("button.backup"));
						int status = chooser.showOpenDialog(dialog.owner);
						switch(status) {
							case JFileChooser.APPROVE_OPTION:
								File file = new File(chooser.getSelectedFile().getAbsolutePath());
								// The chosen path is checked against both locations; the field is
								// left unchanged when the warning is shown.
								if(
									isUnder(file, MainLauncher.dataFolder) ||
									isUnder(file, AppSettings.getPath("APP_PATH"))
								  ) {

									String mesg = dialog.messages.getText("backupFrame.locationWarn");
									String[] mesgs = new String[]{mesg};
									MessageDialog dlg = new MessageDialog(dialog.owner, dialog.messages, dialog.messages.getText("ccFrame.backup"), 
										                                    dialog.messages.getText("ccFrame.backup"), mesgs, null, IconLoader.load("images/info32.png"));
									dlg.setVisible(true);
								}
								else {
								    dialog.folderField.setText(chooser.getSelectedFile().getAbsolutePath());
									// Stores the parent of the chosen folder, e.g. choosing
									// /backups/cheque stores /backups.
									MainFrame.lastOpenFolder = chooser.getSelectedFile().getParent();
								}
								break;
								// Cancel or a chooser error leaves the field as it was.
								default:
							}
			      }

				    catch(ArrayIndexOutOfBoundsException aioe) {

				        try {
                     	// The setting is saved before the message is shown, and the connection is
                     	// closed even if saving fails.
                     	Connection con = ConnectionManager.getConnection();
                     	try {
                     	AppSettings config = new AppSettings();
                     	config.setKey("USE_CROSSED_THEME");
											config.setValue("true");
											config.saveOrUpdate(con);
                     	}
                     	finally {
											con.close();
                     	}
											String mesg = dialog.messages.getText("themeFrame.conflict");
											String[] mesgs = new String[]{mesg};
											MessageDialog dlg = new MessageDialog(dialog.owner, dialog.messages, dialog.messages.getText("themeFrame.error"), 
												                                    dialog.messages.getText("themeFrame.error"), mesgs, null, IconLoader.load("images/info32.png"));
											dlg.setVisible(true);
                   }
                   catch(SQLException sqle) {
                     	sqle.printStackTrace();
                   }
                   catch(InputException ie) {
                    	ie.printStackTrace();
                   }
                }
		}

    /**
     * Compares absolute paths as text: equal paths count, and a separator is appended before the
     * prefix test so that, e.g., /data2 is not taken as under /data.
     */
    private static boolean isUnder(File file, String base) {
        String basePath = new File(base).getAbsolutePath();
        String path = file.getAbsolutePath();
        return path.equals(basePath) || path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }
}
