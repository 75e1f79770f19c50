/*
 * Stores application settings as key/value pairs through ConfigDao, with one AppSettings object
 * per key. A caller sets the key, then calls load to read the value or saveOrUpdate to write it;
 * saveOrUpdate counts the rows for the key and chooses between insert and update. The static
 * helpers build folder paths from a tag, keep an encrypted counter under CD_DISTRIBUTE_ID, and
 * check the DB_PATCH setting.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.app.ChequeAppUtils;
import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.model.ConfigDao;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

public final class AppSettings {

    public static final String[] reservedKeys = { "LICENSE_ID", "OWNER" };

    private String key = "";

    private String value = "";

    /**
     * Matches the tag without regard to case and always returns a path ending in the separator.
     * APP_PATH gives the working directory. db, font, log, resource and source give a subfolder of
     * MainLauncher.dataFolder, named with the tag as passed, so "Font" gives dataFolder/Font/.
     * temp gives MainLauncher.tempDirPath. Any other tag gives a subfolder of the working
     * directory. A null tag throws NullPointerException.
     */
    public static String getPath(String tag) {
        String path = "";

        String appPath = System.getProperty("user.dir");
        if (tag.equalsIgnoreCase("APP_PATH")) {
            path = appPath + File.separator;
        } else if (tag.equalsIgnoreCase("db") || tag.equalsIgnoreCase("font") || tag.equalsIgnoreCase("log")
                || tag.equalsIgnoreCase("resource") || tag.equalsIgnoreCase("source")) {
            path = MainLauncher.dataFolder + File.separator + tag + File.separator;
        } else if (tag.equalsIgnoreCase("temp")) {
            path = MainLauncher.tempDirPath + File.separator;
        } else {
            path = appPath + File.separator + tag + File.separator;
        }

        return path;
    }

    /**
     * Creates the key holding an encrypted "0" the first time it is called, then decrypts the
     * stored count, adds increment, and writes the new count back only if it is below 26. Any
     * failure, whether from the DAO, the decryption or parsing, is printed and returns -1.
     */
    public static int nextDistributeId(Connection con, int increment) {
        try {
            AppSettings cfg = new AppSettings();
            cfg.setKey("CD_DISTRIBUTE_ID");
            if (!keyExists(con, "CD_DISTRIBUTE_ID")) {
                cfg.setValue(ChequeAppUtils.encrypt("0", 534210L));
                cfg.saveOrUpdate(con);
            }
            cfg.load(con);
            String value = cfg.value;
            int currentVersion = Integer.parseInt(ChequeAppUtils.decrypt(value, 534210L));
            // For example, a stored 24 with increment 1 saves and returns 25, while a stored 25
            // gives 26, which returns -1 and leaves 25 stored.
            currentVersion += increment;
            // the counter is capped below 26
            if (currentVersion >= 26) {
                return -1;
            }
            cfg.setValue(ChequeAppUtils.encrypt(String.valueOf(currentVersion), 534210L));
            cfg.saveOrUpdate(con);
            return currentVersion;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Clears the value before reading, so a key the DAO does not fill reads as "" rather than
     * keeping the value of a previously loaded key when one object is reused.
     */
    public final void load(Connection con) throws InputException {
        this.setValue("");
        new ConfigDao().load(con, this);
    }

    /**
     * The choice depends on whether the table already holds a row for the current key, so the key
     * must be set before this is called.
     */
    public final void saveOrUpdate(Connection con) throws InputException {
        if (!keyExists(con, this.key)) {
            this.insert(con);
        } else {
            this.update(con);
        }
    }

    private static boolean keyExists(Connection con, String name) throws InputException {
        int count = new ConfigDao().countByName(con, name);
        if (count != 0) {
            return true;
        }
        return false;
    }

    private void insert(Connection con) throws InputException {
        new ConfigDao().insert(con, this);
    }

    private void update(Connection con) throws InputException {
        new ConfigDao().update(con, this);
    }

    /**
     * Closes the connection in the finally block, even when load throws. The result is true only
     * when the DB_PATCH value starts with "9"; an empty value, an InputException or an
     * SQLException all give false.
     */
    public static boolean isDbPatched() {
        try {
            Connection c = ConnectionManager.getConnection();
            AppSettings cfg = new AppSettings();
            cfg.setKey("DB_PATCH");
            try {
                cfg.load(c);
            } finally {
                c.close();
            }
            String use = cfg.value;
            if (use.startsWith("9")) {
                return true;
            }
        } catch (InputException e) {

        } catch (SQLException e) {

        }
        return false;
    }

    public final String getKey() {
        return key;
    }

    /**
     * Null becomes "", so getKey and getValue never return null, and callers such as isDbPatched
     * can call string methods on the result without checking.
     */
    public final void setKey(String key) {
        if (key == null) {
            key = "";
        }
        this.key = key;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        if (value == null) {
            value = "";
        }
        this.value = value;
    }
}
