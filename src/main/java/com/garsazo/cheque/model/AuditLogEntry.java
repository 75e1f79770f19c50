package com.garsazo.cheque.model;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.dao.LogDao;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents identifying information for an entry into audit log.
 */
public final class AuditLogEntry {

	private long userId;
	private Timestamp timestamp;
	private String action;
	private String actionOnItem;
	private String itemId;

	/**
	 * Creates an empty audit log entry.
	 */
	public AuditLogEntry() {
		
	}

	/**
	 * Creates an audit log entry as a record of action on given item, based on
	 * information from current user.
	 * @param conn - established connection
	 * @param action - action on given item
	 * @param actionOnItem - kind of item acted on
	 * @param itemId - identification of item
	 */
	public AuditLogEntry(Connection conn, String action, String actionOnItem, String itemId) {
		// The user id comes from the current session rather than from the caller.
		this(conn, MainLauncher.sessionStore.getUserId(), action, actionOnItem, itemId);
	}

	/**
	 * Same, for an item identified by a number (such as the user id on LOGOUT).
	 */
	public AuditLogEntry(Connection conn, String action, String actionOnItem, long itemId) {
		this(conn, action, actionOnItem, String.valueOf(itemId));
	}

	/**
	 * Constructs an AuditLogEntry object with given parameters and attempts to 
	 * save to database.
	 * @param conn existing connection to database
	 * @param userId id of user performing the action
	 * @param action action performed by user
	 * @param actionOnItem action performed on the item identified by 'itemId' via 'actionOnItem'
	 * @param itemId id of item being affected by current action
	 */
	public AuditLogEntry(Connection conn, long userId, String action, String actionOnItem, String itemId) {

		this.userId = userId;
		this.timestamp = new Timestamp(System.currentTimeMillis());
		this.action = action;
		this.actionOnItem = actionOnItem;
		this.itemId = itemId;
		
		// When no connection is given, one is opened here and closed below. A connection passed in
		// by the caller is left open.
		boolean closeConnection = false;
		
		if(conn==null) {
			closeConnection = true;
			conn = ConnectionManager.getConnection();
		}
		
		try {
			LogDao logDao = new LogDao();
			logDao.insert(conn, this);
			// On a manual-commit connection this commit also commits any other pending work on
			// that connection, not just the log row.
			if(!conn.getAutoCommit()) {
				conn.commit();
			}
		}
		catch (InputException e1) {
			e1.printStackTrace();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		if(closeConnection) {
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates a csv formatted string for the log entries of given user.
	 * @return a csv formatted string for the log entries.
	 */
	public static String exportCsv(long userId) {
		// If loading fails, the result is only the header line.
		ArrayList logEntries = new ArrayList();
		Connection conn = null;
		try {
			conn = ConnectionManager.getConnection();
			LogDao logDao = new LogDao();
			logEntries = logDao.findByUserId(conn, userId);
		} catch (InputException ex) {
			ex.printStackTrace();
		} finally {
			if(conn!=null) {
				try {
					conn.close();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
		}
		String csv = "\"Timestamp\", \"Action\", \"Action on Item\", \"Item Id\"\n";

		Iterator logEntriesIterator = logEntries.iterator();
		while(logEntriesIterator.hasNext()) {
			AuditLogEntry entry = (AuditLogEntry)logEntriesIterator.next();
			csv += "\"" + entry.timestamp + "\", \""+entry.action + "\", \""+ entry.actionOnItem + "\", \""+ entry.itemId + "\"\n";
		}

		return csv;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		if(action==null) action = "";
		this.action = action;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public void setActionOnItem(String actionOnItem) {
		if(actionOnItem==null) actionOnItem = "";
		this.actionOnItem = actionOnItem;
	}

	public String getActionOnItem() {
		return actionOnItem;
	}

	public void setItemId(String itemId) {
		if(itemId==null) itemId = "";
		this.itemId = itemId;
	}

	public String getItemId() {
		return itemId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
