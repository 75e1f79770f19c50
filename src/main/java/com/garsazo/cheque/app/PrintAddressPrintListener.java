/*
 * Prints the entered address on the dialog's selected label stock, then saves the chosen paper,
 * font and style as application settings. Blank input shows an information message instead of
 * printing. Otherwise the user picks a printer, a page format is built from the label's size, and
 * a LinePrinter with the same lines and position as the preview is handed to the job. The dialog
 * is disposed once the printer dialog closes, whether the user printed or cancelled.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.sql.Connection;
import java.sql.SQLException;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.report.LinePrinter;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;

final class PrintAddressPrintListener implements ActionListener {

	private PrintAddressDialog dialog;

	PrintAddressPrintListener(final PrintAddressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent ae) {
		//print here
		try {
			String[] addressLines = new String[] {
				this.dialog.nameField.getText().trim(),
				this.dialog.addressField.getText().trim(),
				this.dialog.address2Field.getText().trim(),
				this.dialog.address3Field.getText().trim(),
				this.dialog.attnField.getText().trim()
			};
			// an empty attention line is left out
			if (this.dialog.attnField.getText().trim().length() == 0) {
				addressLines = new String[] {
					this.dialog.nameField.getText().trim(),
					this.dialog.addressField.getText().trim(),
					this.dialog.address2Field.getText().trim(),
					this.dialog.address3Field.getText().trim()
				};
			}
			// Printing goes ahead when at least one line is non-empty; if every line is blank, the
			// input-address message is shown and the dialog stays open.
			boolean hasEntries = false;
			for (final String addr : addressLines) {
				if (addr != null && !addr.isEmpty()) {
					hasEntries = true;
					break;
				}
			}
			if (!hasEntries) {
				final String[] messages = new String[] {
					this.dialog.messages.getText("printerFrame.inputAddress")
				};
				final MessageDialog d = new MessageDialog
					(this.dialog,
					 this.dialog.messages,
					 this.dialog.messages.getText("customerFrame.printAddress"),
					 this.dialog.messages.getText("customerFrame.printAddress"),
					 messages,
					 null,
					 IconLoader.load("images/info32.png"));
				d.setVisible(true);
			} else {
				final PrinterJob pj = PrinterJob.getPrinterJob();
				// printDialog returns false when the user cancels, which skips printing and saving
				// but still reaches the dispose below.
				if (pj.printDialog()) {
					final PrintRequestAttributeSet attr2 =
						new HashPrintRequestAttributeSet();
					int w = (int) this.dialog.selectedLabel.getPaperWidth();
					int h = (int) this.dialog.selectedLabel.getPaperHeight();
					// Envelopes swap the two sides: for paper width 9 and height 4, the page is
					// built 4 wide and 9 high.
					if (this.dialog.selectedLabel.isEnvelope()) {
						w = (int) this.dialog.selectedLabel.getPaperHeight();
						h = (int) this.dialog.selectedLabel.getPaperWidth();
					}
					attr2.add(new JobName("Address Printing", null));

					final PageFormat pf = new PageFormat();
					final Paper paper = new Paper();
					paper.setSize(TextUtils.toUnits(w) * LinePrinter.POINTS_PER_INCH,
								  TextUtils.toUnits(h) * LinePrinter.POINTS_PER_INCH);
					// Label sheets get an imageable area covering the whole paper, while envelopes
					// keep the Paper default margins.
					if (!this.dialog.selectedLabel.isEnvelope()) {
						paper.setImageableArea(0, 0, paper.getWidth(),
											   paper.getHeight());
					}
					pf.setPaper(paper);

					int targetColumn = 0;
					int targetRow = 0;
					if (!this.dialog.fullPage) {
						targetColumn = ((Integer) this.dialog.columnSpinner.getValue()).intValue();
						targetRow = ((Integer) this.dialog.rowSpinner.getValue()).intValue();
					}

					pj.setPrintable(new LinePrinter
						(this.dialog.selectedLabel, addressLines, targetColumn,
						 targetRow, this.dialog.fontName, this.dialog.fontSize,
						 this.dialog.styleFlags), pf);
					pj.print(attr2);

					// The thread pauses 800 ms after print returns, before the settings are
					// written.
					Thread.sleep(800);

					// One AppSettings object is reused for five key-value pairs, each saved on the
					// same connection and committed together at the end; the label key and the
					// bold and italic values are saved in their string form.
					try {
						final Connection connection = ConnectionManager.getConnection();
						final AppSettings settings = new AppSettings();
						settings.setKey("SELECTED_LABEL_PAPER");
						settings.setValue(this.dialog.selectedLabel.getKey() + "");
						settings.saveOrUpdate(connection);
						settings.setKey("SELECTED_LABEL_FONT");
						settings.setValue(this.dialog.fontName);
						settings.saveOrUpdate(connection);
						settings.setKey("SELECTED_LABEL_FONTSIZE");
						settings.setValue(this.dialog.fontSize);
						settings.saveOrUpdate(connection);
						settings.setKey("SELECTED_LABEL_BOLD");
						settings.setValue(this.dialog.bold + "");
						settings.saveOrUpdate(connection);
						settings.setKey("SELECTED_LABEL_ITALIC");
						settings.setValue(this.dialog.italic + "");
						settings.saveOrUpdate(connection);
						connection.commit();
						connection.close();
					} catch (final InputException ex) {
						ex.printStackTrace();
					} catch (final SQLException ex) {
						ex.printStackTrace();
					}
				}
				this.dialog.dispose();
			}

		} catch (final Exception ex) {
			// Any other failure, such as a printing error, is printed and skips the dispose, so
			// the dialog stays open.
			ex.printStackTrace();
		}

	}
}
