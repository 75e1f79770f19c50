/*
 * Starts the desktop application and brings a workspace from its folder on disk to a shown main
 * window. main sets locale options, queues a LaunchRunnable on the Swing event thread and
 * registers a shutdown hook. startApplication then runs the startup steps in a fixed order: pick
 * the workspace folder and save it in the "EvsChs" preference, check the workspace lock, repair
 * database files from backup, test a connection, then set up licence, logging, fonts and theme
 * before building MainFrame. Static fields carry state between these steps and
 * updateSplashProgress, which draws a growing bar on the splash screen. Many failure branches show
 * a dialog and then either exit the JVM or return before any main window exists.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.DbPatcher;
import com.garsazo.cheque.report.DefaultValues;
import com.garsazo.cheque.report.Workspace;
import com.garsazo.cheque.io.AppEventQueue;
import com.garsazo.cheque.io.AppInfo;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.LockFile;
import com.garsazo.cheque.io.LockableLayer;
import com.garsazo.cheque.io.LogLevels;
import com.garsazo.cheque.io.LoggerOutputStream;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.loaderhelper.LoaderHelper;
import com.formdev.flatlaf.FlatDarkLaf;
import com.formdev.flatlaf.FlatLightLaf;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.SplashScreen;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class MainLauncher implements LoaderHelper {
	
	/**
	 * Starts as a lock on the system temp folder. Startup replaces it with a lock on the resolved
	 * db folder before it tries to acquire the lock.
	 */
	public static LockFile tempStore = new LockFile(System.getProperty("java.io.tmpdir"));
	/**
	 * Set true when the "EvsChs" preference holds only blanks, meaning no data folder was saved
	 * before.
	 */
	public static boolean firstRun = false;
	/**
	 * Holds the result of LicenseChecker.isValid. It stays false when LicenseChecker.init or the
	 * check throws.
	 */
	public static boolean licensed;
	/**
	 * Absolute path of the workspace folder. It comes from args[1] under "-workspace", otherwise
	 * from the "EvsChs" preference. The first-install relocation branch can still rewrite it.
	 */
	public static String dataFolder;
	private MainFrame mainFrame;
	/**
	 * updateSplashProgress reads this and the other splash fields only while splashEnabled is
	 * true, so they must be assigned before splashEnabled is turned on.
	 */
	static Graphics2D splashGraphics;
	static int splashY;
	/**
	 * Left margin in pixels shared by the progress bar and the status text drawn above it.
	 */
	private static int splashX = 20;
	private static int splashBarHeight = 2;
	static int splashBarWidth;
	static boolean splashEnabled;
	static SplashScreen splash;
	/**
	 * The database error dialog checks this for the prefix "Database lock acquisition failure" to
	 * choose the Code 1000 message.
	 */
	public static String lastError = "";
	public static DefaultValues workspaces;
	/**
	 * True only when "-workspace" names an existing folder that holds both db/cheque.script and
	 * db/cheque.properties.
	 */
	public static boolean workspaceGiven = false;
	public static String workspaceName = "";
	/**
	 * Known workspaces whose folders exist and whose path differs from the current one. When it is
	 * non-empty, error dialogs offer a switch button.
	 */
	ArrayList otherWorkspaces = new ArrayList();
	/**
	 * Set when a clean-marker file triggered a reset of the saved workspace on macOS.
	 */
	public static boolean cleanSetupDone = false;

    /**
     * Runs the whole startup sequence, in order, on the calling thread. Every Throwable is caught
     * at the end and rethrown unchanged through sneakyThrow, so checked exceptions from logging or
     * file copies escape without being declared.
     */
    final void startApplication(String[] args, Workspace workspace) {
      try {
    	File file;
    	File file4;
    	String data;
    	// st, st2 and st3 record which database recovery step ran. They are printed only at the
    	// end, after stdout has been redirected, so the messages land in the log file.
    	int st = 0;
    	int st2 = 0;
    	int st3 = 0;
    	// Accepted form is "-workspace <folder> [name]". An invalid folder prints a message and
    	// exits the JVM with status 0.
    	if (args.length >= 2) {
    		if (args[0].equalsIgnoreCase("-workspace")) {
    			File f = new File(args[1]);
    			if (f.exists()) {
    				File script = new File(f,"db"+File.separator+"cheque.script");
    				File properties = new File(f,"db"+File.separator+"cheque.properties");
    				if (script.exists() && properties.exists()) {
        				if (args.length > 2) {
        					workspaceName = args[2];
        				} else {
        					workspaceName = "";
        				}
    					workspaceGiven = true;
        			} else {
        				System.out.println("The provided folder path is not a valid workspace");
        				System.exit(0);
        			}
    			} else {
    				System.out.println("The provided folder path is not a valid workspace");
    				System.exit(0);
    			}
    		}
    	}
    	Preferences prefs = Preferences.userRoot();
    	// On macOS, a "clean" marker file under ~/.chequesystem clears the "EvsChs" preference and
    	// deletes workspace.dat and the marker. The blank preference then makes this a first run.
    	if (StringUtils.isMac()) {
    		String root = System.getProperty("user.home");
    		File f = new File(root+File.separator+".chequesystem"+File.separator+"clean");
    		if (f.exists()) {
    			File workspaceFile = new File(root+File.separator+".chequesystem"+File.separator+"workspace.dat");
    			prefs.put("EvsChs","");
    			workspaceFile.delete();
    			f.delete();
    			cleanSetupDone = true;
    		}
    	}
		dataFolder = prefs.get("EvsChs","");
		if (dataFolder.trim().length() == 0) {
			firstRun = true;
		}
		updateSplashProgress(5);
		workspaces = new DefaultValues();
		workspaces.load();
		// An explicit Workspace argument wins. Otherwise the saved mode decides: none or blank
		// keeps the default path, choose asks the user, and any other value is used as a path
		// itself.
		if (workspace != null) {
			workspaces.setPath(workspace.getPath());
			workspaces.setName(workspace.getName());
			prefs.put("EvsChs",workspace.getPath());
		} else {
			if (workspaces.getMode().equals(DefaultValues.MODE_NONE) || workspaces.getMode().trim().length() == 0) {
				prefs.put("EvsChs",workspaces.getPath());
			} else {
				// The splash is disabled because a modal chooser dialog appears. If the user
				// cancels, the preference is left as it was, so the previously saved folder is
				// used.
				if (workspaces.getMode().equals(DefaultValues.MODE_CHOOSE)) {
					splashEnabled = false;
					JFrame frame = new JFrame();
					ArrayList list = workspaces.getWorkspaces();
					Workspace item = null;
					WorkspaceDialog dialog = new WorkspaceDialog(frame, new Messages(), list, true);
					dialog.showDialog();
					if (dialog.isConfirmed()) {
						item = dialog.getSelected();
						workspaces.setPath(item.getPath());
						workspaces.setName(item.getName());
						prefs.put("EvsChs",item.getPath());
					}
				} else {
					// Here the mode string itself is the workspace path. Its resolved form becomes
					// both the display name and the saved preference.
					workspaces.setPath(workspaces.getMode());
					workspaces.setName(workspaces.resolvePath(workspaces.getMode()));
					prefs.put("EvsChs",workspaces.resolvePath(workspaces.getMode()));
				}
			}
		}
		// For a command-line workspace, the display name is looked up in the settings file. The
		// first <workspace> block whose <location> equals the folder's absolute path (ignoring
		// case) is used. If none matches, the name from args stays.
		if (workspaceGiven) {
			String line3 = FileManager.readContent(workspaces.getSettingsFile());
			Pattern p = Pattern.compile("<workspace>.*?</workspace>",Pattern.DOTALL);
			Matcher m = p.matcher(line3);
			String line2 = "";
			while (m.find()) {
				if (m.group(0).toLowerCase().contains(new String("<location>"+new File(args[1]).getAbsolutePath()+"</location>").toLowerCase())) {
					line2 = m.group(0);
					break;
				}
			}
			p = Pattern.compile("<name>.*?</name>",Pattern.DOTALL);
			m = p.matcher(line2);
			if (m.find()) {
				workspaceName = m.group(0).trim();
				// Strips the 6-character "<name>" and 7-character "</name>" tags. For example
				// "<name>Main</name>" becomes "Main".
				workspaceName = workspaceName.substring(6,workspaceName.length()-7);
			}
		}
		updateSplashProgress(10);
		String switchMsg = null;
		// Only in the non-command-line case. switchMsg becomes non-null only when at least one
		// other existing workspace is found, and that choice later decides which buttons the error
		// dialogs show.
		if (workspaceGiven == false){
			ArrayList list = workspaces.getWorkspaces();
			for (Iterator iter = list.iterator();iter.hasNext();) {
				Workspace work = (Workspace)iter.next();
				File folder = new File(work.getPath());
				if (folder.exists() && work.getPath().equalsIgnoreCase(workspaces.getPath()) == false) {
					otherWorkspaces.add(work);
					switchMsg = "Start other workspace";
				}
			}	
		}
		ContinueAction continueAction = new ContinueAction(this);
		SwitchWorkspaceAction switchWorkspace = new SwitchWorkspaceAction(this);
		// Fallbacks for when AppInfo was not filled in: the version "CONSOLE" and today's date
		// formatted with the "YMD" pattern.
		if (AppInfo.version == null) {
			AppInfo.version = "CONSOLE";
		}
		if (AppInfo.buildDate == null) {
			AppInfo.buildDate = StringUtils.formatDate(new Timestamp(System.currentTimeMillis()),"YMD");
		}
		// The preference is re-read here because the workspace choice above may have just
		// overwritten it.
		if (workspaceGiven) {
			dataFolder = new File(args[1]).getAbsolutePath();
		} else {
			dataFolder = prefs.get("EvsChs","");
		}
		// A value of "TRUE" enables relocating the data folder to the drive root when no
		// connection can be made. The value is set to "false" once the main window is queued.
		String isNew = prefs.get("EvsChsNew","");
		updateSplashProgress(15);
		tempStore = new LockFile(AppPaths.resolve("db"));
		// Starts as writable. It becomes locked (read-only) only when the user picks the read-only
		// option below, and that flag later skips backup and migration.
		LockableLayer.setLocked(false);
		// Prompts only when the db folder exists and another holder has the lock. A lock of type
		// "WIN" offers read-only or quit; any other type also offers to override the lock.
		if (tempStore.isDirExists() && !tempStore.acquire()) {
			if (tempStore.getLockType().equals("WIN")) {
				String title = workspaces.getName() + " workspace is Locked";
				String msg = "ChequeSystem (" + workspaces.getName() + " workspace) is already running and\n";
				msg += "locked by " +tempStore.getOwnerId() + " on " + StringUtils.formatDate(tempStore.getLockTime(),"Y-M-D h:m") + "\n";
				msg += "\nDo you want to open it in READ-ONLY mode?\n\n";
				String option1 = "Open in \"READ-ONLY\"";
				String option2 = "Quit";
				ConfirmDialog dialog = new ConfirmDialog(new JFrame(), msg, title, option1, option2, ImageLoader.loadIcon("images/ok16.png"), ImageLoader.loadIcon("images/cancel16.png"), ImageLoader.loadIcon("images/info32.png"));
				if (dialog.showDialog() == 0) {
					LockableLayer.setLocked(true);
					splashEnabled = false;
				} else {
					System.exit(0);
				}
			} else {
				String title = workspaces.getName() + " workspace is Locked";
				String msg = "ChequeSystem (" + workspaces.getName() + " workspace) is already running and\n";
				msg += "locked by " +tempStore.getOwnerId() + " on " + StringUtils.formatDate(tempStore.getLockTime(),"Y-M-D h:m") + "\n";
				msg += "\nDo you want to open it in READ-ONLY mode?\n";
				msg += "Or you can ignore and override the Lock to open it.\n";
				msg += "\n";
				String option1 = "Open in \"READ-ONLY\"";
				String option2 = "Override Lock";
				String option3 = "Quit";
				TripleChoiceDialog dialog = new TripleChoiceDialog(new JFrame(), msg, title, option1, ImageLoader.loadIcon("images/ok16.png"), option2, ImageLoader.loadIcon("images/exclamation16.png"), option3, ImageLoader.loadIcon("images/cancel16.png"));
				// act 0 opens read-only, act 1 asks again before overriding, and any other answer
				// exits.
				int act = dialog.showDialog();
				if (act == 0) {//readonly mode
					LockableLayer.setLocked(true);
					splashEnabled = false;
				} else if (act == 1) {//override
					String title2 = "Override Lock on " + workspaces.getName() + " workspace";
					String msg2 = "ChequeSystem workspace can only be run by a single instance.\n";
					msg2 += "\n";
					msg2 += "If two or more ChequeSystem connect and run the workspace at the same time,\n";
					msg2 += "data in workspace may overwrite each other.\n";
					msg2 += "\n";
					msg2 += "You should use \"Override lock\" option only if ChequeSystem on "+tempStore.getOwnerId()+"\n";
					msg2 += "is no longer connect to "+workspaces.getName()+" workspace.\n";
					msg2 += "\n";
					msg2 += "Are you sure you want to overrider the lock?\n";
					msg2 += "\n";
					option1 = "Override Lock";
					option2 = "Quit";
					ConfirmDialog dialog2 = new ConfirmDialog(new JFrame(), msg2, title2, option1, option2, ImageLoader.loadIcon("images/exclamation16.png"), ImageLoader.loadIcon("images/cancel16.png"), ImageLoader.loadIcon("images/info32.png"));
					act = dialog2.showDialog();
					if (act == 0) {//overide
				        // The override deletes the two named lock files in the db folder. A
				        // failure here is only printed, and startup continues either way.
				        try {
				        	File lockFile2 = new File(AppPaths.resolve("db"),"chequesystem.lock");
				        	lockFile2.delete();
				        	lockFile2 = new File(AppPaths.resolve("db"),"chequesystem-3802512512388766052.lock");
				        	lockFile2.delete();
				        } catch (Exception e) {
				        	e.printStackTrace();
				        }
			        	System.out.println("Override "+workspaces.getName()+" lock");
			        	splashEnabled = false;
					} else {
						System.exit(0);
					}
				} else {
					System.exit(0);
				}
			}
		}
		updateSplashProgress(20);
		boolean dbOK = true;
		// The order matters: properties are repaired first, because renaming the new script only
		// happens when the properties contain the #HSQL marker.
		try {//recover db files from backup
			File backupFolder = new File(AppPaths.resolve("db")+File.separator+"backup");
			File scriptFile = new File(AppPaths.resolve("db")+File.separator+"cheque.script");
			File backupScriptFile = new File(backupFolder,"cheque.script");
			File backupPropertiesFile = new File(backupFolder,"cheque.properties");
			File newScriptFile = new File(AppPaths.resolve("db")+File.separator+"cheque.script.new");
			File propertiesFile = new File(AppPaths.resolve("db")+File.separator+"cheque.properties");
			String content;
			if (propertiesFile.exists()) {
				content = FileManager.readContent(propertiesFile);
				// A properties file without the "#HSQL" marker is treated as damaged and
				// overwritten with the backup copy.
				if (content.indexOf("#HSQL") < 0) {
					FileManager.copyFile(backupPropertiesFile,propertiesFile);
					st2 = 1;
				}
			}
			if (propertiesFile.exists()) {
				// A missing script next to an existing cheque.script.new (with valid properties)
				// is completed by renaming the .new file into place.
				if (scriptFile.exists() == false) {
					if (newScriptFile.exists()) {
						content = FileManager.readContent(propertiesFile);
						if (content.indexOf("#HSQL") >= 0) {
							newScriptFile.renameTo(scriptFile);
							st = 1;
						}
					}
				}
			}
			// A missing or zero-length script is restored from the backup, but only if the backup
			// itself is non-empty. The same rule follows for properties.
			if (scriptFile.exists() == false || scriptFile.length() == 0) {
				if (backupScriptFile.exists() && backupScriptFile.length() > 0) {
					FileManager.copyFile(backupScriptFile,scriptFile);
					st3 = 1;
				}
			}
			if (propertiesFile.exists() == false || propertiesFile.length() == 0) {
				if (backupPropertiesFile.exists() && backupPropertiesFile.length() > 0) {
					FileManager.copyFile(backupPropertiesFile,propertiesFile);
					st2 = 1;
				}
			}
			updateSplashProgress(25);
			// Tests a connection. On a null result, properties are restored from backup
			// unconditionally and the connection is tried once more.
			Connection conn = ConnectionFactory.getConnection();
			if (conn == null) {
				FileManager.copyFile(backupPropertiesFile,propertiesFile);
				conn = ConnectionFactory.getConnection();
				if (conn == null) {
					if (isNew.equalsIgnoreCase("TRUE")) {
						// Keeps the text up to the colon plus one more character, for example
						// "D:\Users\a" gives "D:\". The bundled data folder is copied to a
						// fixed-name folder at that root and becomes the new saved data folder.
						String driveLetter = dataFolder.substring(0,dataFolder.indexOf(":")+2);
						File drive = new File(driveLetter);
						File destinationFolder = new File(drive,"ChequeSystem");
						FileManager.copyRecursive(new File(AppPaths.resolve("data")),destinationFolder);
						prefs.put("EvsChs",destinationFolder.getAbsolutePath());
						dataFolder = prefs.get("EvsChs","");
						conn = ConnectionFactory.getConnection();
						// A third failed connection after the relocation shows a write-permission
						// message and exits.
						if (conn == null) {
							Messages messageBundle = new Messages("en");
							ImageIcon icon = ImageLoader.loadIcon("images/info32.png");
							String title = "System Error";
							String error = "File cannot be written.";
							String msg1 = "File cannot be written to your My Documents folder or "+destinationFolder.getAbsolutePath()+" Please grant enough privilege and re-install again.";
							String[] list = new String[]{msg1};
							MessageDialog dialog = new MessageDialog(new JFrame(), messageBundle, title, error, list, null, icon);
							dialog.setVisible(true);
							System.exit(0);
						} else {
							conn.close();
						}
					} else {
						// dbOK is false when both connection attempts failed and this is not
						// a first start, or when recovery throws. The error dialogs below depend on it.
						dbOK = false;
					}
				} else {
					conn.close();
				}
			} else {
				conn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			dbOK = false;
		}
		updateSplashProgress(30);
		// Picks the error case in this order: lock prefix in lastError (code 1000, exit); a
		// cheque.lck file in the data db folder (code 1001, exit); an existing data folder with a
		// missing db folder (2000) or a present one (2001), both of which return; otherwise a
		// missing data folder.
		if (dbOK == false) {
			Messages messageBundle = new Messages("en");
			ImageIcon icon = ImageLoader.loadIcon("images/info32.png");
			String title = "System Error";
			File lockFolder = new File(dataFolder,"db"+File.separator+"cheque.lck");
			OpenLockFolderAction lockAction = new OpenLockFolderAction(this);
			if (lastError.startsWith("Database lock acquisition failure")) {
				String error = "Database locked (Code: 1000)";
				String msg1 = "It seems like ChequeSystem is already running.\nPlease ensure only one ChequeSystem is runing.";
				String msg2 = "- You may also reboot your computer to resolve this issue.";
				String msg3 = "If problem still exists, please consults Technical Support (support@vendor.example) of ChequeSystem.";
				String[] list = new String[]{msg1,msg2,msg3};
				MessageDialog dialog = new MessageDialog(new JFrame(), messageBundle, title, error, list, null, icon);
				dialog.setVisible(true);
				System.exit(0);
			} else if (lockFolder.exists()) {
				String error = "Database locked (Code: 1001)";
				String msg1 = "Please ensure only one ChequeSystem is running.";
				String msg2 = "- If your last run of ChequeSystem is shutdown suddenly,\nyou can remove " + dataFolder + File.separator + "db" + File.separator + "cheque.lck file and start ChequeSystem again.";
				String msg3 = "- You may also reboot your computer to resolve this issue.";
				String msg4 = "If problem still exists, please consults Technical Support (support@vendor.example) of ChequeSystem.";
				String[] list = new String[]{msg1,msg2,msg3,msg4};
				MessageDialog dialog = new MessageDialog(new JFrame(), messageBundle, title, error, list, null, icon,"Open db"+File.separator+" folder",ImageLoader.loadIcon("images/folder16.png"),lockAction);
				dialog.setVisible(true);
				System.exit(0);
			}
			File dataFolderFile = new File(dataFolder);
			File dbFolderFile = new File(AppPaths.resolve("db"));
			if (dataFolderFile.exists()) {
				if (dbFolderFile.exists() == false) {
					String error = "Database folder is missing (Code: 2000)";
					String msg1 = "Please check if you deleted the "+dbFolderFile.getAbsolutePath()+File.separator+" folder accidentally.\nIf yes, please try to recover the deleted folders and files";
					String msg2 = "You may consult Technical Support (support@vendor.example) of ChequeSystem for details.";
					String[] list = new String[]{msg1,msg2};
					// Returning here leaves startup without building the main window. Any further
					// step is up to the dialog's continue or switch actions.
					MessageDialog dialog = new MessageDialog(new JFrame(), messageBundle, title, error, list, continueAction, icon, switchMsg, ImageLoader.loadIcon("images/switch16.png"), switchWorkspace);
					dialog.setVisible(true);
					return;
				} else {
					String error = "Database may be corrupted. (Code: 2001)";
					String msg1 = "Database seems to be corrupted, please consult Technical Support of ChequeSystem";
					String msg2 = "Please zip the "+dbFolderFile.getAbsolutePath()+" folder and\nemail the zip file with Error Code 2001 to support@vendor.example for help.";
					String[] list = new String[]{msg1,msg2};
					String method = "Go to db folder";
					ImageIcon methodIcon = ImageLoader.loadIcon("images/goToFolder16.png");
					GoToDbFolderAction dbAction = new GoToDbFolderAction(this,dbFolderFile);
					// With no other workspace to switch to, the dialog offers a button that opens
					// the db folder instead.
					if (switchMsg == null) {
						MessageDialog dialog = new MessageDialog(new JFrame(), messageBundle, title, error, list, continueAction, icon, method, methodIcon, dbAction);
						dialog.setVisible(true);
					} else {
						MessageDialog dialog = new MessageDialog(new JFrame(), messageBundle, title, error, list, continueAction, icon, switchMsg, ImageLoader.loadIcon("images/switch16.png"), switchWorkspace, (byte) 0);
						dialog.setVisible(true);
					}
					return;
				}
			} else {
				int act;
				title = "System Error";
				String msg = workspaces.getName() + " workspace folder is missing.\n";
				msg += "\n";
				msg += "Please ensure the workspace folder "+dataFolderFile.getAbsolutePath()+File.separator+" exists and accessible.\n";
				msg += "\n";
				msg += "If the workspace folder is in network or shared location,\n";
				msg += "please also check your network connection.\n";
				msg += "\n";
				msg += "You may consult Technical Support (support@vendor.example) for details.";
				msg += "\n\n";
				String option1 = "Quit";
				String option2 = "Start other workspace";
				String option3 = "Setup Clean Database";
				TripleChoiceDialog dialog = new TripleChoiceDialog(new JFrame(), msg, title, option1, ImageLoader.loadIcon("images/cancel16.png"), option2, ImageLoader.loadIcon("images/ok16.png"), option3, ImageLoader.loadIcon("images/exclamation16.png"));
				act = dialog.showDialog();
				if (act == 0) {//quit
					System.exit(0);
				} else if (act == 1) {//switch workspace folder
					// If no other workspace was found earlier, workspaces.refresh(false) runs
					// before the list is read again for the chooser.
					if (otherWorkspaces.size() == 0) {
						workspaces.refresh(false);
					}
					otherWorkspaces = workspaces.getWorkspaces();
					WorkspaceDialog wDialog = new WorkspaceDialog(new JFrame(), new Messages(), otherWorkspaces);
					wDialog.showDialog();
					return;
				} else {//setup clean data
					title = "Setup clean database";
					msg = "Setup clean database on " + workspaces.getName() + " workspace.\n";
					msg += "\n";
					msg += "It will create the missing folder  "+dataFolderFile.getAbsolutePath()+File.separator+"\n";
					msg += "and setup a clean ChequeSystem database on it.\n";
					msg += "\n";
					msg += "Are you sure you want to proceed?";
					msg += "\n\n";
					option1 = "Quit";
					option2 = "Setup Clean Database";
					ConfirmDialog confirmDialog = new ConfirmDialog(new JFrame(), msg, title, option1, option2, ImageLoader.loadIcon("images/cancel16.png"), ImageLoader.loadIcon("images/exclamation16.png"), ImageLoader.loadIcon("images/info32.png"));
					act = confirmDialog.showDialog();
					if (act == 0) {//quit
						System.exit(0);
					} else {//setup clean db
						// Creates the folder and checks that it now exists. Then it copies the
						// bundled data template into it (taken from AppPaths.root()/data on
						// macOS), and startup continues below with the new folder.
						dataFolderFile.mkdirs();
						if (dataFolderFile.exists()) {
							File sourceFile =  new File(AppPaths.resolve("data"));
							System.out.println(sourceFile.getAbsolutePath());
							if (StringUtils.isMac()) {
								sourceFile = new File(AppPaths.root(),"data");
							}
							FileManager.copyRecursive(sourceFile,new File(dataFolderFile.getAbsolutePath()));
							splashEnabled = false;
						} else {
							Messages messageBundle2 = new Messages("en");
							ImageIcon icon2 = ImageLoader.loadIcon("images/info32.png");
							String title2 = "System Error";
							String error = "Folder cannot be created";
							String msg1 = dataFolderFile.getAbsolutePath();
							String[] list = new String[]{msg1};
							MessageDialog dialog2 = new MessageDialog(new JFrame(), messageBundle2, title2, error, list, continueAction, icon2, switchMsg, ImageLoader.loadIcon("images/switch16.png"), switchWorkspace);
							dialog2.setVisible(true);
							return;
						}
					}
				}
			}
		}
		updateSplashProgress(35);
		try {
			// Sends the SQL statement "Shutdown" to close the database before backup and migration
			// start. SQL errors are only printed.
			Connection conn = ConnectionFactory.getConnection();
			PreparedStatement stmt = conn.prepareStatement("Shutdown");
			stmt.executeUpdate();
			stmt.close();
			conn.close();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		updateSplashProgress(40);
		// Backup here, and migration further down, run only when the workspace was not opened
		// read-only.
		if (LockableLayer.isLocked() == false) {
			ConnectionFactory.startBackup();
		}
		updateSplashProgress(45);
		try {
			// A LOCAL_LICENSE file, when present, overwrites license.properties before the check.
			File licenseFile = new File(AppPaths.resolve("LOCAL_LICENSE"));
			File propertiesFile2 = new File(AppPaths.resolve("license.properties"));
			if (licenseFile.exists()) {
				FileManager.copyFile(licenseFile, propertiesFile2);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If init or the check throws, both licence files are replaced with empty files. The same
		// happens below whenever the licence is not valid.
		try {
			LicenseChecker.init();
			licensed = LicenseChecker.isValid();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				File f = new File(AppPaths.resolve("license.properties"));
				f.delete();
				f.createNewFile();
				f = new File(AppPaths.resolve("LOCAL_LICENSE"));
				f.delete();
				f.createNewFile();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		if (licensed) {
			LicenseChecker.sync();
		}
		if (licensed == false) {
			try {
				File f = new File(AppPaths.resolve("license.properties"));
				f.delete();
				f.createNewFile();
				f = new File(AppPaths.resolve("LOCAL_LICENSE"));
				f.delete();
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		updateSplashProgress(50);
		String script;
		File parentFile;
		try {
			// The temp folder is created if needed and then emptied in the background.
			file4 = new File(AppPaths.resolve("temp"));
			if (!file4.exists()) {
				file4.mkdirs();
			}
			FileManager.deleteInBackground(file4);
			// Each of four folders gets a placeholder readme.txt only when that file is missing.
			// Any IOException in this block is silently ignored.
			script = "Please keep this readme.txt file and do not remove it.";
			parentFile = new File(AppPaths.resolve("Folder"));
			file = new File(parentFile,"readme.txt");
			if (!file.exists()) {
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}
				file.createNewFile();
				FileManager.writeText(file,script);
			}
			File file7 = new File(AppPaths.resolve("log"));
			File file10 = new File(file7,"readme.txt");
			if (!file10.exists()) {
				if (!file7.exists()) {
					file7.mkdirs();
				}
				file10.createNewFile();
				FileManager.writeText(file10,script);
			}
			File selectedFile = new File(AppPaths.resolve("Report"));
			File file16 = new File(selectedFile,"readme.txt");
			if (!file16.exists()) {
				if (!selectedFile.exists()) {
					selectedFile.mkdirs();
				}
				file16.createNewFile();
				FileManager.writeText(file16,script);
			}
			File file18 = new File(AppPaths.resolve("source"));
			File file20 = new File(file18,"readme.txt");
			if (!file20.exists()) {
				if (!file18.exists()) {
					file18.mkdirs();
				}
				file20.createNewFile();
				FileManager.writeText(file20,script);
			}
		} catch (IOException ex) {
		}
		updateSplashProgress(60);
		// reset removes all existing handlers. The FileHandler then rotates 8 files of up to 20000
		// bytes each and appends to them, named log.0 to log.7 because the pattern has no
		// generation field.
		LogManager mgr = LogManager.getLogManager();
		mgr.reset();
		File loggingPath = new File(AppPaths.resolve("logging"));
		loggingPath.mkdirs();
		FileHandler std = new FileHandler(AppPaths.resolve("logging")+File.separator+"log",20000, 8, true);
		std.setFormatter(new LogFormatter(this));
		Logger.getLogger("").addHandler(std);
		// Unless the first argument is "console", System.out and System.err are sent to the
		// "stdout" and "stderr" loggers. From here on, println output goes to the log files.
		if (args.length == 0 || !args[0].equalsIgnoreCase("console")) {
			Logger logger = Logger.getLogger("stdout");
			LoggerOutputStream loggerStream = new LoggerOutputStream(logger,LogLevels.stdout);
			System.setOut(new PrintStream(loggerStream, true));
			Logger logger2 = Logger.getLogger("stderr");
			LoggerOutputStream loggerStream2 = new LoggerOutputStream(logger2,LogLevels.stderr);
			System.setErr(new PrintStream(loggerStream2, true));
		}
		updateSplashProgress(70);
		// Schema migration is skipped in read-only mode so a locked workspace is never written.
		if (LockableLayer.isLocked() == false) {
			DbPatcher patcher = new DbPatcher();
			patcher.migrate();
		}
		updateSplashProgress(80);
		File fontFolder = new File(AppPaths.resolve("font"));
		fontFolder.mkdirs();
		// The bundled font is copied only once. Later starts reuse the existing customfont.ttf.
		File fontFile = new File(fontFolder,"customfont.ttf");
		if (!fontFile.exists()) {
			FileManager.copyFile(new File(AppPaths.resolve("resource"),"kaiu.ttf"), fontFile);
		}
		File fopConfig = new File(fontFolder,"fop-v2.xml");
		// The FOP config is deleted first, so it is regenerated on every start unless the delete
		// fails. It maps customfont.ttf to the "kaiu" triplet for the PDF, print and PNG
		// renderers, with an 8.26in by 11in page.
		fopConfig.delete();
		if (!fopConfig.exists()) {
			data = "<fop version=\"1.0\">";
			data += "<strict-configuration>true</strict-configuration>";
			data += "<strict-validation>true</strict-validation>";
			data += "<source-resolution>72</source-resolution>";
			data += "<target-resolution>72</target-resolution>";
			data += "<default-page-settings height=\"11in\" width=\"8.26in\" />";
			data += "<hyphenation-pattern lang=\"nl\" country=\"BE\">nl_Bel";
			data += "</hyphenation-pattern>";
			data += "<renderers>";
			data += "<renderer mime=\"application/pdf\">";
			data += "<fonts>";
			data += "<font kerning=\"yes\" embed-url=\"customfont.ttf\">";
			data += "<font-triplet name=\"kaiu\" style=\"normal\" weight=\"normal\" />";
			data += "</font>";
			data += "</fonts>";
			data += "</renderer>";
			data += "<renderer mime=\"application/X-fop-print\">";
			data += "<fonts>";
			data += "<font kerning=\"yes\" embed-url=\"customfont.ttf\">";
			data += "<font-triplet name=\"kaiu\" style=\"normal\" weight=\"normal\" />";
			data += "</font>";
			data += "</fonts>";
			data += "</renderer>";
			data += "<renderer mime=\"image/png\">";
			data += "<color-mode>rgb</color-mode>";
			data += "<transparent-page-background>false</transparent-page-background>";
			data += "<background-color>white</background-color>";
			data += "<anti-aliasing>true</anti-aliasing>";
			data += "<fonts>";
			data += "<font kerning=\"yes\" embed-url=\"customfont.ttf\">";
			data += "<font-triplet name=\"kaiu\" style=\"normal\" weight=\"normal\" />";
			data += "</font>";
			data += "</fonts>";
			data += "</renderer>";
			data += "</renderers>";
			data += "</fop>";
			try {
				FileManager.writeText(new File(AppPaths.resolve("font"),"fop-v2.xml"),data);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		updateSplashProgress(85);
		String fontPath = AppPaths.resolve("font");
		if (StringUtils.isWindows()) {
			// A Windows path starting with two backslashes is a network share, so the font folder
			// is also copied into the temp folder's "resources" subfolder.
			if (fontPath.substring(0,1).equals("\\") && fontPath.substring(1,2).equals("\\")) {//font folder on a UNC path
				try {
					File resourceFolder = new File (System.getProperty("java.io.tmpdir"),"resources");
					resourceFolder.mkdirs();
					FileManager.copyIfExists(new File(AppPaths.resolve("font")), resourceFolder);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		updateSplashProgress(90);
		try {
			// Seeds this preference with ChequeColors.encode("0") only when it is empty. An
			// existing value is never overwritten here.
			data = prefs.get("3802512512388766052","");
			if (data.length() == 0) {
				prefs.put("3802512512388766052",ChequeColors.encode("0"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		updateSplashProgress(95);
        // A separate launcher instance that only holds the main frame. The current instance's
        // mainFrame field is left unset.
        final MainLauncher app = new MainLauncher();
        Toolkit.getDefaultToolkit().getSystemEventQueue().push(new AppEventQueue());
        Connection conn = null;
        try {
			conn = ConnectionFactory.getConnection();
	        // AppPaths is used as a key/value reader: setKey, then load(conn), then getValue. An
	        // empty value means the setting is absent.
	        AppPaths ap = new AppPaths();
	        String uiFont = "";
	        String useCross = "";
			int zoomFont = 0;
	        ap.setKey("UI_FONT");
	        ap.load(conn);
	        if (ap.getValue().length() > 0) {
	        	uiFont = ap.getValue();
	        }
			ap.setKey("ZOOM_FONT");
			ap.load(conn);
			if (ap.getValue().length() > 0) {
				// A non-numeric ZOOM_FONT throws here. The catch below then prints it and skips
				// the rest of the theme, font and colour setup.
				zoomFont = Integer.parseInt(ap.getValue());
			}
	        ap.setKey("USE_CROSSED_THEME");
	        ap.load(conn);
	        if (ap.getValue().length() > 0) {
	        	useCross = ap.getValue();
	        }
	        ap.setKey("THEME");
	        ap.load(conn);
	        if (ap.getValue().length() > 0) {
	        	MainFrame.theme = ap.getValue();
	        }
	        // On macOS the theme picks FlatLaf light, FlatLaf dark or the system look. Elsewhere,
	        // USE_CROSSED_THEME set to "true" forces the cross-platform look regardless of theme.
	        if (StringUtils.isMac()) {
				System.setProperty("apple.laf.useScreenMenuBar", "true");
				System.setProperty("com.apple.mrj.application.apple.menu.about.name", "ChequeSystem");
				if (MainFrame.theme.equals("FLAT")) {
					UIManager.setLookAndFeel(new FlatLightLaf());
				} else if (MainFrame.theme.equals("DARK")) {
					UIManager.setLookAndFeel(new FlatDarkLaf());
				} else {
					UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				}
				UIManager.put("ProgressBarUI", "javax.swing.plaf.metal.MetalProgressBarUI");
        		UIManager.put("ProgressBar.background", StringUtils.parseColor("#CACACA"));
        		UIManager.put("ProgressBar.foreground", StringUtils.parseColor("#B2E6FC"));
        		UIManager.put("ProgressBar.selectionBackground", Color.BLACK);
        		UIManager.put("ProgressBar.selectionForeground", Color.BLACK);
			} else {
				if (useCross.equalsIgnoreCase("true")) {
					UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
				} else {
					if (MainFrame.theme.equals("FLAT")) {
						UIManager.setLookAndFeel(new FlatLightLaf());
					} else if (MainFrame.theme.equals("DARK")) {
						UIManager.setLookAndFeel(new FlatDarkLaf());
					} else {
						UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
					}
				}
			}
			// A ui/font.ttf file takes priority over the UI_FONT setting, which in turn beats
			// "Dialog". All three use size scaledFontSize(12, zoomFont).
			File fontFile2 = new File(AppPaths.resolve("ui"),"font.ttf");
			if (fontFile2.exists()) {
				Font font = Font.createFont(Font.TRUETYPE_FONT, fontFile2);
				GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
				e.registerFont(font);
				ChequeColors.applyFont(new FontUIResource (font.getFontName(),java.awt.Font.PLAIN ,StringUtils.scaledFontSize(12,zoomFont)));
				MainFrame.fontFamily = font.getFontName();
				MainFrame.customFontLoaded = true;
			} else {
				if (uiFont.length() > 0) {
					ChequeColors.applyFont(new FontUIResource (uiFont,java.awt.Font.PLAIN ,StringUtils.scaledFontSize(12,zoomFont)));
				} else {
					ChequeColors.applyFont(new FontUIResource ("Dialog",java.awt.Font.PLAIN ,StringUtils.scaledFontSize(12,zoomFont)));
				}
			}
			// Palette per theme: "DARK", "FLAT", or anything else. Defaults are read from new
			// JPanel, JTextField and JButton instances after the look and feel is set, so they
			// follow it.
			ChequeColors.border = Color.LIGHT_GRAY;
			if (MainFrame.theme.equals("DARK")) {
				ChequeColors.background = new JPanel().getBackground();
				ChequeColors.button = StringUtils.parseColor("#5A5F62");
				ChequeColors.text = new JTextField().getForeground();
				ChequeColors.error = StringUtils.parseColor("#F7B3B3");
				ChequeColors.accent = StringUtils.parseColor("#00A8FF");
				ChequeColors.fieldBackground = StringUtils.parseColor("45494A");
				ChequeColors.lightText = StringUtils.parseColor("#9D9D9D");
				ChequeColors.darkText = Color.BLACK;
				ChequeColors.hover = StringUtils.parseColor("#B1B1B1");
				ChequeColors.hoverText = Color.BLACK;
				ChequeColors.selection = StringUtils.parseColor("#3F8CCA");
				ChequeColors.selectionText = Color.BLACK;
				ChequeColors.separator = StringUtils.parseColor("#9D9D9D");
				ChequeColors.separatorText = Color.BLACK;
				ChequeColors.toolbar = StringUtils.parseColor("#5A5F62");
				ChequeColors.tableBackground = StringUtils.parseColor("#45494A");
				ChequeColors.tableGrid = StringUtils.parseColor("#3C3F41");
				Color yellow = StringUtils.parseColor("#FBFFD1");
			} else if (MainFrame.theme.equals("FLAT")) {
				ChequeColors.background = new JPanel().getBackground();
				ChequeColors.button = StringUtils.parseColor("#D9D9D9");
				ChequeColors.text = new JTextField().getForeground();
				ChequeColors.error = Color.RED;
				ChequeColors.accent = Color.BLUE;
				ChequeColors.fieldBackground = Color.WHITE;
				ChequeColors.lightText = Color.WHITE;
				ChequeColors.darkText = Color.BLACK;
				ChequeColors.hover = StringUtils.parseColor("#ECECEC");
				ChequeColors.hoverText = Color.BLACK;
				ChequeColors.selection = StringUtils.parseColor("#3F8CCA");
				ChequeColors.selectionText = Color.BLACK;
				ChequeColors.separator = StringUtils.parseColor("#9D9D9D");
				ChequeColors.separatorText = Color.BLACK;
				ChequeColors.toolbar = StringUtils.parseColor("#D9D9D9");
				ChequeColors.tableBackground = Color.WHITE;
				ChequeColors.tableGrid = StringUtils.parseColor("#E3E3E3");
				Color yellow = StringUtils.parseColor("#FBFFD1");
			} else {
				ChequeColors.background = StringUtils.parseColor("#E1E1E1");
				ChequeColors.button = new JButton().getBackground();
				ChequeColors.text = new JTextField().getForeground();
				ChequeColors.error = Color.RED;
				ChequeColors.accent = Color.BLUE;
				ChequeColors.fieldBackground = Color.white;
				ChequeColors.lightText = Color.WHITE;
				ChequeColors.darkText = Color.BLACK;
				ChequeColors.hover = StringUtils.parseColor("#ECECEC");
				ChequeColors.hoverText = Color.BLACK;
				ChequeColors.selection = StringUtils.parseColor("#3F8CCA");
				ChequeColors.selectionText = Color.BLACK;
				ChequeColors.separator = StringUtils.parseColor("#9D9D9D");
				ChequeColors.separatorText = Color.BLACK;
				ChequeColors.toolbar = StringUtils.parseColor("#E1E1E1");
				ChequeColors.tableBackground = Color.WHITE;
				ChequeColors.tableGrid = StringUtils.parseColor("#E3E3E3");
				Color yellow = StringUtils.parseColor("#FBFFD1");
			}
       } catch (Exception e) {
            System.out.println("Error setting native LAF: " + e);
       } finally {
            // The settings connection is closed whether theme setup succeeded or failed.
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException closeEx) {
                    closeEx.printStackTrace();
                }
            }
       }
       app.mainFrame = new MainFrame();
       StringUtils.setupUi();
       // Closing does nothing by default, so shutdown is handled through the frame's own
       // windowListener added below.
       app.mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
       // Sized to the screen minus 50 by 100 pixels and centred. A 1920x1080 screen gives a
       // 1870x980 window at (25, 50).
       int w = (int)(Toolkit.getDefaultToolkit().getScreenSize().getWidth())-50;
       int h = (int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight())-100;
	   app.mainFrame.setSize(w, h);
	   app.mainFrame.setLocation(	app.mainFrame.getToolkit().getScreenSize().width/2  - 	app.mainFrame.getWidth()/2,
									app.mainFrame.getToolkit().getScreenSize().height/2  - 	app.mainFrame.getHeight()/2);
	   app.mainFrame.addWindowListener(	app.mainFrame.windowListener);
	   app.mainFrame.addWindowStateListener(	app.mainFrame.windowStateListener);
       // The frame is shown later on the event thread, after this method returns.
       SwingUtilities.invokeLater(new MainWindowStarter(app.mainFrame));//show mainFrame
	   if (isNew.equalsIgnoreCase("true")) {
		   prefs.put("EvsChsNew","false");
	   }
	   // Reports which recovery steps ran. Stdout is redirected by now, so these lines go to the
	   // log unless started with "console".
	   if (st == 1 ) {
		   System.out.println("*** rename from script new ***");
	   }
	   if (st3 == 1 ) {
		   System.out.println("*** copy from script backup ***");
	   }
	   if (st2 == 1 ) {
		   System.out.println("*** copy from properties backup ***");
	   }
	   System.out.println("v"+AppInfo.version+" / rt"+System.getProperty("java.version"));
	   System.out.println(workspaces.folder);
	   System.out.println("Data folder = "+dataFolder);
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    }

	/**
	 * Does nothing unless splashEnabled. Bars are drawn cumulatively from splashX, so the bar
	 * grows; with splashBarWidth 400, pct 35 fills 140 pixels.
	 */
	private static void updateSplashProgress(int pct) {
		if (splashEnabled) {
			// Above 10 percent, the status text is drawn 5 pixels above the bar. It names the
			// command-line workspace, its folder when the name is empty, or the saved workspace.
			if (pct > 10) {
				splashGraphics.setColor(StringUtils.parseColor("#FFFFFF"));
				if (StringUtils.isMac()) {
					splashGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				}
				splashGraphics.setFont(new Font("SansSerif", Font.PLAIN, 12));
				if (workspaceGiven) {
					if (workspaceName.length() > 0) {
						splashGraphics.drawString("Starting "+workspaceName+" Workspace ...", splashX, splashY-5);
					} else {
						splashGraphics.drawString("Starting "+dataFolder+" ...", splashX, splashY-5);
					}
				} else {
					if (workspaces != null) {
						splashGraphics.drawString("Starting "+workspaces.getName()+" Workspace", splashX, splashY-5);
					}
				}
			}
			splashGraphics.setColor( StringUtils.parseColor("#FFFFFF"));
			splashGraphics.fillRect(splashX, splashY, (pct * splashBarWidth) / 100, splashBarHeight);
			splash.update();
		}
	}

	/**
	 * Fixes the locale to en_US and enables the legacy merge sort before anything else runs.
	 * launch only queues work, so main returns and registers the shutdown hook without waiting for
	 * startup.
	 */
	public static void main(String[] args) {
		Locale.setDefault(new Locale("en", "US"));
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		MainLauncher launcher = new MainLauncher();
		launcher.launch(args);
		Runtime.getRuntime().addShutdownHook(new ShutdownHook());
	}

	public void launch(String[] args) {
		startInBackground(args, null);
	}

	/**
	 * Queues a LaunchRunnable on the Swing event dispatch thread, so startup work, including its
	 * modal dialogs, runs there.
	 */
	public final void startInBackground(String[] args, Workspace workspace) {
		SwingUtilities.invokeLater(new LaunchRunnable(this, args, workspace));
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown unchanged. The
		// RuntimeException return type lets callers write "throw sneakyThrow(t)" to end a method.
		throw (T) thrown;
	}

}
