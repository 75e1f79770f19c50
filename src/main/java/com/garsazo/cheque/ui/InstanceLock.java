package com.garsazo.cheque.ui;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.sql.Timestamp;

/**
 * InstanceLock
 */
public final class InstanceLock {
    /**
     * On non-Mac systems lockFile carries the OS file lock; stampFile records host, time and
     * platform for every platform.
     */
    private File lockFile = null;
    private File stampFile = null;
    private RandomAccessFile raf = null;
    private FileLock lock = null;
    private boolean dirExisted = true;

    /**
     * InstanceLock constructor
     */
    public InstanceLock(String path) {
        // make sure path exists
        File pathFile = new File(path);
        // The directory is never created here; only whether it existed is recorded.
        if (!pathFile.exists())
            dirExisted = false;

        lockFile = new File(path, "chequesystem.lock");
        stampFile = new File(path, "chequesystem-3802512512388766052.lock");
    }

    /**
     * Tries to take the instance lock; returns false if another instance holds it.
     */
    public final boolean acquire() {
        // On Mac the lock is the presence of both files, not an OS lock; they are removed on
        // release or JVM exit.
        if (ChequeUtils.isMac()) {
            // Both files present means the lock is held. Otherwise the lock file is claimed with
            // createNewFile, which fails when it is already there (another instance created it first).
            if (lockFile.exists() && stampFile.exists()) {
                return false;
            } else {
                try {
                    if (!lockFile.createNewFile()) {
                        return false;
                    }
                    String platform = "MAC";
                    // Stamp format is host, millis, platform joined by ":_:_:"; the read methods
                    // expect exactly these three fields.
                    String text = HostIdentity.getHostName() + ":_:_:" + System.currentTimeMillis() + ":_:_:" + platform;
                    ChequeBook.writeFile(stampFile, text);
                    lockFile.deleteOnExit();
                    stampFile.deleteOnExit();
                    return true;
                } catch (Exception ex) {
                    return false;
                }
            }
        } else {
            // A Mac instance holds no OS lock that tryLock could detect, so its stamp alone blocks
            // this platform.
            if (lockFile.exists() && stampFile.exists()) {
                String platform = readPlatform();
                if (platform.equals("MAC")) {
                    return false;
                }
                // proceed below like any other file lock process
            }

            try {
                raf = new RandomAccessFile(lockFile, "rw");
                FileChannel channel = raf.getChannel();
                // tryLock returns null while another process holds the lock; that case returns
                // false.
                lock = channel.tryLock();
                if (lock == null) {
                    raf.close();
                } else {
                    String platform = "WIN";
                    String text = HostIdentity.getHostName() + ":_:_:" + System.currentTimeMillis() + ":_:_:" + platform;
                    ChequeBook.writeFile(stampFile, text);
                    lockFile.deleteOnExit();
                    stampFile.deleteOnExit();
                    return true;
                }

                return false;
            } catch (Exception e) {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException ex) {
                        // ignored
                    }
                }
            }
        }

        return false;
    }

    /**
     * Releases the lock and deletes the lock files.
     */
    public final void release() {
        // release the lock
        try {
            // Works when acquire never took a lock: lock and raf are checked for null.
            if (lock != null && lock.isValid()) {
                lock.release();
            }
        } catch (Exception e) {
            // could not release lock
        } finally {
            // The channel is closed after the lock is released.
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            try {
                lockFile.delete();
                stampFile.delete();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Reads the host part of the stamp file.
     */
    public final String readOwner() {
        String timeStamp = "";

        try {
            String data = ChequeBook.readChequeText(stampFile);
            String tokens[] = data.split(":_:_:");
            // Any stamp without exactly three fields yields an empty owner.
            if (tokens.length == 3) {
                timeStamp = tokens[0];
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return timeStamp;
    }

    /**
     * Reads the time part of the stamp file.
     */
    public final Timestamp readTimestamp() {
        String timeStamp = "";

        try {
            String data = ChequeBook.readChequeText(stampFile);
            String tokens[] = data.split(":_:_:");
            if (tokens.length == 3) {
                timeStamp = tokens[1];
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // A missing or malformed stamp gives the epoch, Timestamp(0).
        if (timeStamp.length() == 0) {
            return new Timestamp(0);
        }

        return new Timestamp(Long.parseLong(timeStamp));
    }

    /**
     * Reads the platform part of the stamp file.
     */
    public final String readPlatform() {
        String platform = "";

        try {
            String data = ChequeBook.readChequeText(stampFile);
            String tokens[] = data.split(":_:_:");
            // An unreadable stamp yields "", so acquire on non-Mac systems goes on to the file
            // lock.
            if (tokens.length == 3) {
                platform = tokens[2];
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return platform;
    }

    /**
     * Whether the lock directory existed when this lock was created.
     */
    public final boolean isDirectoryPresent() {
        return dirExisted;
    }
}
