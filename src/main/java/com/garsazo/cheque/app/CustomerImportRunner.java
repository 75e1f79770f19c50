/*
 * Imports customer (payee) records while being constructed, reading its input from and writing its
 * results back to the shared CustomerImporter. For spreadsheet input it finds the header row by
 * matching cell texts against known header lists, then maps each later row's cells by column name.
 * For CSV input every expected header must match the file's header at the same position, or the
 * import is aborted. Each row becomes a Payee2 that is saved with a new id unless its toString
 * equals that of a payee already stored; the row then counts as a duplicate. The run then appends
 * a summary to the log and writes the log to the importer's log file.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import com.garsazo.cheque.model.Category;
import com.garsazo.cheque.model.Payee2;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;

final class CustomerImportRunner {
	
	private CustomerImporter importer;

	/**
	 * All work runs synchronously inside this constructor, so creating the object performs the
	 * import. Any exception ends the run in the catch at the bottom.
	 */
	CustomerImportRunner (CustomerImporter importer) {
		
		this.importer = importer;
		
		try {
			
			// The log entry starts with the current time and the source file's absolute path,
			// ending in CRLF like the other log lines.
			this.importer.log.append ("[" + new Timestamp (Calendar.getInstance ().getTimeInMillis ()) + "] Import file : " + importer.sourceFile.getAbsolutePath () + "\r\n");
			if (this.importer.isSpreadsheet) {
				boolean headerFound = false;
				int headerRow = 0;
				String [] currentHeader = this.importer.headersCopy;
				for (ArrayList cells : (ArrayList<ArrayList>) this.importer.spreadsheetRows) {

					// The expected header list is picked from the row's cell count: 9 cells means
					// headersCopy, then the lengths of shortHeaders and fullHeaders are tried. Any
					// other count keeps the list chosen for an earlier row.
					if (cells.size () == 9)
						currentHeader = this.importer.headersCopy;
					else if (cells.size () == CustomerImporter.shortHeaders.length)
						currentHeader = CustomerImporter.shortHeaders;
					else if (cells.size () == CustomerImporter.fullHeaders.length)
						currentHeader = CustomerImporter.fullHeaders;
						
					int matchCount = 0;
					
					// This counts the leading cells that equal the header names and stops at the
					// first mismatch. Positions past the row's end add nothing, so a short row can
					// never match. With headers [Category, Payee, Phone] and cells [Category,
					// Payee], matchCount is 2, which is less than 3.
					for (int i = 0; i < currentHeader.length; i++) {

						if (i < cells.size ()) {
							String value = (String) cells.get (i);
							if (currentHeader [i].equals (value)) {
								matchCount++;
							} else {
								break;
							}
						}
					}
					
					if (matchCount == currentHeader.length) {
						headerFound = true;
						break;
					}
					
					// headerRow ends as the index of the header row, because it is only advanced
					// for rows that did not match.
					headerRow++;
				}
				
				// Fallback: every row is scanned again against fullHeaders, whatever its cell
				// count, and headerRow counts from 0 again.
				if (!headerFound) {
					headerRow = 0;
					headerFound = false;
					currentHeader = CustomerImporter.fullHeaders;
					for (ArrayList cells : (ArrayList<ArrayList>) this.importer.spreadsheetRows) {
						int matchCount = 0;
						for (int i = 0; i < CustomerImporter.fullHeaders.length; i++) {
							if (i < cells.size ()) {
								String value = (String) cells.get (i);
								if (currentHeader [i].equals (value)) {
									matchCount++;
								} else {
									break;
								}
							}
						}

						if (matchCount == CustomerImporter.fullHeaders.length) {
							headerFound = true;
							break;
						}
						
						headerRow++;
					}
				}
				// With no header row found, the error is logged, hasError and aborted are set, and
				// no database work follows.
				if (!headerFound) {
					this.importer.log.append ("Header row cannot be found.\r\n");
					this.importer.log.append ("\tFile parsing cannot be further processed.\r\n");
					this.importer.hasError = true;
					this.importer.aborted = true;
				}
				if (!this.importer.aborted) {
					// Maps category names to ids. If loading throws, the map stays empty and every
					// Category cell resolves to id 0.
					HashMap categoryMap = new HashMap ();
					try {
						Connection conn;
						categoryMap = Category.mapNameToId (conn = ConnectionManager.getConnection ());
						conn.close ();
					} catch (InputException ex) {
					} catch (SQLException ex) { }
					// A second connection is used for all payee deletes, reads and saves, and is
					// committed once after the loop.
					Connection conn = ConnectionManager.getConnection ();
					// With replaceExisting, all payees are deleted before the reload, so the
					// duplicate check below finds nothing stored.
					if (this.importer.replaceExisting) {
						Payee2.deleteAll (conn);
					}
					// Loaded once before the loop. Rows saved during this import are not added to
					// the list, so duplicates are checked only against records stored before the
					// import began.
					ArrayList payees = Payee2.loadOrdered (conn);
					int processed = 0, skipped = 0;
					// Data rows start right after the header row and run to the last row.
					for (int j = headerRow + 1; j < this.importer.spreadsheetRows.size (); j++) {

						ArrayList cells = (ArrayList) this.importer.spreadsheetRows.get (j);
						Payee2 cust = new Payee2 ();

						for (int i = 0; i < cells.size (); i++) {
							String value = (String) cells.get (i);
							// Removes characters of Unicode category C, such as control
							// characters: "Ann\tLee" becomes "AnnLee".
							value = value.replaceAll ("\\p{C}", "");
							// Cells beyond the chosen header list have no column name and are
							// ignored.
							if (i < currentHeader.length) {
								if (currentHeader [i].equals ("Category")) {
									// The category id defaults to 0 and is replaced only when the
									// cell text is an exact key of categoryMap.
									cust.setCategoryId (0L);
									Long categoryId;
									if ((categoryId = (Long) categoryMap.get (value)) != null) {
										cust.setCategoryId (categoryId.longValue ());
									}
								} else if (currentHeader [i].equals ("Payee")) {
									cust.setPayee (value);
								} else if (currentHeader [i].equals ("Contact Person")) {
									cust.setContact (value);
								} else if (currentHeader [i].equals ("Phone")) {
									cust.setPhone (value);
								} else if (currentHeader [i].equals ("Fax")) {
									cust.setFax (value);
								} else if (currentHeader [i].equals ("Email")) {
									cust.setEmail (value);
								} else if (currentHeader [i].equals ("Address")) {
									String [] addressLines = value.split ("\\r?\\n");
									for (int x = 3; x < addressLines.length; x++)
										addressLines [2] += " " + addressLines [x];
									for (int x = 0; x < 3; x++) {
										if (x < addressLines.length) {
											switch (x) {
											case 0:
												cust.setAddress1 (addressLines [x]);
												break;
											case 1:
												cust.setAddress2 (addressLines [x]);
												break;
											case 2:
												cust.setAddress3 (addressLines [x]);
												break;
											}
										}
									}
								} else if (currentHeader [i].equals ("Address1")) {
									cust.setAddress1 (value);
								} else if (currentHeader [i].equals ("Address2")) {
									cust.setAddress2 (value);
								} else if (currentHeader [i].equals ("Address3")) {
									cust.setAddress3 (value);
								} else if (currentHeader [i].equals ("Remarks")) {
									cust.setRemarks (value);
								}
							}
						}
						// A row is a duplicate when its toString equals that of any existing
						// payee, so the fields that make up toString decide what counts as equal.
						boolean matched = false;
						Iterator iterator = payees.iterator ();
						while (iterator.hasNext ()) {
							Payee2 existingItem = (Payee2) iterator.next ();
							if (cust.toString ().equals (existingItem.toString ())) {
								matched = true;
								break;
							}
						}
						if (!matched) {
							// A fresh id comes from ChequeAppUtils.lookupId with the "CUSTOMER"
							// key, and is set before save.
							cust.setId (ChequeAppUtils.lookupId (conn, "CUSTOMER"));
							cust.save (conn);
							this.importer.importedCustomers.add (cust);
							processed++;
						} else {
							skipped++;
						}
						// processedCount grows for every data row, whether it was imported or
						// skipped.
						this.importer.processedCount++;
					}
					// All saves are committed together, and the connection is closed, after the
					// last row.
					conn.commit ();
					conn.close ();
					// The summary counts rows saved (processed) and rows that matched an existing
					// payee (skipped).
					this.importer.log.append ("***" + processed + " records imported and " + skipped + " duplicate records skipped. Import Finished***");
					this.importer.log.append ("\r\n\r\n");
				}

			} else {
				// Each expected header is compared with the trimmed CSV header at the same
				// position. Every mismatch or missing column is logged, and the loop goes on so
				// all of them are reported. CSV columns beyond the expected list are not checked.
				for (int i = 0; i < this.importer.headers.length; i++) {
					if (i < this.importer.csvHeaders.size ()) {
						if (!this.importer.headers [i].equals (((String) this.importer.csvHeaders.get (i)).trim ())) {
							this.importer.log.append ("Mismatch column headers : " + "\"" + importer.headers [i] + "\""
									+ " against " + "\"" + (String) this.importer.csvHeaders.get (i) + "\"" + "\r\n");
							this.importer.log.append ("\tFile parsing cannot be further processed.\n");
							this.importer.hasError = true; 
							this.importer.aborted = true;
						}
					} else {
						this.importer.log.append ("Mismatch column headers : " + "\"" + importer.headers [i] + "\"" + 
											" against " + "\"" + "\"" + "\r\n");
						this.importer.log.append ("\tFile parsing cannot be further processed.\r\n");
						this.importer.hasError = true; 
						this.importer.aborted = true;
					}
				}
				HashMap categoryMap = new HashMap ();
				if (!this.importer.aborted) {
					Connection conn;
					// Unlike the spreadsheet path, errors while loading categories are not caught
					// here; they reach the outer catch and end the import.
					categoryMap = Category.mapNameToId (conn = ConnectionManager.getConnection ());
					if (this.importer.replaceExisting) {
						Payee2.deleteAll (conn);
					}
					ArrayList payees = Payee2.loadOrdered (conn);
					int processed = 0, skipped = 0;
					for (Iterator ii = this.importer.parsedRows.iterator (); ii.hasNext ();) {
						ArrayList cells = (ArrayList) ii.next ();
						Payee2 cust = new Payee2 ();
						// Values are taken in the order of the expected headers, and a missing
						// cell yields an empty string. This path maps no Address or Remarks
						// column.
						for (int i = 0; i < this.importer.headers.length; i++) {
							String value = "";
							if (i < cells.size ())
								value = (String) cells.get (i);
							if (this.importer.headers [i].equals ("Category")) {
								cust.setCategoryId (0L);
								Long categoryId;
								if ((categoryId = (Long) categoryMap.get (value)) != null) {
									cust.setCategoryId (categoryId.longValue ());
								}
							} else if (this.importer.headers [i].equals ("Payee")) {
								cust.setPayee (value);
							} else if (this.importer.headers [i].equals ("Contact Person")) {
								cust.setContact (value);
							} else if (this.importer.headers [i].equals ("Phone")) {
								cust.setPhone (value);
							} else if (this.importer.headers [i].equals ("Fax")) {
								cust.setFax (value);
							} else if (this.importer.headers [i].equals ("Email")) {
								cust.setEmail (value);
							} else if (this.importer.headers [i].equals ("Address1")) {
								cust.setAddress1 (value);
							} else if (this.importer.headers [i].equals ("Address2")) {
								cust.setAddress2 (value);
							} else if (this.importer.headers [i].equals ("Address3")) {
								cust.setAddress3 (value);
							}
						}
						boolean matched = false;
						Iterator iterator = payees.iterator ();
						while (iterator.hasNext ()) {
							Payee2 existingItem = (Payee2) iterator.next ();
							if (cust.toString ().equals (existingItem.toString ())) {
								matched = true;
								break;
							}
						}
						if (!matched) {
							cust.setId (ChequeAppUtils.lookupId (conn, "CUSTOMER"));
							cust.save (conn);
							this.importer.importedCustomers.add (cust);
							processed++;
						} else {
							skipped++;
						}
						this.importer.processedCount++;
					}
					// Commit is called only when the connection is not in auto-commit mode.
					if (!conn.getAutoCommit ())
						conn.commit ();
					conn.close ();
					this.importer.log.append ("***" + processed + " records imported and " + skipped + " duplicate records skipped. Import Finished***");
					this.importer.log.append ("\r\n\r\n");
				} 
			}
			
			// createNewFile creates the log file only if it does not exist yet. The accumulated
			// log text is then appended to it.
			this.importer.logFile.createNewFile ();
			ChequeAppUtils.appendLine (this.importer.logFile, this.importer.log.toString ());
			this.importer.hasError = true;
		} catch (Exception e) {
			e.printStackTrace ();
		}
	}
}
