package com.garsazo.cheque.ui;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The Class FileCleanupThread.
 */
final class FileCleanupThread extends Thread {
    /** The files. */
    private final File files;

    /**
     * Instantiates a new file cleanup thread.
     *
     * @param file
     *            the file
     */
    FileCleanupThread(final File file) {
        super();
        files = file;
    }

    /**
     * Clears the directory away from the calling thread; a FileNotFoundException is only printed,
     * so the thread ends quietly.
     */
    @Override
    public final void run() {
        try {
            ChequeBook.clearDirectory(files);
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
