/*
 * Reacts to a new label sheet being chosen in the dialog's combo box. It stores the chosen
 * RegressionStats as the dialog's selectedLabel, limits the row and column spinners to that
 * sheet's counts and resets both to 1. It then rebuilds the preview the same way the document
 * listener does. All its state is shared with PrintAddressDialog through that dialog's
 * package-level fields.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import com.garsazo.cheque.report.RegressionStats;
import com.garsazo.cheque.report.LinePrinter;

final class AddressSelectionListener implements ItemListener {
    private PrintAddressDialog dialog;
    private final JComboBox addressBox;

    AddressSelectionListener(PrintAddressDialog dialog, JComboBox addressBox) {
        this.dialog = dialog;
        this.addressBox = addressBox;
    }

    public final void itemStateChanged(ItemEvent itemEvent) {
        // The combo box is filled only from RegressionStats.loadFromConnection results, so the
        // cast holds for every item in it.
        this.dialog.selectedLabel = (RegressionStats) this.addressBox.getSelectedItem();
        // The sheet's row and column counts become the spinner maximums after being narrowed to
        // int.
        this.dialog.rowModel.setMaximum((int) this.dialog.selectedLabel.getRowCount());
        this.dialog.columnModel.setMaximum((int) this.dialog.selectedLabel.getColumnCount());
        // Both positions go back to 1 so that a position valid on the previous sheet cannot exceed
        // the new sheet's smaller maximum.
        this.dialog.rowSpinner.setValue(Integer.valueOf(1));
        this.dialog.columnSpinner.setValue(Integer.valueOf(1));

        String[] addressLines = {
            this.dialog.nameField.getText().trim(),
                this.dialog.addressField.getText().trim(),
                this.dialog.address2Field.getText().trim(),
                this.dialog.address3Field.getText().trim(),
                this.dialog.attnField.getText().trim()
        };

        // An empty attention line is left out, giving four lines instead of five.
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
        // The spinners were just reset, so in single-label mode this preview always targets row 1,
        // column 1.
        if(!this.dialog.fullPage){
            targetColumn = ((Integer)this.dialog.columnSpinner.getValue()).intValue();
            targetRow = ((Integer)this.dialog.rowSpinner.getValue()).intValue();
        }
        this.dialog.addressPrintable = new LinePrinter(this.dialog.selectedLabel,
             addressLines, targetColumn, targetRow, this.dialog.fontName,
            this.dialog.fontSize, this.dialog.styleFlags);
        this.dialog.addressPrintable.render();
        // The panel swap happens under a lock on the preview panel, as in the other listeners that
        // rebuild it.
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
