/*
 * Rebuilds the address preview whenever the font selection changes. It stores the chosen font name
 * on the dialog and gathers the trimmed address lines. It then renders a new LinePrinter with the
 * dialog's current label, size, style flags and position, and swaps the resulting image into the
 * preview panel. The new printer also replaces the dialog's addressPrintable.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import com.garsazo.cheque.report.LinePrinter;

final class PrintAddressFontListener implements ItemListener {
    private PrintAddressDialog dialog;
    private final JComboBox fontBox;

    PrintAddressFontListener(PrintAddressDialog dialog, JComboBox fontBox) {
        this.dialog = dialog;
        this.fontBox = fontBox;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        dialog.fontName = (String) this.fontBox.getSelectedItem();
        String[] addressLines = {
            this.dialog.nameField.getText().trim(),
                this.dialog.addressField.getText().trim(),
                this.dialog.address2Field.getText().trim(),
                this.dialog.address3Field.getText().trim(),
                this.dialog.attnField.getText().trim()
        };

        // When the attention field is blank, the four-line array replaces the five-line one, so no
        // empty trailing line is rendered.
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
        // In full page mode the position stays at column 0, row 0; otherwise the spinners must
        // hold Integer values or the casts fail.
        if (!this.dialog.fullPage) {
            targetColumn = ((Integer) this.dialog.columnSpinner.getValue()).intValue();
            targetRow = ((Integer) this.dialog.rowSpinner.getValue()).intValue();
        }
        this.dialog.addressPrintable =
            new LinePrinter(this.dialog.selectedLabel, addressLines,
                           targetColumn, targetRow, this.dialog.fontName,
                           this.dialog.fontSize, this.dialog.styleFlags);
        this.dialog.addressPrintable.render();
        // The old preview label is removed before the new one is added, so the panel shows only
        // the latest render.
        synchronized (this.dialog.previewPanel) {
            this.dialog.previewPanel.removeAll();
            final ImageIcon icon =
                new ImageIcon(this.dialog.addressPrintable.getImage());
            this.dialog.previewPanel.add(new JLabel(icon));
            this.dialog.previewPanel.revalidate();
            this.dialog.previewPanel.repaint();
        }
        this.dialog.revalidate();
        this.dialog.repaint();
    }

}
