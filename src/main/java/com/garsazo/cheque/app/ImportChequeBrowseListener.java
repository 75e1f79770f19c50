/*
 * Lets the user pick a CSV or Excel file for a cheque import and writes its absolute path into the
 * dialog's file field. The chooser opens in the last folder used if a background check finds it
 * readable within two seconds, and otherwise in the user's home folder. The chosen file's folder
 * becomes the new last folder. If an ArrayIndexOutOfBoundsException escapes while the chooser is
 * built or shown, a crossed-theme setting is saved and a theme conflict message is shown instead.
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

/**
 * For the import action; Browsing for the file
 */
final class ImportChequeBrowseListener implements ActionListener {

    private ImportChequeDialog dialog;

    ImportChequeBrowseListener(ImportChequeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            JFileChooser fileChooser = new JFileChooser();
            // The exists-and-readable check runs on its own thread, so a slow folder can hold up
            // the event thread for two seconds at most.
            ExecutorService service = Executors.newSingleThreadExecutor();
            File dir = new File(MainFrame.lastOpenFolder);
            //Check the last folder in the background, waiting at most two seconds
            Future<Boolean> dirCheck = service.submit(() -> {
                return dir.exists() && dir.canRead();
            });
            try {
                // A timeout, an interruption or a failure inside the check lands in the catch
                // below, which falls back to the home folder.
                boolean dirExists = dirCheck.get(2, TimeUnit.SECONDS);
                fileChooser.setCurrentDirectory((dirExists ? dir : new File(System.getProperty("user.home"))));
            } catch (Exception ex) {
                //User home
                fileChooser.setCurrentDirectory(new File(System.getProperty("user.home")));
            } finally {
                // shutdown refuses new tasks but does not stop a check still running after a
                // timeout; that thread simply ends when the check returns.
                service.shutdown();
            }
            //Add file filters
            ArrayList extArray = new ArrayList<String>();
            extArray.add("csv");
            extArray.add("xls");
            extArray.add("xlsx");
            fileChooser.setFileFilter(new ExtensionFileFilter(extArray,this.dialog.messages.getText("importFrame.fileExtension")));
            // A path already in the field preselects that file when the chooser opens again.
            if (this.dialog.fileField.getText().length() > 0) {
                fileChooser.setSelectedFile(new File(this.dialog.fileField.getText()));
            }
            fileChooser.setDialogTitle(this.dialog.messages.getText("importFrame.importCheque"));
            fileChooser.setApproveButtonText(this.dialog.messages.getText("button.import"));
            int result = fileChooser.showOpenDialog(this.dialog.owner);
            // Cancelling or closing the chooser leaves both the field and the last folder
            // unchanged.
            if (result != JFileChooser.APPROVE_OPTION) {
                return;
            }
            this.dialog.fileField.setText(fileChooser.getSelectedFile().getAbsolutePath());
            MainFrame.lastOpenFolder = fileChooser.getSelectedFile().getParent();
        } catch (ArrayIndexOutOfBoundsException ex) {
            try {
                //Lock in the theme
                Connection conn = ConnectionManager.getConnection();
                // Stores USE_CROSSED_THEME as true through a fresh connection. A SQLException or
                // InputException here is printed, and the conflict message is then not shown.
                AppSettings appSettings = new AppSettings();
                appSettings.setKey("USE_CROSSED_THEME");
                appSettings.setValue("true");
                appSettings.saveOrUpdate(conn);
                conn.close();
                //Show the dialog
                String msgStmts[] = {this.dialog.messages.getText("themeFrame.conflict")};
                MessageDialog msgDiag = new MessageDialog(this.dialog.owner,
                    this.dialog.messages ,this.dialog.messages.getText("themeFrame.error"),
                    this.dialog.messages.getText("themeFrame.error"),msgStmts,null,
                    IconLoader.load("images/info32.png"));
                msgDiag.setVisible(true);
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            } catch (InputException inex) {
                inex.printStackTrace();
            }
        }
    }
}
