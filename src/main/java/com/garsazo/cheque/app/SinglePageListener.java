/*
 * Switches the address dialog to single-label mode when its radio button is selected. It clears
 * fullPage, enables the row and column spinners and rebuilds the preview at the spinner position,
 * the same rebuild the other dialog listeners run. An event that arrives while the button is not
 * selected changes nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.garsazo.cheque.report.LinePrinter;

/**
 * Listener for the radio button: print at a single label position
 */
final class SinglePageListener implements ActionListener {

	private PrintAddressDialog dialog; //owner dialog
	private final JRadioButton singlePageButton;

	SinglePageListener(final PrintAddressDialog dialog,
							  final JRadioButton singlePageButton) {
		this.dialog = dialog;
		this.singlePageButton = singlePageButton;
	}

	@Override
	public final void actionPerformed(final ActionEvent ae) {
		// Only a selected button switches the mode; other action events are ignored.
		if (this.singlePageButton.isSelected()) {
			this.dialog.fullPage = false;
			this.dialog.rowSpinner.setEnabled(true);
			this.dialog.columnSpinner.setEnabled(true);

			String[] addressLines = {
				this.dialog.nameField.getText().trim(),
				this.dialog.addressField.getText().trim(),
				this.dialog.address2Field.getText().trim(),
				this.dialog.address3Field.getText().trim(),
				this.dialog.attnField.getText().trim()
			};

			// A blank attention field gives a four-line address.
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
			// fullPage was just cleared, so this test always passes here. The preview then uses
			// the spinner values; for example, row 2, column 3 places the address on that label of
			// the sheet.
			if (!this.dialog.fullPage) {
				targetColumn = ((Integer) this.dialog.columnSpinner.getValue()).intValue();
				targetRow = ((Integer) this.dialog.rowSpinner.getValue()).intValue();
			}
			this.dialog.addressPrintable =
				new LinePrinter(this.dialog.selectedLabel, addressLines,
							   targetColumn, targetRow, this.dialog.fontName,
							   this.dialog.fontSize, this.dialog.styleFlags);
			// The new LinePrinter replaces the dialog's previous one, so a later print uses the
			// single-label position.
			this.dialog.addressPrintable.render();
			// The preview panel is locked while its image label is swapped, as in the other
			// rebuilds.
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
}
