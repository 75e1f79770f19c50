/*
 * Static helpers copy, move, list, delete and compare files and directories, append log lines, and
 * read and write text. Names ending in .chq are encrypted through PdfUtils on write, and on read
 * they are decrypted and cached in SessionCache. readContent chooses the read path by extension,
 * and readCachedContent and writeText form the pair that handle .chq text. An instance also holds
 * a remaining trial count: checkActivation fills it from the database and showTrialReminder reads
 * it, so the check must run before the reminder.
 */
package com.garsazo.cheque.io;

import com.garsazo.cheque.app.LicenseManager;
import com.garsazo.cheque.app.PdfUtils;
import com.garsazo.cheque.app.ConfirmDialog;
import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.SessionCache;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;

public class FileManager 
{
	/**
	 * Compares only by presence and byte length: each source file with a listed extension needs a
	 * same-named file of equal length in target. Extra target files are ignored and contents are
	 * never read. When either argument is not a directory, only the two names are compared.
	 */
	public static boolean directoriesMatch(File source, File target, String[] extensions)
	{
		if (source.isDirectory() && target.isDirectory()) {
			// The false flag keeps the listing to the top level of source.
			Collection sourceFiles = FileUtils.listFiles(source, extensions, false);
			for (Iterator i=sourceFiles.iterator(); i.hasNext();) {
				File f = (File) i.next();
				File newFile = new File(target, f.getName());
				if (newFile.exists()) {
					if (f.length() != newFile.length()) {
						return false;
					}
				} else {
					return false;
				}
			}
			return true;
		} else {
			return source.getName().equals(target.getName());
		}
	}
	
	/**
	 * Walks the tree depth first, creating each missing target directory before its children.
	 * Files go through copyFile, so a missing source file, or one whose path equals the target
	 * ignoring case, is skipped.
	 */
	public static void copyRecursive(File a, File b) throws IOException 
    {
        if (a.isDirectory()) {
            if (!b.exists()) {
                b.mkdir();
            }
            String[] files = a.list();
            for (int i=0; i < files.length; i++) {
                copyRecursive(new File(a, files[i]), new File(b, files[i]));
            }  
        } else {
            copyFile(a, b);
        }
    }
	
	/**
	 * Same walk as copyRecursive, but files are copied here directly. A missing source file is
	 * skipped, and the target's parent directories are created first, with no check for equal
	 * paths.
	 */
	public static void copyIfExists(File a, File b) throws IOException 
    {
		if (a.isDirectory()) {
            if (!b.exists()) {
                b.mkdir();
            }
            String[] files = a.list();
            for (int i=0; i < files.length; i++) {
                copyIfExists(new File(a, files[i]), new File(b, files[i]));
            }  
        } else {
    		if (a.exists()) {
    			b.getParentFile().mkdirs();
    			
    			FileInputStream fis  = new FileInputStream(a);
    			try {
    				FileOutputStream fos = new FileOutputStream(b);
    				try {
    					FileChannel source = fis.getChannel();
    					FileChannel destination = fos.getChannel();
    					// One transferTo call from position zero over the whole size of the source
    					// channel.
    					source.transferTo(0, source.size(), destination);
    				} finally {
    					fos.close();
    				}
    			} finally {
    				fis.close();
    			}
    		}
        }
    }
	
	/**
	 * Opens the file in read-write mode, creating it if absent, and seeks to its end so the line
	 * is appended; failures are only printed. writeBytes keeps just the low eight bits of each
	 * char.
	 */
	public static void appendLine(File logfile, String line) 
	{
    	try {
    		RandomAccessFile l = new RandomAccessFile(logfile, "rw");
    		l.seek(l.length());
    		l.writeBytes(line + "\n");
    		l.close();
    	} catch (FileNotFoundException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
	}
	
	/**
	 * Same as appendLine, but ends the line with a carriage return and a line feed.
	 */
	public static void appendLineCrlf(File logfile, String line) 
	{
    	try {
    		RandomAccessFile l = new RandomAccessFile(logfile, "rw");
    		l.seek(l.length());
    		l.writeBytes(line + "\r\n");
    		l.close();
    	} catch (FileNotFoundException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
	}
	
	/**
	 * For a .chq name the text is encrypted before writing; the file is then truncated and written
	 * as UTF-8. A FileNotFoundException is rethrown as a plain IOException carrying only its
	 * message.
	 */
	public static void writeText(File file, String text) throws IOException 
	{
		try {
			if (file.getName().endsWith(".chq")) {
				text = PdfUtils.encryptText(text);
			}
			
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(text.getBytes("UTF-8"));
				fos.flush();
			} finally {
				fos.close();	
			}
		} catch (FileNotFoundException fnfe) {
			throw new IOException(fnfe.getMessage());
		}
	}
	
	/**
	 * The source is deleted after the copy, unless both paths are equal ignoring case (the copy
	 * is then skipped), and the result of the delete is not checked.
	 */
	public static void moveFile(File file1, File file2) throws IOException
	{
		FileManager.copyFile(file1, file2);
		
		if (! file1.getAbsolutePath().equalsIgnoreCase(file2.getAbsolutePath())) {
			file1.delete();
		}
	}
	
	/**
	 * Skips silently when file1 does not exist or both absolute paths match ignoring case, so a
	 * file is never opened for output over itself. The target's parent directories are created
	 * first.
	 */
	public static void copyFile(File file1, File file2) throws IOException
	{
		// Check if file1 is not the same as file2
		// Only proceed if they are different files
		if (file1.exists() && 
			(! file1.getAbsolutePath().equalsIgnoreCase(file2.getAbsolutePath()))) {
			file2.getParentFile().mkdirs();
			
			FileInputStream fis  = new FileInputStream(file1);
			try {
				FileOutputStream fos = new FileOutputStream(file2);
				try {
					FileChannel source = fis.getChannel();
					FileChannel destination = fos.getChannel();
					source.transferTo(0, source.size(), destination);
				} finally {
					fos.close();
				}
			} finally {
				fis.close();
			}
		}
	}
	
	/**
	 * Adds the direct children of dir, directories included, skipping any path that contains
	 * .appledouble in any letter case. A non-directory or unreadable dir adds nothing.
	 */
	public static void listFiles(File dir, ArrayList files)
	{
		if (dir.isDirectory()) {
			String[] filestrings = dir.list();
			if (filestrings != null) {
				for (int i=0; i < filestrings.length; i++) {
					File f = new File(dir, filestrings[i]);
					if (f.getAbsolutePath().toLowerCase().indexOf(".appledouble") < 0) {
						files.add(f);
					}
				}  
			}
		}
	}
	
	/**
	 * Adds only regular files and descends into subdirectories. It skips any path containing
	 * .appledouble or .lock in any letter case, including a match in a parent folder name.
	 */
	public static void listFilesRecursive(File dir, ArrayList files)
	{
		if (dir.isDirectory()) {
			String[] filestrings = dir.list();
			if (filestrings != null) {
				for(int i=0; i < filestrings.length; i++) {
					File f = new File(dir, filestrings[i]);
					if (f.isFile()) {
						if (f.getAbsolutePath().toLowerCase().indexOf(".appledouble") < 0 && 
							f.getAbsolutePath().toLowerCase().indexOf(".lock") < 0) {
							files.add(f);
						}
					} else if (f.isDirectory()) {
						FileManager.listFilesRecursive(f, files);
					}
				}  
			}
		}
	}

	/**
	 * Names ending in .chq take the cached, decrypting path; all others are read as raw UTF-8.
	 */
	public static String readContent(File f)
	{
    	if (f.getName().endsWith(".chq")) {
    		return readCachedContent(f);
    	} else {
    		return readFileText(f);
    	}
	}
	
	/*
	 * Call this DIRECTLY ONLY IF you are SURE that the file is a .chq file
	 */
	public static String readCachedContent(File f)
	{
		String filecontent = "";
		
		// The key joins the parent folder name and the file name, e.g. folder bank and file a.chq
		// give banka.chq.
		String parent = new File(f.getParent()).getName();
		String fileName = f.getName();
		String cachekey = parent + fileName;
		String lm = f.lastModified() + "";
		if (SessionCache.hasKey(cachekey)) {
			String cached = SessionCache.getValue(cachekey);
			// A cached value is reused only when it starts with the file's current last-modified
			// time and the separator, so a change to the file's timestamp makes it stale.
			if (cached.startsWith(lm + ":_:_:")) {
				filecontent = cached.substring((lm + ":_:_:").length());
			}
		}
		// An empty result counts as a miss, so a file whose text is empty is read again on each
		// call.
		if (filecontent.length() == 0) {
			filecontent = FileManager.readFileText(f);
			// Decodes unless "<cheque>" appears anywhere in the text.
			if (filecontent.indexOf("<cheque>") < 0) {
				filecontent = PdfUtils.decryptText(filecontent);
			}
			SessionCache.putValue(cachekey, lm + ":_:_:" + filecontent);
		}
		return filecontent;
	}
	
	/**
	 * Reads the whole file into a buffer sized from its length cast to int and decodes it as
	 * UTF-8. Any failure, checked or not, is rethrown unchanged through sneakyThrow.
	 */
	private static String readFileText(File f)
	{
		try {
			byte[] buffer = new byte[(int) f.length()];
			DataInputStream dis = new DataInputStream(new FileInputStream(f));
			try {
				dis.readFully(buffer);
			} finally {
				dis.close();
			}
			return new String(buffer, "UTF-8");
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
	
	/**
	 * Does nothing when the source is absent. Otherwise the directory is moved into destDir, which
	 * is created if needed, and an IOException is only printed.
	 */
	public static void moveDirectory(File sourceDir, File destDir, boolean keepOriginal)
	{
		if (! sourceDir.exists()) return;
		
		try {
			FileUtils.moveDirectoryToDirectory(sourceDir, destDir, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Moves the file into destDir, creating destDir if needed. A missing source returns at once,
	 * and an IOException is only printed.
	 */
	public static void moveFileToDirectory(File sourceFile, File destDir, boolean keepOriginal)
	{
		if (! sourceFile.exists()) return;
		
		try {
			FileUtils.moveFileToDirectory(sourceFile, destDir, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes the directory and its contents. A missing directory returns at once, and an
	 * IOException is only printed.
	 */
	public static void deleteDirectory(File srcDir)
	{
		if (! srcDir.exists()) return;
		
		try {
			FileUtils.deleteDirectory(srcDir);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts a FileDeleteThread on srcDir and returns without waiting for it.
	 */
	public static void deleteInBackground(File srcDir)
	{
		FileDeleteThread t = new FileDeleteThread(srcDir);
		t.start();
	}
	
	/**
	 * Deletes every entry inside dir but keeps dir itself. Subdirectories go through
	 * deleteDirectory, and file delete results are not checked.
	 */
	public static void clearDirectory(File dir) throws FileNotFoundException
	{
		if (dir.exists()) {
			File[] files = dir.listFiles();
			for (int i=0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
	}
	
	/**
	 * Returns true only for an existing directory with no entries; a plain file or a missing path
	 * gives false.
	 */
	public static boolean isEmptyDirectory(File dir)
	{
		if (dir.isDirectory()) {
			String[] filesList = dir.list();
			if (filesList.length > 0) {
				return false;
			} 
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Set by checkActivation and read by showTrialReminder; it stays zero until a check reaches
	 * the database.
	 */
	private int remainingTrial = 0;
	public boolean isActivated()
	{
    	// Passes 1 as the activate argument to the database call.
    	return checkActivation(1);
    }
    
    /**
     * Returns true at once when MainLauncher.licenseValid is set. Otherwise it stores the value
     * returned by AppSettings.nextDistributeId and returns true for any value except -1. An
     * SQLException or ChequeException gives false.
     */
    public boolean checkActivation(int activate)
    {
    	boolean isDemoMode = false;
    	try {
    		if (MainLauncher.licenseValid) return true;
    		
    		Connection con = ConnectionFactory.getConnection();
    		remainingTrial  = com.garsazo.cheque.model.AppSettings.nextDistributeId(con, activate);
    		con.commit();
    		con.close();
    		
			if (remainingTrial != (1) * -1) {
				isDemoMode = true;
			} else {
				isDemoMode = false;
			}
		} catch (SQLException se1) {
			isDemoMode = false;
		} catch (ChequeException ce) {
			isDemoMode = false;
		}
		return isDemoMode;
    }
    
    public void showTrialReminder(com.garsazo.cheque.ui.Messages bundle)
    {
    	// A value of -1 shows the dialog with a count of 0.
    	if (remainingTrial == (1) * -1) {
    		ConfirmDialog eval = new ConfirmDialog(null, 
    				null, 
    				"0 " + bundle.getString("ccFrame.trailEnds"), 
    				bundle.getString("ccFrame.evaluation"));
    		// Choosing the option at index 0 opens the order page with the trial-dialog tag.
    		if (eval.showDialog() == 0) {
		 		LicenseManager.openOrderPage("trial-dialog");
    		}
    	} else if (26 - remainingTrial <= 5) {
    		ConfirmDialog eval = new ConfirmDialog(null, 
	    				null, 
	    				(26 - remainingTrial - 1) + " " + bundle.getString("ccFrame.trailEnds"), 
	    				bundle.getString("ccFrame.evaluation"));
    		if (eval.showDialog() == 0) {
		 		LicenseManager.openOrderPage("trial-dialog");
    		}
    	}
    }
}
