/*
 * Keeps six API and folder-watch options in memory and copies them to and from dbpatch rows, one
 * row per option under a fixed name such as API_PORT. load and save each open their own
 * connection, walk the options in the same order through one reused DbPatch, and close the
 * connection in finally. Values are stored as text: booleans as "true" or "false", the port as
 * decimal digits. Until load runs, the getters return the field initializers.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.UUID;

public final class ApiSettings {
    // Private fields stored in dbpatch
    private boolean apiEnabled              = false;
    private boolean allowLan                = false;
    /**
     * Used when no stored port text is found; load replaces it only with a non-empty stored value.
     */
    private int     port                    = 18088;
    /**
     * A fresh value per instance: "chs_" plus the first 16 of the 32 hex digits of a random UUID
     * with dashes removed, so 20 characters in all; load replaces it with the stored token when
     * that is non-empty.
     */
    private String  token                   = "chs_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    private boolean folderWatch             = false;
    private String  folderWatchPath         = "";

    // Loads all api settings from dbpatch
    public final void load() {
        Connection conn = null;
        try {
            conn = DatabaseManager.getConnection();
            // The same DbPatch is reused, so each block sets the name, calls insertPatch, then
            // reads getPatchVersion; the name must be set before the call or the previous option's
            // row is read.
            DbPatch patch = new DbPatch();

            // apiEnabled
            patch.setPatchName("API_ENABLE");
            patch.insertPatch(conn);
            // Only a stored "true", in any case, changes the flag; any other text leaves the field
            // as it already was.
            if (patch.getPatchVersion().equalsIgnoreCase("true"))
                apiEnabled = true;

            // allowLan
            patch.setPatchName("API_ALLOW_LAN");
            patch.insertPatch(conn);
            if (patch.getPatchVersion().equalsIgnoreCase("true"))
                allowLan = true;

            // port
            patch.setPatchName("API_PORT");
            patch.insertPatch(conn);
            // An empty value keeps the current port; non-numeric text makes parseInt throw
            // NumberFormatException, which the AppException catch does not take, though finally
            // still closes the connection.
            if (patch.getPatchVersion().length() > 0)
                port = Integer.parseInt(patch.getPatchVersion());

            // token
            patch.setPatchName("API_TOKEN");
            patch.insertPatch(conn);
            if (patch.getPatchVersion().length() > 0)
                token = patch.getPatchVersion();

            // folderWatch
            patch.setPatchName("API_FOLDER_WATCH");
            patch.insertPatch(conn);
            if (patch.getPatchVersion().equalsIgnoreCase("true"))
                folderWatch = true;

            // folderWatchPath
            patch.setPatchName("API_FOLDER_WATCH_PATH");
            patch.insertPatch(conn);
            if (patch.getPatchVersion().length() > 0)
                folderWatchPath = patch.getPatchVersion();
        } catch (AppException e) {
            // A database failure is only printed, so options read before it keep their loaded
            // values and the rest keep their previous ones.
            e.printStackTrace();
        } finally {
            if (conn != null) {
                try { conn.close(); } catch (SQLException e) { /* non-fatal */ }
            }
        }
    }

    // Saves all fields to dbpatch.
    public final void save() {
        Connection conn = null;
        try {
            conn = DatabaseManager.getConnection();
            DbPatch patch = new DbPatch();

            // apiEnabled
            patch.setPatchName("API_ENABLE");
            // String concatenation turns each boolean into "true" or "false" and the port into
            // digits, e.g. 18088 becomes "18088", which is what load checks and parses back.
            patch.setPatchVersion("" + apiEnabled);
            patch.save(conn);

            // allowLan
            patch.setPatchName("API_ALLOW_LAN");
            patch.setPatchVersion("" + allowLan);
            patch.save(conn);

            // port
            patch.setPatchName("API_PORT");
            patch.setPatchVersion("" + port);
            patch.save(conn);

            // token
            patch.setPatchName("API_TOKEN");
            patch.setPatchVersion(token);
            patch.save(conn);

            // folderWatch
            patch.setPatchName("API_FOLDER_WATCH");
            patch.setPatchVersion("" + folderWatch);
            patch.save(conn);

            // folderWatchPath
            patch.setPatchName("API_FOLDER_WATCH_PATH");
            patch.setPatchVersion(folderWatchPath);
            patch.save(conn);
        } catch (AppException e) {
            // Unlike load, a save failure reaches the caller, wrapped in an unchecked exception.
            throw new IllegalStateException("Could not save API settings", e);
        } finally {
            if (conn != null) {
                try { conn.close(); } catch (SQLException e) { /* non-fatal */ }
            }
        }
    }

    // Getters and Setters
    public final boolean isApiEnabled() { return apiEnabled; }
    public final void setApiEnabled(boolean apiEnabled) { this.apiEnabled = apiEnabled; }

    public final boolean isAllowLan() { return allowLan; }
    public final void setAllowLan(boolean allowLan) { this.allowLan = allowLan; }

    public final int getPort() { return port; }
    public final void setPort(int port) { this.port = port; }

    public final String getToken() { return token; }
    public final void setToken(String token) { this.token = token; }

    public final boolean isFolderWatch() { return folderWatch; }
    public final void setFolderWatch(boolean folderWatch) { this.folderWatch = folderWatch; }

    public final String getFolderWatchPath() { return folderWatchPath; }
    public final void setFolderWatchPath(String folderWatchPath) { this.folderWatchPath = folderWatchPath; }
}
