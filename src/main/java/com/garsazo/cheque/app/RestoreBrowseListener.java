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

/**
 * ActionListener attached to the browse button.
 * 
 *
 */
final class RestoreBrowseListener implements ActionListener {
	
	private RestoreDialog dialog;
	
	RestoreBrowseListener(final RestoreDialog dialog) {
		this.dialog = dialog;
	}
	
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        // The outer try catches only the ArrayIndexOutOfBoundsException that JFileChooser can
        // throw. Any other exception reaches the caller.
        try {
            final JFileChooser chooser = new JFileChooser();
            
            // Check the last used folder on a worker thread, giving up after two seconds
            final ExecutorService pool = Executors.newSingleThreadExecutor();
            // The existence check runs off the event thread, so a slow or unreachable folder
            // cannot freeze the UI for more than two seconds.
            final File folder = new File(MainFrame.lastOpenFolder);
            
            final Callable<Boolean> callable = new Callable<Boolean>() {
                public Boolean call() {
                    return folder.exists() && folder.canRead();
                }
            };
            
            final Future<Boolean> future = pool.submit(callable);           
            
            // A timeout, an interruption or a failed check all fall back to the user's home
            // folder. shutdown does not interrupt a check that is still running; the thread ends
            // when the check returns.
            try {                
                final Boolean folderReadable = future.get(2L, TimeUnit.SECONDS);
                
                // Now check if the user supplied folder is readable without problems:
                final File dir = (folderReadable) ? folder : new File(System.getProperty("user.home"));            
                chooser.setCurrentDirectory(dir);
            } catch(Exception t) {
                chooser.setCurrentDirectory(new File(System.getProperty("user.home")));
            } finally {
                // Clean up workers, if they are still hanging around
                pool.shutdown();    
            }

            // display only zip files
            final ArrayList<String> files = new ArrayList<String>();
            // Extensions are given without the dot, so "zip" matches files ending in .zip.
            files.add("zip");

            final ExtensionFileFilter filter = new ExtensionFileFilter(files, 
                dialog.messages.getText("fileFrame.fileExtension")); 

            chooser.setFileFilter(filter);

            // Now set/update chooser's default folder/path
            // if the user has already chosen a valid folder/path
            // before and has revisited the file chooser
            if(dialog.fileField.getText().length() > 0) {
                // Preselects the file chosen earlier, so reopening the chooser starts from it.
                final File tempFolder = new File(dialog.fileField.getText());

                chooser.setSelectedFile(tempFolder);
            }

            // set filechooser properties
            chooser.setDialogTitle(dialog.messages.getText("ccFrame.restoreFrom"));
            chooser.setApproveButtonText(dialog.messages.getText("button.restore"));

            // display the file chooser
            final int returnVal = chooser.showOpenDialog(dialog);

            // set appropriate variable after selection has been made.
            if(returnVal != JFileChooser.APPROVE_OPTION) return;

            // The field always holds an absolute path. The parent folder becomes the starting
            // point the next time a chooser opens.
            dialog.fileField.setText((chooser.getSelectedFile()).getAbsolutePath());

            // set lastopenfolder == parent of this folder
            MainFrame.lastOpenFolder = (chooser.getSelectedFile()).getParent();
        } catch(final ArrayIndexOutOfBoundsException aioobx) {
            // After a chooser crash, USE_CROSSED_THEME is stored as "true" and the user is told
            // about the theme conflict.
            try {
                // JFileChooser crash recovery:
                // Get a database connection:
                final Connection con = ConnectionManager.getConnection();

                // set USE_CROSSED_THEME to true
                final AppSettings appSettings = new AppSettings();
                appSettings.setKey("USE_CROSSED_THEME");
                appSettings.setValue("true");
                appSettings.saveOrUpdate(con);

                // close connection
                con.close();

                // show overriding theme message
                final MessageDialog msgDialog = new MessageDialog(dialog.parentFrame,
                    dialog.messages, dialog.messages.getText("themeFrame.error"),
                    dialog.messages.getText("themeFrame.error"),
                    new String[] { dialog.messages.getText("themeFrame.conflict") },
                    null, IconLoader.loadIcon("images/info32.png"));

                msgDialog.setVisible(true);
            } catch(final SQLException aioobxa) {
                // Database and input errors are only printed. In every case the method returns
                // with the field unchanged.
                aioobxa.printStackTrace();
            }catch(final InputException aioobxb) {
                aioobxb.printStackTrace();
            }

            return;
        }
    }
}
