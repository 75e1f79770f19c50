/*
 * Watches one folder on a daemon thread and hands each new or modified non-empty .json file to a
 * ChequeFileProcessor. start creates the folder if it is missing, opens a WatchService, registers
 * the folder for create and modify events, and launches watchLoop. stop clears the running flag,
 * closes the service and interrupts the thread, and either action ends the blocking take in the
 * loop. Before processing, each event's file is polled until it can be opened and holds data.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

public final class FolderWatcher {

    private final Path folder;
    private final ChequeFileProcessor fileHandler;

    private WatchService watchService;
    /**
     * Written by start and stop under the lock and read by the watch thread without it; volatile
     * makes the change visible to that thread.
     */
    private volatile boolean running = false;
    private Thread watchThread;

    /** Provide a single folder path */
    public FolderWatcher(String folderPath) {
        this.folder = Paths.get(folderPath);
        this.fileHandler = new ChequeFileProcessor();
    }

    /** Start watching once */
    public synchronized void start() throws java.io.IOException {

        // A second start while already running does nothing, so only one watch thread and service
        // exist at a time.
        if (running) return;

        try {
            // Ensure folder exists
            if (!Files.exists(folder)) {
                Files.createDirectories(folder);
            }

            watchService = FileSystems.getDefault().newWatchService();
            running = true;

            folder.register(
                    watchService,
                    StandardWatchEventKinds.ENTRY_CREATE,
                    StandardWatchEventKinds.ENTRY_MODIFY
            );

            watchThread = new Thread(this::watchLoop,
                    "Cheque-SingleFolderWatcher-Thread");
            // As a daemon, the watch thread does not keep the JVM alive on exit.
            watchThread.setDaemon(true);
            watchThread.start();

            System.out.println("Folder Watch running on " + folder);

        } catch (Throwable e) {
            // On any failure, the flag is reset and the half-opened service is closed so a later
            // start can retry from scratch.
            running = false;
            if (watchService != null) {
                try { watchService.close(); } catch (IOException ignored) {}
            }
            // sneakyThrow throws e itself, so the caller sees the original exception, such as an
            // IOException from createDirectories, unwrapped; the outer throw is never reached.
            throw sneakyThrow(e);
        }
    }

    public synchronized void stop() {
        running = false;

        if (watchService != null) {
            try { watchService.close(); } catch (IOException ignored) {}
        }

        if (watchThread != null) {
            watchThread.interrupt();
        }
    }

    private void watchLoop() {
        while (running) {

            WatchKey key;
            try {
                // take blocks until events arrive; stop ends the wait either by closing the
                // service or by interrupting the thread, and both end the loop.
                key = watchService.take();
            } catch (InterruptedException | ClosedWatchServiceException e) {
                return;
            }

            for (WatchEvent<?> event : key.pollEvents()) {

                WatchEvent.Kind<?> kind = event.kind();
                // OVERFLOW events signal lost events and carry no file name, so they are skipped.
                if (kind == StandardWatchEventKinds.OVERFLOW) continue;

                @SuppressWarnings("unchecked")
                WatchEvent<Path> ev = (WatchEvent<Path>) event;
                Path name = ev.context();
                Path resolved = folder.resolve(name);

                File file = resolved.toFile();

                // Skip directories
                if (Files.isDirectory(resolved)) continue;

                // The extension test ignores case, so "A.JSON" is accepted.
                if (!name.toString().toLowerCase().endsWith(".json")) continue;

                // The check can block this thread for up to 25 × 200 ms = 5 s per file, and other
                // pending events wait during that time.
                if (!isFileReady(file, 5)) continue;

                fileHandler.processFile(file);
            }

            // The key must be reset to receive further events; a false result means the folder can
            // no longer be watched, and the loop ends.
            boolean valid = key.reset();
            if (!valid) break;
        }
    }

    // waits until the file can be opened for reading and is not empty (25 tries, 200 ms apart)
    private static boolean isFileReady(File file, int maxRetries) {
        // Returns true as soon as the file opens with a length above 0. It returns false if the
        // file disappears, if the sleep is interrupted, or after 25 failed tries.
        for (int i = 0; i < 25; i++) {
            if (!file.exists()) return false;
            try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                if (raf.length() > 0) return true;
            } catch (Exception ignored) {}

            try {
                Thread.sleep(200);
            } catch (InterruptedException interruptedException) {
                return false;
            }
        }
        return false;
    }

    // rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked at runtime, and T is inferred as RuntimeException at the call
        // site, so a checked throwable passes without being declared.
        throw (T) thrown;
    }
}
