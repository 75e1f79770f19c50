/*
 * Imports cheques for one account from a sheet that has already been read into rows of cell
 * strings. importCheques searches the first 15 rows for a header row, trying ten fixed column
 * layouts in order and then a looser search for Date, Payee and Amount columns. It then builds
 * either one cheque per row or, for voucher layouts, one cheque plus one payment voucher per run
 * of rows that share a Record Id. saveCheque gives each cheque a new .chq file and a database
 * record, numbering it from the account when it has no number, and writeChequeFile writes each
 * voucher beside it. All database work shares one connection with auto-commit off, is committed
 * after the last row and is rolled back on any exception; a DatabaseManager value carries the
 * outcome and a text log back to the caller.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.ChequeNumbering;
import com.garsazo.cheque.report.ChequeTemplate;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.Label;
import com.garsazo.cheque.report.LineItem;
import com.garsazo.cheque.report.ParamMap;
import com.garsazo.cheque.report.PaymentVoucher;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.DateUtils;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * One instance keeps the voucher labels and settings it loads in its fields, so a single instance
 * reused for several imports reads them only on the first voucher it writes.
 */
public final class ChequeImporter2 {

    /**
     * Voucher label list and settings used to build voucher XML; they stay null until
     * writeChequeFile first runs and are then reused for every later voucher on this instance.
     */
    private ArrayList pavList_ = null;
    private ParamMap pavConfig_ = null;
    private boolean configLoaded_ = false;

    /**
     * Each element of rows must be an ArrayList of String cells. filePath is only written to the
     * log, and listener may be null. The returned object holds the success flag, the import and
     * print counts, the imported cheques, whether the account's end was reached and at what count,
     * and the log text.
     */
    public final DatabaseManager importCheques(ArrayList rows,
            Account account,
            boolean skipDuplicate,
            boolean autoPrint,
            String filePath,
            ProgressListener listener) {

        // result collects the outcome, and its log is set in the finally block, so the caller gets
        // a log even when the import fails or never starts.
        DatabaseManager result = new DatabaseManager();
        StringBuilder trace = new StringBuilder();
        ArrayList imported = new ArrayList();
        // count is the number of rows processed so far for progress reporting, and endFrom is the
        // number of cheques already imported when the account's end stops the run.
        int count = 0;
        int endFrom = 0;
        boolean foundEnd = false;
        boolean validationError = false;
        Connection connection = null;
        ChequeTemplate template = new ChequeTemplate();

        try {
            connection = DatabaseManager.getConnection();
            // The settings are read once before the transaction: their first read stores a
            // CFG_CACHE row, which left uncommitted would block each new voucher's own reads.
            DbPatch.loadSettings(connection);
            // Auto-commit is off from here, so the cheque, account and numbering writes below stay
            // pending until the commit after the last row or the rollback in the catch block.
            connection.setAutoCommit(false);
            // Cheque numbers already stored for the account, read once before any row; they are
            // used to skip duplicates and to step auto-numbering past taken numbers.
            ArrayList usedChequeNo = Cheque.loadChequeNumbers(connection, account.getId());

            // The account's cheque template is loaded only for printing when autoPrint is set.
            template.setId(account.getTemplateId());
            template.load(connection);

            // Numbering for payment vouchers; writeChequeFile advances and saves it once for each
            // voucher written.
            ChequeNumbering pvNumbering = new ChequeNumbering();
            pvNumbering.setExt("pav");
            pvNumbering.load(connection);

            trace.append("[").append(new Timestamp(System.currentTimeMillis())).append("] Import source: ").append(filePath).append("\r\n");

            // Define all supported header layouts; the "pv" layouts may span several rows per record
            HeaderLayout[] layouts = new HeaderLayout[10];
            // Layouts are tried in array order and the first full match wins. cheque1 is a prefix
            // of cheque2, which is a prefix of cheque3, so the longer ones must come first or a
            // sheet with extra columns would match the shorter layout and drop them. The last
            // argument marks the voucher layouts read by the multi-row path.
            layouts[0] = new HeaderLayout("cheque4",
                    new String[]{"Cheque Number", "Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)",
                    "Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
                    "Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined",
                    "Cheque Back", "Remark"}, false);
            layouts[1] = new HeaderLayout("cheque3",
                    new String[]{"Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
                    "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
                    "Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined",
                    "Cheque Back", "Remark"}, false);
            layouts[2] = new HeaderLayout("cheque2",
                    new String[]{"Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
                    "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
                    "Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined",
                    "Cheque Back"}, false);
            layouts[3] = new HeaderLayout("cheque1",
                    new String[]{"Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
                    "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
                    "Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined"}, false);
            layouts[4] = new HeaderLayout("pv6",
                    new String[]{"Record Id", "Cheque Number", "Date (YYYY/MM/DD)", "Payee", "Amount",
                    "A/C Payee Only (Y/N)", "Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)",
                    "First Payee Only (Y/N)", "Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code",
                    "Self Defined", "Cheque Back", "Remark", "PV Number", "PV Date (YYYY/MM/DD)", "Bank",
                    "Address Line 1", "Address Line 2", "Address Line 3", "Item", "Item Amount", "Notes (Y/N)", "Notes",
                    "Checked By (Y/N)", "Received By (Y/N)", "Approved By (Y/N)", "Keyed By (Y/N)"}, true);
            layouts[5] = new HeaderLayout("pv5",
                    new String[]{"Record Id", "Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)",
                    "Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
                    "Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined",
                    "Cheque Back", "Remark", "PV Number", "PV Date (YYYY/MM/DD)", "Bank", "Address Line 1",
                    "Address Line 2", "Address Line 3", "Item", "Item Amount", "Notes (Y/N)", "Notes",
                    "Checked By (Y/N)", "Received By (Y/N)", "Approved By (Y/N)", "Keyed By (Y/N)"}, true);
            layouts[6] = new HeaderLayout("pv4",
                    new String[]{"Record Id", "Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)",
                    "Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
                    "Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined",
                    "Cheque Back", "PV Number", "PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2",
                    "Address Line 3", "Item", "Item Amount", "Notes (Y/N)", "Notes", "Checked By (Y/N)",
                    "Received By (Y/N)", "Approved By (Y/N)", "Keyed By (Y/N)"}, true);
            layouts[7] = new HeaderLayout("pv3",
                    new String[]{"Record Id", "Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)",
                    "Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
                    "Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined",
                    "Cheque Back", "PV Number", "PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2",
                    "Address Line 3", "Item", "Item Amount", "Notes", "Checked By (Y/N)", "Received By (Y/N)",
                    "Approved By (Y/N)", "Keyed By (Y/N)"}, true);
            layouts[8] = new HeaderLayout("pv2",
                    new String[]{"Record Id", "Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)",
                    "Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
                    "Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined",
                    "Cheque Back", "PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2", "Address Line 3",
                    "Item", "Item Amount", "Notes", "Checked By (Y/N)", "Received By (Y/N)", "Approved By (Y/N)",
                    "Keyed By (Y/N)"}, true);
            layouts[9] = new HeaderLayout("pv1",
                    new String[]{"Record Id", "Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)",
                    "Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
                    "Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined",
                    "PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2", "Address Line 3", "Item",
                    "Item Amount", "Notes", "Checked By (Y/N)", "Received By (Y/N)", "Approved By (Y/N)",
                    "Keyed By (Y/N)"}, true);

            // After a match, headerRow is the 0-based index of the header row and headers is the
            // matched layout's column list; the multi-row path reads cells by position in that
            // list.
            int headerRow = 0;
            boolean ok = false;
            boolean partialMatch = false;
            String[] headers = (String[]) layouts[0].getColumns().toArray(new String[0]);
            boolean multiLine = false;
            HashMap headerMap = new HashMap();

            // Try exact match across all 10 layouts, within the first 15 rows
            for (int l = 0; l < 10; l++) {
                HeaderLayout layout = layouts[l];
                headerRow = 0;
                ok = false;
                multiLine = layout.isVoucher();
                String[] hdrs = (String[]) layout.getColumns().toArray(new String[0]);

                // headerRow is the index of the row being tested, so when a match breaks out of
                // this loop it points at the header row.
                for (ArrayList values : (ArrayList<ArrayList>) rows) {
                    int matchCount = 0;
                    headerMap = new HashMap();

                    // Column s is compared with cell s and the first mismatch ends the row. A row
                    // shorter than the layout leaves matchCount below the column count, so it
                    // cannot match.
                    for (int s = 0; s < hdrs.length; s++) {
                        if (s >= values.size()) {
                            continue;
                        }
                        String cellText = ((String) values.get(s)).trim();

                        // Three spellings are accepted: the exact name, the name without "
                        // (YYYY/MM/DD)", or the normalizeHeader form. For example a cell "Date"
                        // matches "Date (YYYY/MM/DD)" by the second test, and "Bearer" matches
                        // "Bearer (Y/N)" by the third, since both reduce to "bearer".
                        if (hdrs[s].equalsIgnoreCase(cellText)
                                || ChequeUtils.replaceAll2(hdrs[s], " (YYYY/MM/DD)", "").equalsIgnoreCase(cellText)) {
                            System.out.println("CP 00 " + hdrs[s] + " vs " + s);
                            // The map records which cell holds each column. The third branch
                            // stores the normalized name as the key, and the single-row path
                            // normalizes every key again, so both key forms lead to the same
                            // field.
                            headerMap.put(hdrs[s], s);
                            matchCount++;
                        } else if (normalizeHeader(hdrs[s]).equalsIgnoreCase(cellText)) {
                            System.out.println("CP 01 " + normalizeHeader(hdrs[s]) + " vs " + s);
                            headerMap.put(normalizeHeader(hdrs[s]), s);
                            matchCount++;
                        } else {
                            break;
                        }
                    }

                    // Only a row that matched every column of this layout is accepted.
                    if (matchCount == hdrs.length) {
                        headers = hdrs;
                        ok = true;
                        break;
                    }

                    // If 15 rows are tested without a match, the search for this layout stops, so
                    // a header row below the first 15 rows is never found.
                    headerRow++;
                    if (headerRow == 15) {
                        break;
                    }
                }

                // A match stops the layout loop; without one the next layout is tried from the
                // first row again.
                if (ok) {
                    break;
                }
            }

            // The three found flags describe only the last row examined in the fallback, while
            // contains, once set, stays set for the rest of the search.
            boolean hasDate = false;
            boolean hasPayee = false;
            boolean hasAmount = false;
            boolean contains = false;

            // Fallback: find the Date, Payee and Amount columns in any order
            if (!ok) {
                headerRow = 0;
                multiLine = false;
                partialMatch = false;
                String[] hdrs = (String[]) layouts[0].getColumns().toArray(new String[0]);

                rowLoop:
                for (ArrayList values : (ArrayList<ArrayList>) rows) {
                    hasDate = false;
                    hasPayee = false;
                    hasAmount = false;
                    headerMap = new HashMap();

                    // Every cheque4 name is compared with every cell of the row, so the order of
                    // columns in the sheet does not matter here.
                    for (String header : hdrs) {
                        for (int v = 0; v < values.size(); v++) {
                            String cellText = ((String) values.get(v)).trim();

                            if (header.equalsIgnoreCase(cellText)
                                    || ChequeUtils.replaceAll2(header, " (YYYY/MM/DD)", "").equalsIgnoreCase(cellText)) {
                                // A name that matches two cells of the same row makes the row
                                // unusable as a header: contains is set and the search moves on to
                                // the next row.
                                if (headerMap.containsKey(header)) {
                                    contains = true;
                                    continue rowLoop;
                                }

                                headerMap.put(header, v);
                                // Only Date, Payee and Amount set flags; the other columns are
                                // optional.
                                if (header.equalsIgnoreCase("Date (YYYY/MM/DD)")) {
                                    hasDate = true;
                                }
                                if (header.equalsIgnoreCase("Payee")) {
                                    hasPayee = true;
                                }
                                if (header.equalsIgnoreCase("Amount")) {
                                    hasAmount = true;
                                }
                            } else if (normalizeHeader(header).equalsIgnoreCase(cellText)) {
                                if (headerMap.containsKey(header)) {
                                    contains = true;
                                    continue rowLoop;
                                }

                                headerMap.put(normalizeHeader(header), v);
                                if (header.equalsIgnoreCase("Date (YYYY/MM/DD)")) {
                                    hasDate = true;
                                }
                                if (header.equalsIgnoreCase("Payee")) {
                                    hasPayee = true;
                                }
                                if (header.equalsIgnoreCase("Amount")) {
                                    hasAmount = true;
                                }
                            }
                        }
                    }

                    // With all three required columns present, headerRow is left at this row's
                    // index and headerMap holds whatever columns were found.
                    if (hasDate && hasPayee && hasAmount) {
                        partialMatch = true;
                        break;
                    }

                    headerRow++;
                    if (headerRow == 15) {
                        break;
                    }
                }
            }

            // The missing-column messages come from the last row examined, which may not be the
            // row that was nearest to a header.
            if (!ok && !partialMatch) {
                if (contains) {
                    trace.append("- Duplicate header column is found.\r\n");
                }
                if (!hasDate) {
                    trace.append("- Date column cannot be found.\r\n");
                }
                if (!hasPayee) {
                    trace.append("- Payee column cannot be found.\r\n");
                }
                if (!hasAmount) {
                    trace.append("- Amount column cannot be found.\r\n");
                }

                trace.append("- Header row cannot be identified.\r\nFile parsing cannot be further processed.\r\n");
                // validationError skips the whole import; no row is read and no commit is made.
                validationError = true;
            }

            // Main import loop
            if (!validationError) {
                // totalImport counts cheques saved, and totalPrint counts print attempts whether
                // or not they succeed.
                int totalImport = 0;
                int totalPrint = 0;
                // Single-row path: every non-blank row after the header becomes one cheque, read
                // through headerMap.
                if (!multiLine) {
                    for (int r = headerRow + 1; r < rows.size(); r++) {
                        ArrayList values = (ArrayList) rows.get(r);
                        StringBuilder sum = new StringBuilder();
                        for (String cell : (ArrayList<String>) values) {
                            sum.append(cell);
                        }
                        // A row whose cells join to blank text is skipped and not counted, so
                        // count can finish below the total passed to the listener.
                        if (sum.toString().trim().length() == 0) {
                            continue;
                        }
                        // All flags start false, so a column missing from the sheet means no for
                        // that flag.
                        Cheque cheque = new Cheque();
                        cheque.setActId(account.getId());
                        cheque.setCrossed(false);
                        cheque.setBearer(false);
                        cheque.setNonNegotiable(false);
                        cheque.setPayableOnDateOnly(false);
                        cheque.setFirstPayeeOnly(false);
                        cheque.setNotTransferable(false);

                        // Cells are found through headerMap, so the sheet's column order does not
                        // matter on this path.
                        for (String key : (Set<String>) headerMap.keySet()) {
                            String field = normalizeHeader(key);
                            System.out.println("==> " + field);
                            int index = ((Integer) headerMap.get(key)).intValue();

                            // A row with fewer cells than the header leaves the missing fields
                            // unset.
                            if (index >= values.size()) {
                                continue;
                            }

                            // The cell is trimmed and every Unicode control or format character
                            // (\p{C}) is removed, such as a zero-width space pasted into a number.
                            String value = ((String) values.get(index)).trim().replaceAll("\\p{C}", "");

                            // A number that will not parse leaves the cheque number unchanged;
                            // saveCheque then assigns one when it is still -1.
                            if (field.equals("chequenumber") || field.equals("chqnum")) {
                                try {
                                    cheque.setChequeNumber(Long.parseLong(ChequeUtils.replaceFirst(value, ",", "")));
                                } catch (NumberFormatException ignored) {
                                }
                                continue;
                            }

                            // The header "Date (YYYY/MM/DD)" normalizes to "date". A date that
                            // fails to parse is ignored and leaves the cheque date unset.
                            if (field.startsWith("date")) {
                                try {
                                    cheque.setChequeDate(DateUtils.parseDate(value));
                                } catch (Exception ignored) {
                                }

                                continue;
                            }

                            if (field.equals("payee")) {
                                cheque.setPayee(value);
                                continue;
                            }

                            // All commas are removed before parsing, so "1,234.50" gives 1234.5,
                            // while text that will not parse gives 0. The account's label position
                            // goes with the amount.
                            if (field.equals("amount")) {
                                double amount = 0;

                                try {
                                    amount = Double.parseDouble(value.replace(",", ""));
                                } catch (NumberFormatException ignored) {
                                }

                                cheque.setAmount(amount, account.getLabelPosition());
                                continue;
                            }

                            // isAffirmative reads "y", "yes", "true" or "1" in any case as yes;
                            // any other text leaves the flag false.
                            if (field.equals("acpayeeonly") || field.equals("crossed")) {
                                cheque.setCrossed(isAffirmative(value));
                                continue;
                            }

                            if (field.equals("bearer")) {
                                cheque.setBearer(isAffirmative(value));
                                continue;
                            }

                            if (field.equals("nonnegotiable")) {
                                cheque.setNonNegotiable(isAffirmative(value));
                                continue;
                            }

                            if (field.equals("payableondateonly") || field.equals("postdated")) {
                                cheque.setPayableOnDateOnly(isAffirmative(value));
                                continue;
                            }

                            if (field.equals("firstpayeeonly")) {
                                cheque.setFirstPayeeOnly(isAffirmative(value));
                                continue;
                            }

                            if (field.equals("nottransferable")) {
                                cheque.setNotTransferable(isAffirmative(value));
                                continue;
                            }

                            if (field.equals("placeofissue") || field.equals("issueplace")) {
                                cheque.setIssue(value);
                                continue;
                            }

                            // Particulars is stored as the cheque's notes.
                            if (field.equals("particulars") || field.equals("notes")) {
                                cheque.setNotes(value);
                                continue;
                            }

                            if (field.equals("auditcode")) {
                                cheque.setAuditCode(value);
                                continue;
                            }

                            if (field.equals("selfdefined") || field.equals("customcomponent")) {
                                cheque.setComponent(value);
                                continue;
                            }

                            if (field.equals("chequeback") || field.equals("back")) {
                                cheque.setChequeBack(value);
                                continue;
                            }

                            if (field.equals("remark") || field.equals("remarks")) {
                                cheque.setRemarks(value);
                            }
                        }

                        // A cheque with no number (-1) once the account has reached its end stops
                        // the whole import. Later rows are not read, endFrom records how many
                        // cheques were already imported, and those cheques are still committed.
                        if (cheque.getChequeNumber() == -1L && account.isEndReached()) {
                            foundEnd = true;
                            endFrom = totalImport;
                            break;
                        }

                        // Only numbers stored before the import count as duplicates; a skipped row
                        // is not saved or printed but still counts toward progress.
                        if (skipDuplicate
                                && usedChequeNo.contains(Long.valueOf(cheque.getChequeNumber()))) {
                            // skip duplicate
                        } else {
                            // selectDefaultPrinter is called only when autoPrint is set, and
                            // printing happens before saving, so the stored cheque keeps the print
                            // result.
                            if (autoPrint && ChequeUtils.selectDefaultPrinter()) {
                                boolean printOk = cheque.print(template);

                                totalPrint++;
                                cheque.setPrinted(printOk);
                            }

                            // saveCheque may assign the cheque its number from the account before
                            // it is stored.
                            saveCheque(connection, account, usedChequeNo, cheque);
                            imported.add(cheque);
                            totalImport++;
                        }

                        count++;

                        if (listener != null) {
                            // The total is every row after the header, blank rows included.
                            listener.onProgress(count, rows.size() - (headerRow + 1));
                        }
                    }
                } else {
                    // Formats cheque numbers with the account's leading-zero pattern to build
                    // default voucher numbers; with a pattern of "000000", cheque 42 would become
                    // "000042".
                    DecimalFormat df = new DecimalFormat(account.getLeadingZeroPattern());
                    // recordID is the Record Id of the record being built. chequeNo counts every
                    // row after the header, blank rows included, so the last row can be detected.
                    int recordID = -1;
                    int chequeNo = 0;
                    // The cheque and voucher being built; they are stored when a row with a
                    // different Record Id appears or when the last row is reached.
                    Cheque cheque = null;
                    PaymentVoucher pv = null;

                    recordLoop:
                    for (int r = headerRow + 1; r < rows.size(); r++) {
                        // isNew is true only on the first row of a record, and it limits cheque
                        // and voucher fields to that row.
                        boolean isNew = false;
                        // chequeNo is counted before the blank check, so a blank final row still
                        // triggers the last-row store below.
                        chequeNo++;
                        ArrayList values = (ArrayList) rows.get(r);
                        StringBuilder sum = new StringBuilder();

                        for (String cell : (ArrayList<String>) values) {
                            sum.append(cell);
                        }

                        if (sum.toString().trim().length() != 0) {
                            // Every non-blank row adds one line item to the current voucher.
                            LineItem item = new LineItem();

                            // Cells are read by position against the matched layout, so they must
                            // line up with its columns; a short row simply ends early.
                            for (int h = 0; h < headers.length && h < values.size(); h++) {
                                String value = ((String) values.get(h)).trim().replaceAll("\\p{C}", "");

                                // Record Id is the first column of every voucher layout, so isNew
                                // is settled before the rest of the row is read.
                                if (headers[h].equals("Record Id")) {
                                    int oldId = recordID;
                                    // A blank id becomes the last three digits of the clock's
                                    // milliseconds followed by a random 0 to 999. For example
                                    // "734" and 58 give 73458, so each row without an id usually
                                    // starts its own record.
                                    if (value.length() == 0) {
                                        // No id given: build one from the clock and a random number
                                        String addon = String.valueOf(System.currentTimeMillis());
                                        value = addon.substring(addon.length() - 3)
                                                + String.valueOf(Math.round(Math.random() * 999.0));
                                    }

                                    // A non-numeric Record Id throws NumberFormatException, which
                                    // aborts the import through the catch block and rolls back its
                                    // pending writes.
                                    recordID = Integer.parseInt(value);
                                    // The same id as the previous row marks a continuation row
                                    // that only adds a line item.
                                    if (oldId != recordID) {
                                        // The end-of-account check runs on the previous record
                                        // before it is stored, just as in the single-row path.
                                        if (cheque != null && cheque.getChequeNumber() == -1L && account.isEndReached()) {
                                            foundEnd = true;
                                            endFrom = totalImport;
                                            break recordLoop;
                                        }
                                        // A new record starts: store the previous cheque and its voucher
                                        if (cheque != null && sum.toString().trim().length() > 0
                                                && (!skipDuplicate || !usedChequeNo.contains(Long.valueOf(cheque.getChequeNumber())))) {
                                            long cuurChequeNo = saveCheque(connection, account, usedChequeNo, cheque);
                                            imported.add(cheque);
                                            totalImport++;

                                            // The voucher file sits next to the .chq file that
                                            // saveCheque just created and has the same base name
                                            // with ".pav".
                                            String pvFileName = ChequeUtils.replaceFirst(cheque.getFile().getName(), ".chq", ".pav");
                                            File pvFile = new File(cheque.getFile().getParent(), pvFileName);

                                            // A record with a blank PV Number gets one built by
                                            // the voucher numbering from the zero-padded cheque
                                            // number.
                                            if (pv.getPavNumber().trim().length() == 0) {
                                                pv.setPavNumber(pvNumbering.formatNumber(df.format(cheque.getChequeNumber())));
                                            }

                                            // The cheque payee becomes the voucher customer's
                                            // payee only when it is not empty.
                                            if (cheque.getPayee().length() > 0) {
                                                Customer customer = pv.getCustomer();
                                                customer.setPayee(cheque.getPayee());
                                                pv.setCustomer(customer);
                                            }

                                            // The voucher carries the number saveCheque returned,
                                            // which may have been assigned there, and the cheque's
                                            // date.
                                            pv.setNumber(String.valueOf(cuurChequeNo));
                                            pv.setDate(cheque.getChequeDate());

                                            this.writeChequeFile(connection, pv, pvFile, pvNumbering);
                                        }

                                        // The account id is not set here because saveCheque sets
                                        // it when the cheque is stored.
                                        cheque = new Cheque();
                                        cheque.setCrossed(false);
                                        cheque.setBearer(false);
                                        cheque.setNonNegotiable(false);
                                        cheque.setPayableOnDateOnly(false);
                                        cheque.setFirstPayeeOnly(false);
                                        cheque.setNotTransferable(false);

                                        // Sign boxes start hidden and are shown only by a Y or YES
                                        // in their columns on the record's first row.
                                        pv = new PaymentVoucher();
                                        pv.setShowSignbox1(false);
                                        pv.setShowSignbox2(false);
                                        pv.setShowSignbox3(false);
                                        pv.setShowSignbox4(false);

                                        // The voucher's sub-unit comes from
                                        // MainFrame.balanceFormats for this account when an entry
                                        // exists; any error here is ignored and the default is
                                        // kept.
                                        try {
                                            if (MainFrame.balanceFormats != null && MainFrame.balanceFormats.containsKey(account.getId())) {
                                                pv.setSubUnit((String) MainFrame.balanceFormats.get(Long.valueOf(account.getId())));
                                            }
                                        } catch (Throwable t) {}

                                        isNew = true;
                                    }
                                } else if (!headers[h].equals("Cheque Number") && !headers[h].equals("ChequeNumber")) {
                                    // Item and Item Amount are read on every row of a record,
                                    // unlike the columns under isNew.
                                    if (headers[h].equals("Item")) {
                                        item.setDescription(value);
                                    } else if (headers[h].equals("Item Amount")) {
                                        // Item amounts add up into the voucher total, so rows of
                                        // 100 and 250.50 give 350.5. A value that will not parse
                                        // adds 0.
                                        double totalAmount = 0;

                                        try {
                                            totalAmount = Double.parseDouble(value.replace(",", ""));
                                        } catch (NumberFormatException ignored) {
                                        }

                                        if (pv != null) {
                                            pv.setAmount(pv.getAmount() + totalAmount);
                                            item.setPrice(ChequeUtils.formatNumber(totalAmount, pv.getSubUnit()));
                                        }
                                    } else if (isNew && cheque != null && pv != null) {
                                        // Cheque and voucher fields are taken from the first row of a record only
                                        if (headers[h].equals("Date (YYYY/MM/DD)")) {
                                            try {
                                                cheque.setChequeDate(DateUtils.parseDate(value));
                                            } catch (Exception ignored) {
                                            }
                                        } else if (headers[h].equals("Payee")) {
                                            cheque.setPayee(value);
                                        } else if (headers[h].equals("Amount")) {
                                            try {
                                                // Unlike the single-row path, the amount is set
                                                // without the account's label position.
                                                cheque.setAmount(Double.parseDouble(value.replace(",", "")));
                                            } catch (NumberFormatException e) {
                                            }
                                        } else if (headers[h].equals("A/C Payee Only (Y/N)")) {
                                            // Only "Y" or "YES" in any case count as yes here, a
                                            // narrower rule than isAffirmative, so "true" or "1"
                                            // read as no.
                                            cheque.setCrossed(value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES"));
                                        } else if (headers[h].equals("Bearer (Y/N)")) {
                                            cheque.setBearer(value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES"));
                                        } else if (headers[h].equals("Non Negotiable (Y/N)")) {
                                            cheque.setNonNegotiable(value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES"));
                                        } else if (headers[h].equals("Payable On-Date Only (Y/N)")) {
                                            cheque.setPayableOnDateOnly(value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES"));
                                        } else if (headers[h].equals("First Payee Only (Y/N)")) {
                                            cheque.setFirstPayeeOnly(value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES"));
                                        } else if (headers[h].equals("Not Transferable (Y/N)")) {
                                            cheque.setNotTransferable(value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES"));
                                        } else if (headers[h].equals("Place of Issue")) {
                                            cheque.setIssue(value);
                                        } else if (headers[h].equals("Particulars")) {
                                            cheque.setNotes(value);
                                        } else if (headers[h].equals("Audit Code")) {
                                            cheque.setAuditCode(value);
                                        } else if (headers[h].equals("Self Defined")) {
                                            cheque.setComponent(value);
                                        } else if (headers[h].equals("Cheque Back")) {
                                            cheque.setChequeBack(value);
                                        } else if (headers[h].equals("Remark")) {
                                            cheque.setRemarks(value);
                                        } else if (headers[h].equals("PV Number")) {
                                            pv.setPavNumber(value);
                                        } else if (headers[h].equals("PV Date (YYYY/MM/DD)")) {
                                            try {
                                                pv.setVoucherDate(DateUtils.parseDate(value));
                                            } catch (Exception exception) {
                                            }
                                        } else if (headers[h].equals("Bank")) {
                                            pv.setBank(value);
                                        } else if (headers[h].equals("Address Line 1")) {
                                            Customer customer = pv.getCustomer();
                                            customer.setAddress1(value);
                                            pv.setCustomer(customer);
                                        } else if (headers[h].equals("Address Line 2")) {
                                            Customer customer = pv.getCustomer();
                                            customer.setAddress2(value);
                                            pv.setCustomer(customer);
                                        } else if (headers[h].equals("Address Line 3")) {
                                            Customer customer = pv.getCustomer();
                                            customer.setAddress3(value);
                                            pv.setCustomer(customer);
                                        } else if (headers[h].equals("Notes (Y/N)")) {
                                            pv.setShowNotes(value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES"));
                                        } else if (headers[h].equals("Notes")) {
                                            pv.setNotes(value);
                                        } else if (headers[h].equals("Checked By (Y/N)")) {
                                            pv.setShowSignbox1(value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES"));
                                        } else if (headers[h].equals("Received By (Y/N)")) {
                                            pv.setShowSignbox2(value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES"));
                                        } else if (headers[h].equals("Approved By (Y/N)")) {
                                            pv.setShowSignbox3(value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES"));
                                        } else if (headers[h].equals("Keyed By (Y/N)")) {
                                            pv.setShowSignbox4(value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES"));
                                        }
                                    }
                                } else {
                                    // The Cheque Number column is read on every row of the record,
                                    // so a later row's parsable number replaces an earlier one.
                                    try {
                                        if (cheque != null) {
                                            cheque.setChequeNumber(Long.parseLong(ChequeUtils.replaceFirst(value, ",", "")));
                                        }
                                    } catch (NumberFormatException e) {
                                    }
                                }
                            }

                            // The line item is added even when the row had no Item cells.
                            if (pv != null) {
                                pv.addLineItem(item);
                            }
                        }

                        // Last row: store the pending cheque and its voucher
                        if (chequeNo == rows.size() - (headerRow + 1) && cheque != null && pv != null) {
                            if (cheque.getChequeNumber() == -1L && account.isEndReached()) {
                                foundEnd = true;
                                endFrom = totalImport;
                                break;
                            }

                            // Duplicate skipping works as when a new record starts: a skipped
                            // cheque leaves no voucher.
                            if (!skipDuplicate || !usedChequeNo.contains(Long.valueOf(cheque.getChequeNumber()))) {
                                long curChequeNo = saveCheque(connection, account, usedChequeNo, cheque);
                                imported.add(cheque);
                                totalImport++;

                                File pvFile = new File(cheque.getFile().getParent(), ChequeUtils.replaceFirst(cheque.getFile().getName(), ".chq", ".pav"));
                                if (pv.getPavNumber().trim().length() == 0) {
                                    pv.setPavNumber(pvNumbering.formatNumber(df.format(cheque.getChequeNumber())));
                                }
                                if (cheque.getPayee().length() > 0) {
                                    Customer customer = pv.getCustomer();
                                    customer.setPayee(cheque.getPayee());
                                    pv.setCustomer(customer);
                                }

                                pv.setNumber(String.valueOf(curChequeNo));
                                pv.setDate(cheque.getChequeDate());

                                this.writeChequeFile(connection, pv, pvFile, pvNumbering);
                            }
                        }

                        // Every row after the header counts here, blank rows included, so progress
                        // can reach the total on this path.
                        count++;

                        if (listener != null) {
                            listener.onProgress(count, rows.size() - (headerRow + 1));
                        }
                    }
                }

                // Makes every write since the last commit permanent; it is reached only when no
                // exception was thrown.
                connection.commit();

                result.setSuccess(true);
                result.setImportCount(totalImport);
                result.setPrintCount(totalPrint);
                // The imported cheques are returned in the order they were saved.
                result.getCheques().addAll(imported);
                result.setEndReached(foundEnd);
                result.setEndIndex(endFrom);
                trace.append("*** ").append(totalImport).append(" cheques imported successfully. ***\r\n\r\n");
            }
        } catch (Exception e) {
            // Any exception ends the import with success false and its message in the log.
            e.printStackTrace();
            result.setSuccess(false);

            if (connection != null) {
                try {
                    // The rollback undoes only database writes made since the last commit; cheque
                    // and voucher files already written to disk are not removed.
                    connection.rollback();
                } catch (SQLException ignored) {
                }
            }

            trace.append("Import Error: ").append(e.getMessage()).append("\r\n");
        } finally {
            // The connection is closed on every path, including the validation error where nothing
            // was committed.
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ignored) {
                }
            }

            result.setLog(trace.toString());
        }

        return result;
    }

    /**
     * Writes one voucher as XML to the given file and then advances the voucher numbering by one
     * and saves it on the same connection, so the new number belongs to the import's transaction.
     */
    private void writeChequeFile(Connection c, PaymentVoucher pv, File chqFile,
            ChequeNumbering pvNumbering) throws AppException, IOException {
        // Labels and settings are loaded on the first voucher written by this instance and reused
        // for all later ones.
        if (!configLoaded_) {
            pavList_ = Label.load(c, "pav");
            pavConfig_ = DbPatch.loadSettings(c);
            configLoaded_ = true;
        }
        ChequeBook.writeFile(chqFile, pv.buildXml(pavList_, pvNumbering, pavConfig_));
        // The numbering is advanced for every voucher written, including those whose PV Number
        // came from the sheet.
        pvNumbering.setCurrNumber(pvNumbering.getCurrNumber() + 1);
        pvNumbering.save(c);
    }

    /**
     * Stores one cheque: it reserves a new .chq file in the account's folder, assigns a number
     * when the cheque has none, saves the database record and writes the file. It returns the
     * cheque's final number. usedChequeNo is only read here; numbers used during the import are
     * not added to it.
     */
    private static long saveCheque(Connection c, Account currAct, ArrayList usedChequeNo, Cheque cheque) throws AppException, IOException, SQLException {
        cheque.setActId(currAct.getId());

        // The file name is a random whole number from 0 to 99999999 plus ".chq"; names are drawn
        // until one does not exist, and createNewFile then takes it.
        File file = new File(DbPatch.resolvePath("Folder") + File.separator + currAct.getFolder() + File.separator + Math.round(Math.random() * 99999999) + ".chq");
        while (file.exists()) {
            file = new File(DbPatch.resolvePath("Folder") + File.separator + currAct.getFolder() + File.separator + Math.round(Math.random() * 99999999) + ".chq");
        }
        if (!file.exists()) {
            file.createNewFile();
        }

        long chequeNo;
        // A cheque number of -1 means none was given. Numbering starts at the account's current
        // number and steps past stored numbers: with current 100 and 100 and 101 taken, the cheque
        // gets 102 and the account moves to 103.
        if (cheque.getChequeNumber() == -1) {
            chequeNo = currAct.getCurrNumber();
            while (usedChequeNo.contains(Long.valueOf(chequeNo))) {
                chequeNo++;
            }
            cheque.setChequeNumber(chequeNo);
            currAct.setCurrNumber(chequeNo + 1);
            currAct.save(c);
            // This commit makes the account's new number permanent together with every earlier
            // write on the connection, so a later rollback cannot undo those writes.
            c.commit();
        } else {
            chequeNo = cheque.getChequeNumber();
        }

        // The cheque's record id is taken from PdfUtils.loadRecordId for the "CHEQUE" key before
        // the cheque is saved.
        cheque.setChequeId(PdfUtils.loadRecordId(c, "CHEQUE"));
        cheque.setFileName(file.getName());
        cheque.save(c);

        StringBuilder chqDtl = new StringBuilder();
        // The file holds the number and date on the first line and the payee and effective amount
        // on the second, each pair split by ":_:_:", followed by the cheque's XML.
        chqDtl.append(cheque.getChequeNumber())
                .append(":_:_:").append(cheque.getChequeDate()).append("\n")
                .append(cheque.getPayee()).append(":_:_:")
                .append(cheque.getEffectiveAmount()).append("\n")
                .append(cheque.toXml());
        ChequeBook.writeFile(file, chqDtl.toString());

        return chequeNo;
    }

    /**
     * Reduces a header to lower-case letters and digits after removing any bracketed part, so
     * "Payable On-Date Only (Y/N)" becomes "payableondateonly" and null becomes "".
     */
    private static String normalizeHeader(String s) {
        if (s == null) {
            return "";
        }
        // The match is greedy and spans from the first "(" to the last ")", removing everything
        // between them.
        String ret = s.replaceAll("\\(.*\\)", "");
        ret = ret.replaceAll("[^a-zA-Z0-9]", "");
        ret = ret.toLowerCase();
        return ret;
    }

    /**
     * After trimming and lower-casing, only "y", "yes", "true" and "1" are yes; null and any other
     * text are no.
     */
    private static boolean isAffirmative(String s) {
        if (s == null) {
            return false;
        }
        s = s.trim().toLowerCase();
        return s.equals("y") || s.equals("yes") || s.equals("true") || s.equals("1");
    }
}
