/*
 * Writes the cheque table of the main frame to a UTF-8 CSV file, using the default CSV format. run
 * first shows a modal ExportDialog and stops unless the user confirmed it. It then writes one
 * header row of column names and one row for each table row, with the wait cursor shown while it
 * works. It ends with a notice showing either the path it wrote or a cannot-write message, and it
 * resets the cursor on both of those paths.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeRecord;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

/**
 * Exports the cheque list as shown (visible columns, current sort order) to a CSV file chosen in
 * the export dialog.
 */
final class ExportListTask implements Runnable {
	/**
	 * Gives access to the main frame, whose strings and chequeTable are read in run.
	 */
	private CommandDispatcher owner;

	ExportListTask(CommandDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		MainFrame frame = owner.frame;
		// Modal dialog: buildAndShow returns only after the dialog is closed, so isConfirmed below
		// reads the user's final choice.
		ExportDialog dialog = new ExportDialog(frame, frame.strings, "CSV");
		dialog.buildAndShow();
		if (!dialog.isConfirmed()) {
			return;
		}
		String title = frame.strings.getString2("ccFrame.exportList");
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Try-with-resources closes the printer and the file if writing throws, and the
		// IOException then goes to the catch below.
		try (CSVPrinter printer = new CSVPrinter(new OutputStreamWriter(new FileOutputStream(dialog.getPath()), StandardCharsets.UTF_8), CSVFormat.DEFAULT)) {
			ArrayList row = new ArrayList();
			// Header cells come from getColumnName over the same column range the data loop uses,
			// so each name lines up with its column.
			for (int c = 0; c < frame.chequeTable.getColumnCount(); c++) {
				row.add(frame.chequeTable.getColumnName(c));
			}
			printer.printRecord(row);
			for (int r = 0; r < frame.chequeTable.getRowCount(); r++) {
				row = new ArrayList();
				for (int c = 0; c < frame.chequeTable.getColumnCount(); c++) {
					Object value = frame.chequeTable.getValueAt(r, c);
					// Empty cells are written as empty strings. Other cells are written as their
					// toString text, so values appear as the table model holds them and not as any
					// cell renderer would show them.
					row.add(value == null ? "" : value.toString());
				}
				printer.printRecord(row);
			}
			// The explicit close flushes the file before the success notice names its path.
			printer.close();
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			ChequeRecord.showDialog(frame, title, title, new String[] { dialog.getPath() });
		} catch (IOException ex) {
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// The error text is split into two message keys with the path between them.
			ChequeRecord.showDialog(frame, title, title, new String[] {
					frame.strings.getString2("documentFrame.fileCannotWrite1") + dialog.getPath() + " " + frame.strings.getString2("documentFrame.fileCannotWrite2") });
		}
	}
}
