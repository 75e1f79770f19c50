/*
 * Regenerates the address preview whenever a new font size is picked, following the same steps as
 * the font listener but storing the size string instead of the font name. The new LinePrinter is
 * rendered with the dialog's current label, font name, style flags and position, kept as the
 * dialog's addressPrintable, and its image replaces the preview panel's contents.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import com.garsazo.cheque.report.LinePrinter;

final class PrintAddressFontSizeListener implements ItemListener {
    private PrintAddressDialog dialog;
    private final JComboBox sizeBox;

    PrintAddressFontSizeListener(PrintAddressDialog dialog, JComboBox sizeBox) {
        this.dialog = dialog;
        this.sizeBox = sizeBox;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        // The size is kept as the selected combo item cast to String, so the combo box must hold
        // strings.
        dialog.fontSize = (String) this.sizeBox.getSelectedItem();
        String[] addressLines = {
            this.dialog.nameField.getText().trim(),
                this.dialog.addressField.getText().trim(),
                this.dialog.address2Field.getText().trim(),
                this.dialog.address3Field.getText().trim(),
                this.dialog.attnField.getText().trim()
        };

        // A blank attention line is dropped, leaving the name and three address lines; a filled
        // one gives five lines.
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
        // Column and row come from the spinners only for a single label position; full page mode
        // uses 0 and 0.
        if (!this.dialog.fullPage) {
            targetColumn = ((Integer) this.dialog.columnSpinner.getValue()).intValue();
            targetRow = ((Integer) this.dialog.rowSpinner.getValue()).intValue();
        }
        this.dialog.addressPrintable =
            new LinePrinter(this.dialog.selectedLabel, addressLines,
                           targetColumn, targetRow, this.dialog.fontName,
                           this.dialog.fontSize, this.dialog.styleFlags);
        this.dialog.addressPrintable.render();
        synchronized (this.dialog.previewPanel) {
            this.dialog.previewPanel.removeAll();
            final ImageIcon icon =
                new ImageIcon(this.dialog.addressPrintable.getImage());
            this.dialog.previewPanel.add(new JLabel(icon));
            this.dialog.previewPanel.revalidate();
            this.dialog.previewPanel.repaint();
        }
        // The dialog itself is revalidated after the panel so a change in preview size is laid out
        // again.
        this.dialog.revalidate();
        this.dialog.repaint();
    }
}
