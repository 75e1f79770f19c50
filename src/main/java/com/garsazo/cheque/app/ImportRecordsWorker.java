/*
 * Turns already parsed import rows into saved cheques and, for voucher layouts, into matching
 * payment vouchers, then appends a log of the run to the job's log file. The constructor loads the
 * batch numbering and settles on a header layout: text input picks it by its header cell count,
 * and Excel input searches the sheet rows for a header row. It then walks the data rows, making
 * either one cheque per row or one cheque and one voucher for each group of rows that share a
 * Record Id. Each record goes through saveCheque, which fixes the number and writes the database
 * row and the .chq file, and then through savePaymentVoucher, which writes the .pav file beside it
 * and advances the batch number. All saves share one connection, which is committed once after the
 * rows and rolled back on an exception, and results reach the caller only through fields of the
 * ChequeImporter passed in.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.report.LineItem;
import com.garsazo.cheque.report.Label;
import com.garsazo.cheque.report.PaymentVoucher;
import com.garsazo.cheque.report.ChequeNumbering;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.ui.AppException;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Imports parsed rows from a text file or an Excel sheet into saved cheques, plus payment vouchers
 * for voucher layouts. All of the work runs in the constructor and writes its progress to the
 * job's log.
 */
final class ImportRecordsWorker {
	/**
	 * Chosen by the header count in the text path only. When true, data rows are grouped by Record
	 * Id into cheque-and-voucher records. The Excel path keeps its own local pvFormat flag
	 * instead.
	 */
	private boolean pvLayout;
	/**
	 * State shared for the whole run. The constructor reads the parsed rows, settings and
	 * allowedFields from it, and writes back the log, the saved records, the counters, the batch
	 * numbering and the failed, errored and finished flags.
	 */
	private ChequeImporter importJob;

	/**
	 * The layout is identified from the header row, then each data row is saved. The log file is
	 * written at the end even when no layout matched.
	 */
	ImportRecordsWorker(ChequeImporter importJob) {
		this.importJob = importJob;
		// Cleared before header detection, so only one of the voucher header counts below can turn
		// record grouping on.
		this.pvLayout = false;
        // Outer try. An exception that escapes the import ends in the handler at the bottom, which
        // marks the job failed and errored and tries to write the log again. This covers an
        // exception rethrown after a rollback and one raised while writing the log.
        try {
            try {
                // If the batch header fails to load, the stack trace is printed and the import
                // goes on with the header as it is.
                final Connection connection = ConnectionFactory.getConnection();
                // A new numbering object replaces any the job held before. It is filled by load,
                // then shared by savePaymentVoucher and by the default PV Number formatting in
                // both voucher loops.
                importJob.chequeBatch = new ChequeNumbering();
                importJob.chequeBatch.setExt("pav");
                importJob.chequeBatch.load(connection);
                // The connection opened here serves only this load; each save block below opens
                // its own connection.
                connection.close();
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
            catch (ChequeException e) {
                e.printStackTrace();
            }
            // The run's first log line names the source file with a timestamp, so even a run
            // rejected at the header check records which file it read.
            importJob.log.append("[" + new Timestamp(Calendar.getInstance().getTimeInMillis()) + "] Import file : " + importJob.sourceFile.getAbsolutePath() + "\r\n");
            // The text path takes the header cells from dataRows and the data rows from
            // headerRows. The Excel path instead searches rows for its header row and reads the
            // data rows below it.
            if (!importJob.isExcel) {
                // the layout is chosen by the number of header columns
                final int numDataRows = importJob.dataRows.size();
                String[] headers;
                // The header count picks the layout: 12 basic, 15 remark, 14 cheque back, 13 self
                // defined, and 26 to 30 the voucher layouts. Any other count falls back to the
                // basic headers, and the check below then reports the mismatches.
                if (numDataRows == 12) {
                    headers = ChequeImporter.basicHeaders;
                }
                else {
                    if (numDataRows == 15) {
                        headers = ChequeImporter.remarkHeaders;
                    }
                    else {
                        if (numDataRows == 14) {
                            headers = ChequeImporter.chequeBackHeaders;
                        }
                        else {
                            if (numDataRows == 13) {
                                headers = ChequeImporter.selfDefinedHeaders;
                            }
                            else {
                                if (numDataRows == 28) {
                                    headers = ChequeImporter.pvNumberHeaders;
                                    // Voucher layouts group rows into cheque-and-voucher records
                                    // by Record Id instead of one cheque per row.
                                    this.pvLayout = true;
                                }
                                else {
                                    // Like 28, the counts 30, 29, 27 and 26 each select a voucher
                                    // layout and set pvLayout, so all five take the Record Id
                                    // grouping branch below.
                                    if (numDataRows == 30) {
                                        headers = ChequeImporter.allRemarkNotesHeaders;
                                        this.pvLayout = true;
                                    }
                                    else {
                                        if (numDataRows == 29) {
                                            headers = ChequeImporter.notesYnHeaders;
                                            this.pvLayout = true;
                                        }
                                        else {
                                            if (numDataRows == 27) {
                                                headers = ChequeImporter.pvChequeBackHeaders;
                                                this.pvLayout = true;
                                            }
                                            else {
                                                if (numDataRows == 26) {
                                                    headers = ChequeImporter.pvFullHeaders;
                                                    this.pvLayout = true;
                                                }
                                                else {
                                                    // An unlisted count such as 20 lands here. The basic
                                                    // headers are still compared with the file's leading
                                                    // cells, so such a file is rejected unless those
                                                    // cells happen to match.
                                                    headers = ChequeImporter.basicHeaders;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The loop keeps going after a mismatch so that every bad column is logged.
                // Columns beyond the layout's length are not checked.
                for (int length = headers.length, i = 0; i < length; ++i) {
                    // For a file with fewer header cells than the layout, each missing column
                    // takes the else branch and is logged against an empty value.
                    if (i < importJob.dataRows.size()) {
                        // Only the file's cell is trimmed. The rest of the comparison is exact, so
                        // a header that differs in case or inner spacing counts as a mismatch.
                        if (!headers[i].equals(importJob.dataRows.get(i).trim())) {
                            importJob.log.append("Mismatch column headers : \"" + headers[i] + "\" against \"" + importJob.dataRows.get(i) + "\"\r\n");
                            importJob.log.append("\tFile parsing cannot be further processed.\r\n");
                            // errored is what keeps the save block below from running. failed is
                            // set as well, as it is on every way out of this constructor.
                            importJob.failed = true;
                            importJob.errored = true;
                        }
                    }
                    else {
                        importJob.log.append("Mismatch column headers : \"" + headers[i] + "\" against \"\"\r\n");
                        importJob.log.append("\tFile parsing cannot be further processed.\r\n");
                        importJob.failed = true;
                        importJob.errored = true;
                    }
                }
                // Reached only when every checked header matched. From here, one connection
                // carries every cheque, voucher, settings and numbering save of the run.
                if (!importJob.errored) {
                    final Connection connection = ConnectionFactory.getConnection();
                    // Counts cheques actually saved, not rows read. It is the figure written in
                    // the closing log line.
                    int importedCount = 0;
                    try {
                    if (!this.pvLayout) {
                        // In this path headerRows holds the data rows, and each one becomes its
                        // own Cheque with no grouping.
                        for (final ArrayList<String> row : importJob.headerRows) {
                            final Cheque cheque = new Cheque();
                            // The book is set first: the amount in words is worked out from its settings.
                            cheque.setAccountId(importJob.settings.getAccountId());
                            // Built from the row's cells only to tell blank rows apart; it plays
                            // no part in any field value.
                            String rowText = "";
                            // Values are used untrimmed. A row shorter than the headers leaves the
                            // remaining fields "", which gives false flags and an amount of 0.
                            for (int k = 0; k < headers.length; ++k) {
                                String value = "";
                                if (k < row.size()) {
                                    value = row.get(k);
                                    rowText = String.valueOf(rowText) + value;
                                }
                                // Columns are dispatched by header name, so a layout's column
                                // order does not matter in this plain loop. A column whose header
                                // matches none of these names is ignored.
                                if (headers[k].equals("Date (YYYY/MM/DD)")) {
                                    try {
                                        // BLANK stores the epoch time 0 as the date.
                                        if (value.equalsIgnoreCase("BLANK")) {
                                            cheque.setDate(new Timestamp(0L));
                                        }
                                        else {
                                            // pad a one-digit month, e.g. 2010/1/15
                                            if (value.length() == 9) {
                                                // A 9-character date is assumed to be year/month/day
                                                // with exactly one short part, and only the month is
                                                // padded. Any exception here, including a value
                                                // without slashes, leaves the date unset.
                                                final String[] parts = value.split("/");
                                                if (parts[1].length() == 1) {
                                                    parts[1] = "0" + parts[1];
                                                }
                                                value = String.valueOf(parts[0]) + "/" + parts[1] + "/" + parts[2];
                                            }
                                            // "2010/01/15" becomes "2010-01-15 00:00:00.000", the
                                            // form Timestamp.valueOf parses.
                                            cheque.setDate(Timestamp.valueOf(StringUtils.replace(String.valueOf(value) + " 00:00:00.000", "/", "-")));
                                        }
                                    }
                                    catch (Exception e) {}
                                }
                                else if (headers[k].equals("Payee")) {
                                    cheque.setPayee(value);
                                }
                                else if (headers[k].equals("Amount")) {
                                    double amount = 0.0;
                                    try {
                                        if (value.indexOf(",") >= 0) {
                                            // Thousands separators are removed, e.g. "1,234.50"
                                            // becomes 1234.5. An empty or unparseable amount
                                            // becomes 0.
                                            value = StringUtils.replaceAll(value, ",", "");
                                        }
                                        // Double.parseDouble ignores leading and trailing
                                        // whitespace, so an untrimmed cell such as " 12.5 " still
                                        // parses to 12.5.
                                        amount = Double.parseDouble(value);
                                    }
                                    catch (NumberFormatException e) {}
                                    // Set even when parsing failed, so a bad amount leaves the
                                    // cheque at 0.0 rather than unset.
                                    cheque.setAmount(amount);
                                }
                                else if (headers[k].equals("A/C Payee Only (Y/N)")) {
                                    // Only Y or YES, in any case, sets the flag. Anything else,
                                    // including blank, clears it.
                                    if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                        cheque.setCrossed(false);
                                    }
                                    else {
                                        cheque.setCrossed(true);
                                    }
                                }
                                else if (headers[k].equals("Bearer (Y/N)")) {
                                    if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                        cheque.setBearer(false);
                                    }
                                    else {
                                        cheque.setBearer(true);
                                    }
                                }
                                else if (headers[k].equals("Non Negotiable (Y/N)")) {
                                    if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                        cheque.setNonNegotiable(false);
                                    }
                                    else {
                                        cheque.setNonNegotiable(true);
                                    }
                                }
                                else if (headers[k].equals("Payable On-Date Only (Y/N)")) {
                                    if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                        cheque.setPayableOnDateOnly(false);
                                    }
                                    else {
                                        cheque.setPayableOnDateOnly(true);
                                    }
                                }
                                else if (headers[k].equals("First Payee Only (Y/N)")) {
                                    if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                        cheque.setFirstPayeeOnly(false);
                                    }
                                    else {
                                        cheque.setFirstPayeeOnly(true);
                                    }
                                }
                                else if (headers[k].equals("Not Transferable (Y/N)")) {
                                    if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                        cheque.setNotTransferable(false);
                                    }
                                    else {
                                        cheque.setNotTransferable(true);
                                    }
                                }
                                else if (headers[k].equals("Place of Issue")) {
                                    cheque.setIssue(value);
                                }
                                else if (headers[k].equals("Particulars")) {
                                    cheque.setNotes(value);
                                }
                                else if (headers[k].equals("Audit Code")) {
                                    cheque.setAuditCode(value);
                                }
                                else if (headers[k].equals("Self Defined")) {
                                    cheque.setComponent(value);
                                }
                                else if (headers[k].equals("Cheque Back")) {
                                    cheque.setChequeBack(value);
                                }
                                else if (headers[k].equals("Remark")) {
                                    cheque.setRemarks(value);
                                }
                            }
                            // Rows whose cells are all blank are skipped. Lenient mode also skips
                            // a cheque whose number is already in allowedFields.
                            if (rowText.trim().length() > 0 && (!importJob.lenient || !importJob.allowedFields.contains(String.valueOf(cheque.getNumber())))) {
                                // saveCheque assigns a number when none is set and writes the
                                // database row and the .chq file. It runs before the cheque is
                                // added to records, so the stored object already carries its
                                // number and file name.
                                this.saveCheque(connection, cheque);
                                // records collects every cheque saved in this run, in save order.
                                importJob.records.add(cheque);
                                ++importedCount;
                            }
                            // Counts every data row, whether saved or skipped.
                            ++importJob.errorCount;
                        }
                    }
                    else {
                        // The number format pattern comes from the settings and is used only when
                        // a voucher needs a default PV Number.
                        final DecimalFormat decimalFormat = new DecimalFormat(importJob.settings.getNumberFormat());
                        // Starts at -1, so the first parsed Record Id normally differs from it and
                        // opens the first record.
                        int recordId = -1;
                        // cheque and pav carry the open record from row to row. Rows with the same
                        // id keep adding line items to pav until a new id closes the record.
                        Cheque cheque = null;
                        PaymentVoucher pav = null;
                        // Counts every row, blank or not, so rowIndex equals headerRows.size()
                        // only on the last row.
                        int rowIndex = 0;
                        for (final ArrayList<String> row : importJob.headerRows) {
                            boolean newRecord = false;
                            ++rowIndex;
                            String rowText = "";
                            for (final String cell : row) {
                                rowText = String.valueOf(rowText) + cell;
                            }
                            // A blank row adds no fields or items, but it still advances rowIndex.
                            if (rowText.trim().length() != 0) {
                                // A fresh LineItem for each non-blank row. Item and Item Amount
                                // fill it, and it is attached to the open voucher after every
                                // column of the row has been read.
                                final LineItem items = new LineItem();
                                for (int column = 0; column < headers.length; ++column) {
                                    String value = "";
                                    if (column < row.size()) {
                                        value = row.get(column);
                                    }
                                    // Fields other than Item, Item Amount and Record Id are
                                    // applied only while newRecord is true, and newRecord is set
                                    // only when this column starts a new record. Record Id must
                                    // therefore come before the other columns in the header order.
                                    // Otherwise the earlier fields of a record's first row are
                                    // skipped, and its items are added to the previous voucher.
                                    if (headers[column].equals("Record Id")) {
                                        // rows sharing a record id belong to the same cheque and voucher
                                        final int previousRecordId = recordId;
                                        if (value.length() == 0) {
                                            final String timeText = String.valueOf(System.currentTimeMillis());
                                            // A blank id becomes the last three digits of the
                                            // current time followed by a random 0 to 999. For
                                            // example, a time ending in 123 and a draw of 45 give
                                            // "12345". Consecutive blank ids almost always differ,
                                            // so each blank-id row becomes its own record.
                                            value = String.valueOf(timeText.substring(timeText.length() - 3)) + Math.round(Math.random() * 999.0);
                                        }
                                        // A non-numeric record id throws NumberFormatException,
                                        // which is not caught here. It reaches the constructor's
                                        // outer handler, so the commit below is never reached.
                                        recordId = Integer.parseInt(value);
                                        if (previousRecordId != recordId) {
                                            // The record that just ended is saved only when a new
                                            // id appears. The record still open at the last row is
                                            // saved by the block after this loop.
                                            if (cheque != null && rowText.trim().length() > 0 && (!importJob.lenient || !importJob.allowedFields.contains(String.valueOf(cheque.getNumber())))) {
                                                // savedNumber is the number the cheque ends up with:
                                                // the one already set, or the one saveCheque just
                                                // assigned.
                                                final long savedNumber = this.saveCheque(connection, cheque);
                                                importJob.records.add(cheque);
                                                ++importedCount;
                                                // The voucher is written beside the cheque file,
                                                // with .chq replaced by .pav, e.g. 12345678.chq
                                                // becomes 12345678.pav. saveCheque must run first
                                                // because it creates the cheque file and fixes its
                                                // number.
                                                final File voucherFile = new File(cheque.getFile().getParent(), StringUtils.replaceAll(cheque.getFile().getName(), ".chq", ".pav"));
                                                // When no PV Number was given, the voucher number is
                                                // the cheque number. It is formatted with the
                                                // account's number pattern and then passed through
                                                // the batch's formatNumber.
                                                if (pav.getPavNumber().trim().length() == 0) {
                                                    // For example, with a pattern such as 00000000 and
                                                    // cheque number 1001, decimalFormat gives
                                                    // "00001001". formatNumber then turns that into the
                                                    // PV Number.
                                                    pav.setPavNumber(importJob.chequeBatch.formatNumber(decimalFormat.format(cheque.getNumber())));
                                                }
                                                // A blank payee leaves any customer name already on
                                                // the voucher unchanged.
                                                if (cheque.getPayee().length() > 0) {
                                                    // The customer is fetched, changed and set back, so
                                                    // the address lines read for this record stay on it
                                                    // and only the name is replaced.
                                                    final Customer customer = pav.getCustomer();
                                                    customer.setName(cheque.getPayee());
                                                    pav.setCustomer(customer);
                                                }
                                                // The voucher keeps the saved cheque number as text.
                                                // Its date is copied from the cheque, while the
                                                // separate voucher date comes from the PV Date
                                                // column.
                                                pav.setNumber(String.valueOf(savedNumber));
                                                pav.setDate(cheque.getDate());
                                                // Runs after saveCheque, whose file name the voucher
                                                // file name was derived from. It writes the voucher
                                                // and advances the batch number.
                                                this.savePaymentVoucher(connection, pav, voucherFile);
                                            }
                                            // The previous record has been saved by now, so
                                            // replacing cheque and pav here sends the rest of this
                                            // row's columns to the new record.
                                            cheque = new Cheque();
                                            // The book is set first: the amount in words is worked out from its settings.
                                            cheque.setAccountId(importJob.settings.getAccountId());
                                            pav = new PaymentVoucher();
                                            // The sub-unit chosen for the account controls how
                                            // item amounts are formatted on the voucher.
                                            if (MainFrame.balanceFormats.containsKey(importJob.settings.getAccountId())) {
                                                pav.setSubUnit((String) MainFrame.balanceFormats.get(importJob.settings.getAccountId()));
                                            }
                                            // newRecord is reset at the top of every row, so only
                                            // the row that opened the record supplies its cheque
                                            // and voucher fields.
                                            newRecord = true;
                                        }
                                    }
                                    else if (headers[column].equals("Item")) {
                                        // Item and Item Amount are read on every row of a record,
                                        // whether or not newRecord is set, giving one line item
                                        // per row.
                                        items.setDescription(value);
                                    }
                                    else if (headers[column].equals("Item Amount")) {
                                        double itemAmount = 0.0;
                                        try {
                                            if (value.indexOf(",") >= 0) {
                                                value = StringUtils.replaceAll(value, ",", "");
                                            }
                                            itemAmount = Double.parseDouble(value);
                                        }
                                        catch (NumberFormatException e) {}
                                        // Item amounts accumulate across every row of one record
                                        // into the voucher total. An unparseable item amount adds
                                        // 0.
                                        pav.setAmount(pav.getAmount() + itemAmount);
                                        // The price text uses the voucher's sub-unit. That is why
                                        // setSubUnit runs when the record opens, before any of its
                                        // items.
                                        items.setPrice(StringUtils.formatNumber(itemAmount, pav.getSubUnit()));
                                    }
                                    else if (newRecord) {
                                        if (headers[column].equals("Date (YYYY/MM/DD)")) {
                                            try {
                                                if (value.equalsIgnoreCase("BLANK")) {
                                                    cheque.setDate(new Timestamp(0L));
                                                }
                                                else {
                                                    if (value.length() == 9) {
                                                        final String[] parts = value.split("/");
                                                        if (parts[1].length() == 1) {
                                                            parts[1] = "0" + parts[1];
                                                        }
                                                        value = String.valueOf(parts[0]) + "/" + parts[1] + "/" + parts[2];
                                                    }
                                                    cheque.setDate(Timestamp.valueOf(StringUtils.replace(String.valueOf(value) + " 00:00:00.000", "/", "-")));
                                                }
                                            }
                                            catch (Exception e) {}
                                        }
                                        else if (headers[column].equals("Payee")) {
                                            cheque.setPayee(value);
                                        }
                                        else if (headers[column].equals("Amount")) {
                                            double amount = 0.0;
                                            try {
                                                if (value.indexOf(",") >= 0) {
                                                    value = StringUtils.replaceAll(value, ",", "");
                                                }
                                                amount = Double.parseDouble(value);
                                            }
                                            catch (NumberFormatException e) {}
                                            cheque.setAmount(amount);
                                        }
                                        else if (headers[column].equals("A/C Payee Only (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                cheque.setCrossed(false);
                                            }
                                            else {
                                                cheque.setCrossed(true);
                                            }
                                        }
                                        else if (headers[column].equals("Bearer (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                cheque.setBearer(false);
                                            }
                                            else {
                                                cheque.setBearer(true);
                                            }
                                        }
                                        else if (headers[column].equals("Non Negotiable (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                cheque.setNonNegotiable(false);
                                            }
                                            else {
                                                cheque.setNonNegotiable(true);
                                            }
                                        }
                                        else if (headers[column].equals("Payable On-Date Only (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                cheque.setPayableOnDateOnly(false);
                                            }
                                            else {
                                                cheque.setPayableOnDateOnly(true);
                                            }
                                        }
                                        else if (headers[column].equals("First Payee Only (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                cheque.setFirstPayeeOnly(false);
                                            }
                                            else {
                                                cheque.setFirstPayeeOnly(true);
                                            }
                                        }
                                        else if (headers[column].equals("Not Transferable (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                cheque.setNotTransferable(false);
                                            }
                                            else {
                                                cheque.setNotTransferable(true);
                                            }
                                        }
                                        else if (headers[column].equals("Place of Issue")) {
                                            cheque.setIssue(value);
                                        }
                                        else if (headers[column].equals("Particulars")) {
                                            cheque.setNotes(value);
                                        }
                                        else if (headers[column].equals("Audit Code")) {
                                            cheque.setAuditCode(value);
                                        }
                                        else if (headers[column].equals("Self Defined")) {
                                            cheque.setComponent(value);
                                        }
                                        else if (headers[column].equals("Cheque Back")) {
                                            cheque.setChequeBack(value);
                                        }
                                        else if (headers[column].equals("Remark")) {
                                            cheque.setRemarks(value);
                                        }
                                        else if (headers[column].equals("PV Number")) {
                                            // A blank PV Number is stored as blank here. It is
                                            // replaced by the formatted cheque number when the
                                            // record is saved.
                                            pav.setPavNumber(value);
                                        }
                                        else if (headers[column].equals("PV Date (YYYY/MM/DD)")) {
                                            try {
                                                if (value.equalsIgnoreCase("BLANK")) {
                                                    // BLANK gives the voucher date the epoch time 0, the
                                                    // same rule as for the cheque date.
                                                    pav.setVoucherDate(new Timestamp(0L));
                                                }
                                                else {
                                                    if (value.length() == 9) {
                                                        final String[] parts = value.split("/");
                                                        if (parts[1].length() == 1) {
                                                            parts[1] = "0" + parts[1];
                                                        }
                                                        value = String.valueOf(parts[0]) + "/" + parts[1] + "/" + parts[2];
                                                    }
                                                    pav.setVoucherDate(Timestamp.valueOf(StringUtils.replace(String.valueOf(value) + " 00:00:00.000", "/", "-")));
                                                }
                                            }
                                            catch (Exception e) {}
                                        }
                                        else if (headers[column].equals("Bank")) {
                                            pav.setBank(value);
                                        }
                                        else if (headers[column].equals("Address Line 1")) {
                                            // Each address column updates the same customer object
                                            // on the voucher. The payee name is added to it only
                                            // when the record is saved.
                                            final Customer customer = pav.getCustomer();
                                            customer.setAddressLine1(value);
                                            pav.setCustomer(customer);
                                        }
                                        else if (headers[column].equals("Address Line 2")) {
                                            final Customer customer = pav.getCustomer();
                                            customer.setAddressLine2(value);
                                            pav.setCustomer(customer);
                                        }
                                        else if (headers[column].equals("Address Line 3")) {
                                            final Customer customer = pav.getCustomer();
                                            customer.setAddressLine3(value);
                                            pav.setCustomer(customer);
                                        }
                                        else if (headers[column].equals("Notes (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                pav.setShowNotes(false);
                                            }
                                            else {
                                                pav.setShowNotes(true);
                                            }
                                        }
                                        else if (headers[column].equals("Notes")) {
                                            pav.setNotes(value);
                                        }
                                        else if (headers[column].equals("Checked By (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                // The four sign box flags follow the Checked By,
                                                // Received By, Approved By and Keyed By columns, in
                                                // that order.
                                                pav.setShowSignbox1(false);
                                            }
                                            else {
                                                pav.setShowSignbox1(true);
                                            }
                                        }
                                        else if (headers[column].equals("Received By (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                pav.setShowSignbox2(false);
                                            }
                                            else {
                                                pav.setShowSignbox2(true);
                                            }
                                        }
                                        else if (headers[column].equals("Approved By (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                pav.setShowSignbox3(false);
                                            }
                                            else {
                                                pav.setShowSignbox3(true);
                                            }
                                        }
                                        else if (headers[column].equals("Keyed By (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                pav.setShowSignbox4(false);
                                            }
                                            else {
                                                pav.setShowSignbox4(true);
                                            }
                                        }
                                    }
                                }
                                // Called once for each non-blank row, with that row's single item.
                                pav.addLineItem(items);
                            }
                            // the last row also completes the current record
                            if (rowIndex == importJob.headerRows.size() && cheque != null && (!importJob.lenient || !importJob.allowedFields.contains(String.valueOf(cheque.getNumber())))) {
                                final long savedNumber = this.saveCheque(connection, cheque);
                                importJob.records.add(cheque);
                                ++importedCount;
                                // Same completion steps as the save inside the loop; a change to
                                // one must also be made to the other.
                                final File voucherFile = new File(cheque.getFile().getParent(), StringUtils.replaceAll(cheque.getFile().getName(), ".chq", ".pav"));
                                if (pav.getPavNumber().trim().length() == 0) {
                                    pav.setPavNumber(importJob.chequeBatch.formatNumber(decimalFormat.format(cheque.getNumber())));
                                }
                                if (cheque.getPayee().length() > 0) {
                                    final Customer customer = pav.getCustomer();
                                    customer.setName(cheque.getPayee());
                                    pav.setCustomer(customer);
                                }
                                pav.setNumber(String.valueOf(savedNumber));
                                pav.setDate(cheque.getDate());
                                this.savePaymentVoucher(connection, pav, voucherFile);
                            }
                        }
                    }
                    // All rows are committed together after the loop. An exception before this
                    // point skips the commit.
                    connection.commit();
                    }
                    catch (Exception e) {
                        // The rollback undoes database work not yet committed, and the finally
                        // block closes the connection even if the rollback throws. Cheque and
                        // voucher files already written are not deleted here.
                        try {
                            connection.rollback();
                        }
                        finally {
                            connection.close();
                        }
                        // The rethrow sends the error to the outer handler, which logs it and
                        // marks the job failed and errored.
                        throw e;
                    }
                    connection.close();
                    // The summary is written only when the save block finished. A rejected header
                    // leaves just the mismatch lines in the log.
                    importJob.log.append("***" + importedCount + " cheques imported. Import Finished***");
                    importJob.log.append("\r\n\r\n");
                }
            }
            else {
                // look for the first row that matches one of the known header layouts
                int headerRowIndex = 0;
                boolean headerFound = false;
                // Layouts are tried in a fixed order, plain layouts first and the widest first
                // within each group, and the first matching row wins. Reordering the searches can
                // change the layout a sheet gets when one layout's leading headers are also
                // another's.
                String[] headers = ChequeImporter.fullSimpleHeaders;
                boolean pvFormat = false;
                // rows holds every parsed sheet row, so the header row may sit anywhere, and rows
                // above it are skipped.
                for (final ArrayList<String> row : importJob.rows) {
                    int matched = 0;
                    // Only a run of leading cells equal to the layout's headers counts. The match
                    // is exact, with case and spacing significant and no trimming, so a row
                    // shorter than the layout never matches.
                    for (int column = 0; column < 16; ++column) {
                        if (column < row.size()) {
                            if (!headers[column].equals(row.get(column))) {
                                break;
                            }
                            ++matched;
                        }
                    }
                    // For example, a row whose first 16 cells equal the layout's headers reaches
                    // matched 16 and ends the search, leaving headerRowIndex at that row's index.
                    if (matched == 16) {
                        headerFound = true;
                        pvFormat = false;
                        break;
                    }
                    // After a failed search this equals rows.size(), so each later search resets
                    // it to 0. After a match it holds the header row's index.
                    ++headerRowIndex;
                }
                // Each fallback search runs only while no earlier layout has matched any row.
                if (!headerFound) {
                    headerRowIndex = 0;
                    // Tried only after no row matched the 16-column layout; a row now needs its
                    // first 15 cells to match.
                    headers = ChequeImporter.remarkSimpleHeaders;
                    for (final ArrayList<String> row : importJob.rows) {
                        int matched = 0;
                        for (int column = 0; column < 15; ++column) {
                            if (column < row.size()) {
                                if (!headers[column].equals(row.get(column))) {
                                    break;
                                }
                                ++matched;
                            }
                        }
                        if (matched == 15) {
                            headerFound = true;
                            pvFormat = false;
                            break;
                        }
                        ++headerRowIndex;
                    }
                }
                if (!headerFound) {
                    headerRowIndex = 0;
                    headers = ChequeImporter.chequeBackSimpleHeaders;
                    for (final ArrayList<String> row : importJob.rows) {
                        int matched = 0;
                        for (int column = 0; column < 14; ++column) {
                            if (column < row.size()) {
                                if (!headers[column].equals(row.get(column))) {
                                    break;
                                }
                                ++matched;
                            }
                        }
                        if (matched == 14) {
                            headerFound = true;
                            pvFormat = false;
                            break;
                        }
                        ++headerRowIndex;
                    }
                }
                if (!headerFound) {
                    headerRowIndex = 0;
                    headers = ChequeImporter.simpleHeaders;
                    for (final ArrayList<String> row : importJob.rows) {
                        int matched = 0;
                        for (int column = 0; column < 13; ++column) {
                            if (column < row.size()) {
                                if (!headers[column].equals(row.get(column))) {
                                    break;
                                }
                                ++matched;
                            }
                        }
                        if (matched == 13) {
                            headerFound = true;
                            pvFormat = false;
                            break;
                        }
                        ++headerRowIndex;
                    }
                }
                if (!headerFound) {
                    headerRowIndex = 0;
                    // The remaining layouts are voucher layouts. A match on any of them switches
                    // to grouping rows by Record Id.
                    headers = ChequeImporter.chequeNumberFullHeaders;
                    for (final ArrayList<String> row : importJob.rows) {
                        int matched = 0;
                        for (int column = 0; column < 31; ++column) {
                            if (column < row.size()) {
                                if (!headers[column].equals(row.get(column))) {
                                    break;
                                }
                                ++matched;
                            }
                        }
                        if (matched == 31) {
                            headerFound = true;
                            // pvFormat set to true here makes the save block group rows by Record
                            // Id, as it does for every later voucher layout.
                            pvFormat = true;
                            break;
                        }
                        ++headerRowIndex;
                    }
                }
                if (!headerFound) {
                    headerRowIndex = 0;
                    headers = ChequeImporter.fullRemarkHeaders;
                    for (final ArrayList<String> row : importJob.rows) {
                        int matched = 0;
                        for (int column = 0; column < 30; ++column) {
                            if (column < row.size()) {
                                if (!headers[column].equals(row.get(column))) {
                                    break;
                                }
                                ++matched;
                            }
                        }
                        if (matched == 30) {
                            headerFound = true;
                            pvFormat = true;
                            break;
                        }
                        ++headerRowIndex;
                    }
                }
                if (!headerFound) {
                    headerRowIndex = 0;
                    headers = ChequeImporter.notesYnNumberHeaders;
                    for (final ArrayList<String> row : importJob.rows) {
                        int matched = 0;
                        for (int column = 0; column < 29; ++column) {
                            if (column < row.size()) {
                                if (!headers[column].equals(row.get(column))) {
                                    break;
                                }
                                ++matched;
                            }
                        }
                        if (matched == 29) {
                            headerFound = true;
                            pvFormat = true;
                            break;
                        }
                        ++headerRowIndex;
                    }
                }
                if (!headerFound) {
                    headerRowIndex = 0;
                    headers = ChequeImporter.pvNumberNotesHeaders;
                    for (final ArrayList<String> row : importJob.rows) {
                        int matched = 0;
                        for (int column = 0; column < 28; ++column) {
                            if (column < row.size()) {
                                if (!headers[column].equals(row.get(column))) {
                                    break;
                                }
                                ++matched;
                            }
                        }
                        if (matched == 28) {
                            headerFound = true;
                            pvFormat = true;
                            break;
                        }
                        ++headerRowIndex;
                    }
                }
                if (!headerFound) {
                    headerRowIndex = 0;
                    headers = ChequeImporter.pvDateChequeBackHeaders;
                    for (final ArrayList<String> row : importJob.rows) {
                        int matched = 0;
                        for (int column = 0; column < 27; ++column) {
                            if (column < row.size()) {
                                if (!headers[column].equals(row.get(column))) {
                                    break;
                                }
                                ++matched;
                            }
                        }
                        if (matched == 27) {
                            headerFound = true;
                            pvFormat = true;
                            break;
                        }
                        ++headerRowIndex;
                    }
                }
                if (!headerFound) {
                    headerRowIndex = 0;
                    // The last layout tried. If it fails too, headerFound stays false and the run
                    // is rejected just below.
                    headers = ChequeImporter.pvDateHeaders;
                    for (final ArrayList<String> row : importJob.rows) {
                        int matched = 0;
                        for (int column = 0; column < 26; ++column) {
                            if (column < row.size()) {
                                if (!headers[column].equals(row.get(column))) {
                                    break;
                                }
                                ++matched;
                            }
                        }
                        if (matched == 26) {
                            headerFound = true;
                            pvFormat = true;
                            break;
                        }
                        ++headerRowIndex;
                    }
                }
                // Only reached when none of the ten layouts matched any row. Nothing is saved, but
                // the log is still written.
                if (!headerFound) {
                    importJob.log.append("Header row cannot be found.\r\n");
                    importJob.log.append("\tFile parsing cannot be further processed.\r\n");
                    importJob.failed = true;
                    importJob.errored = true;
                }
                if (!importJob.errored) {
                    // As in the text path, one connection carries every save and is committed
                    // once, after the row loop.
                    final Connection connection = ConnectionFactory.getConnection();
                    int importedCount = 0;
                    try {
                    // pvFormat was set by whichever search matched; it is false for the four plain
                    // layouts searched first.
                    if (!pvFormat) {
                        // Data begins on the row after the header, and rows above the header are
                        // ignored.
                        for (int rowNumber = headerRowIndex + 1; rowNumber < importJob.rows.size(); ++rowNumber) {
                            final ArrayList<String> row = importJob.rows.get(rowNumber);
                            // A new Cheque for each data row. Its number changes only if a number
                            // column parses, and otherwise saveCheque decides it.
                            final Cheque cheque = new Cheque();
                            // The book is set first: the amount in words is worked out from its settings.
                            cheque.setAccountId(importJob.settings.getAccountId());
                            // Every flag starts false, so a row too short to reach a flag column
                            // leaves that flag off.
                            cheque.setCrossed(false);
                            cheque.setBearer(false);
                            cheque.setNonNegotiable(false);
                            cheque.setPayableOnDateOnly(false);
                            cheque.setFirstPayeeOnly(false);
                            cheque.setNotTransferable(false);
                            // The loop stops at the shorter of the row and the layout. Cells past
                            // the layout are ignored, and missing cells leave the defaults set
                            // above.
                            for (int column = 0; column < row.size() && column < headers.length; ++column) {
                                // Excel cells are trimmed before use. In the text path, values are
                                // only trimmed for the header comparison.
                                final String value = row.get(column).trim();
                                // Either spelling of the number header is accepted.
                                if (headers[column].equals("Cheque Number") || headers[column].equals("ChequeNumber")) {
                                    String number = value;
                                    try {
                                        if (number.indexOf(",") >= 0) {
                                            // For example, "1,001" becomes "1001" and sets the
                                            // number 1001. An empty cell makes parseLong throw,
                                            // and that exception is ignored.
                                            number = StringUtils.replaceAll(number, ",", "");
                                        }
                                        // An unparseable number leaves the cheque's number as it
                                        // was.
                                        cheque.setNumber(Long.parseLong(number));
                                    }
                                    catch (NumberFormatException e) {}
                                }
                                else if (headers[column].equals("Date (YYYY/MM/DD)")) {
                                    try {
                                        if (value.equalsIgnoreCase("BLANK")) {
                                            cheque.setDate(new Timestamp(0L));
                                        }
                                        else {
                                            // Unlike the text path, a one-digit month is not
                                            // padded here. Any value that Timestamp.valueOf
                                            // rejects leaves the date unset.
                                            cheque.setDate(Timestamp.valueOf(StringUtils.replace(String.valueOf(value) + " 00:00:00.000", "/", "-")));
                                        }
                                    }
                                    catch (Exception e) {}
                                }
                                else if (headers[column].equals("Payee")) {
                                    cheque.setPayee(value);
                                }
                                else if (headers[column].equals("Amount")) {
                                    double amount = 0.0;
                                    String amountText = value;
                                    try {
                                        if (amountText.indexOf(",") >= 0) {
                                            amountText = StringUtils.replaceAll(amountText, ",", "");
                                        }
                                        amount = Double.parseDouble(amountText);
                                    }
                                    catch (NumberFormatException e) {}
                                    // Set even when parsing failed, so an empty amount cell gives
                                    // 0.0.
                                    cheque.setAmount(amount);
                                }
                                else if (headers[column].equals("A/C Payee Only (Y/N)")) {
                                    if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                        cheque.setCrossed(false);
                                    }
                                    else {
                                        cheque.setCrossed(true);
                                    }
                                }
                                else if (headers[column].equals("Bearer (Y/N)")) {
                                    if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                        cheque.setBearer(false);
                                    }
                                    else {
                                        cheque.setBearer(true);
                                    }
                                }
                                else if (headers[column].equals("Non Negotiable (Y/N)")) {
                                    if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                        cheque.setNonNegotiable(false);
                                    }
                                    else {
                                        cheque.setNonNegotiable(true);
                                    }
                                }
                                else if (headers[column].equals("Payable On-Date Only (Y/N)")) {
                                    if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                        cheque.setPayableOnDateOnly(false);
                                    }
                                    else {
                                        cheque.setPayableOnDateOnly(true);
                                    }
                                }
                                else if (headers[column].equals("First Payee Only (Y/N)")) {
                                    if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                        cheque.setFirstPayeeOnly(false);
                                    }
                                    else {
                                        cheque.setFirstPayeeOnly(true);
                                    }
                                }
                                else if (headers[column].equals("Not Transferable (Y/N)")) {
                                    if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                        cheque.setNotTransferable(false);
                                    }
                                    else {
                                        cheque.setNotTransferable(true);
                                    }
                                }
                                else if (headers[column].equals("Place of Issue")) {
                                    cheque.setIssue(value);
                                }
                                else if (headers[column].equals("Particulars")) {
                                    cheque.setNotes(value);
                                }
                                else if (headers[column].equals("Audit Code")) {
                                    cheque.setAuditCode(value);
                                }
                                else if (headers[column].equals("Self Defined")) {
                                    cheque.setComponent(value);
                                }
                                else if (headers[column].equals("Cheque Back")) {
                                    cheque.setChequeBack(value);
                                }
                                else if (headers[column].equals("Remark")) {
                                    cheque.setRemarks(value);
                                }
                            }
                            // a cheque without a number stops the import once the book has passed its end number
                            if (cheque.getNumber() == -1L && importJob.settings.isEndReached()) {
                                // Breaking out still reaches the commit below, so cheques saved
                                // before this row are kept. A blank row has no number either, so
                                // past the end number a blank row ends the import.
                                importJob.finished = true;
                                // finished and skipCount are set only at these end-number stops,
                                // and skipCount takes the number of cheques saved before the stop.
                                importJob.skipCount = importedCount;
                                break;
                            }
                            // In lenient mode, a cheque whose number is already in allowedFields
                            // is skipped instead of saved. Without auto numbering, a row with no
                            // number still reaches saveCheque and gets the next free number.
                            if (!importJob.lenient || !importJob.allowedFields.contains(String.valueOf(cheque.getNumber()))) {
                                this.saveCheque(connection, cheque);
                                importJob.records.add(cheque);
                                ++importedCount;
                            }
                            // Counts every data row, whether saved or skipped.
                            ++importJob.errorCount;
                        }
                    }
                    else {
                        // The number pattern is read once and reused for every default PV Number
                        // in this run.
                        final DecimalFormat decimalFormat = new DecimalFormat(importJob.settings.getNumberFormat());
                        int recordId = -1;
                        Cheque cheque = null;
                        PaymentVoucher pav = null;
                        // Counts the data rows after the header, blank or not. For example, with
                        // the header at index 2 and 10 rows in all, rowCount reaches 7 = 10 - 3 on
                        // the last row.
                        int rowCount = 0;
                        // The label lets the end-number stop leave the row loop from inside the
                        // column loop.
                        rowLoop:
                        for (int rowNumber = headerRowIndex + 1; rowNumber < importJob.rows.size(); ++rowNumber) {
                            boolean newRecord = false;
                            ++rowCount;
                            final ArrayList<String> row = importJob.rows.get(rowNumber);
                            String rowText = "";
                            for (final String cell : row) {
                                rowText = String.valueOf(rowText) + cell;
                            }
                            // A blank row skips the column loop and adds no item, but it still
                            // counts toward rowCount.
                            if (rowText.trim().length() != 0) {
                                final LineItem items = new LineItem();
                                // A row shorter than the headers leaves the rest of the record at
                                // the defaults set when it was created.
                                for (int column = 0; column < headers.length && column < row.size(); ++column) {
                                    // Cells are trimmed first, so a Record Id of " 7 " parses as 7
                                    // and joins a neighbouring row's record 7.
                                    String value = row.get(column).trim();
                                    if (headers[column].equals("Record Id")) {
                                        // rows sharing a record id belong to the same cheque and voucher
                                        final int previousRecordId = recordId;
                                        if (value.length() == 0) {
                                            final String timeText = String.valueOf(System.currentTimeMillis());
                                            // Same blank-id rule as the text path: the last three
                                            // digits of the time, followed by a random 0 to 999.
                                            value = String.valueOf(timeText.substring(timeText.length() - 3)) + Math.round(Math.random() * 999.0);
                                        }
                                        // A non-numeric id throws here too. The exception passes
                                        // through the rollback below and reaches the outer
                                        // handler.
                                        recordId = Integer.parseInt(value);
                                        if (previousRecordId != recordId) {
                                            // the record just ended has no number once the book is past its end number
                                            if (cheque != null && cheque.getNumber() == -1L && importJob.settings.isEndReached()) {
                                                importJob.finished = true;
                                                importJob.skipCount = importedCount;
                                                // break rowLoop leaves both loops at once, so the
                                                // commit after the loop still runs and keeps the
                                                // records saved before this one.
                                                break rowLoop;
                                            }
                                            // The row tested here is the one opening the new
                                            // record, and the enclosing check has already found it
                                            // non-blank, so this blank-row test always passes.
                                            if (cheque != null && rowText.trim().length() > 0 && (!importJob.lenient || !importJob.allowedFields.contains(String.valueOf(cheque.getNumber())))) {
                                                final long savedNumber = this.saveCheque(connection, cheque);
                                                importJob.records.add(cheque);
                                                ++importedCount;
                                                final File voucherFile = new File(cheque.getFile().getParent(), StringUtils.replaceAll(cheque.getFile().getName(), ".chq", ".pav"));
                                                if (pav.getPavNumber().trim().length() == 0) {
                                                    pav.setPavNumber(importJob.chequeBatch.formatNumber(decimalFormat.format(cheque.getNumber())));
                                                }
                                                if (cheque.getPayee().length() > 0) {
                                                    final Customer customer = pav.getCustomer();
                                                    customer.setName(cheque.getPayee());
                                                    pav.setCustomer(customer);
                                                }
                                                pav.setNumber(String.valueOf(savedNumber));
                                                pav.setDate(cheque.getDate());
                                                this.savePaymentVoucher(connection, pav, voucherFile);
                                            }
                                            cheque = new Cheque();
                                            // The book is set first: the amount in words is worked out from its settings.
                                            cheque.setAccountId(importJob.settings.getAccountId());
                                            // The cheque flags start false, so a first row too
                                            // short to reach a Y/N column leaves that option off.
                                            cheque.setCrossed(false);
                                            cheque.setBearer(false);
                                            cheque.setNonNegotiable(false);
                                            cheque.setPayableOnDateOnly(false);
                                            cheque.setFirstPayeeOnly(false);
                                            cheque.setNotTransferable(false);
                                            pav = new PaymentVoucher();
                                            // The four sign boxes start hidden and appear only for
                                            // a Y or YES answer.
                                            pav.setShowSignbox1(false);
                                            pav.setShowSignbox2(false);
                                            pav.setShowSignbox3(false);
                                            pav.setShowSignbox4(false);
                                            // The sub-unit is set only when balanceFormats has an
                                            // entry for the account; otherwise the voucher keeps
                                            // its own default.
                                            if (MainFrame.balanceFormats.containsKey(importJob.settings.getAccountId())) {
                                                pav.setSubUnit((String) MainFrame.balanceFormats.get(importJob.settings.getAccountId()));
                                            }
                                            newRecord = true;
                                        }
                                    }
                                    else if (headers[column].equals("Cheque Number") || headers[column].equals("ChequeNumber")) {
                                        // Applied on every row of a record, so the last parsable
                                        // number in the record wins. A cheque must already be
                                        // open, which again needs Record Id earlier in the header
                                        // order.
                                        try {
                                            if (value.indexOf(",") >= 0) {
                                                value = StringUtils.replaceAll(value, ",", "");
                                            }
                                            cheque.setNumber(Long.parseLong(value));
                                        }
                                        catch (NumberFormatException e) {}
                                    }
                                    else if (headers[column].equals("Item")) {
                                        items.setDescription(value);
                                    }
                                    else if (headers[column].equals("Item Amount")) {
                                        double itemAmount = 0.0;
                                        try {
                                            if (value.indexOf(",") >= 0) {
                                                value = StringUtils.replaceAll(value, ",", "");
                                            }
                                            itemAmount = Double.parseDouble(value);
                                        }
                                        catch (NumberFormatException e) {}
                                        // For example, item amounts 100 and 250.50 on two rows of
                                        // record 7 leave the voucher amount at 350.5.
                                        pav.setAmount(pav.getAmount() + itemAmount);
                                        items.setPrice(StringUtils.formatNumber(itemAmount, pav.getSubUnit()));
                                    }
                                    else if (newRecord) {
                                        if (headers[column].equals("Date (YYYY/MM/DD)")) {
                                            try {
                                                if (value.equalsIgnoreCase("BLANK")) {
                                                    cheque.setDate(new Timestamp(0L));
                                                }
                                                else {
                                                    // As in the plain Excel path, the date text is not
                                                    // padded before parsing, and a value that
                                                    // Timestamp.valueOf rejects leaves the date unset.
                                                    cheque.setDate(Timestamp.valueOf(StringUtils.replace(String.valueOf(value) + " 00:00:00.000", "/", "-")));
                                                }
                                            }
                                            catch (Exception e) {}
                                        }
                                        else if (headers[column].equals("Payee")) {
                                            cheque.setPayee(value);
                                        }
                                        else if (headers[column].equals("Amount")) {
                                            double amount = 0.0;
                                            try {
                                                if (value.indexOf(",") >= 0) {
                                                    value = StringUtils.replaceAll(value, ",", "");
                                                }
                                                amount = Double.parseDouble(value);
                                            }
                                            catch (NumberFormatException e) {}
                                            cheque.setAmount(amount);
                                        }
                                        else if (headers[column].equals("A/C Payee Only (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                cheque.setCrossed(false);
                                            }
                                            else {
                                                cheque.setCrossed(true);
                                            }
                                        }
                                        else if (headers[column].equals("Bearer (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                cheque.setBearer(false);
                                            }
                                            else {
                                                cheque.setBearer(true);
                                            }
                                        }
                                        else if (headers[column].equals("Non Negotiable (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                cheque.setNonNegotiable(false);
                                            }
                                            else {
                                                cheque.setNonNegotiable(true);
                                            }
                                        }
                                        else if (headers[column].equals("Payable On-Date Only (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                cheque.setPayableOnDateOnly(false);
                                            }
                                            else {
                                                cheque.setPayableOnDateOnly(true);
                                            }
                                        }
                                        else if (headers[column].equals("First Payee Only (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                cheque.setFirstPayeeOnly(false);
                                            }
                                            else {
                                                cheque.setFirstPayeeOnly(true);
                                            }
                                        }
                                        else if (headers[column].equals("Not Transferable (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                cheque.setNotTransferable(false);
                                            }
                                            else {
                                                cheque.setNotTransferable(true);
                                            }
                                        }
                                        else if (headers[column].equals("Place of Issue")) {
                                            cheque.setIssue(value);
                                        }
                                        else if (headers[column].equals("Particulars")) {
                                            cheque.setNotes(value);
                                        }
                                        else if (headers[column].equals("Audit Code")) {
                                            cheque.setAuditCode(value);
                                        }
                                        else if (headers[column].equals("Self Defined")) {
                                            cheque.setComponent(value);
                                        }
                                        else if (headers[column].equals("Cheque Back")) {
                                            cheque.setChequeBack(value);
                                        }
                                        else if (headers[column].equals("Remark")) {
                                            cheque.setRemarks(value);
                                        }
                                        else if (headers[column].equals("PV Number")) {
                                            pav.setPavNumber(value);
                                        }
                                        else if (headers[column].equals("PV Date (YYYY/MM/DD)")) {
                                            try {
                                                if (value.equalsIgnoreCase("BLANK")) {
                                                    pav.setVoucherDate(new Timestamp(0L));
                                                }
                                                else {
                                                    pav.setVoucherDate(Timestamp.valueOf(StringUtils.replace(String.valueOf(value) + " 00:00:00.000", "/", "-")));
                                                }
                                            }
                                            catch (Exception e) {}
                                        }
                                        else if (headers[column].equals("Bank")) {
                                            pav.setBank(value);
                                        }
                                        else if (headers[column].equals("Address Line 1")) {
                                            final Customer customer = pav.getCustomer();
                                            customer.setAddressLine1(value);
                                            pav.setCustomer(customer);
                                        }
                                        else if (headers[column].equals("Address Line 2")) {
                                            final Customer customer = pav.getCustomer();
                                            customer.setAddressLine2(value);
                                            pav.setCustomer(customer);
                                        }
                                        else if (headers[column].equals("Address Line 3")) {
                                            final Customer customer = pav.getCustomer();
                                            customer.setAddressLine3(value);
                                            pav.setCustomer(customer);
                                        }
                                        else if (headers[column].equals("Notes (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                pav.setShowNotes(false);
                                            }
                                            else {
                                                pav.setShowNotes(true);
                                            }
                                        }
                                        else if (headers[column].equals("Notes")) {
                                            pav.setNotes(value);
                                        }
                                        else if (headers[column].equals("Checked By (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                pav.setShowSignbox1(false);
                                            }
                                            else {
                                                pav.setShowSignbox1(true);
                                            }
                                        }
                                        else if (headers[column].equals("Received By (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                pav.setShowSignbox2(false);
                                            }
                                            else {
                                                pav.setShowSignbox2(true);
                                            }
                                        }
                                        else if (headers[column].equals("Approved By (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                pav.setShowSignbox3(false);
                                            }
                                            else {
                                                pav.setShowSignbox3(true);
                                            }
                                        }
                                        else if (headers[column].equals("Keyed By (Y/N)")) {
                                            if (!value.equalsIgnoreCase("Y") && !value.equalsIgnoreCase("YES")) {
                                                pav.setShowSignbox4(false);
                                            }
                                            else {
                                                pav.setShowSignbox4(true);
                                            }
                                        }
                                    }
                                }
                                // Each non-blank row adds exactly one line item to the open
                                // voucher, even when its Item and Item Amount cells are empty.
                                pav.addLineItem(items);
                            }
                            // the last row also completes the current record
                            if (rowCount == importJob.rows.size() - (headerRowIndex + 1)) {
                                // Here the missing-number stop applies only at the last row, and
                                // it drops the record still open. Records saved earlier stay and
                                // are committed.
                                if (cheque.getNumber() == -1L && importJob.settings.isEndReached()) {
                                    importJob.finished = true;
                                    importJob.skipCount = importedCount;
                                    // This is the last row, so the break ends the row loop just as
                                    // the loop itself would have; the open record is not saved.
                                    break;
                                }
                                // This check has no blank-row test, so the open record is saved
                                // even when the last row is blank.
                                if (!importJob.lenient || !importJob.allowedFields.contains(String.valueOf(cheque.getNumber()))) {
                                    final long savedNumber = this.saveCheque(connection, cheque);
                                    importJob.records.add(cheque);
                                    ++importedCount;
                                    // Same completion steps as the save inside the loop; keep the
                                    // two in step.
                                    final File voucherFile = new File(cheque.getFile().getParent(), StringUtils.replaceAll(cheque.getFile().getName(), ".chq", ".pav"));
                                    if (pav.getPavNumber().trim().length() == 0) {
                                        pav.setPavNumber(importJob.chequeBatch.formatNumber(decimalFormat.format(cheque.getNumber())));
                                    }
                                    if (cheque.getPayee().length() > 0) {
                                        final Customer customer = pav.getCustomer();
                                        customer.setName(cheque.getPayee());
                                        pav.setCustomer(customer);
                                    }
                                    pav.setNumber(String.valueOf(savedNumber));
                                    pav.setDate(cheque.getDate());
                                    this.savePaymentVoucher(connection, pav, voucherFile);
                                }
                            }
                        }
                    }
                    // Reached after the last row or after any end-number stop, and everything
                    // saved on this connection is committed together.
                    connection.commit();
                    }
                    catch (Exception e) {
                        try {
                            connection.rollback();
                        }
                        finally {
                            connection.close();
                        }
                        throw e;
                    }
                    connection.close();
                    // The count covers cheques only; the voucher saved with each one is not
                    // counted separately.
                    importJob.log.append("***" + importedCount + " cheques imported. Import Finished***");
                    importJob.log.append("\r\n\r\n");
                }
            }
            // createNewFile has no effect when the log file exists. The log is then appended to
            // it.
            importJob.logFile.createNewFile();
            // The whole log built during the run is appended in one call, after the save block has
            // closed its connection.
            FileManager.appendLine(importJob.logFile, importJob.log.toString());
            // failed is also set here after a successful run, so it is true on every way out.
            // errored is what separates a rejected or broken run from a finished one.
            importJob.failed = true;
        }
        catch (Exception e) {
            // Also reached when a save block rethrows after its rollback, and when the log write
            // above fails.
            e.printStackTrace();
            importJob.failed = true;
            importJob.errored = true;
            // The log shows the exception's toString, which is its class name and message.
            importJob.log.append("Import error : " + e + "\r\n");
            importJob.log.append("\tFile parsing cannot be further processed.\r\n");
            // The log write is tried again here. If it fails too, only the stack trace is printed.
            try {
                importJob.logFile.createNewFile();
                FileManager.appendLine(importJob.logFile, importJob.log.toString());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
	}

	/**
	 * Writes one voucher's XML to the given file. Each voucher saved advances the batch number by
	 * one and stores it, so the stored batch number rises by the number of vouchers written.
	 */
	private void savePaymentVoucher(final Connection connection, final PaymentVoucher paymentVoucher, final File file) throws ChequeException, IOException, AppException {
		if (!this.importJob.aborted) {
			this.importJob.pending = Label.load(connection, "pav");
			this.importJob.chequeRecord = AppPaths.loadSettings(connection);
			// aborted works as a once-only guard here. The first voucher loads the "pav" label and
			// the record from the database, and every later voucher reuses them.
			this.importJob.aborted = true;
		}
		// buildXml reads the shared numbering object before this voucher's increment, so each
		// voucher is built with the batch number that was current before it was saved.
		FileManager.writeText(file, paymentVoucher.buildXml(this.importJob.pending, this.importJob.chequeBatch, this.importJob.chequeRecord));
        final ChequeNumbering chequeBatch = this.importJob.chequeBatch;
        // The batch number goes up by one for each voucher saved and is stored right away.
        chequeBatch.setCurrNumber(chequeBatch.getCurrNumber() + 1L);
		// Stored after every voucher rather than once at the end, so the saved value keeps pace
		// with the vouchers written so far.
		this.importJob.chequeBatch.save(connection);
	}

	/**
	 * Stores one cheque under a new random file name in the account's folder. A number of -1 means
	 * none was given; the next free number from the settings is assigned and the settings are
	 * saved. A cheque that already has a number keeps it, and the next number is left alone.
	 * Returns the number the cheque ends up with.
	 */
	private long saveCheque(final Connection connection, final Cheque cheque) throws ChequeException, IOException, AppException {
		// The account id is set again here, so each saved cheque carries the import's account
		// whatever it held before.
		cheque.setAccountId(this.importJob.settings.getAccountId());
		File file;
		// pick a random file name that is not taken yet
		do {
			// Math.round(Math.random() * 9.9999999E7) yields 0 to 99999999. The name is redrawn
			// until no file of that name exists.
			file = new File(AppPaths.getPath("Folder") + File.separator + this.importJob.settings.getFolderName() + File.separator + Math.round(Math.random() * 9.9999999E7) + ".chq");
		} while (file.exists());
		// The loop ends only when the name is free, so this creates an empty file that holds the
		// name until the contents are written below.
		if (!file.exists()) {
			file.createNewFile();
		}
		long number;
		if (cheque.getNumber() == -1L) {
			number = this.importJob.settings.getNextNumber();
			// Numbers listed in allowedFields are stepped over. For example, with next number 100
			// and both 100 and 101 listed, the cheque gets 102 and the next number becomes 103.
			while (this.importJob.allowedFields.contains(String.valueOf(number))) {
				++number;
			}
			cheque.setNumber(number);
			// The next number becomes the one assigned plus one, so any listed numbers that were
			// stepped over stay unused.
			this.importJob.settings.setNextNumber(number + 1L);
			// Settings are saved after each numbered cheque, on the import's connection, rather
			// than once at the end.
			this.importJob.settings.save(connection);
		}
		else {
			// A number already on the cheque is used as it is; allowedFields is not consulted for
			// it here.
			number = cheque.getNumber();
		}
		// The database id comes from the CHEQUE sequence and is separate from the cheque number.
		cheque.setId(PdfUtils.loadRecordId(connection, "CHEQUE"));
		// Only the bare file name is stored; the folder is the account folder the file was created
		// in.
		cheque.setFileName(file.getName());
		// The database row is saved before the file contents are written.
		cheque.save(connection);
		// The file starts with two summary lines, "number:_:_:date" and "payee:_:_:amount",
		// followed by the cheque XML. For example, "1001:_:_:2010-01-15 00:00:00.0" is the first
		// line.
		final String numberLine = "" + cheque.getNumber();
		final String dateLine = numberLine + ":_:_:" + cheque.getDate() + "\n";
		final String payeeLine = dateLine + cheque.getPayee() + ":_:_:" + cheque.getAmount() + "\n";
		// The two summary lines and the XML are written in one call.
		FileManager.writeText(file, payeeLine + cheque.toXml());
		// The returned number is the one now stored on the cheque, which both voucher loops put on
		// its voucher.
		return number;
	}
}
