/*
 * Reads a CSV file into lists of string cells in memory, and can take the first line as the column
 * headers. The constructor only stores the file. load, or its alias read, must run before
 * getRowCount, getHeaders or getRows, because the lists are null until then. Each load builds new
 * lists, so calling it again rereads the file from the start.
 */
package com.garsazo.cheque.ui;

import au.com.bytecode.opencsv.CSVReader;

import com.garsazo.cheque.app.ChequeAppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class CsvTable
{
    private ArrayList headers;
    private ArrayList rows;
    private File file;
    private boolean hasHeader;

    public CsvTable(File csvFile)
    {
        this.file = csvFile;
    }

    public final void setHasHeader(boolean flag) {
        this.hasHeader = flag; }

    public final void load()
    {
        FileInputStream stream = null;
        try {
            String byteOrderMark = "\ufeff";
            this.headers = new ArrayList();
            this.rows = new ArrayList();
            stream = new FileInputStream(this.file);
            // The charset comes from ChequeAppUtils.detectEncoding, and a byte order mark can
            // still reach the first cell, which is why it is stripped below.
            String encoding = ChequeAppUtils.detectEncoding(this.file);
            InputStreamReader reader = new InputStreamReader(stream, encoding);
            // The reader uses a comma as separator and a double quote for quoting, and skips 0
            // lines at the start.
            CSVReader csvReader = new CSVReader(reader, ',', '"', 0);
            int lineIndex = 0;
            String[] line;
            while ((line = csvReader.readNext()) != null) {
                ArrayList row = new ArrayList();
                for (int column = 0; column < line.length; column++) {
                    // strip a byte order mark from the very first cell
                    if (lineIndex == 0 && column == 0 && line[0].startsWith(byteOrderMark)) {
                        line[0] = line[0].replace("\ufeff", "");
                    }
                    if (lineIndex == 0 && this.hasHeader) {
                        this.headers.add(line[column]);
                    } else {
                        row.add(line[column]);
                    }
                }
                if (lineIndex != 0 || !this.hasHeader) {
                    this.rows.add(row);
                }
                lineIndex++;
            }
            stream.close();
            reader.close();
            csvReader.close();
        } catch (Throwable thrown) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable ignored) {
                }
            }
            throw rethrowUnchecked(thrown);
        }
    }

    public final int getRowCount() {
        return this.rows.size();
    }

    public final ArrayList getHeaders() {
        return this.headers;
    }

    public final ArrayList getRows() {
        return this.rows;
    }

    /** The names the importers (ChequeImporter, PayeeFileReader) use for setHasHeader and load. */
    public final void setUseHeader(boolean flag) {
        setHasHeader(flag); }

    public final void setHeaderRow(boolean flag) {
        setHasHeader(flag); }

    public final void read() {
        load(); }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the Throwable is thrown as it is. The
        // RuntimeException return type is only there so callers can write "throw".
        throw (T) thrown;
    }
}
