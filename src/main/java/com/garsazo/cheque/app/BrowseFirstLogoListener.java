/*
 * Handles the header frame's browse button: a modal AWT file dialog lets the user pick a header
 * image, limited by AllowedFileFilter to extensions in the frame's options. The chosen file's
 * absolute path goes into the frame's path field, and a scaled preview becomes the button icon.
 * The listener shares its frame with the filter, which reads the options through the
 * package-visible headerFrame field. It also reads and updates the static
 * MainFrame.lastOpenFolder, so the next dialog opens where the last pick was made. If an
 * ArrayIndexOutOfBoundsException escapes, it saves a USE_CROSSED_THEME patch and shows a conflict
 * dialog.
 */
package com.garsazo.cheque.app;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.ImageUtils;

/**
 * Browse button listener that picks the header image.
 */
final class BrowseFirstLogoListener implements ActionListener {
    /**
     * The header frame.
     */
    HeaderFrame headerFrame;
    /**
     * The browse button.
     */
    private final JButton button;
    
    /**
     * Constructor.
     * 
     * @param frame The header frame.
     * @param logoButton The button.
     */
    BrowseFirstLogoListener(final HeaderFrame frame, final JButton logoButton) {
        this.headerFrame = frame;
        this.button = logoButton;
    }
    
    /**
     * User redefinition on how to react on selection event.
     * 
     * @param e action event
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        try {           
            FileDialog fileDialog = new FileDialog(this.headerFrame,
                    this.headerFrame.localizer.getString2(
                            "headerFrame.addHeaderImage"),
                            FileDialog.LOAD);
            // The header title is only the default name; below, it is replaced by the saved header
            // image path, resolved against the source folder, when one exists.
            fileDialog.setFile(this.headerFrame.headerTitle);
            fileDialog.setFilenameFilter(new AllowedFileFilter(this));
            File f = new File(MainFrame.lastOpenFolder);
            fileDialog.setDirectory(f.getAbsolutePath());
            if (this.headerFrame.companyInfo.getHeaderImagePath()
                    .length() > 0) {
                f = new File(DbPatch.resolvePath("source")
                        + File.separator
                        + this.headerFrame.companyInfo.getHeaderImagePath());
                fileDialog.setFile(f.getAbsolutePath());
            }
            // The AWT file dialog is modal, so this call blocks until the user confirms or
            // cancels.
            fileDialog.setVisible(true);
            // A null file name means the dialog was cancelled, so nothing changes, not even the
            // remembered folder.
            if (fileDialog.getFile() == null) {
                return;
            }
            File sourceFile = new File(fileDialog.getDirectory(), fileDialog
                    .getFile());
            this.headerFrame.headerImagePathField.setText(
                    sourceFile.getAbsolutePath());
            BufferedImage bufferedImage1 = ImageUtils.readImageFile(sourceFile);
            ImageIcon icon = new ImageIcon(bufferedImage1);
            // Passes 120 divided by the image width, e.g. 0.2 for a 600-pixel-wide image, so the
            // preview size follows from the width alone.
            ImageIcon newIcon =
                ImageUtils.scaleIcon(icon.getImage(), 120.0 / icon
                        .getIconWidth());
            this.button.setIcon(newIcon);
            int bufW = bufferedImage1.getWidth();
            int bufH = bufferedImage1.getHeight();
            // Only 1600×300 and 1600×150 pass silently; e.g. 1600×200 or 1200×300 shows the
            // letterhead size alert, yet the picked image is still kept.
            if (bufW != 1600 || (bufH != 300 && bufH != 150)) {
                String msg = this.headerFrame.localizer.getString2(
                        "headerFrame.letterheadSizeAlert");
                ChequeRecord.showDialog(this.headerFrame.parentFrame,
                        this.headerFrame.localizer.getString2(
                                "headerFrame.header"),
                                this.headerFrame.localizer.getString2(
                                        "headerFrame.addHeaderImage"),
                                        new String[] {msg});
            }
            // Set only after a successful pick, so a cancelled dialog keeps the previous folder.
            MainFrame.lastOpenFolder = sourceFile.getParent();
        } catch (ArrayIndexOutOfBoundsException ae) {
            try {
                Connection db = DatabaseManager.getConnection();
                try {
                
                // Saves a patch row named USE_CROSSED_THEME with value "true" before the conflict
                // message is shown.
                final DbPatch patch = new DbPatch();
                patch.setPatchName(
                        "USE_CROSSED_THEME");
                patch.setPatchVersion("true");
                patch.save(db);
                } finally {
                    // Closed in finally so the connection is released even when saving the patch
                    // throws.
                    db.close();
                }
                String msg = this.headerFrame.localizer.
                getString2("themeFrame.conflict");
                ChequeRecord.showDialog(this.headerFrame.parentFrame,
                        this.headerFrame.localizer.getString2(
                                "themeFrame.error"),
                                this.headerFrame.localizer.getString2(
                                "themeFrame.error"),
                                new String[] {msg});
            } catch (SQLException ex) {
                // Database and application errors are only printed here, and then the user sees no
                // dialog at all.
                ex.printStackTrace();
            } catch (AppException aE) {
                aE.printStackTrace();
            }
        }
    }
}
