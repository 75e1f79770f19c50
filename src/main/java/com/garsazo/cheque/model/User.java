/*
 * Holds one application user: login, password, name, a comma-separated role list, status, and a
 * cheque amount with its limit flag. Static methods authenticate and list users through UserDao,
 * while instance methods read or write one user, and login, create and update also build an
 * AuditLogEntry. isAdmin, isUser and isViewer test the role string, and alias methods map further
 * names onto those tests and the amount fields. toXml, toXmlList and exportToExcel turn users into
 * XML text or a spreadsheet file.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.app.ImportJob;
import com.garsazo.cheque.dao.UserDao;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.TextUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor.HSSFColorPredefined;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Row;

public final class User {
    public static User authenticate(Connection con, String login, String password) throws InputException {
        UserDao ud = new UserDao();
        // findByLogin returning null means no audit entry is built; on a match a LOGIN entry for
        // USER is built with the user's id and login and not kept.
        User user = ud.findByLogin(con,login,password);

        if (user != null) {
            AuditLogEntry log = new AuditLogEntry(con, user.id, "LOGIN", "USER", user.login);
        }
        return user;
    }

    public static ArrayList loadAll(Connection con) throws InputException {
        UserDao ud = new UserDao();
        return ud.listAll(con);
    }

    public final void save(Connection con) {
        UserDao ud = new UserDao();
        // Reads the user through UserDao.loadById rather than writing; an InputException is
        // printed and not rethrown.
        try { ud.loadById(con, this); } catch (InputException e) { e.printStackTrace(); }
    }

    public final void insert(Connection con) throws InputException {
        UserDao ud = new UserDao();
        ud.insert(con, this);

        // Unlike the login entry, this one is built without a user id.
        AuditLogEntry log = new AuditLogEntry(con, "CREATE", "USER", this.login);
    }

    public final void update(Connection con) throws InputException {
        UserDao ud = new UserDao();
        // Goes through updateByOperator; updatePassword uses updateAsSelf instead and builds no
        // audit entry.
        ud.updateByOperator(con, this);

        AuditLogEntry log = new AuditLogEntry(con, "UPDATE", "USER", this.login);
    }

    private long id;
    private String login;
    private String password;
    private String name;
    private String role;
    private String status;

    private long createdById;
    private Timestamp createdAt;
    private long updatedById;
    private Timestamp updatedAt;

    private double amount;
    private boolean amountLimit;

    public User() {
        // A new user has id -1, empty strings, no amount limit and status OK until a DAO or setter
        // fills them.
        this.id = -1;
        this.login = "";
        this.password = "";
        this.name = "";
        this.amount = 0D;
        this.amountLimit = false;
        this.role = "";
        this.status = "OK";
    }

    public final String toString() {
       return this.name;
    }

    public final String getKey() {
        // Joins the three fields with no separator: login "ann", password "pw" and name "Ann" give
        // "annpwAnn".
        return login + password + name;
    }

    public final boolean isAdmin() {
        // Role tests are substring searches on the whole role string: "ADMIN,VIEWER" makes isAdmin
        // and isViewer true and isUser false.
        return role.indexOf("ADMIN") >= 0;
    }

    public final boolean isUser() {
        return role.indexOf("USER") >= 0;
    }

    public final boolean isViewer() {
        return role.indexOf("VIEWER") >= 0;
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long newValue) {
        this.id = newValue;
    }

    public final String getLogin() {
        return this.login;
    }

    public final void setLogin(String newValue) {
        // The string setters turn null into an empty string, so these fields hold no null when set
        // this way.
        if (newValue == null) {
            newValue = "";
        }
        this.login = newValue;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String newValue) {
        if (newValue == null) {
            newValue = "";
        }
        this.name = newValue;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String newValue) {
        if (newValue == null) {
            newValue = "";
        }
        this.password = newValue;
    }

    public final String getRole() {
        return this.role;
    }

    public final void setRole(String newValue) {
        if (newValue == null) {
            newValue = "";
        }
        this.role = newValue;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String newValue) {
        if (newValue == null) {
            newValue = "";
        }
        this.status = newValue;
    }

    public final void addRole(String roleName) {
        // Appends ",name" and cuts the comma an empty list leaves: "" then ADMIN gives "ADMIN",
        // then VIEWER gives "ADMIN,VIEWER"; there is no duplicate check, so adding ADMIN again
        // gives "ADMIN,VIEWER,ADMIN".
        this.role += ","+ roleName;
        if (this.role.startsWith(",")) {
            this.role = this.role.substring(1);
        }
    }

    public final void removeRole(String roleName) {
        // The leading comma gives the first role the same ",name" form as the rest, so
        // "ADMIN,VIEWER" becomes ",ADMIN,VIEWER" before TextUtils.replace drops ",ADMIN", and any
        // comma left in front is then cut.
        this.role = ","+ this.role;

        this.role = TextUtils.replace(this.role, ","+ roleName, "");
        if (this.role.startsWith(",")) {
            this.role = this.role.substring(1);
        }
    }

    public final void setCreatedAt(Timestamp newValue) {
        this.createdAt = newValue;
    }

    public final void setCreatedById(long newValue) {
        this.createdById = newValue;
    }

    public final Timestamp getUpdatedAt() {
        return this.updatedAt;
    }

    public final void setUpdatedAt(Timestamp newValue) {
        this.updatedAt = newValue;
    }

    public final long getUpdatedById() {
        return this.updatedById;
    }

    public final void setUpdatedById(long newValue) {
        this.updatedById = newValue;
    }

    public final double getAmount() {
        return amount;
    }

    public final void setAmount(double amount) {
        this.amount = amount;
    }

    public final boolean isAmountLimit() {
        return amountLimit;
    }

    public final void setAmountLimit(boolean newValue) {
        this.amountLimit = newValue;
    }

    public final String toXml() {
        StringBuffer sb = new StringBuffer();

        sb.append("<user>");
        // Login, password, name and role go through TextUtils.escapeXml; id, amount, the limit
        // flag and status are appended as they are.
        sb.append("<id>"+ this.id +"</id>");
        sb.append("<login>"+ TextUtils.escapeXml(this.login) +"</login>");
        sb.append("<password>"+ TextUtils.escapeXml(this.password) +"</password>");
        sb.append("<name>"+ TextUtils.escapeXml(this.name) +"</name>");
        sb.append("<amount>"+ this.amount +"</amount>");
        sb.append("<amount_limit>"+ this.amountLimit +"</amount_limit>");
        sb.append("<role>"+ TextUtils.escapeXml(this.role) +"</role>");
        sb.append("<status>"+ this.status +"</status>");
        sb.append("</user>");

        return sb.toString();
    }

    public final static String toXmlList(ArrayList users) {
        StringBuffer sb = new StringBuffer();

        // The datetime attribute is Timestamp.toString of the current time, in yyyy-mm-dd
        // hh:mm:ss.fffffffff form, and every list element is cast to User.
        Timestamp timestamp = new Timestamp(Calendar.getInstance().getTimeInMillis());
        sb.append("<user_list datetime=\""+timestamp+"\">");
        Iterator i = users.iterator();
        while (i.hasNext()) {
            User user = (User)i.next();
            sb.append(user.toXml());
        }
        sb.append("</user_list>");
        return sb.toString();
    }

    public static void exportToExcel(String fileName) throws IOException {
        
        try {
            // The connection is closed before the workbook is built, whether or not loadAll
            // succeeds.
            Connection con = ConnectionManager.getConnection();
            ArrayList users;
            try {
                users = User.loadAll(con);
            } finally {
                con.close();
            }
            
            HSSFWorkbook wb = new HSSFWorkbook();
            HSSFSheet sheet = wb.createSheet();

            HSSFFont bold = wb.createFont();
            bold.setBold(true);
            HSSFCellStyle boldStyle = wb.createCellStyle();
            boldStyle.setFont(bold);
            HSSFCellStyle grayBg = wb.createCellStyle();
            grayBg.setFillForegroundColor(HSSFColorPredefined.GREY_25_PERCENT.getIndex());
            grayBg.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            HSSFCellStyle wrapText = wb.createCellStyle();
            wrapText.setWrapText(true);

            // Rows 0 and 1 hold the title and generation time, row 2 stays empty, row 3 is the
            // header, and users start at row 4.
            int rowNo = 0;
            Row row = sheet.createRow(rowNo++);
            Cell cell = row.createCell(0);
            cell.setCellValue("User List");
            cell.setCellStyle(boldStyle);
            row = sheet.createRow(rowNo++);
            cell = row.createCell(0);
            cell.setCellValue("(Generated on "+ TextUtils.formatTimestamp(new Timestamp(System.currentTimeMillis()), "Y-M-D h:m:s") +")");
            cell.setCellStyle(boldStyle);
            row = sheet.createRow(rowNo++);
            
            row = sheet.createRow(rowNo++);
            int colNo = 0;
            // header row: the first six import column titles
            for (int jdx=0; jdx<6; jdx++) {
                cell = row.createCell(colNo++);
                // ImportJob.expectedHeaders needs at least six entries here.
                cell.setCellValue(ImportJob.expectedHeaders[jdx]);
                cell.setCellStyle(grayBg);
            }

            Iterator i = users.iterator();
            while (i.hasNext()) {
                User user = (User)i.next();
                row = sheet.createRow(rowNo++);
                cell = row.createCell(0);
                cell.setCellValue(user.getName());
                cell = row.createCell(1);
                cell.setCellValue(user.getLogin());
                cell = row.createCell(2);
                // Column 2, under the third header, is always written as an empty string.
                cell.setCellValue("");
                cell = row.createCell(3);
                cell.setCellValue(user.getAmount());
                cell = row.createCell(4);
                cell.setCellValue(user.getRole());
                cell = row.createCell(5);
                cell.setCellValue(user.getStatus());
            }
            
            FileOutputStream out = new FileOutputStream(fileName);
            try {
                wb.write(out);
            } finally {
                out.close();
            }
            // A failure closing the workbook is only printed, since the file has already been
            // written and closed.
            try { wb.close(); } catch (IOException e) { e.printStackTrace(); }
        } catch (InputException e) {
            // InputException and SQLException are wrapped so callers see only IOException.
            throw new IOException(e);
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    // Names the callers use for the members above. Roles: ADMIN manages, USER works on the
    // cheques within the amount limit, VIEWER only views; the gates read "role && !isAdmin()".
    public final long getUserId() { return getId(); }
    /**
     * getAmountLimit returns the amount itself, while isAmountLimited and hasAmountLimit return
     * the boolean flag.
     */
    public final double getAmountLimit() { return getAmount(); }
    public final boolean isAmountLimited() { return isAmountLimit(); }
    public final boolean hasAmountLimit() { return isAmountLimit(); }
    /**
     * These five names all reduce to isAdmin.
     */
    public final boolean isSupervisor() { return isAdmin(); }
    public final boolean isAdministrator() { return isAdmin(); }
    public final boolean hasFunctionRight() { return isAdmin(); }
    public final boolean hasAccessRight() { return isAdmin(); }
    public final boolean hasAccess() { return isAdmin(); }
    /**
     * These three names reduce to isUser.
     */
    public final boolean isOperator() { return isUser(); }
    public final boolean isRestricted() { return isUser(); }
    public final boolean canManageCheques() { return isUser(); }
    /**
     * These three names reduce to isViewer, so they follow the VIEWER role alone.
     */
    public final boolean isLoginEnabled() { return isViewer(); }
    public final boolean isUserControlEnabled() { return isViewer(); }
    public final boolean isAccessControlEnabled() { return isViewer(); }

    /** Reads this user's row by id (as save does). */
    public final void load(Connection con) { save(con); }

    /** Writes this user's own password. */
    public final void updatePassword(Connection con) throws InputException {
        new UserDao().updateAsSelf(con, this);
    }

    // Names StartupTask uses: the title shows the user's name; a user with the USER or VIEWER
    // role starts on the cheque books, an ADMIN-only user on the user list.
    public final String getSessionKey() { return getKey(); }
    public final String getProductName() { return getName(); }
    /**
     * isFullVersion tests the USER role, isSubscription the VIEWER role and isLimited the ADMIN
     * role.
     */
    public final boolean isFullVersion() { return isUser(); }
    public final boolean isSubscription() { return isViewer(); }
    public final boolean isLimited() { return isAdmin(); }

    /** True when the user's cheques are capped at the amount (as isAmountLimit). */
    public final boolean hasLimit() { return isAmountLimit(); }
}
