/*
 * Starts the desktop application: main fixes the locale and sort behaviour, then launch and
 * startWithArgs queue a SplashRunnable on the Swing event thread. initialize then runs the whole
 * startup in order. It picks the workspace and handles the instance lock, repairs and tests the
 * database files, then checks the licence and prepares folders, logging, schema and fonts before
 * it builds and shows the MainFrame. Each stage ends with updateSplash and a higher percentage,
 * from 5 up to 95. Public static fields carry the chosen workspace, data folder, lock, licence and
 * splash state across these steps. Several failure branches show a dialog and then either call
 * System.exit(0) or return before any frame is built.
 */
package com.garsazo.cheque.app;

import com.garsazo.loaderhelper.LoaderHelper;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.IssueLog;
import com.garsazo.cheque.report.SchemaMigrator;
import com.garsazo.cheque.report.Workspace;
import com.garsazo.cheque.report.WorkspaceConfig;
import com.garsazo.cheque.ui.AppInfo;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.ContextMenuEventQueue;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InstanceLock;
import com.garsazo.cheque.ui.LockLayerFactory;
import com.garsazo.cheque.ui.LoggingOutputStream;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.OutputLevel;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SplashScreen;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Launcher object and holder of startup state; almost everything is static so dialogs and
 * listeners can read the chosen workspace and flags, while the instance keeps only the list of
 * switchable workspaces and its MainFrame.
 */
public class MainLauncher implements LoaderHelper {
    /**
     * Starts as a lock on the system temp folder so it is never null, then initialize replaces it
     * with a lock on the workspace's db folder.
     */
    public static InstanceLock lockState;
    /**
     * Set when the stored data folder preference is blank, meaning no workspace location has been
     * saved yet.
     */
    public static boolean firstRun;
    /**
     * Absolute folder of the active workspace; the -workspace argument takes precedence over the
     * EvsChs preference, and it may move to a drive-root fallback when the database cannot be
     * opened.
     */
    public static String dataFolder;
    private MainFrame mainFrame;
    static Graphics2D splashGraphics;
    static int splashBarY;
    private static int splashBarX;
    private static int splashBarHeight;
    static int splashBarWidth;
    /**
     * Gates every drawing call in updateSplash and initialize; it is set false before modal
     * dialogs or after a read-only, override or clean-setup choice, after which no progress is
     * drawn. While true, splashGraphics and splashScreen must be set, because both are
     * dereferenced without checks.
     */
    static boolean splashShown;
    static SplashScreen splashScreen;
    /**
     * Only its prefix is examined here: a value starting with the database lock failure text
     * selects the Code 1000 dialog.
     */
    public static String lastError;
    public static WorkspaceConfig workspace;
    /**
     * True only when a valid -workspace folder was passed; it switches the workspace name lookup,
     * the data folder choice and the splash text.
     */
    public static boolean workspaceFromArgs;
    public static String workspaceName;
    /**
     * Raw list of Workspace entries whose folders exist and differ from the current location; a
     * non-empty list enables the Start other workspace buttons.
     */
    ArrayList otherWorkspaces;
    /**
     * Set when the Mac clean marker file was found and the stored workspace settings were wiped.
     */
    public static boolean cleanReset;
    public static boolean licenseValid;
    // The welcome wizard leaves out the trial statement once a licence is valid.
    public static boolean shortWelcome;
    public static Path tempDirPath;
    // The session of the client/server mode: the logged-in user and the connection settings
    // that StartupTask, ConnectionManager and LoginDialog fill.
    public static com.garsazo.cheque.model.User sessionStore;
    public static boolean debugMode = false;
    public static String hostName;
    public static String userName;
    public static String versionName;
    public static String buildName;
    public static String platformName;
    public static String machineId;
    public static String localeName;
    public static String regionName;
    
    static {
        MainLauncher.lockState = new InstanceLock(System.getProperty("java.io.tmpdir"));
        MainLauncher.firstRun = false;
        MainLauncher.splashBarX = 20;
        MainLauncher.splashBarHeight = 2;
        MainLauncher.lastError = "";
        MainLauncher.workspaceFromArgs = false;
        MainLauncher.workspaceName = "";
        MainLauncher.cleanReset = false;
        MainLauncher.licenseValid = false;
        // The current time in milliseconds is appended to the folder name, so each launch gets its
        // own temp path.
        MainLauncher.tempDirPath = Paths.get(System.getProperty("java.io.tmpdir"), "{3802512512388766052-" + System.currentTimeMillis() + "}");
    }
    
    public MainLauncher() {
        this.otherWorkspaces = new ArrayList();
    }
    
    /**
     * Runs the complete startup sequence on the calling thread; returning early after an error
     * dialog leaves the application without a main frame, and every Throwable is rethrown
     * unchecked through sneakyThrow.
     */
    final void initialize(final String[] args, final Workspace workspace) {
        try {
            // These only record what the file repair did; they are reported on the console at the
            // very end.
            int scriptRenamed = 0;
            int propertiesRestored = 0;
            boolean scriptRestored = false;
            // Accepts "-workspace <folder> [name]"; for example "-workspace D:\WS Sales" selects
            // D:\WS and shows Sales. A folder counts as a workspace only if db/cheque.script and
            // db/cheque.properties both exist, otherwise the process prints a message and exits
            // with status 0.
            if (args.length >= 2 && args[0].equalsIgnoreCase("-workspace")) {
                final File workspaceDir = new File(args[1]);
                if (workspaceDir.exists()) {
                    final File scriptFile = new File(workspaceDir, "db" + File.separator + "cheque.script");
                    final File propertiesFile = new File(workspaceDir, "db" + File.separator + "cheque.properties");
                    if (scriptFile.exists() && propertiesFile.exists()) {
                        if (args.length > 2) {
                            MainLauncher.workspaceName = args[2];
                        }
                        else {
                            MainLauncher.workspaceName = "";
                        }
                        MainLauncher.workspaceFromArgs = true;
                    }
                    else {
                        System.out.println("The provided folder path is not a valid workspace");
                        System.exit(0);
                    }
                }
                else {
                    System.out.println("The provided folder path is not a valid workspace");
                    System.exit(0);
                }
            }
            // The EvsChs key of the user preference root stores the active data folder; the
            // branches below rewrite it whenever a workspace is chosen.
            final Preferences userRoot = Preferences.userRoot();
            if (ChequeUtils.isMac()) {
                final String property = System.getProperty("user.home");
                // On macOS a file named clean under ~/.chequesystem requests a reset: the stored
                // folder is blanked, workspace.dat is deleted and the marker is removed, so the
                // reset happens once.
                final File cleanMarker = new File(String.valueOf(property) + File.separator + ".chequesystem" + File.separator + "clean");
                if (cleanMarker.exists()) {
                    final File workspaceDat = new File(String.valueOf(property) + File.separator + ".chequesystem" + File.separator + "workspace.dat");
                    userRoot.put("EvsChs", "");
                    workspaceDat.delete();
                    cleanMarker.delete();
                    MainLauncher.cleanReset = true;
                }
            }
            MainLauncher.dataFolder = userRoot.get("EvsChs", "");
            if (MainLauncher.dataFolder.trim().length() == 0) {
                MainLauncher.firstRun = true;
            }
            // Only the part of the version before the first dash is drawn; "3.2-b45" becomes
            // "v3.2", and a version with no dash draws nothing.
            if (MainLauncher.splashShown) {
                String version = AppInfo.implementationVersion;
                if (version != null && version.indexOf("-") >= 0) {
                    MainLauncher.splashGraphics.setColor(ChequeUtils.hexToColor("CCCCCC"));
                    MainLauncher.splashGraphics.setFont(new Font("SansSerif", 1, 12));
                    version = version.substring(0, version.indexOf("-"));
                    version = "v".concat(String.valueOf(version));
                    MainLauncher.splashGraphics.drawString(version, 20, 285);
                }
            }
            updateSplash(5);
            MainLauncher.workspace = new WorkspaceConfig();
            MainLauncher.workspace.load();
            String otherWorkspaceLabel = null;
            // Order of precedence: a Workspace passed in by the caller, then a configured start
            // workspace (neither the current marker nor blank), and otherwise the current
            // location; each chosen location is written back to EvsChs.
            if (workspace != null) {
                MainLauncher.workspace.setCurrentLocation(workspace.getLocation());
                MainLauncher.workspace.setCurrentName(workspace.getName());
                userRoot.put("EvsChs", workspace.getLocation());
            }
            else if (!MainLauncher.workspace.getStartWorkspace().equals(WorkspaceConfig.currentMarker) && MainLauncher.workspace.getStartWorkspace().trim().length() != 0) {
                if (MainLauncher.workspace.getStartWorkspace().equals(WorkspaceConfig.listMarker)) {
                    // Drawing stops before the chooser dialog opens; if the user does not start a
                    // workspace, the current workspace and the preference stay as they were.
                    MainLauncher.splashShown = false;
                    final ArrayList workspaces = MainLauncher.workspace.getWorkspaces();
                    final WorkspaceDialog2 workspaceDialog = new WorkspaceDialog2(new JFrame(), new Messages(), workspaces, true);
                    workspaceDialog.display();
                    if (workspaceDialog.isStarted()) {
                        MainLauncher.workspace.setCurrentLocation(workspaceDialog.getSelected().getLocation());
                        MainLauncher.workspace.setCurrentName(workspaceDialog.getSelected().getName());
                        userRoot.put("EvsChs", workspaceDialog.getSelected().getLocation());
                    }
                }
                else {
                    // A named start workspace is resolved to its location through the workspace
                    // list, and that location becomes both the current one and the stored
                    // preference.
                    MainLauncher.workspace.setCurrentName(MainLauncher.workspace.getStartWorkspace());
                    MainLauncher.workspace.setCurrentLocation(MainLauncher.workspace.getWorkspaceLocation(MainLauncher.workspace.getStartWorkspace()));
                    userRoot.put("EvsChs", MainLauncher.workspace.getWorkspaceLocation(MainLauncher.workspace.getStartWorkspace()));
                }
            }
            else {
                userRoot.put("EvsChs", MainLauncher.workspace.getCurrentLocation());
            }
            if (MainLauncher.workspaceFromArgs) {
                final String workspaceText = ChequeBook.readChequeText(MainLauncher.workspace.getWorkspaceFile());
                // Flag 32 is Pattern.DOTALL, so a <workspace> block that spans several lines is
                // still one match; the first block whose <location> equals the argument folder's
                // absolute path, compared case-insensitively, is taken.
                final Matcher matcher = Pattern.compile("<workspace>.*?</workspace>", 32).matcher(workspaceText);
                String workspaceEntry = "";
                while (matcher.find()) {
                    if (matcher.group(0).toLowerCase().contains(new String("<location>" + new File(args[1]).getAbsolutePath() + "</location>").toLowerCase())) {
                        workspaceEntry = matcher.group(0);
                        break;
                    }
                }
                final Matcher nameMatcher = Pattern.compile("<name>.*?</name>", 32).matcher(workspaceEntry);
                if (nameMatcher.find()) {
                    MainLauncher.workspaceName = nameMatcher.group(0).trim();
                    // Cuts the 6-character <name> and 7-character </name> tags, so
                    // "<name>Sales</name>" becomes "Sales"; with no matching block the name from
                    // args[2] is kept.
                    MainLauncher.workspaceName = MainLauncher.workspaceName.substring(6, MainLauncher.workspaceName.length() - 7);
                }
            }
            updateSplash(10);
            // Switching is offered only for list-started sessions; the location comparison ignores
            // case, so "C:\WS" and "c:\ws" count as the same workspace.
            if (!MainLauncher.workspaceFromArgs) {
                for (final Object entry : MainLauncher.workspace.getWorkspaces()) {
                    final Workspace other = (Workspace)entry;
                    if (new File(other.getLocation()).exists() && !other.getLocation().equalsIgnoreCase(MainLauncher.workspace.getCurrentLocation())) {
                        this.otherWorkspaces.add(other);
                        otherWorkspaceLabel = "Start other workspace";
                    }
                }
            }
            final ExitListener exitListener = new ExitListener(this);
            final ShowDialogListener showDialogListener = new ShowDialogListener(this);
            // Fallbacks when the packaged metadata has no version or title: the version becomes
            // CONSOLE and the title becomes today's date formatted with the YMD pattern.
            if (AppInfo.implementationVersion == null) {
                AppInfo.implementationVersion = "CONSOLE";
            }
            if (AppInfo.implementationTitle == null) {
                AppInfo.implementationTitle = ChequeUtils.formatTimestamp(new Timestamp(System.currentTimeMillis()), "YMD");
            }
            // Re-read here because the workspace choice above may have rewritten EvsChs after the
            // first read.
            if (MainLauncher.workspaceFromArgs) {
                MainLauncher.dataFolder = new File(args[1]).getAbsolutePath();
            }
            else {
                MainLauncher.dataFolder = userRoot.get("EvsChs", "");
            }
            // EvsChsNew equal to TRUE allows the drive-root fallback copy below; it is set to
            // false near the end once startup reaches the main frame.
            final String value = userRoot.get("EvsChsNew", "");
            updateSplash(15);
            // From here on the lock guards the workspace's own db folder; the read-only flag is
            // cleared first so a previous value cannot carry over.
            MainLauncher.lockState = new InstanceLock(DbPatch.resolvePath("db"));
            LockLayerFactory.setLocked(false);
            // Dialogs appear only when the db folder exists and another instance holds the lock. A
            // lock written on Windows offers Read-only or Quit; any other platform also offers
            // Override Lock, and choice 0 always means read-only.
            if (MainLauncher.lockState.isDirectoryPresent() && !MainLauncher.lockState.acquire()) {
                if (MainLauncher.lockState.readPlatform().equals("WIN")) {
                    final String title = String.valueOf(MainLauncher.workspace.getCurrentName()) + " workspace is Locked";
                    final String message = "ChequeSystem (" + MainLauncher.workspace.getCurrentName() + " workspace) is already running and\n" + "locked by " + MainLauncher.lockState.readOwner() + " on " + ChequeUtils.formatTimestamp(MainLauncher.lockState.readTimestamp(), "Y-M-D h:m") + "\n\n" + "Do you want to open it in READ-ONLY mode?\n" + "\n";
                    final OptionDialog dialog = new OptionDialog(new JFrame(), message, title, "Open in \"READ-ONLY\"", "Quit", IconLoader.loadIcon("images/ok16.png"), IconLoader.loadIcon("images/cancel16.png"));
                    if (dialog.showOptions() == 0) {
                        LockLayerFactory.setLocked(true);
                        MainLauncher.splashShown = false;
                    }
                    else {
                        // The read-only flag is set even on Quit, just before the process exits.
                        LockLayerFactory.setLocked(true);
                        System.exit(0);
                    }
                }
                else {
                    final String title = String.valueOf(MainLauncher.workspace.getCurrentName()) + " workspace is Locked";
                    final String message = "ChequeSystem (" + MainLauncher.workspace.getCurrentName() + " workspace) is already running and\n" + "locked by " + MainLauncher.lockState.readOwner() + " on " + ChequeUtils.formatTimestamp(MainLauncher.lockState.readTimestamp(), "Y-M-D h:m") + "\n\n" + "Do you want to open it in READ-ONLY mode?\n" + "Or you can ignore and override the Lock to open it.\n" + "\n";
                    final OptionDialog dialog = new OptionDialog(new JFrame(), message, title, "Open in \"READ-ONLY\"", IconLoader.loadIcon("images/ok16.png"), "Override Lock", IconLoader.loadIcon("images/exclamation16.png"), "Quit", IconLoader.loadIcon("images/cancel16.png"));
                    final int choice = dialog.showOptions();
                    if (choice == 0) {
                        LockLayerFactory.setLocked(true);
                        MainLauncher.splashShown = false;
                    }
                    else if (choice == 1) {
                        // Override needs a second confirmation; both lock files are then deleted
                        // and the lock is acquired again, and any failure is only printed while
                        // startup continues.
                        final String overrideTitle = "Override Lock on " + MainLauncher.workspace.getCurrentName() + " workspace";
                        final String overrideMessage = "ChequeSystem workspace can only be run by a single instance.\n" + "\n" + "If two or more ChequeSystem connect and run the workspace at the same time,\n" + "data in workspace may overwrite each other.\n" + "\n" + "You should use \"Override lock\" option only if ChequeSystem on " + MainLauncher.lockState.readOwner() + "\n" + "is no longer connect to " + MainLauncher.workspace.getCurrentName() + " workspace.\n" + "\n" + "Are you sure you want to overrider the lock?\n" + "\n";
                        final OptionDialog overrideDialog = new OptionDialog(new JFrame(), overrideMessage, overrideTitle, "Override Lock", "Quit", IconLoader.loadIcon("images/exclamation16.png"), IconLoader.loadIcon("images/cancel16.png"));
                        if (overrideDialog.showOptions() == 0) {
                            try {
                                new File(DbPatch.resolvePath("db"), "chequesystem.lock").delete();
                                new File(DbPatch.resolvePath("db"), "chequesystem-3802512512388766052.lock").delete();
                                MainLauncher.lockState.acquire();
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            System.out.println("Override " + MainLauncher.workspace.getCurrentName() + " lock");
                            MainLauncher.splashShown = false;
                        }
                        else {
                            System.exit(0);
                        }
                    }
                    else {
                        System.exit(0);
                    }
                }
            }
            updateSplash(20);
            boolean connected = true;
            Connection connection = null;
            try {
                // Restore missing or damaged database files from the backup folder
                final File backupDir = new File(String.valueOf(DbPatch.resolvePath("db")) + File.separator + "backup");
                final File scriptFile = new File(String.valueOf(DbPatch.resolvePath("db")) + File.separator + "cheque.script");
                final File backupScript = new File(backupDir, "cheque.script");
                final File backupProperties = new File(backupDir, "cheque.properties");
                final File newScriptFile = new File(String.valueOf(DbPatch.resolvePath("db")) + File.separator + "cheque.script.new");
                final File propertiesFile = new File(String.valueOf(DbPatch.resolvePath("db")) + File.separator + "cheque.properties");
                // A properties file without the "#HSQL" marker counts as damaged and is
                // overwritten from the backup copy, even when it is not empty.
                if (propertiesFile.exists()) {
                    final String propertiesText = ChequeBook.readChequeText(propertiesFile);
                    if (propertiesText.indexOf("#HSQL") < 0) {
                        ChequeBook.copyFile(backupProperties, propertiesFile);
                        propertiesRestored = 1;
                    }
                }
                // A leftover cheque.script.new is promoted by renaming only when cheque.script is
                // missing and the properties are intact; this runs before the backup restore, so
                // the newer file wins over the backup.
                if (!scriptFile.exists() && newScriptFile.exists() && propertiesFile.exists()) {
                    final String propertiesText = ChequeBook.readChequeText(propertiesFile);
                    if (propertiesText.indexOf("#HSQL") >= 0) {
                        newScriptFile.renameTo(scriptFile);
                        scriptRenamed = 1;
                    }
                }
                // Missing or zero-length files are replaced only from non-empty backups, so an
                // empty backup never overwrites anything.
                if ((!scriptFile.exists() || scriptFile.length() == 0L) && backupScript.exists() && backupScript.length() > 0L) {
                    ChequeBook.copyFile(backupScript, scriptFile);
                    scriptRestored = true;
                }
                if ((!propertiesFile.exists() || propertiesFile.length() == 0L) && backupProperties.exists() && backupProperties.length() > 0L) {
                    ChequeBook.copyFile(backupProperties, propertiesFile);
                    propertiesRestored = 1;
                }
                updateSplash(25);
                // The connection is only a test and is closed at once. On failure the properties
                // are restored and the test is retried, then the drive-root fallback is tried when
                // EvsChsNew allows it; otherwise connected becomes false.
                connection = DatabaseManager.getConnection();
                if (connection == null) {
                    ChequeBook.copyFile(backupProperties, propertiesFile);
                    connection = DatabaseManager.getConnection();
                    if (connection == null) {
                        if (value.equalsIgnoreCase("TRUE")) {
                            final String dataFolder = MainLauncher.dataFolder;
                            // The drive root is everything up to two characters past the first
                            // colon, so "C:\Users\a\Documents\ChequeSystem" gives "C:\" and the
                            // fallback "C:\ChequeSystem"; a path without a colon yields its first
                            // character.
                            final File driveRoot = new File(dataFolder.substring(0, dataFolder.indexOf(":") + 2));
                            final File fallbackDir = new File(driveRoot, "ChequeSystem");
                            ChequeBook.copyTree(new File(DbPatch.resolvePath("data")), fallbackDir);
                            userRoot.put("EvsChs", fallbackDir.getAbsolutePath());
                            MainLauncher.dataFolder = userRoot.get("EvsChs", "");
                            connection = DatabaseManager.getConnection();
                            if (connection == null) {
                                // If even the fallback folder gives no connection, the user is
                                // told the files cannot be written and the process exits.
                                final String[] details = { "File cannot be written to your My Documents folder or " + fallbackDir.getAbsolutePath() + " Please grant enough privilege and re-install again." };
                                ChequeRecord.showDialog(new JFrame(), "System Error", "File cannot be written.", details);
                                System.exit(0);
                            }
                            else {
                                connection.close();
                            }
                        }
                        else {
                            connected = false;
                        }
                    }
                    else {
                        connection.close();
                    }
                }
                else {
                    connection.close();
                }
            }
            catch (Exception ex) {
                // Any exception during repair or testing is treated the same as a failed
                // connection.
                ex.printStackTrace();
                connected = false;
            }
            updateSplash(30);
            // Checked in order: the lock failure message (Code 1000) and an existing cheque.lck
            // (Code 1001) both exit. Then a data folder that has a db folder is reported as
            // corrupted (2001), one without it as missing db (2000), and a missing data folder
            // gets a three-way choice.
            if (!connected) {
                final File lockFile = new File(MainLauncher.dataFolder, "db" + File.separator + "cheque.lck");
                final OpenDbListener openDbListener = new OpenDbListener(this);
                if (MainLauncher.lastError.startsWith("Database lock acquisition failure")) {
                    final String[] details = { "It seems like ChequeSystem is already running.\nPlease ensure only one ChequeSystem is runing.", "- You may also reboot your computer to resolve this issue.", "If problem still exists, please consults Technical Support (support@helpdesk.example) of ChequeSystem." };
                    ChequeRecord.showDialog(new JFrame(), "System Error", "Database locked (Code: 1000)", details);
                    System.exit(0);
                }
                else if (lockFile.exists()) {
                    final String[] details = { "Please ensure only one ChequeSystem is running.", "- If your last run of ChequeSystem is shutdown suddenly,\nyou can remove " + MainLauncher.dataFolder + File.separator + "db" + File.separator + "cheque.lck file and start ChequeSystem again.", "- You may also reboot your computer to resolve this issue.", "If problem still exists, please consults Technical Support (support@helpdesk.example) of ChequeSystem." };
                    ChequeRecord.showDialog(new JFrame(), "System Error", "Database locked (Code: 1001)", details, null, "Open db" + File.separator + " folder", IconLoader.loadIcon("images/folder16.png"), openDbListener);
                    System.exit(0);
                }
                final File dataDir = new File(MainLauncher.dataFolder);
                final File dbDir = new File(DbPatch.resolvePath("db"));
                if (dataDir.exists()) {
                    if (dbDir.exists()) {
                        final String[] details = { "Database seems to be corrupted, please consult Technical Support of ChequeSystem", "Please zip the " + dbDir.getAbsolutePath() + " folder and\n" + "email the zip file with Error Code 2001 to support@helpdesk.example for help." };
                        final OpenDirectoryListener openDirectoryListener = new OpenDirectoryListener(this, dbDir);
                        // Without other workspaces the switch button is omitted; both variants
                        // return, leaving what happens next to the dialog's exit, switch and
                        // open-folder listeners.
                        if (otherWorkspaceLabel == null) {
                            ChequeRecord.showDialog(new JFrame(), "System Error", "Database may be corrupted. (Code: 2001)", details, exitListener, "Go to db folder", IconLoader.loadIcon("images/goToFolder16.png"), openDirectoryListener);
                            return;
                        }
                        ChequeRecord.showDialog(new JFrame(), "System Error", "Database may be corrupted. (Code: 2001)", details, null, null, exitListener, otherWorkspaceLabel, IconLoader.loadIcon("images/switch16.png"), showDialogListener, "Go to db folder", IconLoader.loadIcon("images/goToFolder16.png"), openDirectoryListener);
                        return;
                    }
                    else {
                        final String[] details = { "Please check if you deleted the " + dbDir.getAbsolutePath() + File.separator + " folder accidentally.\n" + "If yes, please try to recover the deleted folders and files", "You may consult Technical Support (support@helpdesk.example) of ChequeSystem for details." };
                        ChequeRecord.showDialog(new JFrame(), "System Error", "Database folder is missing (Code: 2000)", details, exitListener, otherWorkspaceLabel, IconLoader.loadIcon("images/switch16.png"), showDialogListener);
                        return;
                    }
                }
                else {
                    String title = "System Error";
                    String message = String.valueOf(MainLauncher.workspace.getCurrentName()) + " workspace folder is missing.\n" + "\n" + "Please ensure the workspace folder " + dataDir.getAbsolutePath() + File.separator + " exists and accessible.\n" + "\n" + "If the workspace folder is in network or shared location,\n" + "please also check your network connection.\n" + "\n" + "You may consult Technical Support (support@helpdesk.example) for details.\n" + "\n";
                    // Option indices follow button order: 0 Quit, 1 Start other workspace, and any
                    // other value goes on to clean setup.
                    OptionDialog dialog = new OptionDialog(new JFrame(), message, title, "Quit", IconLoader.loadIcon("images/cancel16.png"), "Start other workspace", IconLoader.loadIcon("images/ok16.png"), "Setup Clean Database", IconLoader.loadIcon("images/exclamation16.png"));
                    final int choice = dialog.showOptions();
                    if (choice == 0) {
                        System.exit(0);
                    }
                    else if (choice == 1) {
                        // When no other workspaces were collected, the config contents are
                        // reloaded first; the chooser then lists every configured workspace, not
                        // only the existing ones.
                        if (this.otherWorkspaces.size() == 0) {
                            MainLauncher.workspace.loadContents(false);
                        }
                        this.otherWorkspaces = MainLauncher.workspace.getWorkspaces();
                        final WorkspaceDialog2 workspaceDialog = new WorkspaceDialog2(new JFrame(), new Messages(), this.otherWorkspaces);
                        workspaceDialog.display();
                        return;
                    }
                    else {
                        title = "Setup clean database";
                        message = "Setup clean database on " + MainLauncher.workspace.getCurrentName() + " workspace.\n" + "\n" + "It will create the missing folder  " + dataDir.getAbsolutePath() + File.separator + "\n" + "and setup a clean ChequeSystem database on it.\n" + "\n" + "Are you sure you want to proceed?\n" + "\n";
                        // Here index 0 is Quit again, so only the second button proceeds with
                        // creating the folder.
                        dialog = new OptionDialog(new JFrame(), message, title, "Quit", "Setup Clean Database", IconLoader.loadIcon("images/cancel16.png"), IconLoader.loadIcon("images/exclamation16.png"));
                        if (dialog.showOptions() == 0) {
                            System.exit(0);
                        }
                        else {
                            dataDir.mkdirs();
                            // mkdirs may fail silently, so existence is checked afterwards before
                            // the template data is copied.
                            if (!dataDir.exists()) {
                                final String[] details = { dataDir.getAbsolutePath() };
                                ChequeRecord.showDialog(new JFrame(), "System Error", "Folder cannot be created", details, exitListener, otherWorkspaceLabel, IconLoader.loadIcon("images/switch16.png"), showDialogListener);
                                return;
                            }
                            // Clean data comes from the data template folder, or from the
                            // application resources folder on macOS, and is copied into the
                            // recreated workspace folder; startup then continues normally.
                            File cleanData = new File(DbPatch.resolvePath("data"));
                            System.out.println(cleanData.getAbsolutePath());
                            if (ChequeUtils.isMac()) {
                                cleanData = new File(DbPatch.getResourcesDir(), "data");
                            }
                            ChequeBook.copyTree(cleanData, new File(dataDir.getAbsolutePath()));
                            MainLauncher.splashShown = false;
                        }
                    }
                }
            }
            updateSplash(35);
            // A Shutdown statement closes the database after the checks, so backup and migration
            // start from a closed database; try-with-resources closes the statement and
            // connection, and SQL errors are only printed.
            try (final Connection dbConn = DatabaseManager.getConnection()) {
                if (dbConn != null) {
                    try (final PreparedStatement prepareStatement = dbConn.prepareStatement("Shutdown")) {
                        prepareStatement.executeUpdate();
                    }
                }
            }
            catch (SQLException ex) {
                ex.printStackTrace();
            }
            updateSplash(40);
            // Backup, like schema migration later, runs only when the workspace was not opened
            // read-only.
            if (!LockLayerFactory.isLocked()) {
                DatabaseManager.startBackup();
            }
            updateSplash(45);
            try {
                final File localLicense = new File(DbPatch.resolvePath("LOCAL_LICENSE"));
                final File licenseFile = new File(DbPatch.resolvePath("license.properties"));
                // A LOCAL_LICENSE file, when present, overwrites license.properties before the
                // licence is checked.
                if (localLicense.exists()) {
                    ChequeBook.copyFile(localLicense, licenseFile);
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                LicenseManager.updateLicenseKey();
                MainLauncher.licenseValid = LicenseManager.checkLicense();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                try {
                    final File licenseFile = new File(DbPatch.resolvePath("license.properties"));
                    licenseFile.delete();
                    licenseFile.createNewFile();
                    final File localLicense = new File(DbPatch.resolvePath("LOCAL_LICENSE"));
                    localLicense.delete();
                    localLicense.createNewFile();
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
            // Expiry is checked only for a valid licence, and the welcome wizard uses licenseValid
            // to choose its short form.
            if (MainLauncher.licenseValid) {
                LicenseManager.validateLicenseExpiry();
            }
            MainLauncher.shortWelcome = MainLauncher.licenseValid;
            if (!MainLauncher.licenseValid) {
                try {
                    final File licenseFile = new File(DbPatch.resolvePath("license.properties"));
                    licenseFile.delete();
                    licenseFile.createNewFile();
                    final File localLicense = new File(DbPatch.resolvePath("LOCAL_LICENSE"));
                    localLicense.delete();
                    localLicense.createNewFile();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            updateSplash(50);
            try {
                // The temp folder is created if needed and then emptied in the background. Folder,
                // log, Report and source each get a readme placeholder only when it is missing,
                // and I/O errors in this block are ignored.
                final File tempDir = new File(DbPatch.resolvePath("temp"));
                if (!tempDir.exists()) {
                    tempDir.mkdirs();
                }
                ChequeBook.deleteDirectoryInBackground(tempDir);
                final String readmeText = "Please keep this readme.txt file and do not remove it.";
                final File folderDir = new File(DbPatch.resolvePath("Folder"));
                final File folderReadme = new File(folderDir, "readme.txt");
                if (!folderReadme.exists()) {
                    if (!folderDir.exists()) {
                        folderDir.mkdirs();
                    }
                    folderReadme.createNewFile();
                    ChequeBook.writeFile(folderReadme, readmeText);
                }
                final File logDir = new File(DbPatch.resolvePath("log"));
                final File logReadme = new File(logDir, "readme.txt");
                if (!logReadme.exists()) {
                    if (!logDir.exists()) {
                        logDir.mkdirs();
                    }
                    logReadme.createNewFile();
                    ChequeBook.writeFile(logReadme, readmeText);
                }
                final File reportDir = new File(DbPatch.resolvePath("Report"));
                final File reportReadme = new File(reportDir, "readme.txt");
                if (!reportReadme.exists()) {
                    if (!reportDir.exists()) {
                        reportDir.mkdirs();
                    }
                    reportReadme.createNewFile();
                    ChequeBook.writeFile(reportReadme, readmeText);
                }
                final File sourceDir = new File(DbPatch.resolvePath("source"));
                final File sourceReadme = new File(sourceDir, "readme.txt");
                if (!sourceReadme.exists()) {
                    if (!sourceDir.exists()) {
                        sourceDir.mkdirs();
                    }
                    sourceReadme.createNewFile();
                    ChequeBook.writeFile(sourceReadme, readmeText);
                }
            }
            catch (IOException ex) {}
            updateSplash(60);
            // Resetting the LogManager drops all handlers before one rotating file handler is
            // added to the root logger: at most 20000 bytes per file, 8 files, appending to
            // existing ones.
            final LogManager logManager = LogManager.getLogManager();
            logManager.reset();
            final File loggingDir = new File(DbPatch.resolvePath("logging"));
            loggingDir.mkdirs();
            final FileHandler handler = new FileHandler(DbPatch.resolvePath("logging") + "log", 20000, 8, true);
            final LogFormatter formatter = new LogFormatter(this);
            handler.setFormatter(formatter);
            Logger.getLogger("").addHandler(handler);
            // Unless the first argument is "console", System.out and System.err are routed to the
            // stdout and stderr loggers, so the summary printed at the end lands in the log files;
            // messages printed earlier went to the original console.
            if (args.length == 0 || !args[0].equalsIgnoreCase("console")) {
                final Logger logger = Logger.getLogger("stdout");
                final LoggingOutputStream out = new LoggingOutputStream(logger, OutputLevel.STDOUT);
                System.setOut(new PrintStream(out, true));
                final Logger errLogger = Logger.getLogger("stderr");
                final LoggingOutputStream err = new LoggingOutputStream(errLogger, OutputLevel.STDERR);
                System.setErr(new PrintStream(err, true));
            }
            // "-workingmode" as the last argument stores the empty working mode (as the login's Switch connection does), so the session asks Server or Client.
            if (args.length > 0 && args[args.length - 1].equalsIgnoreCase("-workingmode")) userRoot.put("EvsCpnMode", "");
            updateSplash(70);
            if (!LockLayerFactory.isLocked()) {
                // Runs after the database was shut down above, and only when the workspace is
                // writable.
                new SchemaMigrator().migrate();
            }
            updateSplash(80);
            final File fontDir = new File(DbPatch.resolvePath("font"));
            fontDir.mkdirs();
            final File customFont = new File(fontDir, "customfont.ttf");
            // customfont.ttf is copied from resource/kaiu.ttf only once; an existing copy is kept.
            if (!customFont.exists()) {
                ChequeBook.copyFile(new File(DbPatch.resolvePath("resource"), "kaiu.ttf"), customFont);
            }
            final File fopConfigFile = new File(fontDir, "fop-v2.xml");
            // Deleting first means the configuration below is rewritten on every start unless the
            // delete fails.
            fopConfigFile.delete();
            if (!fopConfigFile.exists()) {
                // FOP configuration that embeds the custom font for every renderer
                String fopConfig = "<fop version=\"1.0\">";
                fopConfig += "<strict-configuration>true</strict-configuration>";
                fopConfig += "<strict-validation>true</strict-validation>";
                fopConfig += "<source-resolution>72</source-resolution>";
                fopConfig += "<target-resolution>72</target-resolution>";
                fopConfig += "<default-page-settings height=\"11in\" width=\"8.26in\" />";
                fopConfig += "<hyphenation-pattern lang=\"nl\" country=\"BE\">nl_Bel";
                fopConfig += "</hyphenation-pattern>";
                fopConfig += "<renderers>";
                fopConfig += "<renderer mime=\"application/pdf\">";
                fopConfig += "<fonts>";
                fopConfig += "<font kerning=\"yes\" embed-url=\"customfont.ttf\">";
                fopConfig += "<font-triplet name=\"kaiu\" style=\"normal\" weight=\"normal\" />";
                fopConfig += "</font>";
                fopConfig += "</fonts>";
                fopConfig += "</renderer>";
                fopConfig += "<renderer mime=\"application/X-fop-print\">";
                fopConfig += "<fonts>";
                fopConfig += "<font kerning=\"yes\" embed-url=\"customfont.ttf\">";
                fopConfig += "<font-triplet name=\"kaiu\" style=\"normal\" weight=\"normal\" />";
                fopConfig += "</font>";
                fopConfig += "</fonts>";
                fopConfig += "</renderer>";
                fopConfig += "<renderer mime=\"image/png\">";
                fopConfig += "<color-mode>rgb</color-mode>";
                fopConfig += "<transparent-page-background>false</transparent-page-background>";
                fopConfig += "<background-color>white</background-color>";
                fopConfig += "<anti-aliasing>true</anti-aliasing>";
                fopConfig += "<fonts>";
                fopConfig += "<font kerning=\"yes\" embed-url=\"customfont.ttf\">";
                fopConfig += "<font-triplet name=\"kaiu\" style=\"normal\" weight=\"normal\" />";
                fopConfig += "</font>";
                fopConfig += "</fonts>";
                fopConfig += "</renderer>";
                fopConfig += "</renderers>";
                fopConfig += "</fop>";
                try {
                    ChequeBook.writeFile(new File(DbPatch.resolvePath("font"), "fop-v2.xml"), fopConfig);
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            updateSplash(85);
            final String fontPath = DbPatch.resolvePath("font");
            // Fonts on a UNC network path are copied to a local temp folder
            if (ChequeUtils.isWindows() && fontPath.substring(0, 1).equals("\\") && fontPath.substring(1, 2).equals("\\")) {
                try {
                    final File resources = new File(System.getProperty("java.io.tmpdir"), "resources");
                    resources.mkdirs();
                    ChequeBook.copyTreeSafe(new File(DbPatch.resolvePath("font")), resources);
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            updateSplash(90);
            try {
                // Seeded once with the encrypted form of "0" when the key is empty; later starts
                // leave the stored value alone.
                if (userRoot.get("3802512512388766052", "").length() == 0) {
                    userRoot.put("3802512512388766052", SequenceGenerator.encryptValue("0"));
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            IssueLog.startLogCleaner();
            updateSplash(95);
            // The frame belongs to a new launcher instance, not to this one; that instance's
            // otherWorkspaces list starts empty.
            final MainLauncher mainLauncher = new MainLauncher();
            // Pushing replaces the system event queue for all later AWT events, and it happens
            // before the frame exists so the frame's events pass through it.
            Toolkit.getDefaultToolkit().getSystemEventQueue().push(new ContextMenuEventQueue());
            SequenceGenerator.initLookAndFeel();
            mainLauncher.mainFrame = new MainFrame();
            ChequeUtils.noOp();
            // 0 is DO_NOTHING_ON_CLOSE, so closing the window is left entirely to the frame's
            // window listener added below.
            mainLauncher.mainFrame.setDefaultCloseOperation(0);
            // The frame is 50 pixels narrower and 100 shorter than the screen and centred; on
            // 1920x1080 it is 1870x980 placed at (25, 50).
            final int width = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 50;
            final int height = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 100;
            mainLauncher.mainFrame.setSize(width, height);
            mainLauncher.mainFrame.setLocation(mainLauncher.mainFrame.getToolkit().getScreenSize().width / 2 - mainLauncher.mainFrame.getWidth() / 2, mainLauncher.mainFrame.getToolkit().getScreenSize().height / 2 - mainLauncher.mainFrame.getHeight() / 2);
            mainLauncher.mainFrame.addWindowListener(mainLauncher.mainFrame.windowListener);
            mainLauncher.mainFrame.addWindowStateListener(mainLauncher.mainFrame.windowStateListener);
            // A stored working mode (EvsCpnMode; "" asks for it) starts the client/server session.
            if (userRoot.get("EvsCpnMode", null) != null) mainLauncher.mainFrame.refreshLater(true); else
            SwingUtilities.invokeLater(new FrameShower(mainLauncher.mainFrame));
            // The first-start flag is cleared only here, so a run that exits earlier keeps the
            // fallback permission for the next start.
            if (value.equalsIgnoreCase("true")) {
                userRoot.put("EvsChsNew", "false");
            }
            // These repair notes go to the log file when output was redirected above.
            if (scriptRenamed != 0) {
                System.out.println("*** rename from script new ***");
            }
            if (scriptRestored) {
                System.out.println("*** copy from script backup ***");
            }
            if (propertiesRestored != 0) {
                System.out.println("*** copy from properties backup ***");
            }
            System.out.println("v" + AppInfo.implementationVersion + " / rt" + System.getProperty("java.version"));
            System.out.println(MainLauncher.workspace.fileContent);
            System.out.println("Data folder = " + MainLauncher.dataFolder);
        }
        catch (Throwable thrown) {
            // The generic call lets any Throwable, checked or not, leave initialize without a
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Draws startup progress as a percentage. percent above 0 also redraws the status text 5 pixels
     * above the bar; with the splash hidden, nothing is drawn.
     */
    private static void updateSplash(final int percent) {
        if (MainLauncher.splashShown) {
            if (percent > 0) {
                // The bar geometry is set on every call; splashBarX starts at 20 but is 75 from
                // the first call with a positive percent.
                MainLauncher.splashBarX = 75;
                MainLauncher.splashBarY = 195;
                MainLauncher.splashBarWidth = 315;
                MainLauncher.splashGraphics.setColor(ChequeUtils.hexToColor("#CCCCCC"));
                if (ChequeUtils.isMac()) {
                    MainLauncher.splashGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                }
                MainLauncher.splashGraphics.setFont(new Font("SansSerif", Font.PLAIN, 12));
                // The status text sits 5 pixels above the bar; a workspace started from arguments
                // shows its name, or the folder path when the name is empty.
                if (MainLauncher.workspaceFromArgs) {
                    if (MainLauncher.workspaceName.length() > 0) {
                        MainLauncher.splashGraphics.drawString("Starting " + MainLauncher.workspaceName + " Workspace ...", MainLauncher.splashBarX, MainLauncher.splashBarY - 5);
                    }
                    else {
                        MainLauncher.splashGraphics.drawString("Starting " + MainLauncher.dataFolder + " ...", MainLauncher.splashBarX, MainLauncher.splashBarY - 5);
                    }
                }
                else if (MainLauncher.workspace != null) {
                    MainLauncher.splashGraphics.drawString("Starting " + MainLauncher.workspace.getCurrentName() + " Workspace", MainLauncher.splashBarX, MainLauncher.splashBarY - 5);
                }
            }
            MainLauncher.splashGraphics.setColor(ChequeUtils.hexToColor("#CCCCCC"));
            // Width is computed in integer arithmetic: 30 percent gives 30 * 315 / 100 = 94
            // pixels. The bar is never cleared, so each call paints a wider bar over the previous
            // one.
            MainLauncher.splashGraphics.fillRect(MainLauncher.splashBarX, MainLauncher.splashBarY, percent * MainLauncher.splashBarWidth / 100, MainLauncher.splashBarHeight);
            MainLauncher.splashScreen.update();
        }
    }
    
    public static void main(final String[] args) {
        // The default locale is fixed to en-US, and the legacy merge sort property makes Arrays
        // and Collections sorting use the older algorithm.
        Locale.setDefault(new Locale("en", "US"));
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        final MainLauncher mainLauncher = new MainLauncher();
        mainLauncher.launch(args);
        // launch only queues work on the event thread, so this hook is registered right after the
        // queuing, while initialize may still be running.
        Runtime.getRuntime().addShutdownHook(new DbShutdownThread());
    }
    
    public void launch(final String[] args) {
        this.startWithArgs(args, null);
    }
    
    /**
     * A null workspace means the workspace is chosen from the stored settings; otherwise the given
     * one wins over every setting.
     */
    public final void startWithArgs(final String[] args, final Workspace workspace) {
        SwingUtilities.invokeLater(new SplashRunnable(this, args, workspace));
    }
    
    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
