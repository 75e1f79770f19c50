package com.garsazo.cheque.io;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.sql.Timestamp;

import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.HostIdentity;

/**
 * A <code>LockFile</code> class locks and unlocks a program folder by means
 * of a lock file and a state file holding the owner, the lock time and the
 * lock type (<code>MAC</code> or <code>WIN</code>).
 *
 */

public final class LockFile {

	// -------------------------------------------------------------------------
	// variable declarations
	// -------------------------------------------------------------------------

	private RandomAccessFile randomAccessFile = null;
	/**
	 * These two fields are set only on the non-Mac path of acquire.
	 */
	private FileLock fileLock = null;
	private File lockFile = null;
	private File stateFile = null;
	private boolean dirExists = true;

	// -------------------------------------------------------------------------
	// creates instance
	// -------------------------------------------------------------------------

	/**
	 * Creates a object lock, and a state file for further lock interrogations.
	 * @param folderPath
	 */
	public LockFile(String folderPath) {
		File file = new File(folderPath);
		// This check runs once, at construction. A folder created later is not noticed.
		if (!file.exists()) dirExists = false;
		lockFile = new File(folderPath, "chequesystem.lock");
		// Both names are fixed, so every instance for the same folder works on the same pair of
		// files.
		stateFile = new File(folderPath, "chequesystem-3802512512388766052.lock");
	}

	// -------------------------------------------------------------------------
	// attempts to acquire lock
	// -------------------------------------------------------------------------

	/**
	 * @return true if successfully locked.
	 */
	public final boolean acquire() {
		// Mac OS X
		if ((StringUtils.isMac())) {
			// check if some one has obtained lock already
			if (lockFile.exists() && stateFile.exists()) {
				// On Mac the two files alone count as a held lock, and no operating-system lock is
				// taken. Files left behind by a crash block acquire until they are removed.
				return false;
			}
			// only the presence of the lock files is checked here
			try {
				lockFile.createNewFile();
				// State format is user id, time in milliseconds and type, joined by ":_:_:", for
				// example "u1:_:_:12345:_:_:MAC".
				FileManager.writeText(stateFile, HostIdentity.getHostName() + ":_:_:" +
					System.currentTimeMillis() + ":_:_:MAC");
				// deleteOnExit removes the files only when the JVM exits normally.
				lockFile.deleteOnExit();
				stateFile.deleteOnExit();
				return true; // file locking is not checked
			} catch(Exception e) {
				return false;
			}
		} else {
			// check if someone has obtained lock already
			// check if said someone is MAC user
			if ((lockFile.exists() && stateFile.exists()) &&
				(getLockType().equals("MAC"))) {
				// On other systems the files alone block only a Mac-held lock. Otherwise the
				// operating-system lock decides.
				return false;
			} else {
				try {
					randomAccessFile = new RandomAccessFile(lockFile, "rw");
					// tryLock returns null at once when another process holds the lock. It never
					// waits.
					fileLock = randomAccessFile.getChannel().tryLock();
					if (fileLock == null) {
						randomAccessFile.close();
						return false;
					}
					FileManager.writeText(stateFile, HostIdentity.getHostName() + ":_:_:" +
						System.currentTimeMillis() + ":_:_:WIN");
					lockFile.deleteOnExit();
					stateFile.deleteOnExit();
					return true;
				} catch (Exception e) {
					if (randomAccessFile != null) {
						try {
							randomAccessFile.close();
						} catch (IOException ignored) {
							// ignored
						}
					}
					return false;
				}
			}
		}
	}

	// -------------------------------------------------------------------------
	// releases lock
	// -------------------------------------------------------------------------

	/**
	 * Releases the lock.
	 */
	public final void release() {
		try {
			// Null checks let release run even when acquire was never called or failed.
			if (fileLock != null) {
				if (fileLock.isValid()) {
          			fileLock.release();
				}
			}
		} catch(Exception e) {
			// ignored, the files are removed below
		} finally {
			if (randomAccessFile != null) {
				try {
					randomAccessFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				// Both files are deleted whether or not this instance created them.
				lockFile.delete();
				stateFile.delete();
			} catch (Exception e) {
				// ignored
			}
		}
	}

	// -------------------------------------------------------------------------
	// gets owner id
	// -------------------------------------------------------------------------

	public final String getOwnerId() {
		String ownerId = "";
		try {
			String state = ChequeBook.readChequeText(stateFile);
			String tokens[] = state.split(":_:_:");
			// Content that does not split into exactly three tokens, or a read failure, yields an
			// empty string.
			if (tokens.length == 3) {
				ownerId = tokens[0];
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ownerId;
	}

	// -------------------------------------------------------------------------
	// gets lock time
	// -------------------------------------------------------------------------

	public final Timestamp getLockTime() {
		String lockMillis = "";
		try {
			String state = ChequeBook.readChequeText(stateFile);
			String tokens[] = state.split(":_:_:");
			if (tokens.length == 3) {
				lockMillis = tokens[1];
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing or malformed state gives Timestamp(0). A non-numeric middle token makes
		// parseLong throw NumberFormatException.
		if (lockMillis.length() == 0) {
			return new Timestamp(0);
		} else {
			return new Timestamp(Long.parseLong(lockMillis));
		}

	}

	// -------------------------------------------------------------------------
	// gets lock type
	// -------------------------------------------------------------------------

	public final String getLockType() {
		String lockType = "";
		try {
			String state = ChequeBook.readChequeText(stateFile);
			String tokens[] = state.split(":_:_:");
			// An unreadable state gives an empty type, which acquire does not treat as "MAC".
			if (tokens.length == 3) {
				lockType = tokens[2];
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lockType;
	}

	// -------------------------------------------------------------------------
	// determines if folder path exists
	// -------------------------------------------------------------------------

	/**
	 * Gets the flag to determine if the folder path exists.
	 * @return the folder path flag.
	 */
	public final boolean isDirExists() {
		return dirExists;
	}

}
