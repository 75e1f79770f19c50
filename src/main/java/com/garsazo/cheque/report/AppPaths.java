package com.garsazo.cheque.report;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;

/**
 * A config row and the program's folders: DbPatch under the names its callers use.
 */
public class AppPaths extends DbPatch {

	public static String getPath(String path) {
		return resolvePath(path);
	}

	public static String resolve(String path) {
		return resolvePath(path);
	}

	public static String getDirectory(String path) {
		return resolvePath(path);
	}

	public static String getFolder(String path) {
		return resolvePath(path);
	}

	public static String get(String path) {
		return resolvePath(path);
	}

	public static String readValue(String path) {
		return resolvePath(path);
	}

	/** The install folder, which holds the clean workspace "data". */
	public static String root() {
		return resolvePath("APP_PATH");
	}

	public final void setKey(String name) {
		setPatchName(name);
	}

	public final void setName(String name) {
		setPatchName(name);
	}

	public final String getValue() {
		return getPatchVersion();
	}

	public final void setValue(String value) {
		setPatchVersion(value);
	}

	/**
	 * Reads this row's value from the config table. A database failure reaches the callers as
	 * ChequeException, the exception they handle.
	 */
	public final void load(Connection dbConn) throws ChequeException {
		try {
			insertPatch(dbConn);
		} catch (AppException e) {
			throw new ChequeException(e);
		}
	}

	/** Inserts or updates this row in the config table. */
	public final void update(Connection dbConn) throws ChequeException {
		try {
			save(dbConn);
		} catch (AppException e) {
			throw new ChequeException(e);
		}
	}
}
