/*
 * Runs the startup sequence for the main window. When the stored working mode is neither CLIENT
 * nor SERVER, it asks for one through WorkingModeDialog, can write a first password and recovery
 * question straight into the HSQLDB file, and saves the connection settings. It then rotates a
 * file backup of the database, shows the login dialog when no session store exists, and may start
 * an embedded HSQLDB Server. Over one connection it runs SERVER-only housekeeping, copies
 * AppSettings and Memo values into MainFrame's static fields, builds the menu and tray icon, and
 * picks the first OK account before handing the frame to SplashWindow. Later steps read static
 * fields set by earlier ones, so the order of steps matters.
 */
package com.garsazo.cheque.app;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.hsqldb.Server;

import com.garsazo.cheque.dao.LogDao;
import com.garsazo.cheque.dao.UserDao;
import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.DatabasePatcher;
import com.garsazo.cheque.model.Memo;
import com.garsazo.cheque.model.Template;
import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.SplashWindow;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Displays the {@link MainFrame} after login and connects to database.
 */
final class StartupTask implements Runnable {
    
    /**
     * The window this task fills in. run sets its strings, contentPanel, menu bar, trayIcon,
     * currentAccount and hasAccounts, and TrayClickListener is given this task so it can reach the
     * window.
     */
    MainFrame frame;
    /**
     * When false, neither the backup copy nor the embedded server is started, whatever the working
     * mode is.
     */
    private final boolean startEmbeddedServer;
    
    StartupTask(final MainFrame frame, final boolean startServer) {
        this.frame = frame;
        this.startEmbeddedServer = startServer;
    }
    
    @Override
    public final void run() {
        // Only SQLException and InputException are caught around the whole sequence. Whichever
        // step throws, none of the steps after it run.
        try {
            // The user root node of java.util.prefs holds the working mode and the preserve flag
            // between runs, outside the database.
            final Preferences prefs = Preferences.userRoot();
            // The empty default sends a first run into the mode dialog. So does any other stored
            // value, such as RESET, which is written further down after a failed client
            // connection.
            String mode = prefs.get("EvsCpnMode", "");
            if(!(mode.equalsIgnoreCase("CLIENT") || mode.equalsIgnoreCase("SERVER"))) {
                final WorkingModeDialog dialog = new WorkingModeDialog(frame, mode);
                dialog.showDialog(MainLauncher.hostName);
            // If the dialog is declined, the whole setup block is skipped and mode keeps its
            // stored value. That value then flows into localeName, and neither SERVER nor CLIENT
            // branches match it.
            if(dialog.isConfirmed()) {
            	  final String storedPreserve = prefs.get("EvsCpnPreserve", "");
            	  // Any value other than true, including the empty default, lets a first password
            	  // be stored. Every confirmed dialog clears the flag to empty a few lines below.
            	  if(!storedPreserve.equalsIgnoreCase("true")) {
            		  final String password = dialog.getPassword();
                      final String question = dialog.getQuestion();
                      final String answer = dialog.getAnswer();
                      // An empty password skips both the database write and the login message.
                      if (password.length() > 0) {
                          User user = new User();
                          boolean saved = false;
                          try {
                        	// Loads the HSQLDB JDBC driver and opens the file database directly
                        	// with the sa account and an empty password, bypassing
                        	// ConnectionManager. This happens before any embedded server is
                        	// started.
                        	Class.forName("org.hsqldb.jdbcDriver");
                            System.out.println(ConnectionManager.dbPath);
                        	Connection conn = DriverManager.getConnection(
                              "jdbc:hsqldb:file:" + ConnectionManager.dbPath, "sa", "");
                          	  // The user with id 1 is saved first. Its password is then set and
                          	  // written through UserDao.updateAsSelf on the same connection.
                          	  user.setId(1L);
                              user.save(conn);
                              user.setPassword(password);
                              UserDao userDao = new UserDao();
                              userDao.updateAsSelf(conn, user);
                              AppSettings settings = new AppSettings();
                              settings.setKey("QUESTION");
                              // Question and answer are stored encrypted through
                              // ChequeAppUtils.encrypt. It uses the same numeric key that decrypts
                              // UNIQUE_LINK later in this method.
                              settings.setValue(ChequeAppUtils.encrypt(question, 534210L));
                              settings.saveOrUpdate(conn);
                              // The same AppSettings object is reused: changing the key and value
                              // and calling saveOrUpdate again writes the ANSWER entry beside
                              // QUESTION.
                              settings.setKey("ANSWER");
                              settings.setValue(ChequeAppUtils.encrypt(answer, 534210L));
                              settings.saveOrUpdate(conn);
                              conn.commit();
                              user.save(conn);
                              // Issues the SQL SHUTDOWN statement, which closes the in-process
                              // file database, before the connection itself is closed.
                              PreparedStatement st = conn.prepareStatement("Shutdown");
                              st.executeUpdate();
                              conn.close();
                              // Set only after every statement in the block has run. Any caught
                              // exception leaves it false, so the login message is not shown.
                              saved = true;
                          } catch (SQLException e) {
                              e.printStackTrace();
                          } catch (InputException e) {
                              e.printStackTrace();
                          } catch (ClassNotFoundException e) {
                              e.printStackTrace();
                          }
                          if (saved) {
                          // Shows the login that the saved user carries, together with the
                          // password that was just set.
                          final String[] message = {"This is your Login and Password.\nLogin : " + user.getLogin() + " \nPassword : " + user.getPassword()};
                        final MessageDialog msgDialog = new MessageDialog(frame, new Messages("en"), "Your Login Information", "Your Login Information", message, null, IconLoader.load("images/info32.png"));
                        msgDialog.setVisible(true);
                          }
                      }
            	  }
                  
                  final String host = dialog.getHostName();
                  mode = dialog.getMode();
                  prefs.put("EvsCpnPreserve", "");
                  prefs.put("EvsCpnMode", mode);
                  String dbHost = host;
                  // In SERVER mode this machine holds the database, so localhost is saved instead
                  // of the typed host. For example, mode SERVER with host dbhost stores localhost,
                  // while CLIENT stores dbhost.
                  if (mode.equalsIgnoreCase("SERVER")) {
                    dbHost = "localhost";
                }
                  // Apart from the host, the values are fixed: database name chequedb, driver type
                  // HSQLDB, and the other three fields empty.
                  ConnectionManager.saveSettings(dbHost, "", "chequedb", "", "", "HSQLDB");
            }
            } // mode
            
            
            // These fields are read after the mode step, so any connection settings saved there
            // are already written when ConnectionManager is queried.
            MainLauncher.machineId = ConnectionManager.getMachineId();
            MainLauncher.hostName = ConnectionManager.getHostName();
            MainLauncher.userName = ConnectionManager.getUserName();
            MainLauncher.versionName = ConnectionManager.getVersionName();
            MainLauncher.buildName = ConnectionManager.getBuildName();
            MainLauncher.platformName = ConnectionManager.getPlatformName();
            	// localeName holds the working mode from here on. Every later SERVER or CLIENT
            	// check reads it, not mode.
            	MainLauncher.localeName = mode;
            
            // The backup runs before login and before the embedded server is started below.
            if(startEmbeddedServer && MainLauncher.localeName.equalsIgnoreCase("SERVER")) {
            // Export database as backup
            final File dirBackup = new File(AppSettings.getPath("db") + File.separator + "backup");
            // The result of mkdir is ignored, for example when the folder already exists. The
            // copies below still target the folder.
            dirBackup.mkdir();
            final File fileSource = new File(AppSettings.getPath("db") + File.separator + "cheque.script");
            final File fileSource2 = new File(AppSettings.getPath("db") + File.separator + "cheque.properties");
            final File fileTarget = new File(dirBackup, "cheque.script");
            final File fileTarget2 = new File(dirBackup, "cheque.properties");
            final File fileTargetOld = new File(dirBackup, "cheque.script.old");
            final File fileTargetOld2 = new File(dirBackup, "cheque.properties.old");

            try {
                // Keeps one older generation. The previous backup pair is copied to the .old names
                // only when both of its files exist. Then the live script and properties files
                // overwrite the backup pair, but only when both live files exist.
                if (fileTarget.exists() && fileTarget2.exists()) {
                    ChequeAppUtils.copyFile(fileTarget, fileTargetOld);
                    ChequeAppUtils.copyFile(fileTarget2, fileTargetOld2);
                }
                if (fileSource.exists() && fileSource2.exists()) {
                    ChequeAppUtils.copyFile(fileSource, fileTarget);
                    ChequeAppUtils.copyFile(fileSource2, fileTarget2);
                }
            } catch (IOException ex) {
                // A failed copy is only printed, and startup goes on.
                ex.printStackTrace();
            }
            } // startEmbeddedServer

            // A non-null sessionStore skips the login dialog entirely.
            if (MainLauncher.sessionStore == null) {
                final LoginDialog loginDialog = new LoginDialog(frame);
                loginDialog.showLogin();
                // If the login was accepted but the database could not be reached, startup ends
                // after the message. In CLIENT mode the stored mode becomes RESET, which fails the
                // check at the top, so the mode dialog comes back on the next run.
                if (loginDialog.isLoginAccepted() && !loginDialog.isConnectionOk()) {
                      final String[] message = {"Please ensure the server is started and the Host / IP Address is correct."};
                        final MessageDialog msgDialog = new MessageDialog(frame, new Messages("en"), "Server cannot be connected", "Server cannot be connected", message, null, IconLoader.load("images/info32.png"));
                        msgDialog.setVisible(true);
                        frame.refreshLater(false);
                        
                        // reset the stored mode so it is asked again
                        if (MainLauncher.localeName.equalsIgnoreCase("CLIENT")) {
                            prefs.put("EvsCpnMode", "RESET");
                        }
                        
                        return;
                }
                // A restart requested from the login dialog also ends this run. No other part of
                // startup is done.
                if (loginDialog.isRestarting()) {
                    return;
                }
            }
            
            // Start Server
            if(startEmbeddedServer && MainLauncher.localeName.equalsIgnoreCase("SERVER") && MainLauncher.regionName.equalsIgnoreCase("PRODUCTION")) {
                // The embedded server runs only in SERVER mode with regionName PRODUCTION. It
                // serves the same file path under the name chequedb, and setNoSystemExit(true)
                // keeps a server shutdown from ending the JVM.
                Server server;
                System.out.println("Start server ...");
                server = new Server();
                server.setNoSystemExit(true);
                server.setDatabaseName(0, "chequedb");
                server.setDatabasePath(0, "file:" + ConnectionManager.dbPath);
                server.setSilent(true);
                server.start();
            }

            LicenseManager.refreshStoredKey();
            // debugMode holds the license result. A false value puts the trial marker into the
            // title later on. In SERVER mode the check runs again after the patches.
            MainLauncher.debugMode = LicenseManager.validateLicense();
            frame.setIconImages(TextUtils.getAppIcons());
            // Clears whatever the frame showed before startup. contentPanel is replaced further
            // down.
            frame.getContentPane().removeAll();

            // This single connection serves every read and write that follows. It is committed
            // when needed and closed at the end of the normal path.
            final Connection conn = ConnectionManager.getConnection();
            AppSettings setting = new AppSettings();

            if (MainLauncher.localeName.equalsIgnoreCase("SERVER")) {
            // Apply database patches
            DatabasePatcher databasePatcher = new DatabasePatcher();
            // Patches run before anything else reads the database, and the license is validated
            // again afterwards against the patched data.
            databasePatcher.applyPatches();
            MainLauncher.debugMode = LicenseManager.validateLicense();
                        
            // Load sessionStore meta data
            MainLauncher.sessionStore.load(conn);

            // Update templates - add new template
            setting.setKey("UPDATE_TPL");
            // An empty UPDATE_TPL value means templates were never fetched. The remote XML is
            // parsed, and each template is updated in place or, when update returns false, saved
            // as new. The fetched version text is then stored, so later startups skip this block.
            setting.load(conn);
            if (setting.getValue().length() == 0) {
                final String remoteXml = ChequeAppUtils.fetchUrl("www.vendor.example/update/template.xml", null, true);
                final ArrayList<Template> templates = Template.fromXml(remoteXml);

                for (final Template template : templates) {
                        if (!template.update(conn)) {
                            template.saveWithSettings(conn);
                        }
                }
                setting.setValue(ChequeAppUtils.fetchUrl("www.vendor.example/update/template.ver", null, true));
                setting.saveOrUpdate(conn);
            }

            // Delete old access log entries
            int accessLogDays = 14;
            setting = new AppSettings();
            setting.setKey("ACCESS_LOG_DAYS");
            setting.load(conn);
            // An empty ACCESS_LOG_DAYS keeps 14 days, and zero or a negative value turns the purge
            // off.
            if (setting.getValue().length() != 0) {
                accessLogDays = Integer.parseInt(setting.getValue());
            }
            if (accessLogDays > 0) {
                // The cutoff is midnight today minus the day count. With 14 days, a run at any
                // hour on the 20th deletes log entries stamped before 00:00 on the 6th.
                final Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.add(Calendar.DATE, (accessLogDays*-1));
                final Timestamp before = new Timestamp(calendar.getTimeInMillis());
                final LogDao logDao = new LogDao();
                logDao.deleteBefore(conn, before);
            }
            }
            
            // This runs in every mode, after the SERVER-only block. It reuses the setting object
            // and decrypts UNIQUE_LINK with the shared key, then parses the result into
            // licenseLimit.
            setting.setKey("UNIQUE_LINK");
            setting.load(conn);
            MainFrame.licenseLimit = Integer.parseInt(ChequeAppUtils.decrypt(setting.getValue(), 534210L));
            setting.setKey("CUSTOMIZATION-44928");
            setting.load(conn);
            // Any non-empty value enables the feature; its content is not looked at.
            if (setting.getValue().length() != 0) {
                frame.enabledFeatures.add("CUSTOMIZATION-44928");
            }

            // A single Memo is reused for every read: each setTitle and load pair reads one stored
            // value. Where the code checks for an empty description, an empty one leaves the
            // MainFrame default as it was.
            Memo memo = new Memo();
            // Set font zoom
            memo.setTitle("ZOOM_FONT");
            memo.load(conn);
            if (memo.getDescription().length() > 0) {
                MainFrame.fontZoom = Integer.parseInt(memo.getDescription());
            }

            // Set icon zoom
            memo.setTitle("ZOOM_ICON");
            memo.load(conn);
            if (memo.getDescription().length() > 0) {
                MainFrame.iconZoom = Integer.parseInt(memo.getDescription());
            }

            // Set window state
            memo.setTitle("WINDOW_STATE");
            memo.load(conn);
            if (memo.getDescription().length() > 0) {
                MainFrame.windowState = memo.getDescription();
            }
            // Set column widths
            memo.setTitle("CHEQUE_COLUMN_WIDTH");
            memo.load(conn);
            if (memo.getDescription().length() > 0) {
                MainFrame.chequeColumnWidths = memo.getDescription();
            }
            memo.setTitle("CUSTOMER_COLUMN_WIDTH");
            memo.load(conn);
            if (memo.getDescription().length() > 0) {
                MainFrame.payeeColumnWidthsText = memo.getDescription();
            }
            memo.setTitle("USER_COLUMN_WIDTH");
            memo.load(conn);
            if (memo.getDescription().length() > 0) {
                MainFrame.userColumnWidths = memo.getDescription();
            }
            memo.setTitle("REPORT_COLUMN_WIDTH");
            memo.load(conn);
            if (memo.getDescription().length() > 0) {
                MainFrame.reportColumnWidths = memo.getDescription();
            }


            try {
                // Use cross-platform look and feel if configured
                setting.setKey("USE_CROSSED_THEME");
                setting.load(conn);
                // Only the text true, in any case, switches to the cross-platform look and feel.
                // Any failure is printed, and startup goes on.
                if (setting.getValue().equalsIgnoreCase("true")) {
                    UIManager.setLookAndFeel(
                        UIManager.getCrossPlatformLookAndFeelClassName());
                }
            } catch (Exception ex) {
                System.out.println("Error setting native LAF: " + ex);
            }

            //set font sizes
            Enumeration keys = UIManager.getDefaults().keys();
            // Every font default in UIManager is replaced with plain Courier at scaleFont(12,
            // fontZoom). This is why ZOOM_FONT has to be read before this loop.
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                Object value = UIManager.get (key);
                if ((value != null) && (value instanceof FontUIResource)) {
                    UIManager.put (key, new FontUIResource("Courier", Font.PLAIN, TextUtils.scaleFont(12, MainFrame.fontZoom)));
               }
            }

            memo.setTitle(MainLauncher.sessionStore.getSessionKey());

            // Set language
            memo.setTitle("LANG");
            memo.load(conn);
            if (memo.getDescription().length() > 0) {
                MainFrame.language = memo.getDescription();
            }
            // Set select tool box view
            memo.setTitle("TOOLS_BOX_VIEW");
            memo.load(conn);
            MainFrame.toolsBoxView = memo.getDescription();
            // An empty TOOLS_BOX_VIEW falls back to THUMB.
            if (MainFrame.toolsBoxView.length() == 0) {
                MainFrame.toolsBoxView = "THUMB";
            }
            // Set divider position
            memo.setTitle("SPLITPANE_DIVIDER");
            memo.load(conn);
            try {
                // A blank or non-numeric value, zero or a negative number all end in 150. For
                // example, 0 becomes 150, while 220 is kept.
                MainFrame.splitPaneDivider = Integer.parseInt(memo.getDescription());
                if (MainFrame.splitPaneDivider <= 0) {
                    MainFrame.splitPaneDivider = 150;
                }
            } catch (Exception e) {
                MainFrame.splitPaneDivider = 150;
            }
            memo.setTitle("SUB_SPLITPANE_DIVIDER");
            memo.load(conn);
            try {
                MainFrame.subSplitPaneDivider = Integer.parseInt(memo.getDescription());
                if (MainFrame.subSplitPaneDivider <= 0) {
                    MainFrame.subSplitPaneDivider = 150;
                }
            } catch (Exception e) {
                MainFrame.subSplitPaneDivider = 150;
            }
            memo.setTitle("LAST_OPEN_FOLDER");
            memo.load(conn);
            if (memo.getDescription().length() > 0) {
                MainFrame.lastOpenFolder = memo.getDescription();
            }
            memo.setTitle("PDF_VIEWER");
            memo.load(conn);
            if (memo.getDescription().length() > 0) {
                MainFrame.pdfViewerPath= memo.getDescription();
            }
            memo.setTitle("DEFAULT_SORTING");
            memo.load(conn);
            // Sort column, sort order and filter are copied even when empty, so an empty stored
            // value replaces any earlier one.
            MainFrame.sortColumn = memo.getDescription();
            memo.setTitle("DEFAULT_SORTING_ORDER");
            memo.load(conn);
            MainFrame.sortDir = memo.getDescription();
            memo.setTitle("DEFAULT_FILTER");
            memo.load(conn);
            MainFrame.defaultChequeFilter = memo.getDescription();
            memo.setTitle("DEFAULT_TIME_FILTER");
            memo.load(conn);
            // An empty or non-numeric DEFAULT_TIME_FILTER leaves lastAllRange as it was.
            try {
                MainFrame.lastAllRange = Integer.parseInt(memo.getDescription());
            } catch (Exception e) {
                //ignore
            }

            setting.setKey("DEFAULT_PRINTER");
            setting.load(conn);
            // A non-empty DEFAULT_PRINTER value is kept in workspacePath.
            if ((setting.getValue() != null)
                    && (setting.getValue().length() > 0)) {
                MainFrame.workspacePath = setting.getValue();
            }
            setting.setKey("NUMBER_SYSTEM");
            setting.load(conn);
            // Set number system
            if (setting.getValue().length() == 0) {
                // An empty NUMBER_SYSTEM means Standard.
                MainFrame.numberStyle = "Standard";
            } else {
                MainFrame.numberStyle = setting.getValue();
            }
            setting.setKey("ONLY_SUFFIX");
            setting.load(conn);
            if (setting.getValue().length() > 0) {
                MainFrame.printPolicy = setting.getValue();
            }
            // Set scrolling speed
            setting.setKey("SCROLLING_SPEED");
            setting.load(conn);
            if (setting.getValue().length() != 0) {
                MainFrame.chequesPerPage = Integer.parseInt(setting.getValue());
            }
            // Each ALERT_EMPTY flag is true only for the text TRUE in any case, and false for
            // everything else, empty included. Each goes into the MainFrame field assigned in its
            // branch.
            setting.setKey("ALERT_EMPTY_DATE");
            setting.load(conn);
            if (setting.getValue().equalsIgnoreCase("TRUE")) {
                MainFrame.initialized = true;
            } else {
                MainFrame.initialized = false;
            }
            setting.setKey("ALERT_EMPTY_PAYEE");
            setting.load(conn);
            if (setting.getValue().equalsIgnoreCase("TRUE")) {
                MainFrame.printPreview = true;
            } else {
                MainFrame.printPreview = false;
            }
            setting.setKey("ALERT_EMPTY_AMOUNT");
            setting.load(conn);
            if (setting.getValue().equalsIgnoreCase("TRUE")) {
                MainFrame.autoRefresh = true;
            } else {
                MainFrame.autoRefresh = false;
            }
            setting.setKey("CHEQUE_DEFAULT_DATE_COUNT");
            setting.load(conn);
            if (setting.getValue().length() > 0) {
                MainFrame.selectedRow = Integer.parseInt(setting.getValue());
            }

            // Get window dimensions
            int windowWidth = 0, windowHeight = 0;
            // A missing width or height stays 0 and is passed to SplashWindow as 0.
            memo.setTitle("WINDOW_WIDTH");
            memo.load(conn);
            if (memo.getDescription().length() > 0) {
                windowWidth = Integer.parseInt(memo.getDescription());
            }

            memo.setTitle("WINDOW_HEIGHT");
            memo.load(conn);
            if (memo.getDescription().length() > 0) {
                windowHeight = Integer.parseInt(memo.getDescription());
            }

            // resize the frame if necessary
            if (!MainFrame.windowState.equalsIgnoreCase("MAX")) {
                if (windowWidth > Toolkit.getDefaultToolkit().
                        getScreenSize().width - 20) {
                    windowWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
                }
                if (windowHeight > Toolkit.getDefaultToolkit().
                        getScreenSize().height - 30) {
                    windowHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
                }
            }

            // frame.strings is created here, so the file chooser's cancel label, the title, the
            // menu and the tray texts must all come after this line.
            frame.strings = new Messages();
            
            // Set bundle for JFileChooser language
            UIManager.getDefaults().put("FileChooser.cancelButtonText", frame.strings.getText("button.cancel"));
            
            // Setup graphics panel
            String title = "";
            // The trial marker is prefixed when the last license check returned false. The product
            // name comes from sessionStore, which must be non-null by now.
            if (MainLauncher.debugMode == false) {
                title += "***Trial Version*** ";
            }
            title += frame.strings.getText("ccFrame.ChequePrinting.net")
                    + " - " + MainLauncher.sessionStore.getProductName();
            frame.setTitle(title);

            frame.contentPanel = new JPanel(new BorderLayout());
            
            // The menu is built once strings exist, and its actions are wired to the frame's
            // actionHandler.
            frame.setJMenuBar(new MainMenuBuilder(frame).createMenuBar(frame.actionHandler));

            // A tray icon is added only in SERVER mode on platforms with a system tray. The
            // tooltip stays empty unless regionName is PRODUCTION or MAINTENANCE, and an
            // AWTException from tray.add just leaves the icon out.
            if (MainLauncher.localeName.equalsIgnoreCase("SERVER")) {
                if (SystemTray.isSupported()) {
                    frame.buildTrayMenu();
                    final SystemTray tray = SystemTray.getSystemTray();
                    final Image image = IconLoader.load("images/files_32_hot.png").getImage();
                    String tooltip = "";
                    if (MainLauncher.regionName.equalsIgnoreCase("PRODUCTION")) {
                        tooltip = frame.strings.getText("ccFrame.productionServerRunning");
                    } else if (MainLauncher.regionName.equalsIgnoreCase("MAINTENANCE")) {
                        tooltip = frame.strings.getText("ccFrame.maintenanceServerRunning");
                    }
                    frame.trayIcon = new TrayIcon(image, tooltip, frame.trayMenu);
                    frame.trayIcon.addMouseListener(new TrayClickListener(this));
                    frame.trayIcon.setImageAutoSize(true);

                    try {
                        tray.add(frame.trayIcon);
                    } catch (AWTException e) {
                        // ignorable
                    }
                }
            }

            // For full version and subscription
            if (MainLauncher.sessionStore.isFullVersion()
                    || MainLauncher.sessionStore.isSubscription()) {
                // For full or subscription versions, three settings for each account are cached in
                // static maps keyed by account id, and then an account is chosen.
                ArrayList<Account> accounts = Account.loadAll(conn);
                frame.hasAccounts = false;
                for (Account account : accounts) {
                    // set cache
                    setting.setKey("WHOLE_NUM_SUFFIX_CHECK_" + account.getId());
                    setting.load(conn);
                    // WHOLE_NUM_SUFFIX_CHECK_ followed by the id maps to TRUE only for the text
                    // true in any case. An empty or any other value maps to FALSE.
                    if (setting.getValue().length() == 0){  
                      MainFrame.accountCustomerNames.put(account.getId(), Boolean.FALSE);
                    } else {
                      if(setting.getValue().equalsIgnoreCase("true")){
                        MainFrame.accountCustomerNames.put(account.getId(), Boolean.TRUE);
                      }else{
                        MainFrame.accountCustomerNames.put(account.getId(), Boolean.FALSE);
                      }
                    }
                    
                    setting.setKey("WHOLE_NUM_SUFFIX_" + account.getId());
                    setting.load(conn);
                    if (setting.getValue().length() == 0){  
                      MainFrame.accountCustomerIds.put(account.getId(), "");
                    } else {
                      MainFrame.accountCustomerIds.put(account.getId(), setting.getValue());
                    }
                    // SUBUNIT_ followed by the id defaults to 0.00. SelectionTotalTask prefixes
                    // the pattern with #,##, so 0.00 formats 1234.5 as 1,234.50.
                    setting.setKey("SUBUNIT_" + account.getId());
                    setting.load(conn);
                    if (setting.getValue().length() == 0){  
                      MainFrame.balanceFormats.put(account.getId(), "0.00");
                    } else {
                      MainFrame.balanceFormats.put(account.getId(), setting.getValue());
                    }

                    // Load up active account
                   if (account.getStatus().equals("OK")) {
                        if (!frame.hasAccounts) {
                            frame.currentAccount = account;
                        }
                        frame.hasAccounts = true;
                    }
                }
                if (frame.hasAccounts) {
                    // The pending command carries the chosen account id, so id 7 gives
                    // ACCOUNT_BOX~7. With no OK account, the customer list command is queued and
                    // openAccount is called with an empty name and id -1.
                    MainFrame.pendingCommand = "ACCOUNT_BOX~" + frame.currentAccount.getId();
                    frame.showAccount(frame.currentAccount);
                } else {
                    MainFrame.pendingCommand = "CUSTOMER_LIST";
                   frame.openAccount("", -1L);
                }
            } else {
                // Versions that are neither full nor subscription show the users view only when
                // isLimited holds.
                if (MainLauncher.sessionStore.isLimited()) {
                    frame.showUsers("");
                }
            }

            // Commit all changes
            if (!conn.getAutoCommit()) {
                conn.commit();
            }

            conn.close();
            // The frame is handed to SplashWindow along with a new empty JFrame, the window state
            // and the capped width and height.
            final JFrame loaderFrame = new JFrame();
            new SplashWindow(frame.strings, loaderFrame, frame, MainFrame.windowState, windowWidth, windowHeight);
        } catch (SQLException ex) {
            ex.printStackTrace();
            // An SQLException from any step lands here and shows a fixed English database error
            // dialog over the frame.
            final String[] message = {"The database could not be accessed. Please try again."};
            final MessageDialog msgDialog = new MessageDialog(frame, new Messages("en"), "Database error", "Database error", message, null, IconLoader.load("images/info32.png"));
            msgDialog.setVisible(true);
        } catch (InputException ex) {
            // An InputException is only printed, and no dialog is shown.
            ex.printStackTrace();
        }
    }
}
