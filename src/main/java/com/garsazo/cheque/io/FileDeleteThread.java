package com.garsazo.cheque.io;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * <p>Title: FileDeleteThread.java</p>
 * <p>Description: Thread that runs FileManager.clearDirectory for a file</p>
 *
 */
final class FileDeleteThread extends Thread {
    private final File file;
    FileDeleteThread(File file) {
        this.file = file;
	}
	/**
	 * Clears the directory on this thread. A missing file is only logged and not rethrown.
	 */
	public final void run() {
		try {
			FileManager.clearDirectory(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
