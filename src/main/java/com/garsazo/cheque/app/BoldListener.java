/*
 * Toggles bold in the dialog's font style when the bold check box changes, then rebuilds the label
 * preview from the current fields and settings. styleFlags is kept as a running sum of
 * java.awt.Font constants: PLAIN is 0, BOLD 1 and ITALIC 2. Adding or removing 1 here and 2 in
 * ItalicListener therefore keeps the value between 0 and 3.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import com.garsazo.cheque.report.LinePrinter;

final class BoldListener implements ItemListener {
    private PrintAddressDialog dialog;
    private final JCheckBox boldBox;

    BoldListener(PrintAddressDialog dialog, JCheckBox boldBox) {
        this.dialog = dialog;
        this.boldBox = boldBox;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        // The check box state decides the direction. For example, flags 2 (italic) become 3 (bold
        // italic) on select and go back to 2 on deselect. The sum only stays correct while
        // selections and deselections alternate.
        if (boldBox.isSelected()) {
            this.dialog.bold = true;
            dialog.styleFlags++;
        } else {
            this.dialog.bold = false;
            dialog.styleFlags--;
        }

        // The preview lines are rebuilt so the new style is applied to the text now in the fields.
        String[] addressLines = {
            this.dialog.nameField.getText().trim(),
                this.dialog.addressField.getText().trim(),
                this.dialog.address2Field.getText().trim(),
                this.dialog.address3Field.getText().trim(),
                this.dialog.attnField.getText().trim()
        };

        // A blank attention field shortens the address to four lines.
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
        // Spinner positions are used only in single-label mode; full page passes 0 and 0.
        if (!this.dialog.fullPage) {
            targetColumn = ((Integer) this.dialog.columnSpinner.getValue()).intValue();
            targetRow = ((Integer) this.dialog.rowSpinner.getValue()).intValue();
        }
        this.dialog.addressPrintable =
            new LinePrinter(this.dialog.selectedLabel, addressLines,
                           targetColumn, targetRow, this.dialog.fontName,
                           this.dialog.fontSize, this.dialog.styleFlags);
        // The new LinePrinter replaces the dialog's previous one, so printing afterwards uses the
        // updated style.
        this.dialog.addressPrintable.render();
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
