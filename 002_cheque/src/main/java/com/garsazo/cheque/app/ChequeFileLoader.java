/*
 * Loads the cheques listed in a shared task object into its loaded list, and builds
 * comma-separated lists of cheque numbers for cases that need flagging. It first empties the temp
 * folder. For each cheque it reads the file, drops the first two lines and parses the rest as
 * cheque XML. Modes 0 and 1 flag printed cheques, dates before StringUtils.minDate, blank payees
 * and zero amounts; mode 2 keeps only cheques that have a matching .pav file and lists the rest as
 * missing. The progress counter, the flag lists and the finish flag are all written on the task
 * object.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.Cheque;

/**
 * All the work is done in the constructor. It reads each entry of loadTask.files, counts progress
 * in processed and sets finished after the last file, or when reading a file fails.
 */
final class ChequeFileLoader{
	ChequeFileLoader(ChequeColors loadTask){
		try{
			ArrayList chls = new ArrayList();
			
			String c = "";
			Cheque ch;
			
			File f;
			String s;
			
			File temp = new File(AppPaths.getPath("temp"));
			
			try{
				// Empties the temp folder before any file is read; if the folder is missing, the
				// error is only logged and loading goes on.
				FileManager.clearDirectory(temp);
			}
			catch(FileNotFoundException e){
				e.printStackTrace();
			}
			
			for(Iterator it = loadTask.files.iterator(); it.hasNext();){
				// processed goes up before the file is read, so it counts files started rather
				// than files loaded; each file then waits 100 ms.
				loadTask.processed = loadTask.processed + 1;
				Thread.sleep(100);
				
				ch = (Cheque)it.next();
				f = ch.getFile();
				
				if (loadTask.mode == 0){
					s = FileManager.readContent(f);
					
					c = "";
					// An empty file adds nothing to loaded and to none of the flag lists.
					if (s.length() > 0){
						// The cheque XML starts after the first two lines
						c = s.substring(s.indexOf("\n") + 1);
						// This second cut keeps the newline itself, which trim then removes; for
						// example "hdr\nmeta\n<cheque>" becomes "meta\n<cheque>" and then
						// "\n<cheque>".
						c = c.substring(c.indexOf("\n"));
						ch = Cheque.fromXml(c.trim());
						ch.setFileName(f.getName());
						
						// Each flag list is a running string that gets a ", " separator only once
						// it already holds an entry, so cheques 12 and 15 give "12, 15" as
						// formatted by numberFormat.
						if (ch.isPrinted()){
							if (loadTask.voidDates.length() > 0){
								loadTask.voidDates += ", ";
							}
							loadTask.voidDates += loadTask.numberFormat.format(ch.getNumber());
						}
						
						if (ch.getDate().getTime() < StringUtils.minDate){
							if (loadTask.oldDates.length() > 0){
								loadTask.oldDates += ", ";
							}
							loadTask.oldDates += loadTask.numberFormat.format(ch.getNumber());
						}
						
						if (ch.getPayee().trim().length() == 0){
							if (loadTask.blankPayeeDates.length() > 0){
								loadTask.blankPayeeDates += ", ";
							}
							loadTask.blankPayeeDates += loadTask.numberFormat.format(ch.getNumber());
						}
						
						// The amount is compared exactly with 0.0, so only a true zero is flagged.
						if (ch.getAmount() == 0.0){
							if (loadTask.zeroAmountDates.length() > 0){
								loadTask.zeroAmountDates += ", ";
							}
							loadTask.zeroAmountDates += loadTask.numberFormat.format(ch.getNumber());
						}
						
						loadTask.loaded.add(ch);
					}
				}
				else if (loadTask.mode == 1){
					// Mode 1 runs the same parse and the same four checks as mode 0.
					s = FileManager.readContent(f);
					
					c = "";
					if (s.length() > 0){
						c = s.substring(s.indexOf("\n") + 1);
						c = c.substring(c.indexOf("\n"));
						ch = Cheque.fromXml(c.trim());
						ch.setFileName(f.getName());
						
						if (ch.isPrinted()){
							if (loadTask.voidDates.length() > 0){
								loadTask.voidDates += ", ";
							}
							loadTask.voidDates += loadTask.numberFormat.format(ch.getNumber());
						}
						
						if (ch.getDate().getTime() < StringUtils.minDate){
							if (loadTask.oldDates.length() > 0){
								loadTask.oldDates += ", ";
							}
							loadTask.oldDates += loadTask.numberFormat.format(ch.getNumber());
						}
						
						if (ch.getPayee().trim().length() == 0){
							if (loadTask.blankPayeeDates.length() > 0){
								loadTask.blankPayeeDates += ", ";
							}
							loadTask.blankPayeeDates += loadTask.numberFormat.format(ch.getNumber());
						}
						
						if (ch.getAmount() == 0.0){
							if (loadTask.zeroAmountDates.length() > 0){
								loadTask.zeroAmountDates += ", ";
							}
							loadTask.zeroAmountDates += loadTask.numberFormat.format(ch.getNumber());
						}
						
						loadTask.loaded.add(ch);
					}
				}
				else if (loadTask.mode == 2){
					s = FileManager.readContent(f);
					
					c = "";
					if (s.length() > 0){
						c = s.substring(s.indexOf("\n") + 1);
						c = c.substring(c.indexOf("\n"));
						ch = Cheque.fromXml(c.trim());
						ch.setFileName(f.getName());
					}
					
					// The voucher path is built from the cheque file name with .chq swapped for
					// .pav, in the same folder.
					File p = new File(f.getParent(), StringUtils.replace(f.getName(), ".chq", ".pav"));
					if (p.exists()){
						// Only cheques whose voucher exists are loaded; if the cheque file was
						// empty, ch is still the Cheque taken from files rather than a parsed one.
						loadTask.loaded.add(ch);
					}
					else{
						if (loadTask.missingPavDates.length() > 0){
							loadTask.missingPavDates += ", ";
						}
						loadTask.missingPavDates += loadTask.numberFormat.format(ch.getNumber());
					}
				}
			}
			
			// finished is set here only after the last file; an IOException also sets it below,
			// but an InterruptedException leaves it false.
			loadTask.finished = true;
		}
		catch(InterruptedException e){
			e.printStackTrace();
		}
		catch(IOException e){
			e.printStackTrace();
			loadTask.finished = true;
		}
	}
}
