/*
 * Reports identifying details of the host: a MAC address as six dash-separated hex pairs, or a
 * fixed fallback value when the lookup fails, and the host name. The host name is resolved once
 * and kept in the shared cachedHost field. On Mac it is first read from a file under the user's
 * home folder, and a HostNameWriter thread then resolves the name again, stores it in cachedHost
 * and writes it back to that file for later runs.
 */
package com.garsazo.cheque.ui;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * HostIdentity contains utility methods to identify the application host's
 * hardware and host information.
 */
public abstract class HostIdentity {

    /**
     * Null means the name has not been resolved yet; HostNameWriter also assigns this field from
     * its own thread.
     */
    static String cachedHost = null;

    public static final String getMacAddress() throws java.io.IOException {
        String address = "01-56-D4-85-F8-99";
        try {
            final InetAddress ip = InetAddress.getLocalHost();
            final NetworkInterface ni = NetworkInterface.getByInetAddress(ip);
            if (ni != null) {
                final byte[] mac = ni.getHardwareAddress();
                final StringBuffer buf = new StringBuffer();
                for (int i = 0; i < mac.length; i++) {
                    // Adding 0x100 forces three hex digits so substring(1) keeps a zero-padded
                    // pair, e.g. byte 0x0A gives 266, "10a", then "0a"; byte -1 gives 511, "1ff",
                    // then "ff".
                    buf.append(Integer.toString((mac[i] & 0xff) + 0x100, 16).substring(1));
                }
                address = buf.toString().toUpperCase();
                // Expects exactly 12 hex characters (six bytes), e.g. "AABBCCDDEEFF" becomes
                // "AA-BB-CC-DD-EE-FF".
                address = address.substring(0, 2) + "-" + address.substring(2, 4) + "-" + address.substring(4, 6) + "-" +
                                  address.substring(6, 8) + "-" + address.substring(8, 10) + "-" + address.substring(10, 12);
            }
        }
        catch (final UnknownHostException e) {
            e.printStackTrace();
        }
        catch (final SocketException e) {
            e.printStackTrace();
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
        if (address == null || address.trim().length() == 0) address = "01-56-D4-85-F8-99";
        return address;
    }

    /**
     * Returns the computer name. On Mac the name is first read from a file in the
     * user's home folder, and a background thread refreshes that file.
     * @return Returns the computer name.
     */
    public static String getHostName() {
        if (cachedHost == null) {
            try {
                if (ChequeUtils.isMac()) {
                    String source = System.getProperty("user.home");
                    final File file = new File(source + File.separator + ".chequesystem" + File.separator + "host");
                    if (file.exists()) {
                        try {
                            cachedHost = ChequeBook.readChequeText(file);
                        }
                        catch (final IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Falls back to a live lookup when the file is absent or could not be read.
                    if (cachedHost == null) cachedHost = InetAddress.getLocalHost().getHostName();
                    final HostNameWriter host_name_writer = new HostNameWriter(file);
                    host_name_writer.start();
                }
                else {
                    cachedHost = InetAddress.getLocalHost().getHostName();
                }
            }
            catch (UnknownHostException e) {
                e.printStackTrace();
                // cachedHost stays null here, so the next call tries the lookup again.
                return "";
            }
        }
        return cachedHost;
    }
}
