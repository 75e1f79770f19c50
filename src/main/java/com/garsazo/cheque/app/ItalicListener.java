/*
 * Toggles italic in the dialog's font style when the italic check box changes, then rebuilds the
 * label preview. It adds or removes Font.ITALIC (2) in the shared styleFlags sum, beside the 1
 * that BoldListener manages, so bold plus italic gives 3. Everything else follows the same rebuild
 * path as the other dialog listeners.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import com.garsazo.cheque.report.LinePrinter;

final class ItalicListener implements ItemListener {
    private PrintAddressDialog dialog;
    private final JCheckBox italicBox;

    ItalicListener(PrintAddressDialog dialog, JCheckBox italicBox) {
        this.dialog = dialog;
        this.italicBox = italicBox;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        // The check box state chooses the direction. For example, flags 1 (bold) become 3 on
        // select and return to 1 on deselect. The sum is right only while select and deselect
        // events alternate.
        if (italicBox.isSelected()) {
            this.dialog.italic = true;
            dialog.styleFlags+=2;
        } else {
            this.dialog.italic = false;
            dialog.styleFlags-=2;
        }

        // The preview is rebuilt from the fields' current text, trimmed.
        String[] addressLines = {
            this.dialog.nameField.getText().trim(),
                this.dialog.addressField.getText().trim(),
                this.dialog.address2Field.getText().trim(),
                this.dialog.address3Field.getText().trim(),
                this.dialog.attnField.getText().trim()
        };

        // An empty attention field is dropped so no blank fifth line is printed.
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
        // Only single-label mode reads the spinners; full page sends row and column 0.
        if (!this.dialog.fullPage) {
            targetColumn = ((Integer) this.dialog.columnSpinner.getValue()).intValue();
            targetRow = ((Integer) this.dialog.rowSpinner.getValue()).intValue();
        }
        this.dialog.addressPrintable =
            new LinePrinter(this.dialog.selectedLabel, addressLines,
                           targetColumn, targetRow, this.dialog.fontName,
                           this.dialog.fontSize, this.dialog.styleFlags);
        // Rendering happens before getImage so the icon shows the restyled label.
        this.dialog.addressPrintable.render();
        // The preview panel is locked while its single image label is replaced.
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
