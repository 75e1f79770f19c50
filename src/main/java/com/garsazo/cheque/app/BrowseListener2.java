/*
 * Lets the user pick the local .zip target for a backup and writes the chosen path into the
 * dialog's file field. When StringUtils.isMac() is true it uses the AWT FileDialog, and otherwise
 * a Swing JFileChooser. Both branches start in MainFrame.lastOpenFolder, refuse locations inside
 * the data or application folder, append .zip when it is missing, and store the chosen parent
 * folder back in lastOpenFolder. An ArrayIndexOutOfBoundsException is handled as a theme conflict:
 * a setting is saved and the user is told. Any other exception is shown with its text.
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

final class BrowseListener2 implements ActionListener {
  private BackupDialog dialog;

  BrowseListener2(BackupDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(final ActionEvent aActionEvent) {
    try {
      if (com.garsazo.cheque.io.StringUtils.isMac()) {
        final FileDialog fileDialog = new FileDialog(this.dialog, this.dialog.messages.getString("ccFrame.backupTo"),
            FileDialog.SAVE);
        // Lists only names ending in .zip, compared without regard to case.
        final ZipFilenameFilter filter = new ZipFilenameFilter(this);
        fileDialog.setFilenameFilter(filter);
        fileDialog.setDirectory(new File((MainFrame.lastOpenFolder)).getAbsolutePath());
        // Preselects the previously chosen file so that browsing again starts from it.
        if (this.dialog.fileField.getText().length() > 0) {
          fileDialog.setFile(new File((this.dialog.fileField.getText())).getAbsolutePath());
        }
        fileDialog.setVisible(true);
        // getFile is null when the user cancels, and nothing changes then.
        if (fileDialog.getFile() != null) {
          // Adding the separator to both sides also catches the folder itself: choosing /d/data
          // gives /d/data/, which matches the data prefix /d/data/ exactly.
          File selectedFile = new File(fileDialog.getDirectory(), fileDialog.getFile());
          // The data and application folders and what lies under them are rejected; a sibling such
          // as "data2" is not.
          if ((selectedFile.getAbsolutePath() + File.separator).startsWith(new File(MainLauncher.dataFolder).getAbsolutePath() + File.separator)
              || (selectedFile.getAbsolutePath() + File.separator)
                  .startsWith(new File(AppPaths.readValue("APP_PATH")).getAbsolutePath() + File.separator)) {
            final String[] msgInfo = { this.dialog.messages.getString("backupFrame.locationWarn") };
            MessageDialog messageDialog = new MessageDialog(this.dialog.owner, this.dialog.messages,
                this.dialog.messages.getString("ccFrame.backup"), this.dialog.messages.getString("ccFrame.backup"), msgInfo,
                null, com.garsazo.cheque.io.ImageLoader.loadIcon("images/info32.png"));
            messageDialog.setVisible(true);
            // Returns without touching the field, so the previous path is kept.
            return;
          }
          // A name like backup becomes backup.zip, and backup.zip is kept as it is. The test is
          // case-sensitive, so backup.ZIP becomes backup.ZIP.zip.
          if (selectedFile.getAbsolutePath().endsWith(".zip")) {
            this.dialog.fileField.setText(selectedFile.getAbsolutePath());
          } else {
            this.dialog.fileField.setText(selectedFile.getAbsolutePath() + ".zip");
          }
          // Remembered as the start folder for the next browse.
          MainFrame.lastOpenFolder = selectedFile.getParent();
        }
      } else {
        final JFileChooser chooser = new JFileChooser();
		
		// The filter only limits what is listed, because the user can still type any name; the
		// suffix step below handles that case.
		final ArrayList<String> validExt = new ArrayList<String>();
		validExt.add("zip");
		com.garsazo.cheque.ui.ExtensionFileFilter filter = new com.garsazo.cheque.ui.ExtensionFileFilter(validExt, this.dialog.messages
			.getString("fileFrame.fileExtension"));
		chooser.setFileFilter(filter);
		chooser.setCurrentDirectory(new File((MainFrame.lastOpenFolder)));
        if (this.dialog.fileField.getText().length() > 0) {
          chooser.setSelectedFile(new File(this.dialog.fileField.getText()));
        }
        chooser.setDialogTitle(this.dialog.messages.getString("ccFrame.backupTo"));
		// The approve button reads as Backup instead of the chooser's default text.
		chooser.setApproveButtonText(this.dialog.messages.getString("button.backup"));

		int returnVal = chooser.showSaveDialog(this.dialog.owner);
		// Cancel, or an error from the chooser, closes it with no change.
		if (returnVal != JFileChooser.APPROVE_OPTION) {
		  return;
		}

        File selectedFile = new File(chooser.getSelectedFile().getAbsolutePath());

        // Backups must not be written inside the data or application folder
        if ((selectedFile.getAbsolutePath() + File.separator)
            .startsWith(new File(MainLauncher.dataFolder).getAbsolutePath() + File.separator)
            || (selectedFile.getAbsolutePath() + File.separator)
                .startsWith(new File(AppPaths.readValue("APP_PATH")).getAbsolutePath() + File.separator)) {
          final String[] msgInfo = { this.dialog.messages.getString("backupFrame.locationWarn") };
          MessageDialog messageDialog = new MessageDialog(this.dialog.owner, this.dialog.messages,
              this.dialog.messages.getString("ccFrame.backup"), this.dialog.messages.getString("ccFrame.backup"), msgInfo,
              null, com.garsazo.cheque.io.ImageLoader.loadIcon("images/info32.png"));
          messageDialog.setVisible(true);
          return;
        }
        // Same suffix rule as in the other branch.
        if (chooser.getSelectedFile().getAbsolutePath().endsWith(".zip")) {
          this.dialog.fileField.setText(chooser.getSelectedFile().getAbsolutePath());
        } else {
          this.dialog.fileField.setText(chooser.getSelectedFile().getAbsolutePath() + ".zip");
        }
        MainFrame.lastOpenFolder = chooser.getSelectedFile().getParent();
      }
    } catch (ArrayIndexOutOfBoundsException ae) {
      // Theme conflict in the file chooser: switch to the crossed theme and tell the user
      try (final Connection con = com.garsazo.cheque.io.ConnectionFactory.getConnection()) {
        // Saves USE_CROSSED_THEME as true through AppPaths. The connection is closed by
        // try-with-resources, and the file field is left unchanged.
        final AppPaths appPaths = new AppPaths();
        appPaths.setKey("USE_CROSSED_THEME");
        appPaths.setValue("true");
        appPaths.save(con);
        final String[] msgInfo = { this.dialog.messages.getString("themeFrame.conflict") };
        MessageDialog messageDialog = new MessageDialog(this.dialog.owner, this.dialog.messages,
            this.dialog.messages.getString("themeFrame.error"), this.dialog.messages.getString("themeFrame.error"), msgInfo,
            null, com.garsazo.cheque.io.ImageLoader.loadIcon("images/info32.png"));
        messageDialog.setVisible(true);
        return;
      } catch (final SQLException sqle) {
        sqle.printStackTrace();
        return;

      } catch (com.garsazo.cheque.io.ChequeException ce) {
        ce.printStackTrace();
        return;

      }
    } catch (final Exception aAwtException) {
      // Any other failure, including one from AppPaths.readValue in the location check, is printed
      // and then shown to the user with its exception text.
      aAwtException.printStackTrace();
      final String[] msgInfo = { aAwtException.toString() };
      MessageDialog messageDialog = new MessageDialog(this.dialog.owner, this.dialog.messages,
          this.dialog.messages.getString("ccFrame.backup"), this.dialog.messages.getString("ccFrame.backup"), msgInfo,
          null, com.garsazo.cheque.io.ImageLoader.loadIcon("images/info32.png"));
      messageDialog.setVisible(true);
    }
  }
}
