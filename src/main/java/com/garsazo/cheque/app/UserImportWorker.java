/*
 * Reads the parsed rows of an ImportJob, checks the header row, turns each data row into a User
 * and inserts it over one connection, then writes the job's log to its log file. All the work
 * happens in the constructor, so creating the object runs the import; UserImportRunner resets the
 * job's counters and flags just before. The job is shared state: its log buffer, importedUsers,
 * importedCount, failed and aborted are written here for whoever holds the job. Spreadsheet rows
 * are searched for a header row, while the other format takes its header from headerRow and picks
 * one of two header sets by that row's width.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.TextUtils;

final class UserImportWorker
{
	private ImportJob importer;
	
	UserImportWorker(ImportJob importer)
	{
		this.importer = importer;
		try
		{
			// Each run's log starts with the current time and the absolute path of the imported
			// file.
			this.importer.log.append("[" + new Timestamp(Calendar.getInstance().getTimeInMillis()) + "] Import file : " + this.importer.sourceFile.getAbsolutePath() + "\r\n");
			if (this.importer.excelFile)
			{
				int headerIndex = 0;// header row index
				boolean headerFound = false;
				// headerIndex grows only when a row is passed over, so after the break it points
				// at the header row; when no row matches it ends equal to the row count.
				for (Iterator it = this.importer.excelRows.iterator(); it.hasNext(); headerIndex++)
				{
					ArrayList row = (ArrayList) it.next();
					int matches = 0;
					// compare the leading cells with the expected headers, stopping at the first mismatch
					for (int col = 0; col < ImportJob.expectedHeaders.length; col++)
					{
						// A row shorter than the expected headers skips the missing columns
						// without counting them, so it can never reach a full match.
						if (col >= row.size())
							continue;
						if (!ImportJob.expectedHeaders[col].equals(row.get(col)))
							break;
						matches++;
					}
					if (matches == ImportJob.expectedHeaders.length)
					{
						headerFound = true;
						break;
					}
				}
				
				if (!headerFound)
				{
					this.importer.log.append("Header row cannot be found.\r\n");
					this.importer.log.append("\tFile parsing cannot be further processed.\r\n");
					this.importer.failed = true;
					this.importer.aborted = true;
				}
				if (!this.importer.aborted)
				{
					Connection connection = ConnectionManager.getConnection();
					int imported = 0;
					try
					{
					// data rows follow the header row
					for (int r = headerIndex + 1; r < this.importer.excelRows.size(); r++)
					{		
						ArrayList row = (ArrayList) this.importer.excelRows.get(r);
						User user = new User();
						// A user starts without an amount limit; only a parsable threshold cell
						// turns it on.
						user.setAmountLimit(false);
						for (int col = 0; col < row.size(); col++)
						{
							// fields are only filled for columns that have an expected header
							if (col >= ImportJob.expectedHeaders.length)
								break;
							// Unicode control and format characters (category C) are stripped from
							// every cell; cells are cast to String, so each must hold text.
							String cell = ((String) row.get(col)).replaceAll("\\p{C}", "");
							if (ImportJob.expectedHeaders[col].equals("Name"))
							{
								user.setName(cell);
							} else if (ImportJob.expectedHeaders[col].equals("Login"))
							{
								user.setLogin(cell);
							} else if (ImportJob.expectedHeaders[col].equals("Password"))
							{
								user.setPassword(cell);
							} else if (ImportJob.expectedHeaders[col].equals("Amount Threshold"))
							{
							  if (cell.trim().length() > 0){
								  try
									{
										// Commas are removed before parsing, so "1,500.00" gives
										// 1500.0 with the limit on; an unparsable cell prints its
										// error and leaves the limit off.
										user.setAmount(Double.parseDouble(TextUtils.replace(cell, ",", "")));
										user.setAmountLimit(true);
									} catch (NumberFormatException e)
									{
										e.printStackTrace();
									}
							  }
							}else if (ImportJob.expectedHeaders[col].equals("Role"))
							{
								user.setRole(cell);
							} else if (ImportJob.expectedHeaders[col].equals("Status"))
							{
								user.setStatus(cell);
							}
						}
						// the status is only read; disabled users are imported as well
						user.getStatus().equalsIgnoreCase("DISABLE");
						// Each user takes the next id for the USER sequence on the same connection
						// the insert uses.
						user.setId(SequenceGenerator.lookupId(connection, "USER"));
						user.insert(connection);
						this.importer.importedUsers.add(user);
						imported++;
						this.importer.importedCount = this.importer.importedCount + 1;
					}
					// All inserts are committed together. An exception before this point rolls
					// back the inserts; the connection is closed either way.
					connection.commit();
					} catch (Exception ex)
					{
						connection.rollback();
						// The rethrow reaches the outer catch after the finally block closes the
						// connection, so neither the count line nor the log file is written for
						// that run.
						throw ex;
					} finally
					{
						connection.close();
					}
					this.importer.log.append("*** " + imported + " users imported. Import Finished***");
					this.importer.log.append("\r\n\r\n");
				}
			} else {
				// Only a header row of exactly six cells selects fullHeaders; five cells, or any
				// other width, selects headersNoThreshold.
				if ((this.importer.headerRow.size() == 5) || (this.importer.headerRow.size() != 6))
				{
					this.importer.activeHeaders = this.importer.headersNoThreshold;
				} else{
					this.importer.activeHeaders = this.importer.fullHeaders;
				}
				// Every column is checked even after a mismatch, so each bad header gets its own
				// log line; columns missing from a short header row are logged against an empty
				// name.
				for (int j = 0; j < this.importer.activeHeaders.length; j++){
					if (j < this.importer.headerRow.size())
					{
						if (this.importer.activeHeaders[j].equals(((String) this.importer.headerRow.get(j)).trim()))
							continue;
						this.importer.log.append("Mismatch column headers : \"" + this.importer.activeHeaders[j] + "\" against \"" + (String) this.importer.headerRow.get(j) + "\"\r\n");
						this.importer.log.append("\tFile parsing cannot be further processed.\r\n");
						this.importer.failed = true;
						this.importer.aborted = true;
						continue;
					}
					this.importer.log.append("Mismatch column headers : \"" + this.importer.activeHeaders[j] + "\" against \"\"\r\n");
					this.importer.log.append("\tFile parsing cannot be further processed.\r\n");
					this.importer.failed = true;
					this.importer.aborted = true;
				}					
				if (!this.importer.aborted)
				{
					Connection connection = ConnectionManager.getConnection();
					int imported = 0;
					Iterator it = this.importer.rawRows.iterator();									
					try
					{
					while (it.hasNext())
					{
						ArrayList row = (ArrayList) it.next();
						User user = new User();
						// Cells past the end of a short row read as empty strings, so a setter
						// still runs for every active header.
						for (int k = 0; k < this.importer.activeHeaders.length; k++)
						{
							String value = "";
							if (k < row.size()){
								value = (String) row.get(k);
							}
							if (this.importer.activeHeaders[k].equals("Name")){
								user.setName(value);
							}else if (this.importer.activeHeaders[k].equals("Login")){
								user.setLogin(value);
							}else if (this.importer.activeHeaders[k].equals("Password")){
								user.setPassword(value);
							}else if (this.importer.activeHeaders[k].equals("Amount Threshold"))
							{
								try
								{
									// In this branch commas are not stripped and setAmountLimit is
									// not called; an empty or malformed threshold prints its error
									// and skips setAmount.
									user.setAmount(Double.parseDouble(value));
								} catch (NumberFormatException e){
									e.printStackTrace();
								}
							}else if (this.importer.activeHeaders[k].equals("Role")){
								user.setRole(value);
							}else if (this.importer.activeHeaders[k].equals("Status")){
								user.setStatus(value);
							}
						}
						// the status is only read; disabled users are imported as well
						user.getStatus().equalsIgnoreCase("DISABLE");
						user.setId(SequenceGenerator.lookupId(connection, "USER"));
						user.insert(connection);
						this.importer.importedUsers.add(user);
						imported++;
						this.importer.importedCount = this.importer.importedCount + 1;
					}					
					// With auto-commit on, each insert is already stored, so commit is only called
					// otherwise; the finally block closes the connection whether or not the loop
					// fails.
					if (!connection.getAutoCommit()){
						connection.commit();
					}
					} finally
					{
						connection.close();
					}
				    this.importer.log.append("*** " + imported + " users imported. Import Finished***");
					this.importer.log.append("\r\n\r\n");									
				}
			}			
			// createNewFile only creates the file when it is missing and never truncates it; the
			// whole log buffer is then handed to appendLine in one call.
			this.importer.logFile.createNewFile();			
			SequenceGenerator.appendLine(this.importer.logFile, this.importer.log.toString());
			this.importer.failed = true;	
		} catch (Exception e)
		{
			// Any exception, including the one rethrown from the spreadsheet branch, ends here: it
			// is printed and the constructor returns normally.
			e.printStackTrace();
		}
	}
}
