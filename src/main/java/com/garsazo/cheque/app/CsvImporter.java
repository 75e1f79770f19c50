/*
 * Imports payee records read by a PayeeFileReader into the customer table, doing all the work in
 * the constructor. For spreadsheet input it finds the header row, maps each later row's cells to
 * Customer fields by header name, and saves every payee whose toString text differs from all
 * stored payees; for other input it checks the first nine entries of reader.rows against
 * HEADERS_SPLIT_ADDRESS and imports each list in reader.headers. Results go back through the
 * reader's shared state: log, importedPayees, progress, failed and hasError, with the log appended
 * to reader.logFile at the end.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.report.Customer;

import java.util.ArrayList;

final class CsvImporter {

    CsvImporter(PayeeFileReader reader) {
        try {
            // Each import starts its log block with a timestamp and the absolute path of the
            // source file.
            reader.log.append("[").append(new java.sql.Timestamp(java.util.Calendar.getInstance().getTimeInMillis()))
            .append("] ").append("Import file : ").append(reader.sourceFile.getAbsolutePath()).append("\r\n");
            if(reader.isSpreadsheet) {
                int rowIndex = 0;
                boolean headerFound = false;
                String[] checkHeaders = PayeeFileReader.HEADERS_SPLIT_ADDRESS_ALT;
                for(ArrayList<String> row : (ArrayList<ArrayList<String>>) reader.records) {
                    // The expected header set follows the row's cell count: 9, 7, 8 or 11 cells
                    // select the alternate split-address, basic, remarks or extended headers; any
                    // other count keeps the set used for the previous row, starting from
                    // HEADERS_SPLIT_ADDRESS_ALT.
                    if(row.size() == 9) {
                        checkHeaders = PayeeFileReader.HEADERS_SPLIT_ADDRESS_ALT;
                    } else if(row.size() == 7) {
                        checkHeaders = PayeeFileReader.HEADERS_BASIC;
                    } else if(row.size() == 8) {
                        checkHeaders = PayeeFileReader.HEADERS_WITH_REMARKS;
                    } else if(row.size() == 11) {
                        checkHeaders = PayeeFileReader.HEADERS_EXTENDED;
                    }
                    int matchCount = 0;
                    // Counts leading cells equal to the expected headers ignoring case, stopping
                    // at the first mismatch; cells missing from a short row are skipped and not
                    // counted, so a short row never reaches the full count. E.g. a 7-cell row
                    // matching all seven basic headers gives 7 and is the header row.
                    for(int ch = 0; ch < checkHeaders.length; ch++) {
                        if(ch >= row.size()) {
                            continue;
                        } else if(!checkHeaders[ch].equalsIgnoreCase(row.get(ch))) {
                            break;
                        }
                        matchCount++;
                    }
                    if(matchCount == checkHeaders.length) {
                        headerFound = true;
                        break;
                    }
                    // rowIndex ends as the position of the header row, or as the row count if none
                    // matched.
                    rowIndex++;
                }
                // Second pass for rows whose cell count chose another set or none: a row whose
                // first 11 cells equal the extended headers counts as the header even with extra
                // columns after them, and checkHeaders stays the extended set for mapping.
                if(!headerFound) {
                    //search all rows again for the extended header row
                    rowIndex = 0;
                    headerFound = false;
                    checkHeaders = PayeeFileReader.HEADERS_EXTENDED;
                    for(ArrayList<String> row : (ArrayList<ArrayList<String>>) reader.records) {
                        int matchCount = 0;
                        for(int ch = 0; ch < 11; ch++) {
                            if(ch >= row.size()) {
                                continue;
                            } else if(!checkHeaders[ch].equalsIgnoreCase(row.get(ch))) {
                                break;
                            }
                            matchCount++;
                        }
                        if(matchCount == 11) {
                            headerFound = true;
                            break;
                        }
                        rowIndex++;
                    }
                }
                
                // Without a header row nothing is imported; failed and hasError are set and only
                // the log is written.
                if(!headerFound) {
                    reader.log.append("Header row cannot be found.\r\n");
                    reader.log.append("\tFile parsing cannot be further processed.\r\n");
                    reader.failed = true;
                    reader.hasError = true;
                }
                
                if(!reader.hasError) {
                    java.util.HashMap<String, Long> categories = new java.util.HashMap<String, Long>();
                    // Category names are mapped to ids on a separate connection; a failure here is
                    // swallowed, leaving the map empty so every imported payee gets category 0.
                    try {
                        java.sql.Connection connection = com.garsazo.cheque.io.ConnectionFactory.getConnection();
                        categories = Category.mapNameToId(connection);
                        connection.close();
                    } catch(com.garsazo.cheque.io.ChequeException e) {
                        
                    } catch(java.sql.SQLException e) {
                        
                    }
                    java.sql.Connection connection = com.garsazo.cheque.io.ConnectionFactory.getConnection();
                    // Deletion runs before loadAll, so the duplicate check compares against the
                    // table as it is after removal.
                    if(reader.removePayee) {
                        Customer.deleteAll(connection);
                    }
                    // Loaded once and not updated during the loop, so rows in the file are checked
                    // only against payees stored before the import, not against each other.
                    ArrayList<Customer> payees = Customer.loadAll(connection);
                    int fillIndex = 0;
                    int skipCount = 0;
                    int impCount = 0;
                    // Data rows are all rows after the header row; rows above it are ignored.
                    for(int idx=rowIndex + 1; idx < reader.records.size(); idx++) {
                        ArrayList<String> rowValues = (ArrayList<String>) reader.records.get(idx);
                        Customer customer = new Customer();
                        // Reads cells up to the shorter of the row and the header set, so cells
                        // beyond the headers are dropped; each value is trimmed and routed by its
                        // header name ignoring case, and a header with no branch is ignored.
                        for(int valIdx = 0; valIdx < rowValues.size() && valIdx < checkHeaders.length; valIdx++) {
                            fillIndex = valIdx;
                            String columnValue = rowValues.get(valIdx);
                            columnValue = columnValue.trim();
                            if(checkHeaders[fillIndex].equalsIgnoreCase("Category")) {
                                // Reset to 0 first so an unknown or empty category name leaves
                                // category 0.
                                customer.setCatId(0);
                                Long catId = categories.get(columnValue);
                                if(catId != null) {
                                    customer.setCatId(catId);
                                }
                            } else if(checkHeaders[fillIndex].equalsIgnoreCase("Payee ID")) {
                                customer.setCusNumber(columnValue);
                            } else if(checkHeaders[fillIndex].equalsIgnoreCase("Payee")) {
                                customer.setPayee(columnValue);
                            } else if(checkHeaders[fillIndex].equalsIgnoreCase("VAT Number")) {
                                customer.setCusVatNumber(columnValue);
                            } else if(checkHeaders[fillIndex].equalsIgnoreCase("Contact Person")) {
                                customer.setContact(columnValue);
                            } else if(checkHeaders[fillIndex].equalsIgnoreCase("Phone")) {
                                customer.setPhone(columnValue);
                            } else if(checkHeaders[fillIndex].equalsIgnoreCase("Mobile")) {
                                customer.setCusMobile(columnValue);
                            } else if(checkHeaders[fillIndex].equalsIgnoreCase("Fax")) {
                                customer.setFax(columnValue);
                            }  else if(checkHeaders[fillIndex].equalsIgnoreCase("Email")) {
                                customer.setEmail(columnValue);
                            } else if(checkHeaders[fillIndex].equalsIgnoreCase("Address")) {
                                // A multi-line Address cell is split on line breaks into three
                                // address lines, with every line past the third appended to the
                                // third after a space: four lines A, B, C and D give A, B and "C
                                // D"; a cell with fewer lines fills only that many.
                                String[] addrComps = columnValue.split("\\r?\\n");
                                for(int addIdx = 3; addIdx < addrComps.length; addIdx++) {
                                    addrComps[2] += " " + addrComps[addIdx];
                                }
                                for(int addIdx = 0; addIdx < 3 && addIdx < addrComps.length; addIdx++) {
                                    switch(addIdx) {
                                        case 0:
                                            customer.setAddress1(addrComps[addIdx]);
                                            break;
                                        case 1:
                                            customer.setAddress2(addrComps[addIdx]);
                                            break;
                                        case 2:
                                            customer.setAddress3(addrComps[addIdx]);
                                            break;
                                    }
                                }
                            } else if(checkHeaders[fillIndex].equalsIgnoreCase("Address1")) {
                                customer.setAddress1(columnValue);
                            } else if(checkHeaders[fillIndex].equalsIgnoreCase("Address2")) {
                                customer.setAddress2(columnValue);
                            } else if(checkHeaders[fillIndex].equalsIgnoreCase("Address3")) {
                                customer.setAddress3(columnValue);
                            } else if(checkHeaders[fillIndex].equalsIgnoreCase("Remarks")) {
                                customer.setRemarks(columnValue);
                            }
                        }
                        // The duplicate test compares the whole toString text of the new customer
                        // with that of each stored payee.
                        boolean exists = false;
                        for(Customer tempCust : payees) {
                            if(customer.toString().equals(tempCust.toString())) {
                                exists = true;
                                break;
                            }
                        }
                        if(!exists) {
                            // New payees get an id from SequenceGenerator for the CUSTOMER table
                            // before being saved on the shared connection and added to
                            // importedPayees.
                            customer.setId(SequenceGenerator.loadRecordId(connection, "CUSTOMER"));
                            customer.save(connection);
                            reader.importedPayees.add(customer);
                            impCount++;
                        } else {
                            skipCount++;
                        }
                        // progress rises once per data row, imported or skipped.
                        reader.progress++;
                    }
                    // The commit comes only after every data row has been saved.
                    connection.commit();
                    connection.close();
                    // With 4 data rows of which 1 matches a stored payee, this logs 3 records
                    // imported and 1 duplicate records skipped.
                    reader.log.append("***").append(impCount).append(" records imported and ").append(skipCount)
                    .append(" duplicate records skipped. Import Finished***");
                    reader.log.append("\r\n\r\n");
                }
            } else {
                // Each of the nine expected headers must equal the trimmed entry at the same
                // position of reader.rows, case-sensitively; each mismatch or missing entry is
                // logged on its own and sets failed and hasError, e.g. a list of seven entries
                // logs the last two headers against an empty string.
                for(int ix=0; ix < 9; ix++) {
                    if(ix < reader.rows.size()) {
                        if(!PayeeFileReader.HEADERS_SPLIT_ADDRESS[ix].equals(((String) reader.rows.get(ix)).trim())) {
                            reader.log.append("Mismatch column headers : \"").append(PayeeFileReader.HEADERS_SPLIT_ADDRESS[ix])
                            .append("\" against \"").append(reader.rows.get(ix)).append("\"\r\n");
                            reader.log.append("\tFile parsing cannot be further processed.\r\n");
                            reader.failed = true;
                            reader.hasError = true;
                        }
                    } else {
                        reader.log.append("Mismatch column headers : \"").append(PayeeFileReader.HEADERS_SPLIT_ADDRESS[ix])
                        .append("\" against \"").append("\"\r\n");
                        reader.log.append("\tFile parsing cannot be further processed.\r\n");
                        reader.failed = true;
                        reader.hasError = true;
                    }
                }

                java.util.HashMap<String, Long> categories = new java.util.HashMap<String, Long>();
                if(!reader.hasError) {
                    try {
                        java.sql.Connection connection = com.garsazo.cheque.io.ConnectionFactory.getConnection();
                        categories = Category.mapNameToId(connection);
                        connection.close();
                    } catch(com.garsazo.cheque.io.ChequeException e) {

                    } catch(java.sql.SQLException e) {

                    }

                    java.sql.Connection connection = com.garsazo.cheque.io.ConnectionFactory.getConnection();
                    if(reader.removePayee) {
                        Customer.deleteAll(connection);
                    }
                    ArrayList<Customer> payees = Customer.loadAll(connection);
                    int fillIndex = 0;
                    int skipCount = 0;
                    int impCount = 0;
                    // Each list in reader.headers is one data row; cells are used untrimmed,
                    // missing cells become empty strings, and header names match case-sensitively.
                    for(ArrayList<String> rowValues : (ArrayList<ArrayList<String>>) reader.headers) {
                        Customer customer = new Customer();
                        // Only the nine split-address positions are read, so later cells are
                        // ignored, and no branch here handles Payee ID, Mobile, VAT Number or
                        // Remarks.
                        for(int valIdx = 0; valIdx < 9; valIdx++) {
                            fillIndex = valIdx;
                            String columnValue = "";
                            if(valIdx < rowValues.size()) {
                                columnValue = rowValues.get(valIdx); 
                            }
                            if(PayeeFileReader.HEADERS_SPLIT_ADDRESS[fillIndex].equals("Category")) {
                                customer.setCatId(0);
                                Long catId = categories.get(columnValue);
                                if(catId != null) {
                                    customer.setCatId(catId);
                                }
                            } else if(PayeeFileReader.HEADERS_SPLIT_ADDRESS[fillIndex].equals("Payee")) {
                                customer.setPayee(columnValue);
                            } else if(PayeeFileReader.HEADERS_SPLIT_ADDRESS[fillIndex].equals("Contact Person")) {
                                customer.setContact(columnValue);
                            } else if(PayeeFileReader.HEADERS_SPLIT_ADDRESS[fillIndex].equals("Phone")) {
                                customer.setPhone(columnValue);
                            } else if(PayeeFileReader.HEADERS_SPLIT_ADDRESS[fillIndex].equals("Fax")) {
                                customer.setFax(columnValue);
                            }  else if(PayeeFileReader.HEADERS_SPLIT_ADDRESS[fillIndex].equals("Email")) {
                                customer.setEmail(columnValue);
                            } else if(PayeeFileReader.HEADERS_SPLIT_ADDRESS[fillIndex].equals("Address1")) {
                                customer.setAddress1(columnValue);
                            } else if(PayeeFileReader.HEADERS_SPLIT_ADDRESS[fillIndex].equals("Address2")) {
                                customer.setAddress2(columnValue);
                            } else if(PayeeFileReader.HEADERS_SPLIT_ADDRESS[fillIndex].equals("Address3")) {
                                customer.setAddress3(columnValue);
                            }
                        }

                        boolean exists = false;
                        for(Customer tempCust : payees) {
                            if(customer.toString().equals(tempCust.toString())) {
                                exists = true;
                                break;
                            }
                        }
                        if(!exists) {
                            customer.setId(SequenceGenerator.loadRecordId(connection, "CUSTOMER"));
                            customer.save(connection);
                            reader.importedPayees.add(customer);
                            impCount++;
                        } else {
                            skipCount++;
                        }

                        reader.progress++;
                    }
                    connection.commit();
                    connection.close();
                    reader.log.append("***").append(impCount).append(" records imported and ").append(skipCount).append(" duplicate records skipped. Import Finished***");
                        reader.log.append("\r\n\r\n");
                }
            }
            // createNewFile leaves an existing log file untouched, so this run's log text is
            // appended after earlier imports.
            reader.logFile.createNewFile();
            com.garsazo.cheque.io.FileManager.appendLine(reader.logFile, reader.log.toString());
            reader.failed = true;
        } catch(Exception e) {
            // Reached on any exception, such as a connection failure or a save failing mid-loop;
            // it is only printed, and the log file is not written for that run.
            e.printStackTrace();
        }
    }

}
