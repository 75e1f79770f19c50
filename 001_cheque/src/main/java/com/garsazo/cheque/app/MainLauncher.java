/*
 * Starts the desktop application and prepares its environment before the main window appears. main
 * sets one plain font on every font default, then launch hands a SplashLoader to the Swing event
 * thread. initialize runs a fixed sequence of steps, advancing the splash bar between them:
 * resolve the data path from user preferences or the Windows registry, install file logging, seed
 * font files and the FOP config, migrate a legacy ./data folder, create and empty working folders,
 * and read system info. It ends with applyLookAndFeel, which builds the main window. Results are
 * kept in public static fields that the rest of the program reads.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.LoggingOutputStream;
import com.garsazo.cheque.ui.RuntimeInfo;
import com.garsazo.cheque.ui.StreamLevel;
import com.garsazo.cheque.ui.SwingEventQueueHandler;
import com.garsazo.cheque.ui.SystemInfo;
import com.garsazo.cheque.ui.TextUtils;
import com.garsazo.loaderhelper.LoaderHelper;
import com.formdev.flatlaf.FlatIntelliJLaf;
import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.SplashScreen;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.logging.FileHandler;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Holds the startup state in static fields; only mainFrame belongs to an instance.
 */
public class MainLauncher implements LoaderHelper {
    public static User sessionStore;
    public static boolean debugMode = false;
    /**
     * Resolved by initialize from user preferences, then the registry, and possibly rewritten by
     * the legacy data migration.
     */
    public static String dataPath;
    /**
     * hostName through platformName, and machineId, are filled from SystemInfo at the 60% step,
     * before the main window is built.
     */
    public static String hostName;
    public static String userName;
    public static String versionName;
    public static String buildName;
    public static String platformName;
    public static String machineId;
    public static String localeName;
    public static String regionName;
    /**
     * Splash bar geometry in pixels: the bar starts splashX from the left edge and is
     * splashBarHeight tall.
     */
    static int splashX = 20;
    private static int splashBarHeight = 2;
    /**
     * updateSplashProgress draws nothing until this is true, so splashGraphics, splashScreen,
     * splashY and splashBarWidth must be set before it is.
     */
    static boolean splashActive;
    /**
     * Computed once when the class loads: a folder name under the system temp directory that
     * includes the launch time in milliseconds, so each run gets its own name.
     */
    public static Path instanceTempPath = Paths.get(System.getProperty("java.io.tmpdir"),
                                                       "{1886448327326558646-" + System.currentTimeMillis() + "}");
    private MainFrame mainFrame;
    static Graphics2D splashGraphics;
    static int splashY;
    static int splashBarWidth;
    static SplashScreen splashScreen;

    public MainLauncher() {
    }

    /**
     * Installs the event queue handler and FlatLaf theme, replaces every font default, then
     * creates, sizes, centres and wires the main frame. It must run after the UI defaults it
     * overrides have been loaded by setLookAndFeel.
     */
    final void applyLookAndFeel() {
        // Every AWT event posted after this point is dispatched through SwingEventQueueHandler.
        Toolkit.getDefaultToolkit().getSystemEventQueue().push(new SwingEventQueueHandler());

        try {
            // The branches below read component colours, so they need this look and feel in place
            // first.
            UIManager.setLookAndFeel(new FlatIntelliJLaf());

            Color pnlBG = Color.LIGHT_GRAY;
            JPanel pnl;

            // In each of the three branches ChequeAppUtils.highlight ends up as the default
            // foreground of a fresh JTextField under the new theme. A null layoutStyle throws here
            // and lands in the catch below.
            if (MainFrame.layoutStyle.equals("DARK")) {
                pnlBG = (pnl = new JPanel()).getBackground();



                Color tfFG = TextUtils.applyColor("#5A5F62");
                ChequeAppUtils.highlight = tfFG = (new JTextField()).getForeground();

                Color btnFG = TextUtils.applyColor("#F7B3B3");
                Color chkFG = TextUtils.applyColor("#00A8FF");
                Color btnBG = TextUtils.applyColor("45494A");
                Color btnPressed = TextUtils.applyColor("#9D9D9D");
                Color btnShade = Color.BLACK;
                Color disabledForeground = TextUtils.applyColor("#B1B1B1");
                Color tableSelectionColor = Color.BLACK;
                Color tableFG = TextUtils.applyColor("#3F8CCA");
                Color tableGridLine = Color.BLACK;
                btnPressed = TextUtils.applyColor("#9D9D9D");
                btnShade = Color.BLACK;
                tfFG = TextUtils.applyColor("#5A5F62");
                btnFG = TextUtils.applyColor("#45494A");
                btnBG = TextUtils.applyColor("#3C3F41");
            } else if (MainFrame.layoutStyle.equals("FLAT")) {
                pnlBG = (pnl = new JPanel()).getBackground();
            
                Color tfFG = TextUtils.applyColor("#D9D9D9");
                ChequeAppUtils.highlight = tfFG = (new JTextField()).getForeground();

                Color btnFG = Color.RED;
                Color chkFG = Color.BLUE;
                Color btnBG = Color.WHITE;
                Color btnPressed = Color.WHITE;
                Color btnShade = Color.BLACK;
                Color disabledForeground = TextUtils.applyColor("#ECECEC");
                Color tableSelectionColor = Color.BLACK;
                Color tableFG = TextUtils.applyColor("#3F8CCA");
                Color tableGridLine = Color.BLACK;
                Color sliderTrack = TextUtils.applyColor("#9D9D9D");
                btnShade = Color.BLACK;
                btnShade = TextUtils.applyColor("#D9D9D9");
                btnBG = Color.WHITE;
                btnPressed = TextUtils.applyColor("#E3E3E3");
            } else {
                Color btnBG = TextUtils.applyColor("#E1E1E1");
                pnlBG = (new JButton()).getBackground();
                Color tfFG = ChequeAppUtils.highlight = (new JTextField()).getForeground();
                Color btnFG = Color.RED;
                Color chkFG = Color.BLUE;
                btnBG = Color.white;
                Color btnPressed = Color.WHITE;
                Color btnShade = Color.BLACK;
                Color disabledForeground = TextUtils.applyColor("#ECECEC");
                Color tableSelectionColor = Color.BLACK;
                Color tableFG = TextUtils.applyColor("#3F8CCA");
                Color tableGridLine = Color.BLACK;
                btnPressed = TextUtils.applyColor("#9D9D9D");
                btnShade = Color.BLACK;
                btnShade = TextUtils.applyColor("#E1E1E1");
                btnBG = Color.WHITE;
                btnPressed = TextUtils.applyColor("#E3E3E3");
            }
        } catch (Exception ex) {
            // A failure is only printed, and startup continues with the current look and feel;
            // this output may already go to the log.
            System.out.println("Error setting LAF: " + ex);
        }


        // Runs after setLookAndFeel so the theme's fonts are replaced too: every Font default
        // becomes plain Courier (style 0) at TextUtils.scale(12).
        Enumeration keys = UIManager.getDefaults().keys();

        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            if (value != null && value instanceof Font) {
                FontUIResource fui = new FontUIResource("Courier", 0, TextUtils.scale(12));
                UIManager.put(key, fui);
            }
        }

        this.mainFrame = new MainFrame();
        // 0 is DO_NOTHING_ON_CLOSE, so closing the window is handled only by the window listener
        // added below.
        this.mainFrame.setDefaultCloseOperation(0);
        // The frame is 50 pixels narrower and 100 pixels shorter than the screen; on 1920x1080 it
        // is 1870x980, and the centring below places it at x 25, y 50.
        this.mainFrame.setSize((int)Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 50,
                                  (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 100);

        //centre the form on the screen
        this.mainFrame.setLocation(this.mainFrame.getToolkit().getScreenSize().width / 2 - this.mainFrame.getWidth() / 2,
                                      this.mainFrame.getToolkit().getScreenSize().height / 2 - this.mainFrame.getHeight() / 2);
        //asign the window listeners
        this.mainFrame.addWindowListener(this.mainFrame.windowListener);
        this.mainFrame.addWindowStateListener(this.mainFrame.windowStateListener);
        this.mainFrame.refreshLater(true);
    }

    /**
     * Draws a filled bar from the left edge whose width is the given percentage of splashBarWidth.
     * Multiplying before dividing keeps integer precision: 45 percent of 400 gives 45 * 400 / 100
     * = 180 pixels. A smaller value after a larger one draws over the existing bar without
     * shrinking it.
     */
    static void updateSplashProgress(int percent) {
        if (splashActive) {
            splashGraphics.fillRect(splashX, splashY, percent * splashBarWidth / 100, splashBarHeight);
            splashScreen.update();
        }
    }

    /**
     * Before any theme is set, every FontUIResource default is replaced by a plain 12-point Dialog
     * font. The replacement is a plain Font, not a FontUIResource.
     */
    public static void main(String[] args) {
        Font defaultFont = new Font(Font.DIALOG, Font.PLAIN, 12);

        Enumeration keys = UIManager.getDefaults().keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            if (value instanceof FontUIResource) {
                UIManager.put(key, defaultFont);
            }
        }

        (new MainLauncher()).launch(args);
    }

    /**
     * Returns at once; the SplashLoader runs later on the event dispatch thread with this launcher
     * and the arguments.
     */
    public void launch(String[] args) {
        SwingUtilities.invokeLater(new SplashLoader(this, args));
    }

    // Startup steps run behind the splash screen: data path, logging, fonts, folders and the main window.
    static void initialize(MainLauncher launcher, String[] args) {
        try {
            updateSplashProgress(10);
            // The stored path is read from the user preference tree; when it does not name an
            // existing file the registry is tried.
            Preferences preferences = Preferences.userRoot();
            dataPath = preferences.get("EvsCpn", "");
            if (!new File(dataPath).exists()) {
                // fall back to the machine-wide preference stored in the registry
                String registryPath = "";
                // Both the native and the WOW6432Node registry views are checked; the native value
                // wins when both exist.
                boolean hasPrefsKey = Advapi32Util.registryKeyExists(WinReg.HKEY_LOCAL_MACHINE,
                        "SOFTWARE\\JavaSoft\\Prefs")
                        && Advapi32Util.registryValueExists(WinReg.HKEY_LOCAL_MACHINE,
                        "SOFTWARE\\JavaSoft\\Prefs", "/Evs/Cpn");
                boolean hasWowPrefsKey = Advapi32Util.registryKeyExists(WinReg.HKEY_LOCAL_MACHINE,
                        "SOFTWARE\\WOW6432Node\\JavaSoft\\Prefs")
                        && Advapi32Util.registryValueExists(WinReg.HKEY_LOCAL_MACHINE,
                        "SOFTWARE\\WOW6432Node\\JavaSoft\\Prefs", "/Evs/Cpn");
                if (hasPrefsKey) {
                    registryPath = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE,
                            "SOFTWARE\\JavaSoft\\Prefs", "/Evs/Cpn");
                } else if (hasWowPrefsKey) {
                    registryPath = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE,
                            "SOFTWARE\\WOW6432Node\\JavaSoft\\Prefs", "/Evs/Cpn");
                }
                // The registry value replaces dataPath only when it is non-empty and different,
                // and it is written back to the user preferences so the next start finds it there.
                // If neither key exists dataPath stays as read.
                if (registryPath.length() > 0 && !registryPath.equals(dataPath)) {
                    dataPath = registryPath;
                    preferences.put("EvsCpn", dataPath);
                }
            }
            updateSplashProgress(10);
            // Defaults are filled only when nothing set these earlier: edition becomes CONSOLE and
            // startDate today's timestamp in the YMD format.
            if (RuntimeInfo.edition == null) {
                RuntimeInfo.edition = "CONSOLE";
            }
            if (RuntimeInfo.startDate == null) {
                RuntimeInfo.startDate = TextUtils.formatTimestamp(new Timestamp(System.currentTimeMillis()), "YMD");
            }
            // Tells HSQLDB not to reconfigure java.util.logging, so the handler installed next
            // stays in control.
            System.setProperty("hsqldb.reconfig_logging", "false");
            // reset removes every existing handler, including the root console handler, before the
            // file handler is added.
            LogManager.getLogManager().reset();
            // Rotating log under the logging path: up to 8 files of at most 20000 bytes each,
            // appending across runs, so about 160000 bytes are kept in all.
            FileHandler handler = new FileHandler(String.valueOf(AppPaths.getPath("logging")) + "log", 20000, 8, true);
            handler.setFormatter(new LogFormatter(launcher));
            Logger.getLogger("").addHandler(handler);
            // Output is redirected unless the first argument is "console" in any case; with no
            // arguments it is always redirected. Both streams flush automatically.
            if (args.length == 0 || !args[0].equalsIgnoreCase("console")) {
                // redirect standard output and error into the log
                Logger stdoutLogger = Logger.getLogger("stdout");
                LoggingOutputStream stdoutStream = new LoggingOutputStream(stdoutLogger, StreamLevel.STDOUT);
                System.setOut(new PrintStream(stdoutStream, true));
                Logger stderrLogger = Logger.getLogger("stderr");
                LoggingOutputStream stderrStream = new LoggingOutputStream(stderrLogger, StreamLevel.STDERR);
                System.setErr(new PrintStream(stderrStream, true));
            }
            updateSplashProgress(15);
            updateSplashProgress(18);
            // Both font files are copied from the same kaiu.ttf resource, and only when missing,
            // so a file already in place is kept.
            File fontFolder = new File(AppPaths.getPath("font"));
            fontFolder.mkdirs();
            File customFont = new File(fontFolder, "customfont.ttf");
            if (!customFont.exists()) {
                ChequeAppUtils.copyFile(new File(AppPaths.getPath("resource"), "kaiu.ttf"), customFont);
            }
            File reportFont = new File(fontFolder, "report.ttf");
            if (!reportFont.exists()) {
                ChequeAppUtils.copyFile(new File(AppPaths.getPath("resource"), "kaiu.ttf"), reportFont);
            }
            File fopConfig = new File(fontFolder, "fop-v2.xml");
            // The config is rewritten when it is missing or isFopConfigCurrent reports it out of
            // date. It maps the font names kaiu and report to the two files for the PDF, print and
            // PNG renderers. A write failure is printed and startup goes on.
            if (!fopConfig.exists() || !ChequeAppUtils.isFopConfigCurrent()) {
                System.out.println("Update FOPConf file.");
                String fopXml = "<fop version=\"1.0\">"
                        + "<strict-configuration>true</strict-configuration>"
                        + "<strict-validation>true</strict-validation>"
                        + "<source-resolution>72</source-resolution>"
                        + "<target-resolution>72</target-resolution>"
                        + "<default-page-settings height=\"11in\" width=\"8.26in\" />"
                        + "<hyphenation-pattern lang=\"nl\" country=\"BE\">nl_Bel"
                        + "</hyphenation-pattern>"
                        + "<renderers>"
                        + "<renderer mime=\"application/pdf\">"
                        + "<fonts>"
                        + "<font kerning=\"yes\" embed-url=\"customfont.ttf\">"
                        + "<font-triplet name=\"kaiu\" style=\"normal\" weight=\"normal\" />"
                        + "</font>"
                        + "<font kerning=\"yes\" embed-url=\"report.ttf\">"
                        + "<font-triplet name=\"report\" style=\"normal\" weight=\"normal\" />"
                        + "</font>"
                        + "</fonts>"
                        + "</renderer>"
                        + "<renderer mime=\"application/X-fop-print\">"
                        + "<fonts>"
                        + "<font kerning=\"yes\" embed-url=\"customfont.ttf\">"
                        + "<font-triplet name=\"kaiu\" style=\"normal\" weight=\"normal\" />"
                        + "</font>"
                        + "<font kerning=\"yes\" embed-url=\"report.ttf\">"
                        + "<font-triplet name=\"report\" style=\"normal\" weight=\"normal\" />"
                        + "</font>"
                        + "</fonts>"
                        + "</renderer>"
                        + "<renderer mime=\"image/png\">"
                        + "<color-mode>rgb</color-mode>"
                        + "<transparent-page-background>false</transparent-page-background>"
                        + "<background-color>white</background-color>"
                        + "<anti-aliasing>true</anti-aliasing>"
                        + "<fonts>"
                        + "<font kerning=\"yes\" embed-url=\"customfont.ttf\">"
                        + "<font-triplet name=\"kaiu\" style=\"normal\" weight=\"normal\" />"
                        + "</font>"
                        + "<font kerning=\"yes\" embed-url=\"report.ttf\">"
                        + "<font-triplet name=\"report\" style=\"normal\" weight=\"normal\" />"
                        + "</font>"
                        + "</fonts>"
                        + "</renderer>"
                        + "</renderers>"
                        + "</fop>";
                try {
                    ChequeAppUtils.writeText(new File(AppPaths.getPath("font"), "fop-v2.xml"), fopXml);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String fontPath = AppPaths.getPath("font");
            // fonts on a network share are copied to a local temp folder
            if (fontPath.substring(0, 1).equals("\\") && fontPath.substring(1, 2).equals("\\")) {
                try {
                    File tempResources = new File(System.getProperty("java.io.tmpdir"), "resources");
                    tempResources.mkdirs();
                    ChequeAppUtils.copyFolder(new File(AppPaths.getPath("font")), tempResources);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            updateSplashProgress(20);
            // Resolved against the working directory; migration happens only while this folder
            // exists.
            File oldDataFolder = new File(".", "data");
            if (oldDataFolder.exists()) {
                // move the old data folder, replacing path parts that are not plain text
                String originalPath = dataPath;
                String newPath = "";
                boolean usesSlash = false;
                boolean usesBackslash = false;
                String slash = "/";
                String backslash = "\\";
                String separator = "#";
                // Only one separator kind is turned into #, slash first. For C:\Users\X\Docs the
                // parts are C:, Users, X and Docs, and if only X fails isPlainText the rebuilt
                // path is C:\Users\My Documents\Docs.
                if (dataPath.indexOf(slash) >= 0) {
                    usesSlash = true;
                    dataPath = TextUtils.replaceText(dataPath, slash, separator);
                } else if (dataPath.indexOf(backslash) >= 0) {
                    usesBackslash = true;
                    dataPath = TextUtils.replaceText(dataPath, backslash, separator);
                }
                updateSplashProgress(21);
                String rebuiltPath = "";
                String[] parts = dataPath.split(separator);
                // Rebuilding happens only when the whole path fails isPlainText; otherwise
                // dataPath is restored and the old folder stays.
                if (!TextUtils.isPlainText(dataPath)) {
                    for (int index = 0; index < parts.length; index++) {
                        if (rebuiltPath.length() != 0) {
                            rebuiltPath = rebuiltPath + separator;
                        }
                        if (TextUtils.isPlainText(parts[index])) {
                            rebuiltPath = rebuiltPath + parts[index];
                        } else {
                            rebuiltPath = rebuiltPath + "My Documents";
                        }
                    }
                    updateSplashProgress(22);
                    if (usesSlash) {
                        newPath = TextUtils.replaceText(rebuiltPath, separator, slash);
                    }
                    if (usesBackslash) {
                        newPath = TextUtils.replaceText(rebuiltPath, separator, backslash);
                    }
                    updateSplashProgress(23);
                    File newDataFolder = new File(newPath);
                    // The new path is stored in preferences and read back only after a full copy.
                    // A failed copy exits the JVM, so the old folder is deleted only after the
                    // copy succeeded.
                    try {
                        TextUtils.copyDirectory(oldDataFolder, newDataFolder);
                        preferences.put("EvsCpn", newDataFolder.getAbsolutePath());
                        dataPath = preferences.get("EvsCpn", "");
                    } catch (IOException e) {
                        e.printStackTrace();
                        System.exit(0);
                    }
                    updateSplashProgress(24);
                    ChequeAppUtils.deleteFolder(oldDataFolder);
                } else {
                    dataPath = originalPath;
                }
            }
            updateSplashProgress(40);
            // The temp folder is created if needed and emptied here, and again at the 65% step.
            File tempFolder = new File(AppPaths.getPath("temp"));
            if (!tempFolder.exists()) {
                tempFolder.mkdirs();
            }
            ChequeAppUtils.clearFolder(tempFolder);
            updateSplashProgress(45);
            // The same text goes into four folders (Folder, log, source, resource); each readme is
            // written only when missing, so an existing one is never overwritten.
            String readmeText = "Please keep this readme.txt file and do not remove it.";
            File mainFolder = new File(AppPaths.getPath("Folder"));
            File mainReadme = new File(mainFolder, "readme.txt");
            if (!mainReadme.exists()) {
                if (!mainFolder.exists()) {
                    mainFolder.mkdirs();
                }
                mainReadme.createNewFile();
                ChequeAppUtils.writeText(mainReadme, readmeText);
            }
            updateSplashProgress(50);
            File logFolder = new File(AppPaths.getPath("log"));
            File logReadme = new File(logFolder, "readme.txt");
            if (!logReadme.exists()) {
                if (!logFolder.exists()) {
                    logFolder.mkdirs();
                }
                logReadme.createNewFile();
                ChequeAppUtils.writeText(logReadme, readmeText);
            }
            File sourceFolder = new File(AppPaths.getPath("source"));
            File sourceReadme = new File(sourceFolder, "readme.txt");
            if (!sourceReadme.exists()) {
                if (!sourceFolder.exists()) {
                    sourceFolder.mkdirs();
                }
                sourceReadme.createNewFile();
                ChequeAppUtils.writeText(sourceReadme, readmeText);
            }
            updateSplashProgress(55);
            File resourceFolder = new File(AppPaths.getPath("resource"));
            File resourceReadme = new File(resourceFolder, "readme.txt");
            if (!resourceReadme.exists()) {
                if (!resourceFolder.exists()) {
                    resourceFolder.mkdirs();
                }
                resourceReadme.createNewFile();
                ChequeAppUtils.writeText(resourceReadme, readmeText);
            }
            // let ENTER press focused buttons
            InputMap buttonInputMap = new InputMap();
            buttonInputMap.put(KeyStroke.getKeyStroke("pressed ENTER"), "pressed");
            buttonInputMap.put(KeyStroke.getKeyStroke("released ENTER"), "released");
            UIManager.put("Button.focusInputMap", buttonInputMap);
            updateSplashProgress(60);
            // Read before the main window is built, so the window can use these fields.
            machineId = SystemInfo.getMachineId();
            hostName = SystemInfo.getHostName();
            userName = SystemInfo.getUserName();
            versionName = SystemInfo.getVersionName();
            buildName = SystemInfo.getBuildName();
            platformName = SystemInfo.getPlatformName();
            updateSplashProgress(65);
            File tempFolderAgain = new File(AppPaths.getPath("temp"));
            tempFolderAgain.mkdirs();
            ChequeAppUtils.clearFolder(tempFolderAgain);
            updateSplashProgress(80);
            (new MainLauncher()).applyLookAndFeel();
            updateSplashProgress(100);
            // Goes to the log when the streams were redirected above.
            System.out.println("v" + RuntimeInfo.edition + " / rt" + System.getProperty("java.version"));
        } catch (Throwable thrown) {
            // Any throwable, including a checked IOException from the file handler or
            // createNewFile, propagates unchanged; the throw keyword only satisfies the compiler.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown with its own type,
        // and the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
