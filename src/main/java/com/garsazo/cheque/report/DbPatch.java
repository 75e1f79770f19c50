/*
 * Does two separate jobs. First, resolvePath and the bundle helpers map a logical folder name to a
 * filesystem path from the working directory, the user's home, MainLauncher's data and temp
 * folders and, on Mac, the app bundle root. Second, a patch name and version pair is read and
 * written through ConfigDao. isPatchApplied ties the two together: it first checks AppInfo's
 * version number, then reads the DB_PATCH row on a connection it opens and closes itself.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.dao.ConfigDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.AppInfo;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Database parameter settings model object; also resolves application paths.
 */
public class DbPatch {
	private String patchName;
	private String patchVersion;

	public DbPatch() {
		patchName = "";
		patchVersion = "";
	}

	/**
	 * Names match case-insensitively, and Mac-only branches are tested before the general ones. On
	 * a Mac "CONSOLE" build, "doc" skips the bundle branch and falls through to user.dir plus
	 * "doc". Any unknown name becomes user.dir/name/; for example, "x" with user.dir /opt/app
	 * gives /opt/app/x/. Most results end with a separator, but the license entries name a file.
	 */
	public static String resolvePath(String path) {
		String appPath = System.getProperty("user.dir");

		if (ChequeUtils.isMac() && path.equalsIgnoreCase("logging")) {
			appPath = MainLauncher.dataFolder + File.separator + path + File.separator;
		}
		else if (ChequeUtils.isMac() && path.equalsIgnoreCase("xsl") && !AppInfo.implementationVersion
				.equalsIgnoreCase("CONSOLE")) {
			appPath = getBundleResourcesDir() + File.separator + path + File.separator;
		}
		else if (ChequeUtils.isMac() && path.equalsIgnoreCase("sample") && !AppInfo.implementationVersion
				.equalsIgnoreCase("CONSOLE")) {
			appPath = getBundleResourcesDir() + File.separator + path + File.separator;
		}
		else if (ChequeUtils.isMac() && path.equalsIgnoreCase("doc") && !AppInfo.implementationVersion
				.equalsIgnoreCase("CONSOLE")) {
			appPath = getBundleResourcesDir() + File.separator + path + File.separator;
		}
		else if (ChequeUtils.isMac() && path.equalsIgnoreCase("qsg") && !AppInfo.implementationVersion
				.equalsIgnoreCase("CONSOLE")) {
			appPath = getBundleResourcesDir() + File.separator + path + File.separator;
		}
		else if (ChequeUtils.isMac() && path.equalsIgnoreCase("hlp") && !AppInfo.implementationVersion
				.equalsIgnoreCase("CONSOLE")) {
			appPath = getBundleResourcesDir() + File.separator + path + File.separator;
		}
		else if (ChequeUtils.isMac() && path.equalsIgnoreCase("resource") && !AppInfo.implementationVersion
				.equalsIgnoreCase("CONSOLE")) {
			appPath = getBundleResourcesDir() + File.separator + path + File.separator;
		}
		else if (ChequeUtils.isMac() && path.equalsIgnoreCase("LOCAL_LICENSE")) {
			appPath = System.getProperty("user.home") + File.separator + ".chequesystem" + File.separator +
					"license.properties";
		}
		else if (ChequeUtils.isMac() && path.equalsIgnoreCase("WORKSPACE")) {
			appPath = System.getProperty("user.home") + File.separator + ".chequesystem" + File.separator;
		}
		else if (path.equalsIgnoreCase("APP_PATH")) {
			appPath = appPath + File.separator;
		}
		else if (path.equalsIgnoreCase("license.properties")) {
			appPath = MainLauncher.dataFolder + File.separator + path;
		}
		else if (path.equalsIgnoreCase("LOCAL_LICENSE")) {
			appPath = appPath + File.separator + "license.properties";
		}
		else if (path.equalsIgnoreCase("sample")) {
			appPath = appPath + File.separator;
		}
		else if (path.equalsIgnoreCase("doc")) {
			appPath = appPath + File.separator + "doc" + File.separator;
		}
		else if (path.equalsIgnoreCase("WORKSPACE")) {
			// Off Mac, WORKSPACE maps to a logging folder under the working directory, while on
			// Mac it maps to .chequesystem in the user's home.
			appPath = appPath + File.separator + "logging" + File.separator;
		}
		else if (path.equalsIgnoreCase("db") || path.equalsIgnoreCase("font") || path.equalsIgnoreCase("Folder") ||
				path.equalsIgnoreCase("log") || path.equalsIgnoreCase("Report") || path.equalsIgnoreCase("source")) {
				appPath = MainLauncher.dataFolder + File.separator + path + File.separator;
		}
		else if (path.equalsIgnoreCase("temp")) {
			appPath = MainLauncher.tempDirPath + File.separator;
		}
		else {
			appPath = appPath + File.separator + path + File.separator;
		}

		return appPath;
	}

	/**
	 * Takes the canonical working directory and strips the first "/Contents/Java", so
	 * /A/B.app/Contents/Java gives /A/B.app. It returns an empty string on IOException and null on
	 * any non-Mac system.
	 */
	private static String findAppRoot() {
		String fileName = "";

		if (ChequeUtils.isMac()) {
			try {
				final File localDir = new File(".");
				fileName = ChequeUtils.replaceFirst(localDir.getCanonicalPath(), "/Contents/Java", "");
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			return fileName;
		}

		return null;
	}

	private static String getBundleResourcesDir() {
		return findAppRoot() + File.separator + "Contents" + File.separator + "Resources";
	}

	public static String getAppHome() {
		return findAppRoot();
	}

	public static String getJavaDir() {
		return findAppRoot() + File.separator + "Contents" + File.separator + "Java";
	}

	public static String getResourcesDir() {
		return findAppRoot() + File.separator + "Contents" + File.separator + "Resources";
	}


	/**
	 * Clears patchVersion before the load so that a value from an earlier call cannot survive
	 * unless loadConfig sets it again.
	 */
	public final void insertPatch(Connection dbConn) throws AppException {
		patchVersion = "";
		final ConfigDao configDao = new ConfigDao();
		configDao.loadConfig(dbConn, this);
	}

	public final static ParamMap loadSettings(Connection dbConn) throws AppException {
		final ConfigDao configDao = new ConfigDao();
		return configDao.loadAll(dbConn);
	}

	/**
	 * Counts rows by patchName: zero leads to an insert, any other count to an update.
	 */
	public final void save(Connection dbConn) throws AppException {
		final String patch_name = patchName;
		final ConfigDao configDao = new ConfigDao();
		final int rcount = configDao.countByName(dbConn, patch_name);

		final boolean hasrecord = rcount != 0;

		if (!hasrecord) {
			ConfigDao configDao2 = new ConfigDao();
			configDao2.insert(dbConn, this);
		}
		else {
			ConfigDao configDao2 = new ConfigDao();
			configDao2.update(dbConn, this);
		}
	}

	/**
	 * Takes the part of the build version before the first "-" and removes its dots, so "8.5.2-b"
	 * becomes 852. A value of 900 or more returns false right away, and "CONSOLE" counts as 0. If
	 * the number can't be parsed, the check falls through to the database check. There, a DB_PATCH
	 * version starting with "9" means applied, and any AppException or SQLException yields false.
	 */
	public static boolean isPatchApplied() {
		int maj = 0;

		try {
			String verActual = AppInfo.implementationVersion;
			if (verActual.equalsIgnoreCase("CONSOLE")) {
				maj = 0;
			}
			else {
				verActual = verActual.substring(0, verActual.indexOf("-"));
				verActual = ChequeUtils.replaceAll(verActual, ".", "");

				maj = Integer.parseInt(verActual);
			}

			if (maj >= 900) {
				return false;
			}
		}
		catch (NumberFormatException e) {
		}

		DbPatch patch = null;
		boolean isPatched = false;

		try {
			final Connection dbConn = DatabaseManager.getConnection();

			try {
				patch = new DbPatch();
				patch.setPatchName("DB_PATCH");

				patch.insertPatch(dbConn);
			}
			finally {
				// Closes the connection in finally even when insertPatch throws; in that case the
				// version test is skipped.
				dbConn.close();
			}

			if (patch.getPatchVersion().startsWith("9")) {
				isPatched = true;
			}
		}
		catch (AppException e) {
		}
		catch (SQLException e) {
		}

		return isPatched;
	}

	/**
	 * Returns the patch name, which is the name used to look up the config row.
	 */
	public final String getKey() {
		return patchName;
	}

	public final void setPatchName(String patchName) {
		this.patchName = patchName;
	}

	public final String getPatchVersion() {
		return patchVersion;
	}

	public final void setPatchVersion(String patchVersion) {
		this.patchVersion = patchVersion;
	}
}
