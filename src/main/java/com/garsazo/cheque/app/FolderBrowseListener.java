/*
 * Lets the user pick the quick export output folder for a HelpDialog and writes the choice into
 * the dialog's folderField and folder. On macOS it uses the native AWT FileDialog, switched into
 * directory mode by a system property; elsewhere it uses a Swing JFileChooser limited to
 * directories. Cancelling either chooser leaves the dialog's values unchanged. If an
 * ArrayIndexOutOfBoundsException escapes the chooser code, it instead stores USE_CROSSED_THEME as
 * true through AppPaths and shows the themeFrame.conflict message.
 */
package com.garsazo.cheque.app;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JFileChooser;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.AppPaths;

final class FolderBrowseListener implements ActionListener {

    private HelpDialog dialog;

    FolderBrowseListener(final HelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        try {
            if (StringUtils.isMac()) {
                /*
                 * On macOS, let the native file dialog choose directories.
                 */
                System.setProperty("apple.awt.fileDialogForDirectories", "true");

                final FileDialog chooser = new FileDialog(dialog,
                        dialog.localizer.getString("quickExportFrame.outputFolder"), FileDialog.LOAD);
                // A non-empty field seeds the native dialog with the current folder as an absolute
                // path; an empty field leaves the platform's default start point.
                if (dialog.folderField.getText().length() > 0) {
                    chooser.setFile(new File(dialog.folderField.getText()).getAbsolutePath());
                }
                chooser.setVisible(true);

                /*
                 * Check the case when the user pressed CANCEL.
                 */
                if (chooser.getFile() == null) {
                    /*
                     * Just set the application back to the original state.
                     */
                    System.setProperty("apple.awt.fileDialogForDirectories", "false");
                    // The listener returns at once here, so folderField, folder and
                    // MainFrame.lastOpenFolder all keep their earlier values.
                    return;
                }

                // FileDialog reports the parent directory and the picked name separately, so both
                // are joined to form the chosen folder; for example, directory /data/ and file out
                // give /data/out.
                final File selectedFile = new File(chooser.getDirectory(), chooser.getFile());
                dialog.folderField.setText(selectedFile.getAbsolutePath());
                dialog.folder = selectedFile.getAbsolutePath();
                // The directory that contains the choice is kept in the static
                // MainFrame.lastOpenFolder.
                MainFrame.lastOpenFolder = selectedFile.getParent();

                // The property is reset on success as well as on cancel, so later FileDialogs
                // choose files again.
                System.setProperty("apple.awt.fileDialogForDirectories", "false");

            } else {
                /*
                 * Instantiate a file chooser to select folder and display
                 */
                final JFileChooser chooser = new JFileChooser();

                /*
                 * This will enable the user select only directories.
                 */
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                // On this path the existing folder sets the directory the chooser opens in, rather
                // than a preselected entry.
                if (dialog.folderField.getText().length() > 0) {
                    chooser.setCurrentDirectory(new File(dialog.folderField.getText()));
                }
                chooser.setDialogTitle(dialog.localizer.getString("quickExportFrame.outputFolder"));
                chooser.setApproveButtonText(dialog.localizer.getString("button.select"));

                /*
                 * chooser.showOpenDialog(dialog) returns the option the user chose; only
                 * APPROVE_OPTION goes on.
                 */
                final int result = chooser.showOpenDialog(dialog);
                // Cancel, closing the window or an error result all end here without touching the
                // dialog.
                if (result != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                // The field is not editable and only displays the folder, so it and the folder
                // value that saveQuickExportSettings checks are set together.
                dialog.folderField.setText(chooser.getSelectedFile().getAbsolutePath());
                dialog.folder = chooser.getSelectedFile().getAbsolutePath();
            }

        } catch (final ArrayIndexOutOfBoundsException exc) {

            // The setting is saved on its own connection, which is closed right after the save and
            // before the message is shown.
            try {
                final Connection con = ConnectionFactory.getConnection();
                final AppPaths paths = new AppPaths();
                paths.setKey("USE_CROSSED_THEME");
                paths.setValue("true");
                paths.save(con);
                con.close();

                // The message dialog is owned by the HelpDialog's owner frame, and the listener
                // returns once that message is dismissed.
                final String[] info = new String[] { dialog.localizer.getString("themeFrame.conflict") };
                final MessageDialog infoDialog = new MessageDialog(dialog.owner, dialog.localizer,
                        dialog.localizer.getString("themeFrame.error"),
                        dialog.localizer.getString("themeFrame.error"), info, null,
                        ImageLoader.loadIcon("images/info32.png"));
                infoDialog.setVisible(true);
                return;
            } catch (final SQLException ex) {
                // A database or ChequeException failure is printed, and the listener returns
                // without showing the message.
                ex.printStackTrace();
                return;
            } catch (final ChequeException ex) {
                ex.printStackTrace();
                return;
            }
        }
    }

}
