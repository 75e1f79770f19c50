package com.garsazo.cheque.io;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.ui.DatabaseManager;

import java.sql.Connection;

/**
 * Connections to the embedded database, through DatabaseManager.
 */
public final class ConnectionFactory {

	/**
	 * Throws ChequeException, with the database's last error as its message, when the database
	 * cannot be opened.
	 */
	public static Connection getConnection() throws ChequeException {
		Connection connection = DatabaseManager.getConnection();
		if (connection == null) {
			throw new ChequeException("Cannot open the database: " + MainLauncher.lastError);
		}
		return connection;
	}

	public static Connection connect() throws ChequeException {
		return getConnection();
	}

	/** Returns null if the database cannot be opened. */
	public static Connection openConnection() {
		return DatabaseManager.getConnection();
	}

	public static void startBackup() {
		DatabaseManager.startBackup();
	}
}
