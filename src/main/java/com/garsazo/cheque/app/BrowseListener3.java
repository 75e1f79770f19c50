/*
 * Handles the export dialog's browse button: it opens a file chooser limited to the dialog's
 * export format, starting in the last folder used, and writes the chosen absolute path into the
 * dialog's path field. The shared MainFrame.lastOpenFolder is read to seed the chooser and is
 * updated with the parent of the chosen file. If an ArrayIndexOutOfBoundsException escapes, it
 * stores the USE_CROSSED_THEME setting as true and shows a notice instead.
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

/**
 *  Action Listener for the browse button
 *
 */
final class BrowseListener3 implements ActionListener {

    private ExportDialog2 dialog;


    BrowseListener3( ExportDialog2 dialog ) {
        this.dialog = dialog;
    }


    /**
     *  Performs an action
     *
     * @param  e  The action event
     */
    public void actionPerformed( ActionEvent e ) {
        try {
            JFileChooser chooser = new JFileChooser();
            ArrayList<String> filter = new ArrayList<String>();
            
            // the folder check runs with a timeout so an unreachable folder does not block the dialog
            ExecutorService service = Executors.newSingleThreadExecutor();
            File folder = new File(MainFrame.lastOpenFolder);
            // The existence and read check runs on a separate thread so a slow or unreachable
            // folder cannot hold up the event thread; the lambda returns a primitive boolean, so
            // the boxed result is never null.
            Callable<Boolean> task = () -> folder.exists() && folder.canRead();
            Future<Boolean> future = service.submit(task);
            File selectedFolder = null;
            try {
                // Waits at most two seconds; a timeout, interruption or failure in the check falls
                // through to the catch and uses the user's home folder.
                Boolean result = future.get(2L, TimeUnit.SECONDS);
                selectedFolder = result ? folder : new File(System.getProperty("user.home"));
            } catch (Exception checkException) {
                selectedFolder = new File(System.getProperty("user.home"));
            } finally {
                // Shutdown lets the single worker thread end once the check finishes; it does not
                // interrupt a check still running past the timeout.
                service.shutdown();
            }
            chooser.setCurrentDirectory(selectedFolder);
            
            filter.add( dialog.format.toLowerCase() );
            chooser.setFileFilter( new ExtensionFileFilter( filter, "*." + dialog.format.toLowerCase() ) );
            chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
            if ( dialog.pathField.getText().length() > 0 )
                chooser.setSelectedFile( new File( dialog.pathField.getText() ) );
            chooser.setDialogTitle( dialog.bundle.getText( "documentFrame.exportAs" ) + " " + dialog.format.toUpperCase() );
            chooser.setApproveButtonText( dialog.bundle.getText( "button.export" ) );
            int val = chooser.showOpenDialog( dialog.dialog );
            // Cancel or a chooser error leaves both the path field and the remembered folder
            // unchanged.
            if ( val != JFileChooser.APPROVE_OPTION ) {
                return;
            }
            dialog.pathField.setText( chooser.getSelectedFile().getAbsolutePath() );
            MainFrame.lastOpenFolder = chooser.getSelectedFile().getParent();
        } catch (ArrayIndexOutOfBoundsException ex) {
            // Try-with-resources closes the connection; a failure while saving is only printed,
            // and then no notice is shown.
            try ( Connection conn = ConnectionManager.getConnection() ) {
                AppSettings settings = new AppSettings();
                settings.setKey( "USE_CROSSED_THEME" );
                settings.setValue( "true" );
                settings.saveOrUpdate( conn );
                String[] message = new String[]{dialog.bundle.getText( "themeFrame.conflict" )};
                MessageDialog errorBox = new MessageDialog( dialog.dialog, dialog.bundle, dialog.bundle.getText( "themeFrame.error" ), dialog.bundle.getText( "themeFrame.error" ),
                        message, null, IconLoader.getIcon( "images/info32.png" ) );
                errorBox.setVisible( true );
            } catch (SQLException hex) {
                hex.printStackTrace();
            } catch (InputException hex) {
                hex.printStackTrace();
            }
        }
    }
}
