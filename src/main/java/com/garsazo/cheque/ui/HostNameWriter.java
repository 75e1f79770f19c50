package com.garsazo.cheque.ui;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;

/**
 * HostNameWriter is a Thread that obtains the computer host name and writes
 * the value to a file.
 */
final class HostNameWriter extends Thread {

    private final File file;

    HostNameWriter(final File file) {
        super();
        this.file = file;
    }

    @Override
    public final void run() {
        try {
            // The lookup runs on this thread so the caller does not wait for it. The cached name
            // is replaced before the file is written.
            HostIdentity.cachedHost = InetAddress.getLocalHost().getHostName();
            ChequeBook.writeFile(this.file, HostIdentity.cachedHost);
        }
        catch (final IOException e) {
            // UnknownHostException is an IOException, so a failed lookup ends here and leaves both
            // the cache and the file unchanged.
            e.printStackTrace();
        }
    }
}
