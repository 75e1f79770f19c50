/*
 * Rebuilds the label preview of a PrintAddressDialog whenever text is inserted into, removed from
 * or changed in one of its address fields. It reads the dialog's package-level fields directly:
 * the five text fields, the full-page flag, the spinners, the selected sheet and the font
 * settings. It then swaps the preview panel's content for a freshly rendered LinePrinter image.
 * PrintAddressDialog.refresh reaches the same path by calling changedUpdate with a null event,
 * which works because none of the three callbacks reads its event.
 */
package com.garsazo.cheque.app;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.garsazo.cheque.report.LinePrinter;

final class AddressDocumentListener implements DocumentListener {
    private PrintAddressDialog dialog;

    AddressDocumentListener(PrintAddressDialog dialog) {
        this.dialog = dialog;
    }

    public final void insertUpdate(DocumentEvent de) {
        refresh();
    }

    public final void removeUpdate(DocumentEvent de) {
        refresh();
    }

    public final void changedUpdate(DocumentEvent de) {
        refresh();
    }

    private void refresh() {
        String[] addressLines = new String[]{
            this.dialog.nameField.getText().trim(),
            this.dialog.addressField.getText().trim(),
            this.dialog.address2Field.getText().trim(),
            this.dialog.address3Field.getText().trim(),
            this.dialog.attnField.getText().trim()
        };

        // A blank attention line is dropped by swapping in the four-line array, so the LinePrinter
        // gets only name, address and the two extra lines instead of a trailing empty line.
        if (this.dialog.attnField.getText().trim().length() == 0) {
            addressLines = new String[]{
                this.dialog.nameField.getText().trim(),
            this.dialog.addressField.getText().trim(),
            this.dialog.address2Field.getText().trim(),
            this.dialog.address3Field.getText().trim()
            };
        }

        int targetColumn = 0;
        int targetRow = 0;
        // In full-page mode both positions stay 0; only single-label mode passes the spinner row
        // and column.
        if (!this.dialog.fullPage) {
            targetColumn = ((Integer) this.dialog.columnSpinner.getValue()).intValue();
            targetRow = ((Integer) this.dialog.rowSpinner.getValue()).intValue();
        }
        this.dialog.addressPrintable = new LinePrinter(this.dialog.selectedLabel, 
           addressLines, targetColumn, targetRow, this.dialog.fontName,
            this.dialog.fontSize, this.dialog.styleFlags);
        // render is called before getImage so the icon is built from the label just laid out.
        this.dialog.addressPrintable.render();
        // Emptying the panel, adding the new label and re-laying it out happen under one lock on
        // the panel, so any other rebuild that also locks it cannot interleave.
        synchronized (this.dialog.previewPanel) {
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
