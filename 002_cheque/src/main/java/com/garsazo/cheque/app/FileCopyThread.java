package com.garsazo.cheque.app;

import java.io.File;

import com.garsazo.cheque.io.ZipUtils;

/**
 * Extracts the given zip file into the application's data folder on a separate thread.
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
        // The extraction runs on this thread, not the caller's.
        ZipUtils.extract(targetFolder, file, false);
    }
}
