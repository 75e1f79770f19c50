/*
 * Keeps six connection settings as one delimited string under a fixed key in the user Preferences
 * root, and opens HSQLDB connections from the values held in MainLauncher's static fields.
 * saveSettings updates those fields and writes the store, while the getters read their values back
 * from the store, not from MainLauncher. Both getConnection and testConnection use a file database
 * when MainLauncher.regionName equals MAINTENANCE, ignoring case. Otherwise they use a server URL
 * built from hostName and versionName, with platformName as the password.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.ChequeAppUtils;
import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.model.AppSettings;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.prefs.Preferences;

public final class ConnectionManager {

    private static String prefKey = "CHQNETDB";

    /**
     * Base path with no extension; file mode needs both the .properties and .script files beside
     * it to exist.
     */
    public static final String dbPath = AppSettings.getPath("db") + "cheque";
    
    public static void saveSettings(String hostName, String userName, String versionName, String buildName, String platformName, String machineId) {
        // The MainLauncher fields are set before the store write, so a RuntimeException from
        // encrypt or put leaves the in-memory values changed and the store unchanged. The
        // exception is only printed.
        try {
            // encode and save
            String str = hostName + ":_:_:" + userName + ":_:_:" + versionName + ":_:_:" + buildName + ":_:_:" + platformName + ":_:_:" + machineId;
            // set main settings
            MainLauncher.hostName = hostName;
            MainLauncher.userName = userName;
            MainLauncher.versionName = versionName;
            MainLauncher.buildName = buildName;
            MainLauncher.platformName = platformName;
            MainLauncher.machineId = machineId;
            // save in java pref store
            Preferences.userRoot().put(prefKey, ChequeAppUtils.encrypt(str, 534210L));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
    
    public static Connection getConnection() {
        return openConnection(MainLauncher.platformName);
    }
    
    /**
     * Opens a connection and closes it at once, and lets failures propagate, unlike getConnection.
     * In maintenance mode with either file missing, it returns without connecting and without an
     * error.
     */
    public static void testConnection() throws Exception {
        final String password = MainLauncher.platformName;
        Class.forName("org.hsqldb.jdbcDriver").newInstance();
        if (MainLauncher.regionName != null && MainLauncher.regionName.equalsIgnoreCase("MAINTENANCE")) {
            /** File based connection. Username = sa, password = blank */
            File p = new File(dbPath + ".properties");
            File s = new File(dbPath + ".script");
            if (p.exists() && s.exists()) {
                DriverManager.getConnection("jdbc:hsqldb:file:" + dbPath, "sa", "").close();
            }
        } else {
            DriverManager.getConnection("jdbc:hsqldb:hsql://" + MainLauncher.hostName + "/" + MainLauncher.versionName, "sa", password).close();
        }
    }
    
    /**
     * Indexes 0 to 5 follow the order in which saveSettings joins the values.
     */
    public static String getHostName() {
        return getSetting(0);
    }
    
    public static String getUserName() {
        return getSetting(1);
    }
    
    public static String getVersionName() {
        return getSetting(2);
    }
    
    public static String getBuildName() {
        return getSetting(3);
    }
    
    public static String getPlatformName() {
        return getSetting(4);
    }
    
    public static String getMachineId() {
        return getSetting(5);
    }

    private static Connection openConnection(final String password) {
        Connection conn = null;
        try {
            // Only presence is checked here, so a value that fails to decode still leads to a
            // connection attempt.
            if (!hasStoredSettings()) {
                return conn;
            }
            Class.forName("org.hsqldb.jdbcDriver").newInstance();
            if (MainLauncher.regionName != null && MainLauncher.regionName.equalsIgnoreCase("MAINTENANCE")) {
                /** File based connection. Username = sa, password = blank */
                File p = new File(dbPath + ".properties");
                File s = new File(dbPath + ".script");
                if (p.exists() && s.exists()) {
                    // If either file is missing, conn stays null and null is returned.
                    conn = DriverManager.getConnection("jdbc:hsqldb:file:" + dbPath, "sa", "");
                }
            } else {
                conn = DriverManager.getConnection("jdbc:hsqldb:hsql://" + MainLauncher.hostName + "/" + MainLauncher.versionName, "sa", password);
            }
        } catch (SQLException e) {
            // Every failure is printed and null is returned, so callers must check the result for
            // null.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return conn;
    }

    private static boolean hasStoredSettings() {
        boolean retval = true;
        try {
            String encoded = Preferences.userRoot().get(prefKey, "");
            // Whitespace-only content also counts as no settings.
            if (encoded == null || encoded.trim().length() == 0) {
                retval = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retval;
    }

    private static String getSetting(int type) {
        // returns default value of ""
        String retStr = "";
        try {
            // read out from store
            String encoded = Preferences.userRoot().get(prefKey, "");
            if (encoded != null) {
                String decoded = ChequeAppUtils.decrypt(encoded, 534210L);
                // String.split drops trailing empty parts, so a save with an empty machineId
                // yields five parts. Every getter then returns "", not just getMachineId.
                String splArr[] = decoded.split(":_:_:");
                if (splArr.length == 6) {
                    // An index outside 0 to 5 throws here; the catch below turns that into "".
                    retStr = splArr[type];
                }
            }
        } catch (Exception e) {
            // A decrypt failure or a bad index is printed, and the default "" is returned.
            e.printStackTrace();
        }
        return retStr;
    }
    
}
