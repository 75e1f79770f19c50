/*
 * The constructor performs the whole import and commits. It logs the source path and deletes all
 * existing Profile records when asked. Then it saves one Profile per kept row, named by its
 * trimmed first cell, with an id from PdfUtils.loadRecordId. reader.importedCount carries
 * progress; failed and finished are set only after the log is written.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.report.Profile;

/**
 * Imports the rows read from the excel file as notes into the database
 * 
 *
 */
final class ImportRunner {
	ImportRunner(SpreadsheetReader reader) {
		Connection conn = null;
		try {
			reader.log.append("[" + new Timestamp(Calendar.getInstance().getTimeInMillis()) + "] Import file : " + reader.sourceFile.getAbsolutePath() + "\r\n");
			conn = ConnectionFactory.getConnection();
			
			if (reader.removeExisting) {
				Profile.deleteAll(conn);
			}
			
			int successNote = 0;
			
			for (int i = 0; i < reader.rows.size(); i++) {
				ArrayList row = (ArrayList) reader.rows.get(i);
				// Kept rows hold at least one cell, so index 0 exists, but it can be blank: cells
				// ["", "x"] give an empty name.
				String text = ((String) row.get(0)).trim();
				
				Profile note = new Profile();
				note.setId(PdfUtils.loadRecordId(conn, "NOTE"));
				note.setName(text);
				note.save(conn);
				reader.importedCount++;
				successNote++;
			}
		
			conn.commit();
			reader.log.append("***" + successNote + " records imported. Import Finished***");
			reader.log.append("\r\n\r\n");
			reader.logFile.createNewFile();
			FileManager.appendLine(reader.logFile, reader.log.toString());
			reader.finished = true;
		} catch (Exception e) {
			// Any failure calls rollback on the connection, which also covers the optional delete,
			// appends the exception to the log and marks the reader failed and finished.
			e.printStackTrace();
			try {
				if (conn != null) {
					conn.rollback();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			reader.log.append("***Import Failed : " + e + "***\r\n");
			try {
				reader.logFile.createNewFile();
				FileManager.appendLine(reader.logFile, reader.log.toString());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			reader.failed = true;
			reader.finished = true;
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
