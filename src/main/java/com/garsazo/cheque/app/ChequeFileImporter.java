/*
 * Reads the rows an ImportPanel has already loaded and turns them into cheques and, for record
 * layouts, payment vouchers with line items, writing each to the database while reporting progress
 * into the panel's messages buffer. Control runs from a one-off save of a fresh numbering monitor,
 * through choosing a column layout, to a per-row parse loop. That loop's save step either inserts
 * a cheque inline or hands it to saveChequeRecord, and the run ends by appending the messages to
 * the panel's log file. The panel is the shared state: its session supplies and stores the next
 * cheque number, records lists numbers to skip, errors collects inserted cheques, and monitor
 * supplies derived voucher numbers. The amount limit and dedupe rules are applied before each
 * save, and one summary reports the imported and amount-limited counts.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

import com.garsazo.cheque.model.Cheque;
import com.garsazo.cheque.model.ChequeNumbering;
import com.garsazo.cheque.model.LineItem;
import com.garsazo.cheque.model.Payee2;
import com.garsazo.cheque.model.PaymentVoucher;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.DateUtils;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Imports cheques from the file already loaded into the ImportPanel, doing all of its work in the
 * constructor. A spreadsheet source gives raw rows, and the header row is searched for among them.
 * Any other source gives a separate header row plus chequeRows, and the layout is picked by column
 * count. Each source has a flat mode, with one row per cheque, and a grouped mode. In grouped
 * mode, consecutive rows sharing a Record Id become one cheque plus one payment voucher with one
 * line item per row. Everything goes through one connection that is committed once at the end, so
 * session counter saves and inserts stay pending until then.
 */
final class ChequeFileImporter
{
    /**
     * The panel whose state this importer reads and changes. Its rows, or headerRow and
     * chequeRows, are the input; its session and records drive numbering; and messages, errors,
     * warningCount, errorCount and importFailed receive the results.
     */
    private ImportPanel importForm;
    /**
     * Set to true only on the non-spreadsheet path, when the header row's length matches one of
     * the three record layouts, and it then sends that path into grouped mode. Spreadsheet input
     * never sets it and uses the local noFlag instead.
     */
    private boolean compactFormat;

    /**
     * All work runs here, so creating the object performs the import, and the only other member it
     * calls is saveChequeRecord. Failures deeper in are either swallowed per cell or end the run
     * at the outer catch, and the constructor declares no exceptions.
     */
    ChequeFileImporter(ImportPanel importForm)
    {
        this.importForm = importForm;
        // Reset here because grouped mode on the non-spreadsheet path is chosen only by the layout
        // match further down.
        this.compactFormat = false;
        // Only the spreadsheet path stores its connection here; the non-spreadsheet path keeps its
        // connection in a local, so the outer catch can roll back and close this one alone.
        Connection importConn = null;

        try
        {
            try
            {
                // The numbering record used for derived voucher numbers is saved on its own
                // connection, closed straight away, outside the import's final commit. A failure
                // here only prints its trace and the import continues.
                Connection conn = ConnectionManager.getConnection();
                try
                {
                    // A new ChequeNumbering replaces whatever monitor the panel held before, so
                    // every import starts from a freshly saved numbering record, and the grouped
                    // loops later read and advance this same object.
                    importForm.monitor = new ChequeNumbering();
                    importForm.monitor.setExt("pav");
                    importForm.monitor.save(conn);
                }
                finally
                {
                    // Closing in finally releases the connection even when save throws; the catch
                    // blocks below then only print the trace.
                    conn.close();
                }

            }
            catch (SQLException sqlError)
            {
                sqlError.printStackTrace();
            }
            catch (InputException inputError)
            {
                inputError.printStackTrace();
            }

            // Each run's section of the log opens with this line: the current time as
            // java.sql.Timestamp prints it, in yyyy-mm-dd hh:mm:ss.f form, then the file's
            // absolute path and a CRLF.
            importForm.messages.append("[" + new java.sql.Timestamp(Calendar.getInstance().getTimeInMillis()) + "] Import file : " + importForm.file.getAbsolutePath() + "\r\n");

            // Spreadsheet input arrives as raw rows and needs its header located; other input
            // already has headerRow split from chequeRows, so its layout is picked by length.
            if (importForm.isSpreadsheet)
            {
                // Locate the header row by trying each known column layout in turn
                String[] headers = importForm.chequeHeaders;
                boolean headerFound = false;
                // thisOffset ends as the index of the header row within rows; data rows start at
                // thisOffset + 1, and any rows above the header are ignored.
                int thisOffset = 0;
                // noFlag marks a record layout, one with Record Id grouping and a payment voucher,
                // and selects grouped mode below.
                boolean noFlag = false;
                // Only a prefix is compared: a row matches when its first headers.length cells
                // equal the layout exactly, and extra trailing cells are allowed. Because of this,
                // a row that starts with an earlier layout's headers matches that layout even when
                // a later, longer one fits it too, so the order of these searches matters.
                for( ArrayList<String> row : importForm.rows )
                {
                    // Counts the leading cells that match; the count stops growing at the first
                    // mismatch.
                    int foundCols = 0;
                    for( int i=0; i< headers.length; i++ )
                    {
                        // A row with fewer cells than the layout can never reach a full count, so
                        // it is never taken as the header.
                        if ( i < row.size() && headers[i].equals(row.get(i)) )
                        {
                            foundCols++;
                        }
                        else
                        {
                            break;
                        }
                    }
                    // Only a match of every header in the layout counts; a partial prefix is
                    // treated as no match.
                    if ( foundCols == headers.length )
                    {
                        headerFound = true;
                        break;
                    }
                    // Counts the rows passed over, so on a match it equals the header row's index
                    // within rows.
                    thisOffset++;
                }
                // Each fallback search restarts from the first row with thisOffset back at 0,
                // because a failed search leaves thisOffset equal to the number of rows.
                if ( !headerFound )
                {
                    headerFound = false;
                    thisOffset = 0;
                    // From this search on, a cell index past the row's end is skipped instead of
                    // ending the inner loop, but the count still falls short, so a short row is
                    // still never matched.
                    headers = importForm.headersWithRemark;
                    for( ArrayList<String> row : importForm.rows )
                    {
                        int foundCols = 0;
                        for( int i=0; i< headers.length; i++ )
                        {
                            if ( i < row.size() )
                            {
                                if ( headers[i].equals(row.get(i)) )
                                {
                                    foundCols++;
                                }
                                else
                                {
                                    break;
                                }
                            }
                        }
                        if ( foundCols == headers.length )
                        {
                            headerFound = true;
                            break;
                        }
                        thisOffset++;
                    }
                }
                if ( !headerFound )
                {
                    headerFound = false;
                    thisOffset = 0;
                    // Each fallback differs only in the layout array it tries. Rows are rescanned
                    // from the top each time, so a header far down the file is reached only after
                    // every earlier layout has scanned all rows.
                    headers = importForm.headersWithChequeBack;
                    for( ArrayList<String> row : importForm.rows )
                    {
                        int foundCols = 0;
                        for( int i=0; i< headers.length; i++ )
                        {
                            if ( i < row.size() )
                            {
                                if ( headers[i].equals(row.get(i)) )
                                {
                                    foundCols++;
                                }
                                else
                                {
                                    break;
                                }
                            }
                        }
                        if ( foundCols == headers.length )
                        {
                            headerFound = true;
                            break;
                        }
                        thisOffset++;
                    }
                }
                if ( !headerFound ) {
                    headerFound = false;
                    thisOffset = 0;
                    headers = importForm.headersBaseSelf;
                    for (ArrayList<String> row : importForm.rows) {
                        int foundCols = 0;
                        for (int i = 0; i < headers.length; i++) {
                            if (i < row.size()) {
                                if (headers[i].equals(row.get(i))) {
                                    foundCols++;
                                } else {
                                    break;
                                }
                            }
                        }
                        if (foundCols == headers.length) {
                            headerFound = true;
                            break;
                        }
                        thisOffset++;
                    }
                }
                if ( !headerFound )
                {
                    headerFound = false;
                    thisOffset = 0;
                    // From here on the layouts are record layouts. A match sets noFlag, and the
                    // rows are then read in grouped mode.
                    headers = ImportPanel.recordHeadersWithChequeNumber;
                    for( ArrayList<String> row : importForm.rows )
                    {
                        int foundCols = 0;
                        for( int i=0; i< headers.length; i++ )
                        {
                            if ( i < row.size() )
                            {
                                if ( headers[i].equals(row.get(i)) )
                                {
                                    foundCols++;
                                }
                                else
                                {
                                    break;
                                }
                            }
                        }
                        if ( foundCols == headers.length )
                        {
                            headerFound = true;
                            noFlag = true;
                            break;
                        }
                        thisOffset++;
                    }
                }
                if ( !headerFound )
                {
                    headerFound = false;
                    thisOffset = 0;
                    headers = ImportPanel.recordHeadersRemarkPv;
                    for( ArrayList<String> row : importForm.rows )
                    {
                        int foundCols = 0;
                        for( int i=0; i< headers.length; i++ )
                        {
                            if ( i < row.size() )
                            {
                                if ( headers[i].equals(row.get(i)) )
                                {
                                    foundCols++;
                                }
                                else
                                {
                                    break;
                                }
                            }
                        }
                        if ( foundCols == headers.length )
                        {
                            headerFound = true;
                            noFlag = true;
                            break;
                        }
                        thisOffset++;
                    }
                }
                if ( !headerFound )
                {
                    headerFound = false;
                    thisOffset = 0;
                    headers = ImportPanel.recordHeadersNotesFlag;
                    for( ArrayList<String> row : importForm.rows )
                    {
                        int foundCols = 0;
                        for( int i=0; i< headers.length; i++ )
                        {
                            if ( i < row.size() )
                            {
                                if ( headers[i].equals(row.get(i)) )
                                {
                                    foundCols++;
                                }
                                else
                                {
                                    break;
                                }
                            }
                        }
                        if ( foundCols == headers.length )
                        {
                            headerFound = true;
                            noFlag = true;
                            break;
                        }
                        thisOffset++;
                    }
                }
                if ( !headerFound )
                {
                    headerFound = false;
                    thisOffset = 0;
                    headers = ImportPanel.recordHeadersPvDate;
                    for( ArrayList<String> row : importForm.rows )
                    {
                        int foundCols = 0;
                        for( int i=0; i< headers.length; i++ )
                        {
                            if ( i < row.size() )
                            {
                                if ( headers[i].equals(row.get(i)) )
                                {
                                    foundCols++;
                                }
                                else
                                {
                                    break;
                                }
                            }
                        }
                        if ( foundCols == headers.length )
                        {
                            headerFound = true;
                            noFlag = true;
                            break;
                        }
                        thisOffset++;
                    }
                }

                // Reached only when all eight layouts failed. headers is then recordHeadersPvDate,
                // thisOffset equals the row count and noFlag is false.
                if( !headerFound )
                {
                    importForm.messages.append("Header row cannot be found.\r\n");
                    importForm.messages.append("\tFile parsing cannot be further processed.\r\n");
                    // This block sets importFailed itself; readFailed, which gates the work below,
                    // is not set here.
                    importForm.importFailed = true;
                    ImportPanel.stopImport(importForm, true);
                }

                // Everything below, including opening the import connection, happens only while
                // readFailed is false.
                if (!importForm.readFailed)
                {
                    // Also stored in importConn so that the outer catch can roll back the
                    // uncommitted inserts and session saves if any later step throws.
                    Connection conn = importConn = ConnectionManager.getConnection();
                    // counter counts the cheques inserted. It is both the summary count and the
                    // warningCount recorded when the cheque limit stops the run.
                    int counter = 0;
                    // Counts the cheques, or whole groups in grouped mode, that the amount limit
                    // dropped; it is reported only when above zero.
                    int lossCounter = 0;
                    if ( !noFlag )
                    {
                        // Flat mode treats every row below the header as one cheque, blank rows
                        // included.
                        for (int i=thisOffset+1; i<importForm.rows.size(); i++)
                        {
                            // Each index from thisOffset + 1 is one data row, and its cells map to
                            // fields by position through headers.
                            ArrayList<String> row = importForm.rows.get(i);
                            // A fresh cheque for each row, so nothing carries over between rows. A
                            // row whose Cheque Number cell is absent or unparseable keeps the
                            // number Cheque starts with, and the -1 tests below treat -1 as no
                            // number.
                            Cheque cheque = new Cheque();
                            // All flags start false; a flag becomes true only when its column
                            // holds Y or YES in any letter case, and any other text, blank
                            // included, gives false.
                            cheque.setCrossed(false);
                            cheque.setBearer(false);
                            cheque.setNonNegotiable(false);
                            cheque.setPayableOnDateOnly(false);
                            cheque.setFirstPayeeOnly(false);
                            cheque.setNotTransferable(false);

                            // Iterates over the row's own cells, so a row shorter than the layout
                            // leaves the later fields at their defaults.
                            for( int j=0; j<row.size(); j++ )
                            {
                                // Cells beyond the matched layout are ignored.
                                if ( j >= headers.length )
                                    break;

                                // Unicode control, format and other \p{C} characters are stripped
                                // before any comparison or parsing.
                                String value = row.get(j).replaceAll("\\p{C}", "");
                                // Both spellings map to the cheque number, so a layout may use
                                // either one.
                                if ( headers[j].equals("Cheque Number") || headers[j].equals("ChequeNumber") )
                                {
                                    try
                                    {
                                        // Thousands separators are dropped, so "1,234" becomes
                                        // 1234. A value that still fails to parse leaves the
                                        // cheque number as it was.
                                        if ( value.indexOf(",") >= 0 )
                                        {
                                            value = TextUtils.replaceText(value, ",", "");
                                        }
                                        // A blank cell also throws here and is swallowed, which
                                        // leaves the number unset.
                                        cheque.setNumber(Long.parseLong(value));
                                    }
                                    catch (NumberFormatException nfe) {}
                                }
                                else if ( headers[j].equals("Date (YYYY/MM/DD)") )
                                {
                                    try
                                    {
                                        // Any exception from parseDate is swallowed, and the date
                                        // then keeps whatever the new Cheque started with. Unlike
                                        // the grouped paths, BLANK gets no special handling here
                                        // and goes straight to parseDate.
                                        cheque.setDate(DateUtils.parseDate(value));
                                    }
                                    catch (Exception e) {}
                                }
                                else if ( headers[j].equals("Payee" ) )
                                {
                                    // Payee text is kept as read, after control characters are
                                    // removed, with no trimming.
                                    cheque.setPayee(value);
                                }
                                else if ( headers[j].equals("Amount" ) )
                                {
                                    // An amount that cannot be parsed is stored as 0 rather than
                                    // rejecting the row; "1,250.50" becomes 1250.5.
                                    double amount = 0;
                                    try
                                    {
                                        if ( value.indexOf(",") >= 0 )
                                            value = TextUtils.replaceText(value, ",", "");
                                        // A blank cell throws NumberFormatException here, so it is
                                        // stored as 0 like any other unparseable amount.
                                        amount = Double.parseDouble(value);
                                    }
                                    catch (NumberFormatException nfe) {}
                                    cheque.setAmount(amount);
                                } else if( headers[j].equals("A/C Payee Only (Y/N)") ) {
                                    // Y, y, YES, Yes or yes in this column sets the crossed flag;
                                    // N, blank or any other text clears it.
                                    if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") )
                                    {
                                        cheque.setCrossed(true);
                                    }
                                    else
                                    {
                                        cheque.setCrossed(false);
                                    }
                                } else if( headers[j].equals("Bearer (Y/N)" ) ) {
                                    if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") )
                                    {
                                        cheque.setBearer(true);
                                    }
                                    else
                                    {
                                        cheque.setBearer(false);
                                    }
                                } else if( headers[j].equals( "Non Negotiable (Y/N)") ) {
                                    if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                        cheque.setNonNegotiable(true);
                                    } else {
                                        cheque.setNonNegotiable(false);
                                    }
                                } else if( headers[j].equals( "Payable On-Date Only (Y/N)") ) {
                                    if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                        cheque.setPayableOnDateOnly(true);
                                    } else {
                                        cheque.setPayableOnDateOnly(false);
                                    }
                                } else if( headers[j].equals( "First Payee Only (Y/N)") ) {
                                    if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                        cheque.setFirstPayeeOnly(true);
                                    } else {
                                        cheque.setFirstPayeeOnly(false);
                                    }
                                } else if( headers[j].equals( "Not Transferable (Y/N)") ) {
                                    if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                        cheque.setNotTransferable(true);
                                    } else {
                                        cheque.setNotTransferable(false);
                                    }
                                } else if ( headers[j].equals("Place of Issue") ) {
                                    // The Place of Issue column is stored through setDataPath.
                                    cheque.setDataPath(value);
                                } else if ( headers[j].equals("Particulars") )
                                {
                                    // Particulars goes to the cheque's notes, while the Remark
                                    // column below goes to a separate remark field.
                                    cheque.setNotes(value);
                                }
                                else if ( headers[j].equals("Audit Code" ) )
                                {
                                    cheque.setAuditCode(value);
                                }
                                else if ( headers[j].equals("Remark" ) )
                                {
                                    cheque.setChequeRemark(value);
                                }
                                else if ( headers[j].equals( "Self Defined" ) )
                                {
                                    // The Self Defined column is stored through setComponent.
                                    cheque.setComponent(value);
                                }
                                else if ( headers[j].equals("Cheque Back" ) )
                                {
                                    cheque.setChequeBack(value);
                                }
                            }

                            // The cheque limit is checked only for cheques that need a generated
                            // number. Reaching it stops the import outright, and warningCount
                            // keeps how many cheques were imported before the stop.
                            if (cheque.getNumber() == -1)
                            {
                                if ( importForm.session.isLimitReached() )
                                {
                                    // The warning is shown once, just before the loop is left.
                                    ImportPanel.showLimitWarning(importForm, true);
                                    importForm.warningCount = counter;
                                    // The break leaves the row loop but not the import. The commit
                                    // below still runs, so cheques inserted before the limit stay
                                    // saved and the summary counts them.
                                    break;
                                }
                            }
                            // The account id is set on every row that gets this far, including
                            // rows the amount limit then drops.
                            cheque.setActId(importForm.session.getAccountId());
                            // The amount limit is checked before a number is allocated, so a
                            // skipped row never advances the session counter.
                            if ( MainLauncher.sessionStore.hasAmountLimit() )
                            {
                                // The test is strictly greater than: with a limit of 5000, an
                                // amount of 5000 is imported and 5000.01 is counted as lost.
                                if ( cheque.getAmount() > MainLauncher.sessionStore.getAmountLimit() )
                                {
                                    lossCounter++;
                                    // A dropped row is not added to errors and does not count
                                    // toward counter.
                                    continue;
                                }
                            }
                            if ( cheque.getNumber() == -1 )
                            {
                                // Numbers already present in records, compared as strings, are
                                // skipped. With next number 100 and records holding "100" and
                                // "101", the cheque gets 102 and the counter is saved as 103.
                                long number = importForm.session.getNextNumber();
                                while ( importForm.records.contains(String.valueOf(number)) )	{
                                    number ++;
                                }
                                cheque.setNumber(number);
                                importForm.session.setNextNumber(number+1);
                                // The counter is saved on the import connection straight away, so
                                // the next cheque reads the advanced value from the session, but
                                // nothing is final until the commit.
                                importForm.session.save(conn);
                            }
                            // A generated number was just chosen to avoid records, so dedupe can
                            // only drop rows that brought their own number.
                            if ( importForm.dedupe )
                            {
                                // The comparison uses the number's decimal string, so 1234 matches
                                // a records entry of "1234" but not "01234". A duplicate is
                                // skipped silently and counts as neither imported nor lost.
                                if ( importForm.records.contains(cheque.getNumber()+"") )
                                    continue;
                            }
                            // The id comes from the CHEQUE sequence on the same connection, just
                            // before the insert.
                            long pId = SequenceGenerator.lookupId(conn, "CHEQUE");
                            cheque.setId(pId);
                            // The insert runs on the import connection, so it stays uncommitted
                            // until the commit after the loop.
                            cheque.insert(conn);
                            // errors collects every cheque that was inserted; rows lost to the
                            // limits or to dedupe are not added.
                            importForm.errors.add(cheque);
                            counter++;
                        }


                    }
                    else
                    {
                        // Holds the Record Id of the group being built. Because it starts at -1,
                        // any first id other than -1 opens the first group.
                        int recId = -1;
                        // cheque and pavDetails stay null until the first Record Id cell is read,
                        // and from then on they hold the group still being built.
                        Cheque cheque = null;
                        PaymentVoucher pavDetails = null;
                        // Counts the data rows seen, blank or not, and is compared against the
                        // number of data rows to spot the last one.
                        int lineCount = 0;
                        for( int i=thisOffset+1; i<importForm.rows.size(); i++ )
                        {
                            // isFirst is true only on the row where a new Record Id opened a
                            // group. Cheque and voucher fields are taken from that row only.
                            // Record Id, Cheque Number, Item and Item Amount are read on every
                            // row, so a later row's parseable cheque number replaces the first
                            // row's.
                            boolean isFirst = false;
                            lineCount++;
                            ArrayList<String> row = importForm.rows.get(i);
                            // A row whose cells join to only whitespace is skipped entirely. It
                            // adds no line item and does not open or close a group, but it still
                            // counts in lineCount.
                            String emptyTest = "";
                            String value = "";
                            for (String rowc : row) {
                                emptyTest += rowc;
                            }
                            if (emptyTest.trim().length() != 0) {
                                // One line item for each non-empty row, filled from Item and Item
                                // Amount and added to the current voucher once all cells are read.
                                LineItem lineItem = new LineItem();
                                for( int j=0; j<row.size(); j++ )
                                {
                                    if ( j >= headers.length )
                                        break;
                                    // Cells past the layout are ignored here, though they still
                                    // took part in emptyTest above.
                                    value = row.get(j).replaceAll("\\p{C}", "");
                                    if ( headers[j].equals("Record Id") ) {
                                        // curr keeps the previous group's id, so the change can
                                        // still be detected after recId is overwritten.
                                        int curr = recId;
                                        // A missing record id gets a generated one
                                        if (value.length() == 0) {
                                            // The generated id joins the last three digits of the
                                            // current time in milliseconds with a random whole
                                            // number from 0 to 999, so an ending of 482 and a draw
                                            // of 37 give 48237. Each blank Record Id draws a new
                                            // value, so consecutive rows with blank ids normally
                                            // land in separate groups.
                                            String timeDigits = System.currentTimeMillis() + "";
                                            timeDigits = timeDigits.substring(timeDigits.length() - 3);
                                            value = timeDigits + Math.round(Math.random() * 999);
                                        }
                                        // A non-numeric Record Id throws NumberFormatException
                                        // here. Nothing inside the loop catches it, so it ends the
                                        // whole import at the outer catch.
                                        recId = Integer.parseInt(value);
                                        // A change of Record Id first saves the group built so
                                        // far, then starts fresh objects. The last group has no
                                        // following row to trigger this and is saved separately
                                        // once the final row is reached.
                                        if (curr != recId) {
                                            // On the first data row no group is open yet, so there
                                            // is nothing to save.
                                            if (cheque != null) {

                                                if ( emptyTest.trim().length() > 0 ) {
                                                    cheque.setActId(importForm.session.getAccountId());
                                                    // Unlike the last group, a group saved at this point
                                                    // is not checked against the session cheque limit;
                                                    // only the amount limit and dedupe apply.
                                                    if ( MainLauncher.sessionStore.hasAmountLimit() && cheque.getAmount() > MainLauncher.sessionStore.getAmountLimit() ) {
                                                        // An over-limit group is dropped whole: neither its
                                                        // cheque nor its voucher is saved.
                                                        lossCounter++;
                                                    } else if ( !importForm.dedupe || !importForm.records.contains(cheque.getNumber()+"") ) {
                                                        // saveChequeRecord allocates a number only when the
                                                        // cheque has none, and it returns the number the
                                                        // voucher is linked to through setNumber below.
                                                        long number = saveChequeRecord(conn, cheque);
                                                        // The cheque is counted and added to errors before
                                                        // its voucher is saved.
                                                        importForm.errors.add(cheque);
                                                        counter++;
                                                        // The voucher is linked to the cheque by the id that
                                                        // saveChequeRecord assigned from the CHEQUE
                                                        // sequence.
                                                        pavDetails.setChequeId(cheque.getId());
                                                        boolean remove = false;
                                                        // With no PV Number on the first row, the voucher
                                                        // number is derived from monitor. remove records
                                                        // that case, so monitor is advanced and deleted only
                                                        // when it supplied the number; a voucher that brings
                                                        // its own PV Number leaves monitor unchanged.
                                                        if ( pavDetails.getPavNumber().length() == 0 ) {
                                                            // monitor.formatNumber is given the cheque's
                                                            // formatted number, so a derived voucher number is
                                                            // built from the cheque it belongs to.
                                                            pavDetails.setPavNumber(importForm.monitor.formatNumber(cheque.getFormattedNumber()));
                                                            remove = true;
                                                        }
                                                        // The cheque's payee is copied onto the voucher
                                                        // customer only when non-empty, so a blank payee
                                                        // leaves any name already on the customer.
                                                        if ( cheque.getPayee().length() > 0 ) {
                                                            Payee2 payee = pavDetails.getCustomer();
                                                            payee.setPayee(cheque.getPayee());
                                                            pavDetails.setCustomer(payee);
                                                        }
                                                        // The voucher also stores the returned cheque number
                                                        // as text.
                                                        pavDetails.setNumber(number+"");
                                                        // The voucher's date is copied from the cheque; the
                                                        // PV Date column sets the separate voucher date.
                                                        pavDetails.setDate(cheque.getDate());
                                                        // Saved on the import connection, inside the same
                                                        // pending transaction as the cheque.
                                                        pavDetails.save(conn);
                                                        if (remove) {
                                                            // The in-memory counter is advanced before delete is
                                                            // called on the import connection, and only for
                                                            // vouchers whose number came from monitor.
                                                            importForm.monitor.setCurrNumber(importForm.monitor.getCurrNumber() + 1);
                                                            importForm.monitor.delete(conn);
                                                        }
                                                    }
                                                }
                                            }
                                            // A fresh cheque and voucher start each group, and the
                                            // setters below give every group the same flag
                                            // defaults whatever the previous group held.
                                            cheque = new Cheque();
                                            cheque.setCrossed(false);
                                            cheque.setBearer(false);
                                            cheque.setNonNegotiable(false);
                                            cheque.setPayableOnDateOnly(false);
                                            cheque.setFirstPayeeOnly(false);
                                            cheque.setNotTransferable(false);
                                            // Sign boxes start hidden and are turned on only by a
                                            // Y/YES in the first row of the group.
                                            pavDetails = new PaymentVoucher();
                                            pavDetails.setShowSignbox1(false);
                                            pavDetails.setShowSignbox2(false);
                                            pavDetails.setShowSignbox3(false);
                                            pavDetails.setShowSignbox4(false);
                                            // The sub unit is looked up before any Item Amount is
                                            // read, so each line item price below is formatted
                                            // with it. Without a cached entry, the voucher keeps
                                            // its own default.
                                            if (MainFrame.balanceFormats.containsKey(importForm.session.getAccountId())) {
                                                // The cached format is cast to String, so an
                                                // account's balanceFormats entry must be a String.
                                                pavDetails.setSubUnit((String) MainFrame.balanceFormats.get(importForm.session.getAccountId()));
                                            }
                                            // Marks this row as the group's first, so the isFirst
                                            // branch below reads cheque and voucher fields from
                                            // it.
                                            isFirst = true;
                                        }
                                    } else if ( headers[j].equals("Cheque Number") || headers[j].equals("ChequeNumber") ) {
                                        // This branch and the Item and Item Amount branches run on
                                        // every row and need cheque and pavDetails to exist. On
                                        // the first data row, they therefore depend on the Record
                                        // Id cell having been read earlier in the same row.
                                        try
                                        {
                                            if ( value.indexOf(",") >= 0 )
                                            {
                                                value = TextUtils.replaceText(value, ",", "");
                                            }
                                            cheque.setNumber(Long.parseLong(value));
                                        }
                                        catch (NumberFormatException nfe) {}
                                    } else if ( headers[j].equals("Item") ) {
                                        // Item text is taken as read, after control characters are
                                        // removed.
                                        lineItem.setDescription(value);
                                    } else if ( headers[j].equals("Item Amount") ) {
                                        double money = 0;
                                        try {
                                            if ( value.indexOf(",") >= 0 ) {
                                                value = TextUtils.replaceText(value, ",", "");
                                            }
                                            money = Double.parseDouble(value);
                                        } catch (NumberFormatException nfe) {
                                        }
                                        // The voucher amount is the sum of Item Amount over every
                                        // non-empty row of the group; items of 100 and 250.50 give
                                        // 350.5. An unparseable item adds 0. This total is kept
                                        // apart from the cheque's own Amount, and only the cheque
                                        // amount is checked against the amount limit.
                                        pavDetails.setAmount(pavDetails.getAmount() + money);
                                        // The price is formatted with the sub unit set when the
                                        // group opened, while the running voucher amount keeps the
                                        // raw double.
                                        lineItem.setPrice(TextUtils.formatAmount(money, pavDetails.getSubUnit()));
                                    } else if ( isFirst ) {
                                        if ( headers[j].equals("Date (YYYY/MM/DD)") )
                                        {
                                            try
                                            {
                                                // BLANK is matched in any letter case.
                                                if ( value.equalsIgnoreCase("BLANK") )
                                                {
                                                    // BLANK stores the epoch, Timestamp 0, as an
                                                    // explicit no-date value. Any other value that fails
                                                    // to parse leaves the date as it was.
                                                    cheque.setDate(new Timestamp(0));
                                                }
                                                else
                                                {
                                                    cheque.setDate(DateUtils.parseDate(value));
                                                }
                                            }
                                            catch (Exception e) {}
                                        }
                                        else if ( headers[j].equals("Payee" ) )
                                        {
                                            // Payee is read only from the first row, so a
                                            // different payee on a later row of the group is
                                            // ignored.
                                            cheque.setPayee(value);
                                        }
                                        else if ( headers[j].equals("Amount" ) )
                                        {
                                            double amount = 0;
                                            try
                                            {
                                                if ( value.indexOf(",") >= 0 )
                                                    value = TextUtils.replaceText(value, ",", "");
                                                amount = Double.parseDouble(value);
                                            }
                                            catch (NumberFormatException nfe) {}
                                            // The cheque amount comes only from the first row's
                                            // Amount column and is not derived from the item
                                            // totals.
                                            cheque.setAmount(amount);
                                        } else if( headers[j].equals("A/C Payee Only (Y/N)") ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") )
                                            {
                                                cheque.setCrossed(true);
                                            }
                                            else
                                            {
                                                cheque.setCrossed(false);
                                            }
                                        } else if( headers[j].equals("Bearer (Y/N)" ) ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") )
                                            {
                                                cheque.setBearer(true);
                                            }
                                            else
                                            {
                                                cheque.setBearer(false);
                                            }
                                        } else if( headers[j].equals( "Non Negotiable (Y/N)") ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                                cheque.setNonNegotiable(true);
                                            } else {
                                                cheque.setNonNegotiable(false);
                                            }
                                        } else if( headers[j].equals( "Payable On-Date Only (Y/N)") ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                                cheque.setPayableOnDateOnly(true);
                                            } else {
                                                cheque.setPayableOnDateOnly(false);
                                            }
                                        } else if( headers[j].equals( "First Payee Only (Y/N)") ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                                cheque.setFirstPayeeOnly(true);
                                            } else {
                                                cheque.setFirstPayeeOnly(false);
                                            }
                                        } else if( headers[j].equals( "Not Transferable (Y/N)") ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                                cheque.setNotTransferable(true);
                                            } else {
                                                cheque.setNotTransferable(false);
                                            }
                                        } else if ( headers[j].equals("Place of Issue") ) {
                                            cheque.setDataPath(value);
                                        } else if ( headers[j].equals("Particulars") )
                                        {
                                            cheque.setNotes(value);
                                        }
                                        else if ( headers[j].equals("Audit Code" ) )
                                        {
                                            cheque.setAuditCode(value);
                                        }
                                        else if ( headers[j].equals("Remark" ) )
                                        {
                                            cheque.setChequeRemark(value);
                                        }
                                        else if ( headers[j].equals( "Self Defined" ) )
                                        {
                                            cheque.setComponent(value);
                                        }
                                        else if ( headers[j].equals("Cheque Back" ) )
                                        {
                                            cheque.setChequeBack(value);
                                        }
                                        else if ( headers[j].equals( "PV Number" ) )
                                        {
                                            // PV Number is taken only from the group's first row.
                                            // An empty cell leaves it empty, and the save step
                                            // then derives a number from monitor.
                                            pavDetails.setPavNumber(value);
                                        } else if ( headers[j].equals( "PV Date (YYYY/MM/DD)" ) ) {
                                            try {
                                                if ( value.equalsIgnoreCase("BLANK") ) {
                                                    // As with the cheque date, BLANK stores the epoch as
                                                    // an explicit no-date voucher date.
                                                    pavDetails.setVoucherDate(new Timestamp(0));
                                                } else {
                                                    // A PV Date that parseDate rejects leaves the
                                                    // voucher date as PaymentVoucher started it.
                                                    pavDetails.setVoucherDate(DateUtils.parseDate(value));
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        else if ( headers[j].equals( "Bank" ) ) {
                                            pavDetails.setBank(value);
                                        }
                                        else if ( headers[j].equals( "Address Line 1" ) )
                                        {
                                            // The customer is fetched, changed and set back, so
                                            // the address lines and the later payee copy all land
                                            // on the customer the voucher holds.
                                            Payee2 payee = pavDetails.getCustomer();
                                            payee.setAddress1(value);
                                            pavDetails.setCustomer(payee);
                                        }
                                        else if ( headers[j].equals( "Address Line 2" ) )
                                        {
                                            Payee2 payee = pavDetails.getCustomer();
                                            payee.setAddress2(value);
                                            pavDetails.setCustomer(payee);
                                        }
                                        else if ( headers[j].equals( "Address Line 3" ) )
                                        {
                                            Payee2 payee = pavDetails.getCustomer();
                                            payee.setAddress3(value);
                                            pavDetails.setCustomer(payee);
                                        }
                                        else if ( headers[j].equals( "Notes (Y/N)" ) )
                                        {
                                            // Notes (Y/N) controls whether the voucher shows its
                                            // notes; the Notes column supplies the text itself.
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") )
                                            {
                                                pavDetails.setShowNotes(true);
                                            }
                                            else
                                            {
                                                pavDetails.setShowNotes(false);
                                            }
                                        }
                                        else if ( headers[j].equals( "Notes" ) )
                                        {
                                            pavDetails.setNotes(value);
                                        } else if ( headers[j].equals( "Checked By (Y/N)" ) ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") )
                                            {
                                                // Checked By maps to sign box 1, Received By to 2,
                                                // Approved By to 3 and Keyed By to 4.
                                                pavDetails.setShowSignbox1(true);
                                            }
                                            else
                                            {
                                                pavDetails.setShowSignbox1(false);
                                            }
                                        } else if ( headers[j].equals( "Received By (Y/N)" ) ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") )
                                            {
                                                pavDetails.setShowSignbox2(true);
                                            }
                                            else
                                            {
                                                pavDetails.setShowSignbox2(false);
                                            }
                                        } else if ( headers[j].equals( "Approved By (Y/N)" ) ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") )
                                            {
                                                pavDetails.setShowSignbox3(true);
                                            }
                                            else
                                            {
                                                pavDetails.setShowSignbox3(false);
                                            }
                                        } else if ( headers[j].equals( "Keyed By (Y/N)" ) ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") )
                                            {
                                                pavDetails.setShowSignbox4(true);
                                            }
                                            else
                                            {
                                                pavDetails.setShowSignbox4(false);
                                            }
                                        }
                                    }
                                }
                                // Every non-empty row of a group adds one line item, the first row
                                // included.
                                pavDetails.addLineItem(lineItem);
                            }
                            // lineCount counts every data row after the header, blank ones
                            // included, so this fires on the very last row even when it is blank.
                            // With the header at index 2 of 10 rows, the data rows are indices
                            // 3..9, and lineCount reaches 7 on index 9. The group still open at
                            // that point is saved here.
                            if ( lineCount == importForm.rows.size() - (thisOffset + 1) )	{
                                // Only a last group with no number of its own is checked against
                                // the session cheque limit. Reaching the limit drops this group
                                // and leaves the loop, while earlier groups are already saved.
                                if (cheque.getNumber() == -1) {
                                    if (importForm.session.isLimitReached())
                                    {
                                        ImportPanel.showLimitWarning(importForm, true);
                                        importForm.warningCount = counter;
                                        // The break on the final row skips this group's save, but
                                        // the commit below still runs.
                                        break;
                                    }
                                }
                                cheque.setActId(importForm.session.getAccountId());
                                if ( MainLauncher.sessionStore.hasAmountLimit() )
                                {
                                    if ( cheque.getAmount() > MainLauncher.sessionStore.getAmountLimit() )
                                    {
                                        lossCounter++;
                                        // On the last row, continue simply ends the loop, so an
                                        // over-limit final group is counted as lost and not saved.
                                        continue;
                                    }
                                }
                                if ( importForm.dedupe )
                                {
                                    // On the last row, a duplicate group is dropped without a
                                    // message and is not counted as lost.
                                    if ( importForm.records.contains(cheque.getNumber()+"") )
                                        continue;
                                }
                                // From here the last group is saved with the same steps used when
                                // a Record Id changes.
                                long number = saveChequeRecord(conn, cheque);
                                importForm.errors.add(cheque);
                                counter++;
                                pavDetails.setChequeId(cheque.getId());
                                boolean remove = false;
                                if ( pavDetails.getPavNumber().length() == 0 ) {
                                    pavDetails.setPavNumber(importForm.monitor.formatNumber(cheque.getFormattedNumber()));
                                    remove = true;
                                }
                                if ( cheque.getPayee().length() > 0 ) {
                                    Payee2 payee = pavDetails.getCustomer();
                                    payee.setPayee(cheque.getPayee());
                                    pavDetails.setCustomer(payee);
                                }
                                pavDetails.setNumber(number+"");
                                pavDetails.setDate(cheque.getDate());
                                pavDetails.save(conn);
                                if (remove) {
                                    importForm.monitor.setCurrNumber(importForm.monitor.getCurrNumber() + 1);
                                    importForm.monitor.delete(conn);
                                }
                            }
                        }
                    }
                    // One commit makes permanent, together, the cheques, the vouchers and whatever
                    // the session saves and monitor deletes wrote on this connection.
                    conn.commit();
                    conn.close();
                    if (lossCounter > 0)
                    {
                        // Reported only when at least one cheque or group was dropped by the
                        // amount limit.
                        importForm.messages.append("***" + lossCounter + " cheques cannot be imported, due to the Amount Limit***\r\n");
                    }
                    // counter is the number of cheques inserted; rows skipped by dedupe appear in
                    // neither count.
                    importForm.messages.append("***" + counter + " cheques imported. Import Finished***");
                    importForm.messages.append("\r\n\r\n");
                }
            }
            else
            {
                String[] headers = null;
                // The layout is chosen by column count alone. When two layouts have the same
                // length, the one tested first wins, and its names are then enforced by the check
                // below.
                if(importForm.headerRow.size() == importForm.headersBase.length)
                {
                    headers = importForm.headersBase;
                }
                else if(importForm.headerRow.size() == importForm.headersChequeBack.length)
                {
                    headers = importForm.headersChequeBack;
                }
                else if(importForm.headerRow.size() == importForm.headersRemark.length)
                {
                    headers = importForm.headersRemark;
                }
                else if(importForm.headerRow.size() == importForm.headersSelfDefined.length)
                {
                    headers = importForm.headersSelfDefined;
                } else if (importForm.headerRow.size() == ImportPanel.recordHeadersFull.length) {
                    headers = ImportPanel.recordHeadersFull;
                    // The record layouts send this path into grouped mode through compactFormat.
                    compactFormat = true;
                } else if (importForm.headerRow.size() == ImportPanel.recordHeadersPvNumber.length) {
                    headers = ImportPanel.recordHeadersPvNumber;
                    compactFormat = true;
                } else if (importForm.headerRow.size() == ImportPanel.recordHeadersShort.length) {
                    headers = ImportPanel.recordHeadersShort;
                    compactFormat = true;
                } else {
                    // An unrecognised column count falls back to headersBase. A header row longer
                    // than headersBase whose leading cells match it still passes, and its extra
                    // columns are ignored.
                    headers = importForm.headersBase;
                }
                // Every header of the chosen layout must match its cell in order; cells beyond the
                // layout's length are never checked.
                for( int hc=0; hc<headers.length; hc++ )
                {
                    if ( hc < importForm.headerRow.size() )
                    {
                        // Header cells are compared after trimming, while data cells are used as
                        // read. The loop does not stop at the first mismatch, so every mismatching
                        // column is reported and stopImport is called for each one.
                        if(!headers[hc].equals(importForm.headerRow.get(hc).trim()))
                        {
                            // The message shows the header cell untrimmed, though the comparison
                            // above trims it.
                            importForm.messages.append("Mismatch column headers : \"" + headers[hc]+"\" against \"" + importForm.headerRow.get(hc) + "\"" + "\r\n");
                            importForm.messages.append("\tFile parsing cannot be further processed.\r\n");
                            importForm.importFailed = true;
                            ImportPanel.stopImport(importForm, true);
                        }
                    }
                    else
                    {
                        // A header row shorter than the layout arises only through the headersBase
                        // fallback, and each missing cell is reported as a mismatch against an
                        // empty string.
                        importForm.messages.append("Mismatch column headers : \"" + headers[hc]+"\" against \"\"\r\n");
                        importForm.messages.append("\tFile parsing cannot be further processed.\r\n");
                        importForm.importFailed = true;
                        ImportPanel.stopImport(importForm, true);
                    }
                }

                if (!importForm.readFailed)
                {
                    // This connection is not stored in importConn, so if a later step throws, the
                    // outer catch neither rolls it back nor closes it.
                    Connection conn = ConnectionManager.getConnection();
                    int counter = 0;
                    int lossCounter = 0;
                    // Flat mode here never reads a Cheque Number column, so every cheque imported
                    // this way gets a generated number.
                    if ( !compactFormat ) {
                        // Each chequeRows entry is one cheque, with no offset, because the header
                        // row was supplied separately.
                        for( ArrayList<String> row : importForm.chequeRows )
                        {
                            Cheque cheque = new Cheque();
                            // Built only from cells within the layout, so text in columns past the
                            // layout does not make a row count as non-empty.
                            String emptyTest = "";
                            // Cells past the end of a short row read as empty strings, so a row
                            // may have fewer cells than the layout.
                            for( int j=0; j< headers.length; j++ )
                            {
                                // Data cells on this path are used as read, without the
                                // control-character stripping the spreadsheet path applies.
                                String value = "";

                                if ( j < row.size() ) {
                                    value = row.get(j);
                                    emptyTest += value;
                                }

                                if ( headers[j].equals("Date (YYYY/MM/DD)" ) ) {
                                    try {
                                        if ( value.equalsIgnoreCase("BLANK") ) {
                                            cheque.setDate(new java.sql.Timestamp(0));
                                        } else {
                                            // A date such as yyyy/mm/dd becomes yyyy-mm-dd
                                            // 00:00:00.000 for Timestamp.valueOf. A value it
                                            // rejects is swallowed and the date stays as it was.
                                            cheque.setDate(Timestamp.valueOf(TextUtils.replaceAllText(value + " 00:00:00.000", "/", "-")));
                                        }
                                    } catch (Exception e) {
                                    }
                                } else if ( headers[j].equals( "Payee" ) ) {
                                    // Payee is stored exactly as read, untrimmed.
                                    cheque.setPayee(value);
                                } else if ( headers[j].equals( "Amount" ) ) {
                                    double amount = 0;
                                    try {
                                        if ( value.indexOf(",") >= 0 ) {
                                            value = TextUtils.replaceAllText(value, ",", "");
                                        }
                                        // A blank or unparseable amount leaves amount at 0.
                                        amount = Double.parseDouble(value);
                                    } catch (NumberFormatException nfe) {
                                    }
                                    cheque.setAmount(amount);
                                } else if( headers[j].equals("A/C Payee Only (Y/N)") ) {
                                    if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                        cheque.setCrossed(true);
                                    } else {
                                        cheque.setCrossed(false);
                                    }
                                } else if( headers[j].equals("Bearer (Y/N)" ) ) {
                                    if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                        cheque.setBearer(true);
                                    } else {
                                        cheque.setBearer(false);
                                    }
                                } else if( headers[j].equals( "Non Negotiable (Y/N)") ) {
                                    if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                        cheque.setNonNegotiable(true);
                                    } else {
                                        cheque.setNonNegotiable(false);
                                    }
                                } else if( headers[j].equals( "Payable On-Date Only (Y/N)") ) {
                                    if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                        cheque.setPayableOnDateOnly(true);
                                    } else {
                                        cheque.setPayableOnDateOnly(false);
                                    }
                                } else if( headers[j].equals( "First Payee Only (Y/N)") ) {
                                    if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                        cheque.setFirstPayeeOnly(true);
                                    } else {
                                        cheque.setFirstPayeeOnly(false);
                                    }
                                } else if( headers[j].equals( "Not Transferable (Y/N)") ) {
                                    if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                        cheque.setNotTransferable(true);
                                    } else {
                                        cheque.setNotTransferable(false);
                                    }
                                } else if ( headers[j].equals("Place of Issue") ) {
                                    cheque.setDataPath(value);
                                } else if ( headers[j].equals("Particulars") ) {
                                    cheque.setNotes(value);
                                } else if ( headers[j].equals("Audit Code" ) ) {
                                    cheque.setAuditCode(value);
                                } else if ( headers[j].equals("Remark" ) ) {
                                    cheque.setChequeRemark(value);
                                } else if ( headers[j].equals( "Self Defined" ) ) {
                                    cheque.setComponent(value);
                                } else if ( headers[j].equals("Cheque Back" ) ) {
                                    cheque.setChequeBack(value);
                                }
                            }

                            // A row whose cells are all blank or whitespace is skipped without an
                            // error message.
                            if ( emptyTest.trim().length() > 0 ) {
                                // The account id is set only on non-empty rows.
                                cheque.setActId(importForm.session.getAccountId());
                                if ( MainLauncher.sessionStore.hasAmountLimit() && cheque.getAmount() > MainLauncher.sessionStore.getAmountLimit() ) {
                                    lossCounter++;
                                } else if ( !importForm.dedupe || !importForm.records.contains(cheque.getNumber()+"") ) {
                                    // Numbering follows the same skip-past-records rule as the
                                    // spreadsheet path: take the first free number from the
                                    // session counter, then save the counter one past it.
                                    long number = importForm.session.getNextNumber();
                                    while ( importForm.records.contains(String.valueOf(number)) )	{
                                        number ++;
                                    }
                                    cheque.setNumber(number);
                                    importForm.session.setNextNumber(number+1);
                                    importForm.session.save(conn);
                                    long pId = SequenceGenerator.lookupId(conn, "CHEQUE");
                                    cheque.setId(pId);
                                    // Inserted on this path's connection and committed, if
                                    // auto-commit is off, only after the loop.
                                    cheque.insert(conn);
                                    importForm.errors.add(cheque);
                                    counter++;
                                }
                            }
                            // errorCount counts every row read, including blank and skipped ones.
                            importForm.errorCount++;
                        }
                    }
                    else
                    {
                        int recId = -1;
                        Cheque cheque = null;
                        PaymentVoucher pavDetails = null;
                        int lineCount = 0;
                        // Grouped mode for the compact layouts follows the same Record Id grouping
                        // as the spreadsheet path. The cheque flags and voucher sign boxes keep
                        // whatever defaults Cheque and PaymentVoucher give them.
                        for( ArrayList<String> row : importForm.chequeRows )	{
                            boolean isFirst = false;
                            lineCount++;
                            String emptyTest = "";
                            // Here emptyTest joins every cell of the row, including any past the
                            // layout.
                            for( String rowc : row ) {
                                emptyTest += rowc;
                            }
                            if ( emptyTest.trim().length() != 0 ) {
                                LineItem lineItem = new LineItem();
                                for( int j=0; j< headers.length; j++ ) {
                                    String value = "";
                                    if ( j < row.size() ) {
                                        // No control-character stripping on this path either.
                                        value = row.get(j);
                                    }
                                    if ( headers[j].equals("Record Id") ) {
                                        int curr = recId;
                                        // A missing record id gets a generated one
                                        if (value.length() == 0) {
                                            String timeDigits = System.currentTimeMillis() + "";
                                            timeDigits = timeDigits.substring(timeDigits.length() - 3);
                                            value = timeDigits + Math.round(Math.random() * 999);
                                        }
                                        // A non-numeric Record Id ends the import through the
                                        // outer catch and skips the commit below.
                                        recId = Integer.parseInt(value);
                                        if (curr != recId) {
                                            if (cheque != null) {
                                                if ( emptyTest.trim().length() > 0 ) {
                                                    cheque.setActId(importForm.session.getAccountId());
                                                    // Groups closed by a Record Id change face the
                                                    // amount limit and dedupe but no session cheque
                                                    // limit, as in the spreadsheet path.
                                                    if ( MainLauncher.sessionStore.hasAmountLimit() && cheque.getAmount() > MainLauncher.sessionStore.getAmountLimit() ) {
                                                        lossCounter++;
                                                    } else if ( !importForm.dedupe || !importForm.records.contains(cheque.getNumber() + "") ) {
                                                        long number = saveChequeRecord(conn, cheque);
                                                        importForm.errors.add(cheque);
                                                        counter++;
                                                        pavDetails.setChequeId(cheque.getId());
                                                        boolean remove = false;
                                                        if ( pavDetails.getPavNumber().length() == 0 ) {
                                                            // As in the spreadsheet path, a voucher number is
                                                            // derived from monitor only when the first row gave
                                                            // no PV Number.
                                                            pavDetails.setPavNumber(importForm.monitor.formatNumber(cheque.getFormattedNumber()));
                                                            remove = true;
                                                        }
                                                        if ( cheque.getPayee().length() > 0 ) {
                                                            Payee2 payee = pavDetails.getCustomer();
                                                            payee.setPayee(cheque.getPayee());
                                                            pavDetails.setCustomer(payee);
                                                        }
                                                        pavDetails.setNumber(number+"");
                                                        pavDetails.setDate(cheque.getDate());
                                                        pavDetails.save(conn);
                                                        if (remove) {
                                                            importForm.monitor.setCurrNumber(importForm.monitor.getCurrNumber() + 1);
                                                            importForm.monitor.delete(conn);
                                                        }
                                                    }
                                                }
                                            }
                                            cheque = new Cheque();
                                            // In this path the voucher's sign boxes are not reset,
                                            // so they keep PaymentVoucher's defaults unless the
                                            // first row sets them.
                                            pavDetails = new PaymentVoucher();
                                            if (MainFrame.balanceFormats.containsKey(importForm.session.getAccountId())) {
                                                pavDetails.setSubUnit((String) MainFrame.balanceFormats.get(importForm.session.getAccountId()));
                                            }
                                            // Marks the opening row, so cheque and voucher fields
                                            // are read from it alone.
                                            isFirst = true;
                                        }
                                    } else if ( headers[j].equals("Item") ) {
                                        lineItem.setDescription(value);
                                    } else if ( headers[j].equals("Item Amount") ) {
                                        double money = 0;
                                        try {
                                            if ( value.indexOf(",") >= 0 ) {
                                                value = TextUtils.replaceText(value, ",", "");
                                            }
                                            money = Double.parseDouble(value);
                                        } catch (NumberFormatException nfe) {
                                        }
                                        // The voucher total adds each row's Item Amount; an
                                        // unparseable item adds 0.
                                        pavDetails.setAmount(pavDetails.getAmount() + money);
                                        lineItem.setPrice(TextUtils.formatAmount(money, pavDetails.getSubUnit()));
                                    } else if ( isFirst ) {
                                        if ( headers[j].equals("Date (YYYY/MM/DD)" ) ) {
                                            try {
                                                if ( value.equalsIgnoreCase("BLANK") ) {
                                                    cheque.setDate(new java.sql.Timestamp(0));
                                                } else {
                                                    // Only a nine-character value is touched: a
                                                    // one-digit month is zero-padded, so yyyy/m/dd
                                                    // becomes yyyy/mm/dd. A one-digit day with a
                                                    // two-digit month is left as is, and eight-character
                                                    // values pass through unchanged. A nine-character
                                                    // value without two slashes fails the split and is
                                                    // swallowed by the catch below.
                                                    if (value.length() == 9) {
                                                        String[] dateParts = value.split("/");
                                                        if (dateParts[1].length() == 1) {
                                                            dateParts[1] = "0" + dateParts[1];
                                                        }
                                                        value = dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2];
                                                    }
                                                    // After any padding, the same slash-to-dash
                                                    // conversion and midnight suffix as the flat path
                                                    // feed Timestamp.valueOf.
                                                    cheque.setDate(Timestamp.valueOf(TextUtils.replaceAllText(value + " 00:00:00.000", "/", "-")));
                                                }
                                            } catch (Exception e) {
                                            }
                                        } else if ( headers[j].equals( "Payee" ) ) {
                                            cheque.setPayee(value);
                                        } else if ( headers[j].equals( "Amount" ) ) {
                                            double amount = 0;
                                            try {
                                                if ( value.indexOf(",") >= 0 ) {
                                                    value = TextUtils.replaceText(value, ",", "");
                                                }
                                                amount = Double.parseDouble(value);
                                            } catch (NumberFormatException nfe) {
                                            }
                                            cheque.setAmount(amount);
                                        } else if( headers[j].equals("A/C Payee Only (Y/N)") ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                                cheque.setCrossed(true);
                                            } else {
                                                cheque.setCrossed(false);
                                            }
                                        } else if( headers[j].equals("Bearer (Y/N)" ) ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                                cheque.setBearer(true);
                                            } else {
                                                cheque.setBearer(false);
                                            }
                                        } else if( headers[j].equals( "Non Negotiable (Y/N)") ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                                cheque.setNonNegotiable(true);
                                            } else {
                                                cheque.setNonNegotiable(false);
                                            }
                                        } else if( headers[j].equals( "Payable On-Date Only (Y/N)") ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                                cheque.setPayableOnDateOnly(true);
                                            } else {
                                                cheque.setPayableOnDateOnly(false);
                                            }
                                        } else if( headers[j].equals( "First Payee Only (Y/N)") ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                                cheque.setFirstPayeeOnly(true);
                                            } else {
                                                cheque.setFirstPayeeOnly(false);
                                            }
                                        } else if( headers[j].equals( "Not Transferable (Y/N)") ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                                cheque.setNotTransferable(true);
                                            } else {
                                                cheque.setNotTransferable(false);
                                            }
                                        } else if ( headers[j].equals("Place of Issue") ) {
                                            cheque.setDataPath(value);
                                        } else if ( headers[j].equals("Particulars") ) {
                                            cheque.setNotes(value);
                                        } else if ( headers[j].equals("Audit Code" ) ) {
                                            cheque.setAuditCode(value);
                                        } else if ( headers[j].equals("Remark" ) ) {
                                            cheque.setChequeRemark(value);
                                        } else if ( headers[j].equals( "Self Defined" ) ) {
                                            cheque.setComponent(value);
                                        } else if ( headers[j].equals("Cheque Back" ) ) {
                                            cheque.setChequeBack(value);
                                        } else if ( headers[j].equals( "PV Number" ) ) {
                                            // An empty PV Number cell leaves the voucher number
                                            // empty, so it is later derived from monitor.
                                            pavDetails.setPavNumber(value);
                                        } else if ( headers[j].equals( "PV Date (YYYY/MM/DD)" ) ) {
                                            try {
                                                if ( value.equalsIgnoreCase("BLANK") ) {
                                                    pavDetails.setVoucherDate(new java.sql.Timestamp(0));
                                                } else {
                                                    // PV Date gets the same nine-character month padding
                                                    // as the cheque date above.
                                                    if (value.length() == 9) {
                                                        String[] dateParts = value.split("/");
                                                        if (dateParts[1].length() == 1) {
                                                            dateParts[1] = "0" + dateParts[1];
                                                        }
                                                        value = dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2];
                                                    }
                                                    pavDetails.setVoucherDate(Timestamp.valueOf(TextUtils.replaceAllText(value + " 00:00:00.000", "/", "-")));
                                                }
                                            } catch (Exception e) {
                                            }
                                        } else if ( headers[j].equals( "Bank" ) ) {
                                            pavDetails.setBank(value);
                                        } else if ( headers[j].equals( "Address Line 1" ) ) {
                                            Payee2 payee = pavDetails.getCustomer();
                                            payee.setAddress1(value);
                                            pavDetails.setCustomer(payee);
                                        } else if ( headers[j].equals( "Address Line 2" ) ) {
                                            Payee2 payee = pavDetails.getCustomer();
                                            payee.setAddress2(value);
                                            pavDetails.setCustomer(payee);
                                        } else if ( headers[j].equals( "Address Line 3" ) ) {
                                            Payee2 payee = pavDetails.getCustomer();
                                            payee.setAddress3(value);
                                            pavDetails.setCustomer(payee);
                                        } else if ( headers[j].equals( "Notes (Y/N)" ) ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                                pavDetails.setShowNotes(true);
                                            } else {
                                                pavDetails.setShowNotes(false);
                                            }
                                        } else if ( headers[j].equals( "Notes" ) ) {
                                            pavDetails.setNotes(value);
                                        } else if ( headers[j].equals( "Checked By (Y/N)" ) ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                                pavDetails.setShowSignbox1(true);
                                            } else {
                                                pavDetails.setShowSignbox1(false);
                                            }
                                        } else if ( headers[j].equals( "Received By (Y/N)" ) ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                                pavDetails.setShowSignbox2(true);
                                            } else {
                                                pavDetails.setShowSignbox2(false);
                                            }
                                        } else if ( headers[j].equals( "Approved By (Y/N)" ) ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                                pavDetails.setShowSignbox3(true);
                                            } else {
                                                pavDetails.setShowSignbox3(false);
                                            }
                                        } else if ( headers[j].equals( "Keyed By (Y/N)" ) ) {
                                            if ( value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("YES") ) {
                                                pavDetails.setShowSignbox4(true);
                                            } else {
                                                pavDetails.setShowSignbox4(false);
                                            }
                                        }
                                    }
                                }
                                // Added for every non-empty row, so a group of n non-empty rows
                                // ends with n line items.
                                pavDetails.addLineItem(lineItem);
                            }
                            // The final row of chequeRows saves the group still open, whether or
                            // not that row was blank. In this path no cheque limit is checked
                            // before saving.
                            if ( lineCount == importForm.chequeRows.size() ) {
                                cheque.setActId(importForm.session.getAccountId());
                                if ( MainLauncher.sessionStore.hasAmountLimit() ) {
                                    if ( cheque.getAmount() > MainLauncher.sessionStore.getAmountLimit() ) {
                                        lossCounter++;
                                        // This is the final row, so continue ends the loop, and
                                        // the over-limit group is neither saved nor added to
                                        // errors.
                                        continue;
                                    }
                                }
                                if ( importForm.dedupe ) {
                                    if ( importForm.records.contains(cheque.getNumber()+"") )
                                        continue;
                                }
                                // The last group is then saved with the same steps as a group
                                // closed by a Record Id change.
                                long number = saveChequeRecord(conn, cheque);
                                importForm.errors.add(cheque);
                                counter++;
                                pavDetails.setChequeId(cheque.getId());
                                boolean remove = false;
                                if ( pavDetails.getPavNumber().length() == 0 ) {
                                    pavDetails.setPavNumber(importForm.monitor.formatNumber(cheque.getFormattedNumber()));
                                    remove = true;
                                }
                                if ( cheque.getPayee().length() > 0 ) {
                                    Payee2 payee = pavDetails.getCustomer();
                                    payee.setPayee(cheque.getPayee());
                                    pavDetails.setCustomer(payee);
                                }
                                pavDetails.setNumber(number+"");
                                pavDetails.setDate(cheque.getDate());
                                pavDetails.save(conn);
                                if (remove) {
                                    importForm.monitor.setCurrNumber(importForm.monitor.getCurrNumber() + 1);
                                    importForm.monitor.delete(conn);
                                }
                            }
                        }
                    }
                    // JDBC may reject commit on a connection in auto-commit mode, so it is called
                    // only when auto-commit is off.
                    if ( !conn.getAutoCommit() )
                    {
                        conn.commit();
                    }
                    // Closed whether or not a commit was needed.
                    conn.close();
                    if (lossCounter > 0) {
                        importForm.messages.append("***" + lossCounter + " cheques cannot be imported, due to the Amount Limit***\r\n");
                    }
                    importForm.messages.append("***" + counter + " cheques imported. Import Finished***");
                    importForm.messages.append("\r\n\r\n");
                }
            }

            // createNewFile leaves an existing log untouched, and this run's messages are appended
            // after what is already there.
            importForm.logFile.createNewFile();
            // The whole messages buffer, including the opening timestamp line and any mismatch or
            // summary lines, is appended as one block.
            SequenceGenerator.appendLine(importForm.logFile, importForm.messages.toString());
            // importFailed is set to true at the end of every run that reaches this line, whatever
            // the counts.
            importForm.importFailed = true;
        }
        catch (Exception et) {
            // Any exception not handled further in, such as a bad Record Id, an SQL failure or a
            // log write error, lands here. The remaining rows, the commit, the summary lines and
            // the log write are then skipped. An import connection still open is rolled back and
            // closed.
            et.printStackTrace();
            if (importConn != null)
            {
                try { importConn.rollback(); } catch (SQLException sqlError) {}
                try { importConn.close(); } catch (SQLException sqlError) {}
            }
        }

    }

    /**
     * Gives the cheque a number and returns it. With no number set (-1), it takes the next free
     * number past those in records, saves the advanced session counter, assigns a CHEQUE sequence
     * id and inserts the cheque. A cheque that already has a number keeps it, is given a CHEQUE
     * sequence id and is inserted, and that number is returned.
     * After an InputException, the trace is printed and the number reached so far is returned, or
     * 0 if none was allocated.
     */
    private long saveChequeRecord(Connection conn, Cheque cheque) {
        // Stays 0 only when getNextNumber throws before it returns.
        long number = 0;
        // -1 marks a cheque with no number of its own, as elsewhere in this class.
        if ( cheque.getNumber() == -1 )
        {
            try {
                number = importForm.session.getNextNumber();
                // Skips every number already in records: with a next number of 7 and records
                // holding "7" and "8", the cheque gets 9.
                while ( importForm.records.contains(String.valueOf(number)) )	{
                    number ++;
                }
                cheque.setNumber(number);
                importForm.session.setNextNumber(number+1);
                // The session counter is saved one past the number used, on the caller's
                // connection, before the cheque row is inserted.
                importForm.session.save(conn);
                long pId = SequenceGenerator.lookupId(conn, "CHEQUE");
                cheque.setId(pId);
                cheque.insert(conn);
                return number;
            } catch (InputException e) {
                // Only InputException is caught. Because the method declares no checked
                // exceptions, any other failure from these calls is unchecked and reaches the
                // constructor's outer catch.
                e.printStackTrace();
            }
        } else {
            // A cheque that brought its own number neither touches the session counter nor
            // consults records.
            number = cheque.getNumber();
            try {
                // The id still comes from the CHEQUE sequence on the caller's connection, just
                // before the insert.
                cheque.setId(SequenceGenerator.lookupId(conn, "CHEQUE"));
                cheque.insert(conn);
            } catch (InputException e) {
                e.printStackTrace();
            }
        }
        return number;
    }

}
