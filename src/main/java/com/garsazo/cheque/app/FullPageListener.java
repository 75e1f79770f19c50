/*
 * Handles the whole-sheet radio button and does nothing unless that button is selected. It sets
 * the dialog's fullPage flag, disables the row and column spinners, and rebuilds the address lines
 * from the five fields. It then creates a LinePrinter for the selected sheet at column 0, row 0,
 * renders it, and puts its image in the preview panel. All state is shared through the dialog's
 * package fields.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.garsazo.cheque.report.LinePrinter;

/**
 * Switches to whole-sheet printing: disables the spinners and redraws the preview.
 */
final class FullPageListener implements ActionListener {
    private PrintAddressDialog dialog;
    private final JRadioButton fullPageButton;

    FullPageListener(PrintAddressDialog dialog, final JRadioButton fullPageButton) {
        this.dialog = dialog;
        this.fullPageButton = fullPageButton;
    }

    public final void actionPerformed(final ActionEvent ae) {
        // Acts only when this button ends up selected. fullPage is set first, so the check below
        // never reads the spinners and the target stays at column 0, row 0.
        if (this.fullPageButton.isSelected()) {
            this.dialog.fullPage = true;
            // The spinners keep their values, so switching back to single-label mode previews at
            // the earlier position.
            this.dialog.rowSpinner.setEnabled(false);
            this.dialog.columnSpinner.setEnabled(false);

            // Example: with an attention line the label gets five lines; with a blank one it gets
            // four.
            String[] addressLines = {
                this.dialog.nameField.getText().trim(),
                this.dialog.addressField.getText().trim(),
                this.dialog.address2Field.getText().trim(),
                this.dialog.address3Field.getText().trim(),
                this.dialog.attnField.getText().trim()
            };

            // A blank attention line is left out of the label.
            if (this.dialog.attnField.getText().trim().length() == 0) {
                String[] addressLines2 = {
                    this.dialog.nameField.getText().trim(),
                    this.dialog.addressField.getText().trim(),
                    this.dialog.address2Field.getText().trim(),
                    this.dialog.address3Field.getText().trim()
                };
                addressLines = addressLines2;
            }

            int targetColumn = 0;
            int targetRow = 0;
            // This branch is never taken here, because fullPage was just set to true.
            if(!this.dialog.fullPage){
                targetColumn = ((Integer)this.dialog.columnSpinner.getValue()).intValue();
                targetRow = ((Integer)this.dialog.rowSpinner.getValue()).intValue();
            }
            // This replaces the dialog's addressPrintable and uses the current sheet, font name,
            // size and styleFlags.
            this.dialog.addressPrintable = new LinePrinter(this.dialog.selectedLabel,
                addressLines, targetColumn, targetRow, this.dialog.fontName,
                this.dialog.fontSize, this.dialog.styleFlags);
            this.dialog.addressPrintable.render();
            // Clearing first leaves exactly one preview label in the panel, and revalidate lets
            // the layout take the new image size.
            synchronized(this.dialog.previewPanel) {
                this.dialog.previewPanel.removeAll();
                final ImageIcon icon = new ImageIcon(this.dialog.addressPrintable.getImage());
                this.dialog.previewPanel.add(new JLabel(icon));
                this.dialog.previewPanel.revalidate();
                this.dialog.previewPanel.repaint();
            }
            this.dialog.revalidate();
            this.dialog.repaint();
        }
    }
}
