/*
 * Lets the user pick the .xls or .xlsx file to import and writes its absolute path into the
 * dialog's path field. The chooser opens in MainFrame.lastOpenFolder when a background check
 * confirms within two seconds that the folder exists and is readable, and in the user's home
 * folder otherwise. An approved choice updates both the path field and lastOpenFolder. If the
 * chooser throws ArrayIndexOutOfBoundsException, a USE_CROSSED_THEME setting is saved as true and
 * the user is shown a theme conflict message.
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
 * Present a file browser for user selection of the input spreadsheet.
 */
final class BrowseFileListener implements ActionListener {
    private ImportDialog dialog;

    BrowseFileListener(ImportDialog dialog) {
        this.dialog = dialog;
    }
    @Override
	public final void actionPerformed(ActionEvent e) {
        try {
            JFileChooser fc = new JFileChooser();

            // The folder test runs on its own thread so the wait for it can be abandoned; each
            // click makes a new single-thread executor.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            File f1 = new File(MainFrame.lastOpenFolder);
            Future<Boolean> future = executor.submit(() -> {
                return f1.exists() && f1.canRead();
            });
            try {
                // Waits at most two seconds. A timeout, an interruption or an exception from the
                // check all land in the catch below, which falls back to the home folder.
                Boolean result = future.get(2, TimeUnit.SECONDS);
                fc.setCurrentDirectory(result ? f1 : new File(System.getProperty("user.home")));
            } catch (Exception ex) {
                fc.setCurrentDirectory(new File(System.getProperty("user.home")));
            } finally {
                // shutdown stops the executor from taking new work but does not cancel a check
                // that is still running after a timeout.
                executor.shutdown();
            }
            ArrayList<String> formats = new ArrayList<>();
            formats.add("xls");
            formats.add("xlsx");
            fc.setFileFilter(
                    new ExtensionFileFilter(formats, dialog.messages.getText("importFrame.xlsfileExtension")));
            // Reopening the chooser preselects the file chosen last time.
            if (dialog.filePathField.getText().length() > 0) {
                fc.setSelectedFile(new File(dialog.filePathField.getText()));
            }
            fc.setDialogTitle(dialog.messages.getText("importFrame.importNotes"));
            fc.setApproveButtonText(dialog.messages.getText("button.import"));

            int result = fc.showOpenDialog(dialog.owner);

            // Cancelling or closing the chooser leaves both the path field and the remembered
            // folder unchanged.
            if (result != JFileChooser.APPROVE_OPTION) {
                return;
            }
            dialog.filePathField.setText(fc.getSelectedFile().getAbsolutePath());
            // The folder is kept in a static field on MainFrame, so the next browse starts in
            // it.
            MainFrame.lastOpenFolder = fc.getSelectedFile().getParent();
        } catch (ArrayIndexOutOfBoundsException ae1) {

            // The file chooser failed under the current theme: store the fallback theme
            // setting and report the conflict.
            Connection con = null;
            try {
                // The connection is opened only for saving the theme setting and is closed in the
                // finally block, even when saving or showing the message fails.
                con = ConnectionManager.getConnection();
                AppSettings setting = new AppSettings();
                setting.setKey("USE_CROSSED_THEME");
                setting.setValue("true");
                setting.saveOrUpdate(con);

                MessageDialog md = new MessageDialog(dialog.owner,
                        dialog.messages,
                        dialog.messages.getText("themeFrame.error"),
                        dialog.messages.getText("themeFrame.error"), new String[]{dialog.messages.getText("themeFrame.conflict")}, null,
                        IconLoader.loadIcon("images/info32.png"));
                md.setVisible(true);
            } catch (SQLException se) {
                se.printStackTrace();
            } catch (InputException e1) {
                e1.printStackTrace();
            } finally {
                if (con != null) {
                    try {
                        con.close();
                    } catch (SQLException se) {
                        se.printStackTrace();
                    }
                }
            }
        }
    }
}
