package com.garsazo.cheque.report;

import com.garsazo.cheque.app.OptionDialog;
import com.garsazo.cheque.app.SequenceGenerator;
import com.garsazo.cheque.ui.AccountDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.Messages;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPasswordField;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

/**
 * Account class definition.
 */
 public final class Account {
    /**
     * The password cache.
     */
    public static HashMap passwordCache = new HashMap();
    /**
     * Unique object id.
     */
    private long id = -1;
    /**
     * Bank name.
     */
    private String bankName = "";
    /**
     * Cheque book name.
     */
    private String chequeBookName = "";

    /**
     * Template id.
     */
    private long templateId;
    /**
     * Name.
     */
    private String name = "";
    /**
     * Account number.
     */
    private String accountNumber = "";
    /**
     * Initial number to count from (eg. 1, or 1001).
     */
    private long initNumber = 1;
    /**
     * End number of account. Leave -1 if to infinity.
     */
    private long endNumber = -1;
    /**
     * Current number for account (eg 5).
     */
    private long currNumber = 1;
    /**
     * Folder for account cheques.
     */
    private String folder;
    /**
     * Status flag of account (e.g. OK or OK_ZIP).
     */
    private String status = "OK";
    /**
     * Order in the list of accounts.
     */
    private long order;
    /**
     * Balance.
     */
    private double balance = 0;
    /**
     * Is balance tracking OK.
     */
    private boolean balanceTrack = false;
    /**
     * Opening balance (the one from which started).
     */
    private double openBalance;

    /**
     * Opening date (beginning of the tracking).
     */
    private Timestamp openDate;
    /**
     * Icon.
     */
    private String icon = "-yellow";
    /**
     * Is it numbered.
     */
    private boolean numeric = false;
    /**
     * Where to place text numbering.
     */
    private String labelPosition = "AFTER";
    /**
     * Leading zero to put before number.
     */
    private int leadingZero = -1;
    /**
     * Start date. 
     */
    private Timestamp startDate;
    /**
     * End date.
     */
    private Timestamp endDate;
    /**
     * Does it allow overdraft.
     */
    private boolean overdraft = false;
    /**
     * Credit limit if the overdraft is allowed.
     */
    private double creditLimit = 0;
    /**
     * Password hash (default base64).
     */
    private String passwordHash = "";
    /**
     * Second password hash (default hex).
     */
    private String passwordSecondHash = "";
    
    /**
     * Default constructor.
     */
    public Account() {
        // no-op
    }

   /**
    * Load method. Sets the current object to be an 'image' of data
    * loaded from database with required id.
    * 
    * @param connection the database connection
    */
    public final void load(final Connection connection) throws AppException {
        // The DAO fills this same object; no new instance is created.
        final AccountDao dao = new AccountDao();
        dao.loadAccount(connection, this);
    }
    
    /**
     * Finds the account by chequebook same as name of an account.
     * 
     * @param connection the database connection
     * @param cBook the chequebook code (same as name)
     * @return the found account
     */    
    public static Account findByKey(final Connection connection, 
            final String cBook) throws AppException {
        final AccountDao dao = new AccountDao();
        return dao.findByChequebook(connection, cBook);
    }

    /**
     * Load all objects from database.
     * 
     * @param connection the database connection
     * @return list of all objects
     */
    public static ArrayList loadAll(final Connection connection) throws AppException {
        final AccountDao dao = new AccountDao();
        // Returns only what findAllActive yields; loadAllChecked uses findAllOk instead.
        return dao.findAllActive(connection);
    }

    /**
     * Load all objects by id (map).
     * 
     * @param connection the database connection
     * @return a hashmap of all objects (key=account id, value=account)
     */
    public static HashMap mapById(final Connection connection) throws AppException {
        final HashMap<Long, Account> map = new HashMap<Long, Account>();
        final ArrayList<Account> list = Account.loadAll(connection);
        // Only accounts returned by loadAll, which are the active ones, are mapped. If two share
        // an id, the later one in the list wins.
        for (Account a: list) {
            map.put(a.id, a);
        }
        return map;
    }
    
    

    /**
     * Get all successfully loaded accounts.
     * 
     * @param connection The database connection object.
     * @return all valid accounts
     * @throws AppException on error
     */
    public static ArrayList loadAllChecked(final Connection connection) 
        throws AppException {
        final AccountDao dao = new AccountDao();
        return dao.findAllOk(connection);
    }

    /**
     * Save method. Persist the current object into the database.
     * 
     * @param connection the database connection
     * @throws AppException on error
     */
    public final void save(final Connection connection) throws AppException {
        final AccountDao dao = new AccountDao();
        dao.updateAccount(connection, this);
    }
    
    /**
     * Update balance method. Persist the balance change into the database.
     * 
     * @param connection the database connection
     * @param accountId the account id
     * @param balance the balance
     * @throws AppException on error
     */
    public static void updateBalance(final Connection connection, 
            final long accountId, final double balance) throws AppException {
        final AccountDao dao = new AccountDao();
        dao.updateBalance(connection, accountId, balance);
    }
    
    /**
     * Update the current order number.
     * 
     * @param connection current database connection
     * @param accId the account id
     * @param orderNum the order number
     * @throws AppException on error
     */
    public static void updateCurrNumber(final Connection connection,
            final long accId, final long orderNum) throws AppException {
        final AccountDao dao = new AccountDao();
        // Passes the value to the DAO's swapOrder, so this changes the account's order position.
        dao.swapOrder(connection, accId, orderNum);
    }

    /**
     * Gets the current order number to know how to set the next.
     * 
     * @param connection current database connection
     * @return current order number in db
     * @throws AppException on error
     */
    public static long count(final Connection connection) throws AppException {
        final AccountDao dao = new AccountDao();
        // Returns the highest order value from the DAO, not a row count.
        return dao.getMaxOrder(connection);
    }

    /**
     * Overridden toString.
     * 
     * @return the string representation of this object
     */
    @Override
    public final String toString() {
        // Builds "book - name" and appends "  [ARCHIVED]" for status OK_ZIP, for example "BK1 -
        // Main  [ARCHIVED]". An empty name leaves just the book name, and the status check is
        // case-sensitive.
        String desc = this.chequeBookName;
        if (name.length() > 0) {
            desc = desc
            + " - "
            + name;
    }
        if (status.equals("OK_ZIP")) {
            desc = desc
            + "  [ARCHIVED]";
        }
        return desc;
    }

    /**
     * Convert data item to XML representation.
     * 
     * @return XML representation of the item
     */
    public final String toXml() {
        // The tag names here must match those parseNode looks for, or the field is lost when read
        // back.
        StringBuffer buff = new StringBuffer();
        buff.append("<account>");
        buff.append("<id>"
                + this.id + "</id>");
        // Free-text fields are escaped; the other values are written as they stand.
        buff.append("<chq_book_name>"
                + ChequeUtils.escapeHtml(this.chequeBookName)
                + "</chq_book_name>");
        buff.append("<tpl_id>"
                + this.templateId
                + "</tpl_id>");
        buff.append("<name>"
                + ChequeUtils.escapeHtml(this.name) + "</name>");
        buff.append("<act_bank>"
                + ChequeUtils.escapeHtml(this.bankName)
                + "</act_bank>");
        buff.append("<act_number>"
                + ChequeUtils.escapeHtml(this.accountNumber)
                + "</act_number>");
        buff.append("<act_balance>"
                + this.balance
                + "</act_balance>"); 
        buff.append("<act_balance_track>"
                + this.balanceTrack
                + "</act_balance_track>"); 
        buff.append("<init_number>"
                + this.initNumber
                + "</init_number>");
        buff.append("<end_number>"
                + this.endNumber
                + "</end_number>");
        buff.append("<curr_number>"
                + this.currNumber
                + "</curr_number>");
        buff.append("<folder>"
                + (this.folder == null ? null : ChequeUtils.escapeHtml(this.folder))
                + "</folder>");
        buff.append("<order>"
                + this.order
                + "</order>");
        buff.append("<status>"
                + this.status
                + "</status>");
        buff.append("<act_open_balance>"
                + this.openBalance
                + "</act_open_balance>");    
        // Written with Timestamp.toString, which is the form Timestamp.valueOf reads back. A null
        // date is written as "null".
        buff.append("<act_open_date>"
                + this.openDate
                + "</act_open_date>");
        buff.append("<act_icon>"
                + this.icon + "</act_icon>"); 
        buff.append("<act_numeric>"
                + this.numeric + "</act_numeric>"); 
        buff.append("<act_label_position>"
                + this.labelPosition
                + "</act_label_position>"); 
        buff.append("<act_leading_zero>"
                + this.leadingZero
                + "</act_leading_zero>"); 
        // Derived from leadingZero and never read back; parseNode restores it from
        // act_leading_zero.
        buff.append("<act_leading_zero_pattern>"
                + getLeadingZeroPattern()
                + "</act_leading_zero_pattern>"); 
        buff.append("<act_overdraft>"
                + this.overdraft
                + "</act_overdraft>");    
        buff.append("<act_credit_limit>"
                + this.creditLimit
                + "</act_credit_limit>");    
        // Start and end dates and both password hashes are not written, so an account read back
        // from this XML keeps their defaults.
        buff.append("</account>");
      return buff.toString();
    }

    /**
     * List to XML.
     * 
     * @param list list of objects
     * @return the string XML representation of items in the list
     */
    protected static String listToXml(final ArrayList list) {
        // Every element must be an Account, or the cast throws ClassCastException.
        StringBuffer buff = new StringBuffer();
        buff.append("<account_list>");
        for (Object o: list) {
            buff.append(((Account) o).toXml());
        }
        buff.append("</account_list>");
        return buff.toString();
    }

    /**
     * XML to object.
     * 
     * @param stringXml input XML
     * @return set of objects from XML
     */
    protected static Account fromXml(final String stringXml) {
        // Only the first account is returned. Empty, blank or unparsable input gives null.
        ArrayList list = parseXml(stringXml);
        if (list.size() > 0) {
            return (Account) list.get(0);
        }
        return null;
    }

    /**
     * Parses the XML and returns list of objects.
     * 
     * @param stringXml input XML
     * @return list of object from XML
     */
    private static ArrayList parseXml(final String stringXml) {
        StringReader reader = new StringReader(stringXml);
        ArrayList list = new ArrayList();
        // Blank input returns an empty list without building a parser.
        if (stringXml.trim().length() > 0) {
            SAXBuilder sxb = new SAXBuilder();
            // no external entities are resolved
            sxb.setFeature(
                    "http://xml.org/sax/features/external-general-entities",
                    false);
            sxb.setFeature(
                    "http://xml.org/sax/features/external-parameter-entities",
                    false);
            Document document;
            try {
                // A parse or read error is only printed and leaves the list empty.
                document = sxb.build(reader);
                Account active = new Account();
                // This Account only collects text found outside any account element and is never
                // added to the list.
                parseNode(list, active, "", document, 0);
            } catch (JDOMException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }   
        }        
        return list;
    }

    /**
     * Parses one XML node (into -list- and -object-). The levels represent
     * the level in tree starting from the root (=0).
     * 
     * @param list list of objects extracted from XML string
     * @param object active object to receive data
     * @param name the name of the node
     * @param o the node itself
     * @param level the level
     */
    @SuppressWarnings("unchecked")
    private static void parseNode(final ArrayList list, final Account object,
            final String name, final Object o, final int level) {
        // Each element passes its own name down, so a text node is assigned by the name of its
        // direct parent element.
        if (o instanceof Element) {
            Element element = (Element) o;
            Account active = object;
            // A new target object starts at every account element. Text below it fills that object
            // until the element closes.
            if (element.getName().equals("account")) {
                active = new Account();                
            }
            String curr = element.getName();
            List<?> elementChildren = element.getContent();
            for (Object child : elementChildren) {
                parseNode(list, active, curr, child, level + 1);
            }
            // The account is added after all its children were read, so the list keeps document
            // order.
            if (element.getName().equalsIgnoreCase("account")) {
                list.add(active);                
            }
        } else if (o instanceof Document) {            
            Document d = (Document) o;
            List<?> documentChildren = d.getContent();
            for (Object child : documentChildren) {
                parseNode(list, object, name, child, level + 1);
            }
        } else if (o instanceof Text) {
            // Tag names are matched exactly and unknown tags are ignored. Several text nodes under
            // one tag each overwrite the same field.
            Text text = (Text) o;
            if (name.equals("id")) {
                try {
                    // A value that does not parse is printed and the field keeps its previous
                    // value. The same applies to every numeric tag below.
                    object.id = Long.parseLong(text.getText());                    
                } catch (NumberFormatException e) {
                     e.printStackTrace();
                }                
            } else if (name.equals("tpl_id")) {
                try {
                    object.templateId = Long.parseLong(text.getText());                    
                } catch (NumberFormatException e) {
                     e.printStackTrace();
                }                
            } else if (name.equals("chq_book_name")) {
                object.chequeBookName = text.getText();
            } else if (name.equals("name")) {
                object.name = text.getText();
            } else if (name.equals("act_number")) {
                object.accountNumber = text.getText();
            } else if (name.equals("act_bank")) {
                object.bankName = text.getText();
            } else if (name.equals("act_balance_track")) {
                // Boolean.valueOf gives true only for "true", in any case; any other text gives
                // false.
                object.balanceTrack = Boolean.valueOf(text.getText());
            } else if (name.equals("act_balance")) {
            try {
                object.balance = Double.parseDouble(text.getText());                 
            } catch (NumberFormatException e) {
                 e.printStackTrace();
            }                 
            } else if (name.equals("init_number")) {
            try {
                object.initNumber = Long.parseLong(text.getText());
            } catch (NumberFormatException e) {
                 e.printStackTrace();
            } 
            } else if (name.equals("end_number")) {
                try {
                    object.endNumber = Long.parseLong(text.getText());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } 
            } else if (name.equals("order")) {
                try {
                    object.order = Long.parseLong(text.getText());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } 
            } else if (name.equals("curr_number")) {
                try {
                    object.currNumber = Long.parseLong(text.getText());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } 
            } else if (name.equals("folder")) {
                object.folder = text.getText();
            } else if (name.equals("status")) {
                object.status = text.getText();
            } else if (name.equals("act_icon")) {
                object.icon = text.getText();
            } else if (name.equals("act_label_position")) {
                object.labelPosition = text.getText();
            } else if (name.equals("act_numeric")) {
                object.numeric = Boolean.valueOf(text.getText());;
            } else if (name.equals("act_open_balance")) {
                try {
                    object.openBalance = Double.parseDouble(text.getText());                    
                } catch (NumberFormatException e) {
                     e.printStackTrace();
                }                     
            } else if (name.equals("act_leading_zero")) {
                try {
                    // A value of -1 read here means the default "0" pattern, see
                    // getLeadingZeroPattern.
                    object.leadingZero = Integer.parseInt(text.getText());
                } catch (NumberFormatException e) {
                     e.printStackTrace();
                } 
            } else if (name.equals("act_open_date")) {
                try {
                    // Only the form Timestamp.valueOf accepts is read; a written "null" or any
                    // other text leaves the date as it was.
                    object.openDate = Timestamp.valueOf(text.getText());
                } catch (IllegalArgumentException e) {
                     e.printStackTrace();
                }               
            } else if (name.equals("act_overdraft")) {
                object.overdraft = Boolean.valueOf(text.getText());
            } else if (name.equals("act_credit_limit")) {
            try {
                object.creditLimit = Double.parseDouble(text.getText());                 
            } catch (NumberFormatException e) {
                 e.printStackTrace();
            }                 
            }
        }
    }

    /**
     * Getter of current number.
     * 
     * @return the current number of cheques
     */
    public final long getCurrNumber() {
        return currNumber;
    }

    /**
     * Setter of current number.
     * 
     * @param currNumber the current number of cheques
     */
    public final void setCurrNumber(final long currNumber) {
        this.currNumber = currNumber;
    }

    /**
     * Getter of folder.
     * 
     * @return the folder
     */
    public final String getFolder() {
        return folder;
    }

    /**
     * Setter of folder.
     * 
     * @param folderName the folder
     */
    public final void setFolder(final String folderName) {
        this.folder = folderName;
    }

    /**
     * Getter of id.
     * 
     * @return the id
     */
    public final long getId() {
        return id;
    }

    /**
     * Setter of id.
     * 
     * @param idParam id
     */
    public final void setId(final long idParam) {
        this.id = idParam;
    }

    /**
     * Getter of initial number (first serial number, or starting position).
     * 
     * @return the start number of cheques
     */
    public final long getInitNumber() {
        return initNumber;
    }

    /**
     * Setter of initial number.
     * 
     * @param initNumber1 the start number of cheques
     */
    public final void setInitNumber(final long initNumber1) {
        this.initNumber = initNumber1;
    }

    /**
     * Getter of name.
     * 
     * @return the name
     */
    public final String getName() {
        return name;
    }

    /**
     * Setter of name.
     * 
     * @param nameParam the name
     */
    public final void setName(final String nameParam) {
        this.name = nameParam;
    }

    /**
     * Gets the account number.
     * 
     * @return the account number
     */
    public final String getAccountNumber() {
        return accountNumber;
    }

    /**
     * Sets the account number.
     * 
     * @param number the account number
     */
    public final void setAccountNumber(final String number) {
        this.accountNumber = number;
    }

    /**
     * Getter of template id.
     * 
     * @return the template id
     */
    public final long getTemplateId() {
        return templateId;
    }

    /**
     * Setter of template id.
     * 
     * @param tplId the template id
     */
    public final void setTemplateId(final long tplId) {
        this.templateId = tplId;
    }

    /**
     * Gets the account status. 
     * 
     * @return the account status. Is it ok or some problem is found.
     */
    public final String getStatus() {
        return status;
    }

    /**
     * Sets the account status.
     * 
     * @param accountStatus the account status.
     */
    public final void setStatus(final String accountStatus) {
        this.status = accountStatus;
    }

    /**
     * Gets the cheque book name (identifier of account).
     * 
     * @return the cheque book name
     */
    public final String getChequeBookName() {
        return chequeBookName;
    }

    /**
     * Sets the cheque book name (identifier of account).
     * 
     * @param chequeBook the cheque book name
     */
    public final void setChequeBookName(final String chequeBook) {
        this.chequeBookName = chequeBook;
    }

    /**
     * Gets the order in the accounts list.
     * 
     * @return the order in accounts list
     */
    public final long getOrder() {
        return order;
    }

    /**
     * Sets order in the accounts list.
     * 
     * @param nOrder order in accounts list
     */
    public final void setOrder(final long nOrder) {
        this.order = nOrder;
    }

    /**
     * Get balance.
     * 
     * @return the balance
     */
    public final double getBalance() {
        return balance;
    }

    /**
     * Set balance.
     * 
     * @param accountBalance the balance
     */
    public final void setBalance(final double accountBalance) {
        this.balance = accountBalance;
    }

    /**
     * Checks if the balance and opening balance and cheques are tracked.
     * 
     * @return true if the balance is actively tracked
     */
    public final boolean isBalanceTrack() {
        return balanceTrack;
    }

    /**
     * Sets the balance tracking.
     * 
     * @param balanceTrack true if the balance is actively tracked
     */
    public final void setBalanceTrack(final boolean balanceTrack) {
        this.balanceTrack = balanceTrack;
    }

    /**
     * Get the opening balance.
     * 
     * @return the opening balance
     */
    public final double getOpenBalance() {
        return openBalance;
    }

    /**
     * Sets the opening balance.
     * 
     * @param balance the opening balance
     */
    public final void setOpenBalance(final double balance) {
        this.openBalance = balance;
    }

    /**
     * Sets the open date.
     * 
     * @param balance the open date
     */
    public final void setOpenDate(final Timestamp balance) {
        this.openDate = balance;
    }

    /**
     * Gets the tracking icon.
     * 
     * @return the name of the icon
     */
    public final String getIcon() {
        return icon;
    }

    /**
     * Sets the icon.
     * 
     * @param iconName the name of the icon
     */
    public final void setIcon(final String iconName) {
        this.icon = iconName;
    }

    /**
     * Checks if it is numeric tracking. 
     * 
     * @return true if it is numeric tracking
     */
    public final boolean isNumeric() {
        return numeric;
    }

    /**
     * Sets numeric.
     * 
     * @param numericVal true if the tracking is numeric
     */
    public final void setNumeric(final boolean numericVal) {
        this.numeric = numericVal;
    }

    /**
     * Get label position.
     * 
     * @return the label position
     */
    public final String getLabelPosition() {
        return labelPosition;
    }

    /**
     * Sets the position of label.
     * 
     * @param position the label position
     */
    public final void setLabelPosition(final String position) {
        this.labelPosition = position;
    }

    /**
     * Gets the leading zero number of digits in cheque number.
     * 
     * @return the number of digits
     */
    public final int getLeadingZero() {
        return leadingZero;
    }

    /**
     * Sets the number of leading zeros.
     * 
     * @param zeroNo number of leading zeros
     */
    public final void setLeadingZero(final int zeroNo) {
        this.leadingZero = zeroNo;
    }

    /**
     * Gets the leading zero pattern (for IO).
     * 
     * @return the leading zero pattern (for IO). Default is "0".
     */
    public final String getLeadingZeroPattern() {
        String zero = "";
        // Here -1 gives the single "0" pattern and n >= 1 gives n zeros, so 4 gives "0000". A
        // value of 0, or a negative other than -1, gives an empty pattern.
        if (leadingZero != -1) {
            for (int i = 1; i <= leadingZero; i++) {
                zero += "0";
            }
        } else {
            zero = "0";
        }
        return zero;
    }

    /**
     * Get start date.
     * 
     * @return the start date
     */
    public final Timestamp getStartDate() {
        return startDate;
    }

    /**
     * Sets the start date.
     * 
     * @param date the start date
     */
    public final void setStartDate(final Timestamp date) {
        this.startDate = date;
    }

    /**
     * Get end date.
     * 
     * @return the end date
     */
    public final Timestamp getEndDate() {
        return endDate;
    }

    /**
     * Sets the end date.
     * 
     * @param date the end date
     */
    public final void setEndDate(final Timestamp date) {
        this.endDate = date;
    }

    /**
     * Checks if overdraft is allowed.
     * 
     * @return true if overdraft is allowed
     */
    public final boolean isOverdraft() {
        return overdraft;
    }

    /**
     * Sets overdraft.
     * 
     * @param overdraftVal the true if overdraft is allowed
     */
    public final void setOverdraft(final boolean overdraftVal) {
        this.overdraft = overdraftVal;
    }

    /**
     * Gets credit limit.
     * 
     * @return the credit limit
     */
    public final double getCreditLimit() {
        return creditLimit;
    }

    /**
     * Sets credit limit.
     * 
     * @param creditLimitVal the credit limit
     */
    public final void setCreditLimit(final double creditLimitVal) {
        this.creditLimit = creditLimitVal;
    }

    /**
     * Search in # of fields.
     * 
     * @param searchPattern  parameter pattern to search for
     * @return true if any of '#' are matching the pattern
     */
    public final boolean matches(final String searchPattern) {
        // Case-insensitive substring match over book name, name and account number. An empty
        // pattern matches every account. A null pattern, or a null in any of the three fields,
        // throws NullPointerException.
        String search = searchPattern.toLowerCase();
        if ((this.chequeBookName.toLowerCase().contains(search)) 
            || (this.name.toLowerCase().contains(search))
            || (this.accountNumber.toLowerCase().contains(search))) {
            return true;
        }
        return false;
    }

    /**
     * Gets bank name.
     * 
     * @return the bank name
     */
    public final String getBankName() {
        return bankName;
    }

    /**
     * Sets bank name.
     * 
     * @param name bank name
     */
    public final void setBankName(final String name) {
        this.bankName = name;
    }

    /**
     * Gets password hash.
     * 
     * @return the password hash as base64 string
     */
    public final String getPasswordHash() {
        return passwordHash;
    }

    /**
     * Sets password hash.
     * 
     * @param pwdHash the password hash as base64 string. 
     */
    public final void setPasswordHash(final String pwdHash) {
        // A null hash is stored as empty, so hasPassword never calls trim on null.
        if (pwdHash == null) {
            this.passwordHash = "";
            return;
        }
        this.passwordHash = pwdHash;
    }
    

    /**
     * Gets password second hash.
     * 
     * @return the password second hash as hex string
     */
    public final String getPasswordSecondHash() {
        return passwordSecondHash;
    }

    /**
     * Sets password seconds hash.
     * 
     * @param pwdHash the password hash as hex string. 
     */
    public final void setPasswordSecondHash(final String pwdHash) {
        // A null hash is stored as empty, for the same reason as the first hash.
        if (pwdHash == null) {
            this.passwordSecondHash = "";
            return;
        }
        this.passwordSecondHash = pwdHash;
    }
    
    /**
     * Does the account have password.
     * 
     * @return true if it has. false otherwise.
     */
    public final boolean hasPassword() {
        // Both hashes must be non-blank. If either is blank, the account counts as having no
        // password.
        if (this.passwordHash.trim().length() > 0
                && this.passwordSecondHash.trim().length() > 0) {
            return true;
        }
        return false;
    }
    
    /**
     * Check if the password is correct.
     * 
     * @param pwd the entered password
     * @return true if the password is valid
     */
    public final boolean checkPassword(final String pwd) {
        String pwdBase64 = "";
        String pwdHex = "";
        try {
            pwdBase64 = SequenceGenerator.encryptBase64(pwd);
            pwdHex = SequenceGenerator.encryptHex(pwd);
        } catch (AppException aE) {
            aE.printStackTrace();
        }
        // A match on either hash is enough to accept the password.
        if (!this.passwordHash.equals(pwdBase64)
                && !this.passwordSecondHash.equals(pwdHex)) {
            return false;
        }
        return true;
    }
    
    /**
     * Checks if the password is ok. If it isn't, it asks a user for input.
     * 
     * @param parentWindow the parent window
     * @param localizer the localizer
     * @return true if the password is successfully entered or was not needed
     */
    public final boolean unlock(final JFrame parentWindow, 
            final Messages localizer) {
        // Starts true so that an account without a password returns true at once.
        boolean ok = true;
        if (this.hasPassword()) {
            ok = false;
            // A cached password is checked again against the current hashes. A stale entry is
            // dropped so the user is asked again.
            if (Account.passwordCache.containsKey(this.id)) {
                if (this.checkPassword((String) Account.passwordCache
                        .get(this.id))) {
                    ok = true;
                } else {
                    Account.passwordCache.remove(this.id);
                }
            }
            if (!ok) {
                // string dialog
                JPasswordField passField = new JPasswordField();            
                OptionDialog dialog = new OptionDialog(
                        parentWindow,
                        localizer,
                        localizer.formatString("textMesg.accountInputPassword",
                                new String[] {
                            this.chequeBookName
                        }),
                        localizer.getString2("ccFrame.chequeBook"),
                        passField);
                // Only dialog result 0 goes on to check the input; any other result falls through
                // to return false.
                if (dialog.show() == 0) {
                    String storedHash = this.passwordHash;
                    String storedSecondHash = this.passwordSecondHash;
                    String pwdBase64 = "";
                    String pwdHex = "";
                    String password = new String(passField.getPassword());
                    try {
                        pwdBase64 = SequenceGenerator.encryptBase64(password);
                        pwdHex = SequenceGenerator.encryptHex(password);
                    } catch (AppException aE) {
                        aE.printStackTrace();
                    }
                    // The input is rejected only when neither computed value matches. A rejection
                    // shows the message and returns false.
                    if (!pwdBase64.equals(storedHash)
                            && !pwdHex.equals(storedSecondHash)) {
                        ChequeRecord.showDialog(
                        parentWindow,
                        localizer
                            .getString2("documentFrame.password"),
                        localizer
                            .getString2("documentFrame.password"),
                        new String[] {
                            localizer
                                .getString2("documentFrame.incorrectPwd")
                        });

                    } else {
                        // The accepted password is cached under the id, so later unlock calls and
                        // filterUnlocked pass without asking.
                        Account.passwordCache.put(this.id, password);
                        return true;
                    }
                }
            } else {
                return true;
            }
            return false;
        }
        // Reached only when hasPassword is false.
        return ok;
    }
    
    /**
     * Returns the accounts sorted by their display text, ignoring case (the account report's
     * book list).
     *
     * @param list list of accounts
     * @return a new sorted list
     */
    public static ArrayList sortAccounts(final ArrayList list) {
        final ArrayList result = new ArrayList(list);
        result.sort((a, b) -> a.toString().compareToIgnoreCase(b.toString()));
        return result;
    }

    /**
     * Filter un-locked accounts.
     * 
     * @param list list of all accounts
     * @return the list of accounts that are accessible or don't have password.
     */
    public static ArrayList filterUnlocked(final ArrayList list) {
        ArrayList result = new ArrayList();
        for (Object o: list) {
            Account acc = ((Account) o);
            // Keeps accounts with no password or with a cached entry. The cached password is not
            // re-checked here; unlock does that.
            if (!acc.hasPassword() || Account.passwordCache
                    .containsKey(acc.id)) {
                result.add(o);
            }
        }
        return result;
    }

    /**
     * Gets the end number.
     * 
     * @return the end number of sequence
     */
    public final long getEndNumber() {
        return endNumber;
    }


    /**
     * Sets the end number.
     * 
     * @param endNumberVal end number
     */
    public final void setEndNumber(final long endNumberVal) {
        this.endNumber = endNumberVal;
    }
    
    /**
     * Checks if end of cheque sequence has been reached.
     * 
     * @return true if the current number is > than the end number (full).
     */
    public final  boolean isEndReached() {
        // An end number of 0 or less means the sequence has no limit, which is the default of -1.
        // For example, with end 100 this gives false at current 100 and true at 101.
        if (this.endNumber > 0) {
        	if (this.endNumber < this.currNumber) {
                return true;
            }
        }
        return false;
    }

    public final void setNumber(final String number) {
        setAccountNumber(number);
    }

    public final String getNumber() {
        return getAccountNumber();
    }

    public final void setCurrentNumber(final long currNumber) {
        setCurrNumber(currNumber);
    }

    public final long getCurrentNumber() {
        return getCurrNumber();
    }

    public final void setBalanceCalcDate(final Timestamp date) {
        setStartDate(date);
    }

    public final Timestamp getBalanceCalcDate() {
        return getStartDate();
    }

    public final void setUpdateDate(final Timestamp date) {
        setEndDate(date);
    }

    public final void setBank(final String name) {
        setBankName(name);
    }

    public final String getBank() {
        return getBankName();
    }

    public final double getOverdraftLimit() {
        return getCreditLimit();
    }

    public final boolean isBalanceTracked() {
        return isBalanceTrack();
    }

    public final String getIconColor() {
        return getIcon();
    }

    public final boolean isOverdraftAllowed() {
        return isOverdraft();
    }

    public final String getFolderName() {
        return getFolder();
    }

    public final void setFolderName(final String folderName) {
        setFolder(folderName);
    }

    public final String getAccountNo() {
        return getAccountNumber();
    }

    public final long getCode() {
        return getId();
    }

    // Names the cheque window uses: the currency label position words are written with, and the
    // balance and overdraft checks.
    public final String getCurrencyUnit() {
        return getLabelPosition();
    }

    public final boolean isOverdraftChecked() {
        return isBalanceTrack();
    }

    public final boolean hasOverdraftLimit() {
        return isOverdraft();
    }

    public final boolean isBalanceShown() {
        return isBalanceTrack();
    }

    public final void reload(Connection con) throws AppException {
        load(con);
    }

    public final boolean isEndNumberReached() {
        return isEndReached();
    }

    // The book dialog's colour buttons store the folder icon suffix, e.g. "-blue".
    public final void setStyle(final String iconName) {
        setIcon(iconName);
    }

    public final void setTheme(final String iconName) {
        setIcon(iconName);
    }

    public final void applyStyle(final String iconName) {
        setIcon(iconName);
    }

    // The names the cheque import (ImportRecordsWorker) and others use: the account id, the
    // next cheque number (the current number) and the number pattern.
    public final long getAccountId() {
        return getId();
    }

    public final long getNextNumber() {
        return getCurrNumber();
    }

    public final void setNextNumber(final long nextNumber) {
        setCurrNumber(nextNumber);
    }

    public final String getNumberFormat() {
        return getLeadingZeroPattern();
    }

    // Names of the cheque printer and the cheque dialogs: the currency label position the
    // amount in words is written with, the cheque number pattern and its length.
    public final String getFormatPattern() {
        return getLabelPosition();
    }

    public final String getNumberPattern() {
        return getLeadingZeroPattern();
    }

    public final int getNumberLength() {
        return getLeadingZero();
    }

    // Names of the batch cheque dialog (ChequeDialog): the account name shown after the bank, the
    // last and next cheque numbers, and the row update.
    public final String getDescription() {
        return getName();
    }

    public final long getLastChequeNo() {
        return getEndNumber();
    }

    public final long getNextChequeNo() {
        return getCurrNumber();
    }

    public final void setNextChequeNo(final long nextNumber) {
        setCurrNumber(nextNumber);
    }

    public final void update(final Connection connection) throws AppException {
        save(connection);
    }
}
