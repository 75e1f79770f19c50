/*
 * Imports payee rows, held by the owning PayeeFileImporter as lists of strings, into the customer
 * table; all of the work runs in the constructor. It first looks for a header row within the first
 * 15 rows. It tries each column template for an exact positional match, then falls back to the
 * first template's labels in any column order, which requires a Payee column. Each later row is
 * mapped through that header to a Customer, compared against existing customers, and saved if new,
 * all on one connection ending in commit. Progress, saved customers, a log buffer and the done and
 * failed flags are written back to the owner.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;

final class PayeeImporter {
	PayeeImporter(PayeeFileImporter owner) {
		try {
			owner.logBuffer.append("[" + new Timestamp(Calendar.getInstance()
																															.getTimeInMillis()) + "] Import file : "
			                       + owner.sourceFile.getAbsolutePath() + "\r\n");
			// read first few row to find header
			int count = 0, c, r = 0;
			boolean isHeaderRow = false, isHeaderRow2 = false, dupFound = false,
			        payeeFound = false;
			String[] headerLabel = null;
			HashMap header = new HashMap();
			for (int i = 0; i < owner.columnTemplates.length; i++) {
				r = 0;
				count = 0;
				headerLabel = (String[]) owner.columnTemplates[i].headers.toArray(
						new String[owner.columnTemplates[i].headers.size()]);
				Iterator it = owner.rows.iterator();
				while (it.hasNext()) {
					count = 0;
					ArrayList row = (ArrayList) it.next();
					header = new HashMap();
					// Positional match: label c must equal cell c, ignoring case and surrounding
					// spaces. A row shorter than the label list can therefore never match every
					// label.
					for (c = 0; c < headerLabel.length; c++) {
						if (c >= row.size()) {
							continue;
						}
						if (headerLabel[c].equalsIgnoreCase(
								((String) row.get(c)).trim())) {
							header.put(headerLabel[c], c);
							count++;
						}
					}
					if (count == headerLabel.length) {
						isHeaderRow = true;
						break;
					}
					// At most 15 rows are examined per template before giving up on it.
					if (++r == 15) {
						break;
					}
				}

				if (isHeaderRow) {
					break;
				}
			}

			// Fallback: each label is searched in every cell of the row, so column order does not
			// matter. Only a Payee column is required; other labels are optional.
			if (!isHeaderRow) {
				r = 0;
				count = 0;
				headerLabel = (String[]) owner.columnTemplates[0].headers.toArray(
						new String[owner.columnTemplates[0].headers.size()]);
				Iterator it = owner.rows.iterator();
				rowLoop:
				while (it.hasNext()) {
					payeeFound = false;
					ArrayList row = (ArrayList) it.next();
					header = new HashMap();
					for (c = 0; c < headerLabel.length; c++) {
						// exact match compare
						for (int i = 0; i < row.size(); i++) {
							if (headerLabel[c].equalsIgnoreCase(
									((String) row.get(i)).trim())) {
								// A label appearing twice in one row disqualifies the row. The row
								// still counts toward the 15-row limit.
								if (header.containsKey(headerLabel[c])) {
									// duplicate header found, skip this row
									dupFound = true;
									if (++r == 15) {
										break rowLoop;
									}
									continue rowLoop;

								}
								header.put(headerLabel[c], i);
								if (headerLabel[c].equalsIgnoreCase("Payee")) {
									payeeFound = true;
								}

							}
						}
					}
					if (payeeFound) {
						isHeaderRow2 = true;
						break;
					}
					if (++r == 15) {
						break;
					}
				}
			}

			HashMap catMap = new HashMap();
			// Both detection passes failed. The messages reflect the last row examined, and the
			// log is still written further down.
			if (!isHeaderRow && !isHeaderRow2) {
				if (dupFound) {
					owner.logBuffer.append("- Duplicate header column is found."
					                       + "\r\n");
				}
				if (!payeeFound) {
					owner.logBuffer.append("- Payee column cannot be found."
					                       + "\r\n");
				}
				owner.logBuffer.append("- Header row cannot be identified."
				                       + "\r\n");
				owner.logBuffer.append("File parsing cannot be further processed."
				                       + "\r\n");
				owner.done = true;
				owner.failed = true;
			}
			if (!owner.failed) {
				// If the category lookup fails, catMap stays empty and every imported payee gets
				// category 0.
				try {
					Connection con1 = ChequeBook.getConnection();
					try {
						catMap = Category.mapNameToId(con1);
					} finally {
						con1.close();
					}
				} catch (SQLException ex) {
				} catch (AppException ap) {

				}
				Connection con = ChequeBook.getConnection();
				try {
				// Existing customers are deleted on the same connection, before the commit or
				// rollback below.
				if (owner.removePayee) {
					Customer.deleteAll(con);
				}
				ArrayList payees = Customer.fetchAll(con);
				int insertedCount = 0, duplicateCount = 0;
				// Rows after the header are imported. A cell index beyond a short row's length
				// leaves that field unset.
				for (int i = r + 1; i < owner.rows.size(); i++) {
					ArrayList row = (ArrayList) owner.rows.get(i);
					Customer pay = new Customer();
					Iterator itr = header.keySet().iterator();
					while (itr.hasNext()) {
						String key = (String) itr.next();
						int idx = ((Integer) header.get(key))
								.intValue();
						if (idx >= row.size()) {
							continue;
						}
						String value = ((String) row.get(idx)).trim();
						// Category names are looked up exactly as written in the file. An unknown
						// name leaves category 0.
						if (key.equalsIgnoreCase("Category")) {
							pay.setCatId(0);
							Long catId = (Long) catMap.get(value);
							if (catId != null) {
								pay.setCatId(catId.longValue());
							}
						} else
						if (key.equalsIgnoreCase("Payee ID")) {
							pay.setCusNumber(value);
						} else
						if (key.equalsIgnoreCase("Payee")) {
							pay.setPayee(value);
						} else
						if (key.equalsIgnoreCase("VAT Number")) {
							pay.setCusVatNumber(value);
						} else
						if (key.equalsIgnoreCase("Contact Person")) {
							pay.setContact(value);
						} else
						if (key.equalsIgnoreCase("Phone")) {
							pay.setPhone(value);
						} else
						if (key.equalsIgnoreCase("Mobile")) {
							pay.setCusMobile(value);
						} else
						if (key.equalsIgnoreCase("Fax")) {
							pay.setFax(value);
						} else
						if (key.equalsIgnoreCase("Email")) {
							pay.setEmail(value);
						} else
						if (key.equalsIgnoreCase("Address")) {
							// Lines beyond the third are joined onto the third with spaces.
							// Example: "A\nB\nC\nD" gives address1 "A", address2 "B", address3 "C
							// D". Fewer lines set only that many fields.
							String address[] = value.split("\\r?\\n");
							for (int j = 3; j < address.length; j++) {
								address[2] += " " + address[j];
							}
							for (int j = 0; j < 3 && j < address.length; j++) {
								switch (j) {
								case 0:
									pay.setAddress1(address[j]);
									break;
								case 1:
									pay.setAddress2(address[j]);
									break;
								case 2:
									pay.setAddress3(address[j]);
									break;
								default:
									break;
								}
							}
						} else
						if (key.equalsIgnoreCase("Address1")) {
							pay.setAddress1(value);
						} else
						if (key.equalsIgnoreCase("Address2")) {
							pay.setAddress2(value);
						} else
						if (key.equalsIgnoreCase("Address3")) {
							pay.setAddress3(value);
						} else
						if (key.equalsIgnoreCase("Remarks")) {
							pay.setRemarks(value);
						}
					}
					// check for an identical existing payee
					boolean isDuplicate = false;
					// Only customers fetched before the loop are compared, so two identical rows
					// in the file are both saved. Equality is judged by toString.
					Iterator payees2 = payees.iterator();

					while (payees2.hasNext()) {
						Customer existing = (Customer) payees2.next();
						if (pay.toString().equals(existing.toString())) {
							isDuplicate = true;
							break;
						}
					}
					if (!isDuplicate) {
						pay.setId(PdfUtils.loadRecordId(con, "CUSTOMER"));
						pay.save(con);
						owner.results.add(pay);
						insertedCount++;
					} else {
						duplicateCount++;
					}
					// Incremented for every data row, whether it was saved or skipped.
					owner.progress++;
				}

				con.commit();
				owner.logBuffer.append("***" + insertedCount
				                       + " records imported and " + duplicateCount
				                       + " duplicate records skipped. Import Finished***");
				owner.logBuffer.append("\r\n\r\n");
				} catch (Exception e) {
					// On any failure the whole import is rolled back and the exception is
					// rethrown. The outer catch then marks the owner failed and done without
					// writing the log file.
					con.rollback();
					throw e;
				} finally {
					con.close();
				}

			}
			// Reached both after a successful import and after a header-detection failure, so the
			// log file records either outcome.
			owner.logFile.createNewFile();
			ChequeBook.appendLine(owner.logFile, owner.logBuffer.toString());
			owner.done = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			owner.failed = true;
			owner.done = true;
		}
	}
}
