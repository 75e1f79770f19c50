/*
 * Holds one cheque-book account's fields and passes each persistence call to a fresh AccountDao,
 * either handing it this object or an id. updateAccount and saveAndLog write an UPDATE audit
 * entry, keyed by the account name, once the DAO call returns; if the DAO throws, no entry is
 * written. toString, toXml and matchesQuery build display text, XML and search hits from the same
 * fields. The alias accessors at the end map other callers' names onto the main getters and
 * setters, so both names share one field.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.model.AccountDao;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents a bank account for tracking cheques issued.
 */
public final class Account implements Cloneable
{
	/**
	 * Stays -1 until setId is called, and toXml writes whatever value it holds.
	 */
	private long id = -1;
	private String bank = "";
	private String chequeBookName = "";
	private long templateId;
	private String name = "";
	private String accountNumber = "";
	/**
	 * initNumber and currNumber both start at 1; currNumber is the value isEndNumberReached
	 * compares against endNumber.
	 */
	private long initNumber = 1;
	/**
	 * A value of -1, or any value up to 0, turns off the end check in isEndNumberReached.
	 */
	private long endNumber = -1;
	private long currNumber = 1;
	/**
	 * Unlike the other text fields this one starts null, so toXml writes the text null for it
	 * until setFolder is called.
	 */
	private String folder;
	/**
	 * Only "OK_ARCHIVE" changes output in this class: toString then appends [ARCHIVED].
	 */
	private String status = "OK";			// OK, OK_ARCHIVE
	private long order;
	private long revision;
	private Timestamp lastModified;
	private long version;

	private Timestamp lastStatementDate;
	private double balance = 0D;
	private boolean balanceTrack = false;
	private double openBalance;
	private Timestamp openDate;
	/**
	 * Written into act_icon exactly as held, with no escaping.
	 */
	private String icon = "-yellow";
	private boolean numeric = false;
	private String labelPosition = "AFTER";
	/**
	 * -1 means no width is set, and leadingZeroPattern then returns a single "0".
	 */
	private int leadingZero = -1;
	
	/**
	 * The same field is reached through getArchivedDate and through
	 * getBalanceCalcTs/setBalanceCalcTs.
	 */
	private Timestamp archivedDate;
	private Timestamp closedDate;
	private	boolean overdraft = false;
	private	double creditLimit = 0D;

	/**
	 * Create object for Account.
	 */
	public Account() {
		/* do nothing */
	}

	/**
	 * Checks the given account id against the given date.
	 * @param connection - database connection
	 * @param id - account id to check
	 * @param date - given date
	 * @return result reported by the DAO
	 * @throws InputException
	 */
	public static boolean existsOn(Connection connection, long id, Timestamp date) throws InputException {
		// Returns the DAO's answer unchanged; nothing in this class reads or changes the account's
		// own fields here.
		return new AccountDao().existsWithUpdateDate(connection, id, date);
	}

	/**
	 * Hands this object to AccountDao.loadAccount, and load at the end of the class calls this
	 * same method.
	 */
	public void save(Connection connection) throws InputException {
		new AccountDao().loadAccount(connection, this);
	}

	/**
	 * loadAll uses findAccountsLikeOk and loadAllActive uses findAccountsWithOkStatus; both return
	 * the DAO's raw list as is.
	 */
	public static ArrayList loadAll(Connection connection) throws InputException {
		return new AccountDao().findAccountsLikeOk(connection);
	}

	public static ArrayList loadAllActive(Connection connection) throws InputException {
		return new AccountDao().findAccountsWithOkStatus(connection);
	}

	/**
	 * Same two steps as saveAndLog with doUpdate set to true.
	 */
	public void updateAccount(Connection connection) throws InputException {
		new AccountDao().saveAccount(connection, this, true);
		new AuditLogEntry(connection, "UPDATE", "ACCOUNT", this.name);
	}

	/**
	 * The AuditLogEntry constructor inserts its log row on the same connection and commits it when
	 * auto-commit is off, so the account write is committed together with the log row.
	 */
	public void saveAndLog(Connection connection, boolean doUpdate) throws InputException {
		new AccountDao().saveAccount(connection, this, doUpdate);
		new AuditLogEntry(connection, "UPDATE", "ACCOUNT", this.name);
	}

	/**
	 * Updates the balance and date of given account.
	 * @param connection
	 * @param id - account id
	 * @param balance - given balance to update against
	 * @param date - given date to update against
	 * @throws InputException
	 */
	public static void updateBalance(Connection connection, long id, double balance, Timestamp date) throws InputException {
		new AccountDao().updateBalance(connection, id, balance, date);
	}

	/**
	 * Swaps two given accounts.
	 * @param account1 - first of two accounts involved in swapping
	 * @param account2 - second of two accounts involved in swapping
	 */
	public static void updateCurrNumber(Connection connection, long account1, long account2) throws InputException {
		// Passes both account ids to AccountDao.swapOrder; the currNumber of this object is not
		// touched.
		new AccountDao().swapOrder(connection, account1, account2);
	}

	/**
	 * Find the maximum value of order over the accounts.
	 * @param connection
	 * @return max value of order
	 * @throws InputException
	 */
	public static long count(Connection connection) throws InputException {
		return new AccountDao().findMaxOrder(connection);
	}

	/**
	 * Create string representation of Account.
	 */
	public String toString() {
		// The local copy shadows the field, and += builds new strings, so the field itself never
		// changes. Example: book "Main", name "Ops", number "123", status OK_ARCHIVE gives "Main -
		// Ops (A/C No.: 123)  [ARCHIVED]".
		String chequeBookName = this.chequeBookName;
		// With an empty name only the cheque-book name is shown, with no account number.
		if(this.name.length()>0) {
			chequeBookName += " - "+name+" (A/C No.: "+accountNumber+")";
		}
		if(status.equals("OK_ARCHIVE")) {
			chequeBookName += "  [ARCHIVED]";
		}
		return chequeBookName;
	}

	/**
	 * Create xml representation of Account.
	 */
	public String toXml() {
		// Only chequeBookName, name, bank and accountNumber pass through TextUtils.escapeXml; all
		// other values go in as their plain string form.
		StringBuffer buf = new StringBuffer();
		buf.append("<account>");
		buf.append("<id>"+id+"</id>");
		buf.append("<chq_book_name>"+TextUtils.escapeXml(chequeBookName)+"</chq_book_name>");
		buf.append("<tpl_id>"+templateId+"</tpl_id>");
		buf.append("<name>"+TextUtils.escapeXml(name)+"</name>");
		buf.append("<act_bank>"+TextUtils.escapeXml(bank)+"</act_bank>");
		buf.append("<act_number>"+TextUtils.escapeXml(accountNumber)+"</act_number>");
		buf.append("<init_number>"+initNumber+"</init_number>");
		buf.append("<end_number>"+endNumber+"</end_number>");
		buf.append("<curr_number>"+currNumber+"</curr_number>");
		// Doubles print through Double.toString, so 1500 appears as 1500.0 and 10000000 as 1.0E7.
		buf.append("<act_balance>"+balance+"</act_balance>");
		buf.append("<act_balance_track>"+balanceTrack+"</act_balance_track>");
		buf.append("<act_open_balance>"+openBalance+"</act_open_balance>");
		buf.append("<act_open_date>"+openDate+"</act_open_date>");
		buf.append("<folder>"+folder+"</folder>");
		buf.append("<order>"+order+"</order>");
		buf.append("<status>"+status+"</status>");
		buf.append("<act_icon>"+icon+"</act_icon>");
		buf.append("<act_numeric>"+numeric+"</act_numeric>");
		buf.append("<act_label_position>"+labelPosition+"</act_label_position>");
		buf.append("<act_leading_zero>"+leadingZero+"</act_leading_zero>");
		// The pattern is derived from leadingZero; for example, 4 gives 0000.
		buf.append("<act_leading_zero_pattern>"+leadingZeroPattern()+"</act_leading_zero_pattern>");
		buf.append("<act_overdraft>"+overdraft+"</act_overdraft>");
		buf.append("<act_credit_limit>"+creditLimit+"</act_credit_limit>");
		buf.append("</account>");
		return buf.toString();
	}

	/**
	 * Create xml representation of Account list.
	 */
	public static String listToXml(ArrayList accounts) {
		// Each element is cast to Account, so any other element type throws ClassCastException; an
		// empty list gives just the two list tags.
		StringBuffer buf = new StringBuffer();
		buf.append("<account_list>");
		Iterator i = accounts.iterator();
		while(i.hasNext()) {
			Account acct = (Account)i.next();
			buf.append(acct.toXml());
		}
		buf.append("</account_list>");
		return buf.toString();
	}

	/**
	 * Object.clone makes a shallow copy, so the copy and the original share the same Timestamp
	 * objects; the catch is never reached because the class implements Cloneable.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch(CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	public long getCurrNumber() {
		return this.currNumber;
	}

	public void setCurrNumber(long sequence) {
		this.currNumber = sequence;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		// Null becomes "" here and in the name, account number, status and cheque-book-name
		// setters, because toString and matchesQuery call methods on those strings.
		if(folder==null) folder = "";
		this.folder = folder;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getInitNumber() {
		return initNumber;
	}

	public void setInitNumber(long sequence) {
		this.initNumber = sequence;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		if(name==null) name = "";
		this.name = name;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String number) {
		if(number==null) number = "";
		this.accountNumber = number;
	}

	public long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(long template) {
		this.templateId = template;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * An empty status behaves like any non-archive status: no [ARCHIVED] suffix.
	 */
	public void setStatus(String status) {
		if(status==null) status = "";
		this.status = status;
	}

	public String getChequeBookName() {
		return chequeBookName;
	}

	public void setChequeBookName(String name) {
		if(name==null) name = "";
		this.chequeBookName = name;
	}

	public long getOrder() {
		return this.order;
	}

	public void setOrder(long order) {
		this.order = order;
	}

	public void setLastModified(Timestamp date) {
		this.lastModified = date;
	}

	public void setRevision(long revision) {
		this.revision = revision;
	}

	public Timestamp getLastStatementDate() {
		return lastStatementDate;
	}

	public void setLastStatementDate(Timestamp lastStatementDate) {
		this.lastStatementDate = lastStatementDate;
	}


	public long getVersion() {
		return version;
	}


	public void setVersion(long version) {
		this.version = version;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public boolean isBalanceTrack() {
		return balanceTrack;
	}

	public void setBalanceTrack(boolean balanceTrack) {
		this.balanceTrack = balanceTrack;
	}

	public double getOpenBalance() {
		return openBalance;
	}


	public void setOpenBalance(double openBalance) {
		this.openBalance = openBalance;
	}


	public Timestamp getOpenDate() {
		return openDate;
	}


	public void setOpenDate(Timestamp openDate) {
		this.openDate = openDate;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isNumeric() {
		return numeric;
	}

	public void setNumeric(boolean numeric) {
		this.numeric = numeric;
	}

	public String getLabelPosition() {
		return labelPosition;
	}

	public void setLabelPosition(String labelPosition) {
		this.labelPosition = labelPosition;
	}

	public int getLeadingZero() {
		return leadingZero;
	}

	public void setLeadingZero(int leadingZero) {
		this.leadingZero = leadingZero;
	}
	
	/**
	 * A value of -1 gives "0", 3 gives "000", and 0 or any other negative value gives "" because
	 * the loop does not run.
	 */
	public String leadingZeroPattern() {
		String zeroPattern = "";
		if(leadingZero!=-1) {
			for(int i=1; i<=leadingZero; i++) {
				zeroPattern += "0";
			}
		} else {
			zeroPattern = "0";
		}
		return zeroPattern;
	}

	public Timestamp getArchivedDate() {
		return archivedDate;
	}


	public void setArchivedDate(Timestamp archivedDate) {
		this.archivedDate = archivedDate;
	}


	public void setClosedDate(Timestamp closedDate) {
		this.closedDate = closedDate;
	}


	public boolean isOverdraft() {
		return overdraft;
	}


	public void setOverdraft(boolean overdraft) {
		this.overdraft = overdraft;
	}


	public double getCreditLimit() {
		return creditLimit;
	}


	public void setCreditLimit(double creditLimit) {
		this.creditLimit = creditLimit;
	}
	
	/**
	 * query must not be null. An empty query matches every account because contains("") is true;
	 * "12" matches account number "0012345". bank is not searched.
	 */
	public boolean matchesQuery(String query) {
		
		query = query.toLowerCase();
		if(chequeBookName.toLowerCase().contains(query) ||
			name.toLowerCase().contains(query) ||
			accountNumber.toLowerCase().contains(query))
			return true;
		else
			return false;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public long getEndNumber() {
		return endNumber;
	}

	public void setEndNumber(long endNumber) {
		this.endNumber = endNumber;
	}
	
	/**
	 * The check is true only when endNumber is positive and below currNumber. With endNumber 50,
	 * currNumber 50 gives false (50 is still usable) and currNumber 51 gives true.
	 */
	public boolean isEndNumberReached() {
		if(this.endNumber > 0 && this.endNumber < this.currNumber) {
			return true;
		} else {
			return false;
		}
	}

	/** Column names used by AccountDao: act_chqbook_name, act_number, act_curr_number. */
	public String getChequebookName() { return getChequeBookName(); }
	public void setChequebookName(String name) { setChequeBookName(name); }
	public String getNumber() { return getAccountNumber(); }
	public void setNumber(String number) { setAccountNumber(number); }
	public long getCurrentNumber() { return getCurrNumber(); }
	public void setCurrentNumber(long number) { setCurrNumber(number); }
	/** The cheque importer's names: the book id, the next cheque number and the end-number check. */
	public long getAccountId() { return getId(); }
	/**
	 * These aliases read and write the same currNumber field, so advancing it through
	 * setNextNumber changes what isLimitReached and isEndNumberReached report.
	 */
	public long getNextNumber() { return getCurrNumber(); }
	public void setNextNumber(long number) { setCurrNumber(number); }
	public boolean isLimitReached() { return isEndNumberReached(); }

	/** act_create_id/date are the revision and lastModified; act_update_id/date the version and lastStatementDate. */
	public void setCreateId(long id) { setRevision(id); }
	public void setCreateDate(Timestamp date) { setLastModified(date); }
	public void setUpdateId(long id) { setVersion(id); }
	/**
	 * Writes lastStatementDate, so getLastStatementDate returns the value set here.
	 */
	public void setUpdateDate(Timestamp date) { setLastStatementDate(date); }

	/** act_balance_calc_ts is the archivedDate that ChequeAppUtils compares; act_update_ts the closedDate. */
	public Timestamp getBalanceCalcTs() { return getArchivedDate(); }
	/**
	 * Reads and writes archivedDate; setUpdateTs writes closedDate.
	 */
	public void setBalanceCalcTs(Timestamp ts) { setArchivedDate(ts); }
	public void setUpdateTs(Timestamp ts) { setClosedDate(ts); }

	/** Reads this account's row (as save does). */
	public void load(Connection connection) throws InputException { save(connection); }
}
