/*
 * Hands out JDBC connections for the cheque database and starts its background backup.
 * getConnection defers to ConnectionManager when MainLauncher.localeName is "CLIENT" and otherwise
 * opens the local HSQLDB file database. startBackup runs BackupTask on its own thread. Instances
 * are plain value holders whose fields are each reachable under two sets of accessor names.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.report.DbPatch;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Opens the embedded database and starts its backups.
 */

public class DatabaseManager {

	/**
	 * Each field below has a second accessor pair: readOnly is also isSuccess, dataVersion the
	 * imported count, backupCount the printed count, autoBackup isReachEnd, timeout getReachNum
	 * and dbName the log read by getErrorMessage.
	 */
	private boolean readOnly = false;
	private int dataVersion = 0;
	private int backupCount = 0;
	private boolean autoBackup = false;
	private int timeout = 0;
	private String dbName = "";

	/**
	 * Created empty by the constructor and returned as is by getItems and getCheques, so both give
	 * the same list for callers to fill.
	 */
	private ArrayList items;

	public DatabaseManager() {
		items = new ArrayList();
	}

	public static Connection getConnection() {
		// A client (working mode CLIENT) works on the server's database.
		if ("CLIENT".equalsIgnoreCase(MainLauncher.localeName)) return ConnectionManager.getConnection();
		// Host and port are empty, so the URI carries only the path. The file name is appended to
		// resolvePath("db") without a separator, as in the file checks in openConnection.
		return openConnection("", "", DbPatch.resolvePath("db") + "cheque", "sa", "");
	}

	/**
	 * Returns null when cheque.properties or cheque.script is missing or when any caught exception
	 * occurs; only an SQLException's message is kept in MainLauncher.lastError. The existence
	 * check always uses the cheque files, whatever dbName is passed.
	 */
	private static Connection openConnection(String host, String port, String dbName, String user, String pass) {
		Connection connection = null;

		try {
			File prop = new File(DbPatch.resolvePath("db") + "cheque.properties");
			File script = new File(DbPatch.resolvePath("db") + "cheque.script");

			// Only connect when the database files already exist
			if (prop.exists() && script.exists()) {
				// Loading and instantiating the driver class registers it with DriverManager
				// before getConnection runs.
				Class.forName("org.hsqldb.jdbcDriver").getDeclaredConstructor().newInstance();

				String uri = "jdbc:hsqldb:file:";

				if (host.length() > 0)
					uri += ":" + host;

				if (port.length() > 0)
					uri += ":" + port;

				uri += "/" + dbName;

				// While LockLayerFactory reports a lock, the database is opened read-only.
				if (LockLayerFactory.isLocked())
					uri += ";readonly=true";

				connection = DriverManager.getConnection(uri, user, pass);
			}

		} catch (SQLException se) {
			MainLauncher.lastError = se.getMessage();
			se.printStackTrace();
		} catch (java.lang.ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		} catch (InstantiationException ie) {
			ie.printStackTrace();
		} catch (IllegalAccessException iae) {
			iae.printStackTrace();
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		} catch (InvocationTargetException ite) {
			ite.printStackTrace();
		} catch (NoSuchMethodException nsme) {
			nsme.printStackTrace();
		} catch (SecurityException se) {
			se.printStackTrace();
		}

		return connection;
	}

	public static void startBackup() {
		// The thread is started and not joined, so this returns at once and tells the caller
		// nothing about the copy's outcome.
		Thread backupThread = new Thread(new BackupTask("cheque"));
		backupThread.start();
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public int getDataVersion() {
		return dataVersion;
	}

	public void setDataVersion(int dataVersion) {
		this.dataVersion = dataVersion;
	}

	public int getBackupCount() {
		return backupCount;
	}

	public void setBackupCount(int backupCount) {
		this.backupCount = backupCount;
	}

	public boolean isAutoBackup() {
		return autoBackup;
	}

	public void setAutoBackup(boolean autoBackup) {
		this.autoBackup = autoBackup;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public ArrayList getItems() {
		return items;
	}

	// Names the cheque importer and its callers (ApiHandler, ChequeFileProcessor) use for the
	// import result this class also carries: success, counts, end of range, log and cheques.
	public void setSuccess(boolean success) {
		this.readOnly = success;
	}

	public boolean isSuccess() {
		return readOnly;
	}

	public void setImportCount(int count) {
		this.dataVersion = count;
	}

	public int getImportedCount() {
		return dataVersion;
	}

	public void setPrintCount(int count) {
		this.backupCount = count;
	}

	public int getPrintedCount() {
		return backupCount;
	}

	public void setEndReached(boolean endReached) {
		this.autoBackup = endReached;
	}

	public boolean isReachEnd() {
		return autoBackup;
	}

	public void setEndIndex(int index) {
		this.timeout = index;
	}

	public int getReachNum() {
		return timeout;
	}

	public void setLog(String log) {
		this.dbName = log;
	}

	public String getErrorMessage() {
		return dbName;
	}

	public ArrayList getCheques() {
		return items;
	}

}
