/*
 * Performs the whole import inside its constructor. It opens a database connection, optionally
 * deletes every existing note, and saves one Profile per kept row, named from the row's first
 * cell. It commits once, after the last row. processedCount rises by one per saved row for the
 * progress timer to read. In both outcomes the collected log is appended to the importer's log
 * file and finished is set; a failure also rolls back the open connection and sets failed.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

import com.garsazo.cheque.report.Profile;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.NoteDao;

final class ImportTask {
    private SpreadsheetImporter importer;

    ImportTask(SpreadsheetImporter importer) {
        this.importer = importer;
        Connection con = null;
        try {
            importer.log.append("[" + new Timestamp(Calendar.getInstance().getTimeInMillis()) + "] " + "Import file : " + importer.sourceFile.getAbsolutePath() + "\r\n");
            con = ConnectionManager.getConnection();
            if (importer.clearExisting) {
                NoteDao noteDao = new NoteDao();
                noteDao.deleteAllNotes(con);
            }
            int count = 0;
            for (int i = 0; i < importer.rows.size(); i++) {
                ArrayList cellsList = (ArrayList) importer.rows.get(i);
                String notes = (String) cellsList.get(0);

                // \p{C} removes control, format, private-use and unassigned characters, so a cell
                // holding "Rent<tab>due" becomes "Rentdue".
                notes=notes.replaceAll("\\p{C}", "");
                Profile note = new Profile();
                note.setId(ChequeAppUtils.lookupId(con, "NOTE"));
                note.setName(notes);
                note.save(con);
                importer.processedCount++;
                count++;
            }
            con.commit();
            con.close();
            importer.log.append("***" + count + " records imported. Import Finished***");
            importer.log.append("\r\n\r\n");
            importer.logFile.createNewFile();
            ChequeAppUtils.appendLine(importer.logFile,
                    importer.log.toString());
            importer.finished = true;

        } catch (Exception e) {
            e.printStackTrace();
            if (con != null) {
                try {
                    if (!con.isClosed()) {
                        con.rollback();
                    }
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
                try {
                    con.close();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            importer.log.append("***Import Failed : " + e + "***\r\n");
            ChequeAppUtils.appendLine(importer.logFile, importer.log.toString());
            // failed is set ahead of finished, which is the flag the progress timer checks first.
            importer.failed = true;
            importer.finished = true;
        }
    }

}
