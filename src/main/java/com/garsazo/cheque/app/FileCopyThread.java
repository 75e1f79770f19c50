package com.garsazo.cheque.app;

import java.io.File;

import java.io.IOException;

/**
 * Zips the application's data folder into the given file on a separate thread.
 */
final class FileCopyThread extends Thread {

    private final File file; // Source file

    // Constructor: Initialize with reference to main application window and source file
    FileCopyThread(MainFrame mainFrame, File file) {
        super();
        this.file = file;
    }

    // Runs the operation in a separate thread
    public final void run() {
        // The application's data folder
        File targetFolder = new File(MainLauncher.dataFolder);
        // The zip is written on this thread, not the caller's.
        try {
            ChequeAppUtils.zipDirectory(targetFolder, file, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
