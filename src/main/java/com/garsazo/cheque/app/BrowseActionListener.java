/*
 * Lets the user pick the import spreadsheet for ImportDialog2 and writes its absolute path into
 * the dialog's read-only file field, which startImport later reads. On a Mac it uses the native
 * AWT FileDialog; elsewhere it uses a Swing JFileChooser. Both start in MainFrame.lastOpenFolder
 * and pre-select the current field value. Both store the chosen file's parent folder back into
 * that shared static, so the next browse reopens there, and cancelling either chooser leaves the
 * field and the folder unchanged.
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

final class BrowseActionListener implements ActionListener {
    private ImportDialog2 dialog;

    BrowseActionListener(ImportDialog2 dialog) {
        this.dialog = dialog;
    }

    /**
     * Satisfies action performed event. 
     */ 
    @Override 
    public final void actionPerformed(final ActionEvent evt) {
        try {
            if (com.garsazo.cheque.io.StringUtils.isMac()) {
                final FileDialog fileChooser = new FileDialog(this.dialog, this.dialog.messages.getString("importFrame.importCheque"), java.awt.FileDialog.LOAD);
                // Limits the listing to .csv, .xls and .xlsx names through
                // SpreadsheetFilenameFilter.
                fileChooser.setFilenameFilter(new SpreadsheetFilenameFilter(this));
                fileChooser.setDirectory(new File(MainFrame.lastOpenFolder).getAbsolutePath());

                if (this.dialog.fileField.getText().length() > 0) {
                    fileChooser.setFile(new File(this.dialog.fileField.getText()).getAbsolutePath());
                }

                // A LOAD FileDialog is modal, so this call blocks until the user chooses a file or
                // cancels.
                fileChooser.setVisible(true);

                // getFile is null after a cancel, so only a real choice updates the field and
                // lastOpenFolder.
                if (fileChooser.getFile() != null) {
                    final File selectedFile = new File(fileChooser.getDirectory(), fileChooser.getFile());
                    this.dialog.fileField.setText(selectedFile.getAbsolutePath());
                    MainFrame.lastOpenFolder = selectedFile.getParent();
                }

                return;
            } else {
                final JFileChooser fileChooser = new JFileChooser();
                // These are the same three extensions as the Mac filter, given to
                // ExtensionFileFilter under a localized description.
                final ArrayList<String> extensions = new ArrayList<String>();
                extensions.add("csv");
                extensions.add("xls");
                extensions.add("xlsx");
                fileChooser.setFileFilter(new com.garsazo.cheque.ui.ExtensionFileFilter(extensions, this.dialog.messages.getString("importFrame.fileExtension")));
                fileChooser.setCurrentDirectory(new File(MainFrame.lastOpenFolder));

                if (this.dialog.fileField.getText().length() > 0) {
                    fileChooser.setSelectedFile(new File(this.dialog.fileField.getText()));
                }

                fileChooser.setDialogTitle(this.dialog.messages.getString("importFrame.importCheque"));
                fileChooser.setApproveButtonText(this.dialog.messages.getString("button.import"));

                // Blocks until the chooser closes; any result other than APPROVE_OPTION, such as
                // cancel or error, returns with nothing changed.
                final int returnValue = fileChooser.showOpenDialog(this.dialog.owner);

                if (returnValue != JFileChooser.APPROVE_OPTION) {
                    return;
                }

                this.dialog.fileField.setText(fileChooser.getSelectedFile().getAbsolutePath());
                MainFrame.lastOpenFolder = fileChooser.getSelectedFile().getParent();
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // When the chooser code throws ArrayIndexOutOfBoundsException, the setting named
            // USE_CROSSED_THEME is written as "true" through a connection that try-with-resources
            // closes. A theme conflict message is then shown.
            try (final Connection con = com.garsazo.cheque.io.ConnectionFactory.getConnection()) {

                final com.garsazo.cheque.report.AppPaths appPaths = new com.garsazo.cheque.report.AppPaths();
                appPaths.setName("USE_CROSSED_THEME");
                appPaths.setValue("true");
                appPaths.update(con);

                final String[] message = {this.dialog.messages.getString("themeFrame.conflict")};
                final MessageDialog infoMessageDialog = new MessageDialog(this.dialog.owner, this.dialog.messages, this.dialog.messages.getString("themeFrame.error"), this.dialog.messages.getString("themeFrame.error"), message, null, com.garsazo.cheque.io.ImageLoader.loadIcon("images/info32.png"));
                infoMessageDialog.setVisible(true);
            } catch (final SQLException sqe) {
                // Database and ChequeException failures while saving the setting are only printed,
                // and the user sees no message.
                sqe.printStackTrace();
                return;
            } catch (final com.garsazo.cheque.io.ChequeException ce) {
                ce.printStackTrace();
                return;
            }
        }
    }
}
