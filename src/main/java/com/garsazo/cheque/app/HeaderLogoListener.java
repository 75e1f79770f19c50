package com.garsazo.cheque.app;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.ImageUtils;

/**
 * Browse button listener that picks the first (left) logo of the header.
 */
final class HeaderLogoListener implements ActionListener {
    /**
     * The header frame.
     */
    private HeaderFrame headerFrame;
    /**
     * The logo button.
     */
    private final JButton button;

    HeaderLogoListener(final HeaderFrame frame, final JButton button) {
        this.headerFrame = frame;
        this.button = button;
    }

    /**
     * Lets the user choose an image, puts its path in the logo path field and shows it on the
     * button, 120 pixels wide. A logo other than 300 x 300 is kept, with a notice.
     *
     * @param e action event
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        FileDialog fileDialog = new FileDialog(this.headerFrame,
                this.headerFrame.localizer.getString2("headerFrame.addLogo"), FileDialog.LOAD);
        fileDialog.setFilenameFilter((dir, name) -> this.headerFrame.options.contains(ChequeUtils.getExtension(name)));
        fileDialog.setDirectory(new File(MainFrame.lastOpenFolder).getAbsolutePath());
        // A stored logo is relative to the "source" folder.
        if (this.headerFrame.companyInfo.getLogo().length() > 0) {
            fileDialog.setFile(new File(DbPatch.resolvePath("source"), this.headerFrame.companyInfo.getLogo()).getAbsolutePath());
        }
        fileDialog.setVisible(true);
        if (fileDialog.getFile() == null) {
            return;
        }
        File sourceFile = new File(fileDialog.getDirectory(), fileDialog.getFile());
        this.headerFrame.logoPathField.setText(sourceFile.getAbsolutePath());
        BufferedImage image = ImageUtils.readImageFile(sourceFile);
        ImageIcon icon = new ImageIcon(image);
        this.button.setIcon(ImageUtils.scaleIcon(icon.getImage(), 120.0 / icon.getIconWidth()));
        if (image.getWidth() != 300 || image.getHeight() != 300) {
            ChequeRecord.showDialog(this.headerFrame.parentFrame,
                    this.headerFrame.localizer.getString2("headerFrame.header"),
                    this.headerFrame.localizer.getString2("headerFrame.addLogo"),
                    new String[] {this.headerFrame.localizer.getString2("headerFrame.logoSizeAlert")});
        }
        MainFrame.lastOpenFolder = sourceFile.getParent();
    }
}
