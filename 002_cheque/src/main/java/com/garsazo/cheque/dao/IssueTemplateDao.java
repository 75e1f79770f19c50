/*
 * Stores named cheque-issue templates in the issue_template table, with find, insert, update and
 * delete for IssueTemplate objects. Every method prepares one statement on the caller's Connection
 * and closes it in an inner finally. The outer catch turns any SQLException, including one raised
 * by close, into a ChequeException. The has-expire and bearer flags are kept as text: writes store
 * String.valueOf, and findAll reads them back by a case-insensitive compare. Date and amount
 * travel as strings, while the expiry goes through a Timestamp.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.IssueTemplate;
import com.garsazo.cheque.io.ChequeException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class IssueTemplateDao {
    
    /**
     * Templates come back sorted by name, so callers listing them get alphabetical order.
     */
    private String selectSql = " SELECT " +
            "iss_id, " +
            "iss_name, " +
            "iss_date, " +
            "iss_payee, " +
            "iss_amount, " +
            "iss_particulars, " +
            "iss_audit_code, " +
            "iss_has_expire, " +
            "iss_expire, " +
            "iss_bearer, " +
            "iss_remarks " +
            "FROM issue_template ORDER BY iss_name ASC"; 
    
    private String insertSql = " INSERT INTO issue_template " +
            "(iss_id, iss_name, iss_date, iss_payee, iss_amount, iss_particulars, iss_audit_code, iss_has_expire, " +
            "iss_expire, iss_bearer, iss_remarks) " +
            "VALUES " +
            "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) " ;  
    
    /**
     * The id is the last placeholder because it belongs to the WHERE clause. Every other column is
     * overwritten, so the object must carry all current values.
     */
    private String updateSql = " UPDATE issue_template SET " +
            "iss_name = ?, iss_date = ?, iss_payee = ?, iss_amount = ?, iss_particulars = ?, iss_audit_code = ?, " +
            "iss_has_expire = ?, iss_expire = ?, iss_bearer = ?, iss_remarks = ?  " +
            "WHERE iss_id = ? " ;  
    
    private String deleteSql = " DELETE FROM issue_template WHERE iss_id = ? " ;

    public IssueTemplateDao() {
    }
    
    /**
     * Returns one template per row, or an empty list when the table is empty.
     */
    public final java.util.ArrayList findAll(Connection conn) throws ChequeException {
        java.util.ArrayList ret = new java.util.ArrayList();
        try {
            PreparedStatement st = null;  
            st = conn.prepareStatement(selectSql);
            try {
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                IssueTemplate a = new IssueTemplate();
                a.setId(rs.getLong("iss_id"));
                a.setName(rs.getString("iss_name"));
                a.setDate(rs.getString("iss_date"));
                a.setPayee(rs.getString("iss_payee"));
                a.setAmount(rs.getString("iss_amount"));
                a.setParticulars(rs.getString("iss_particulars"));
                a.setAuditCode(rs.getString("iss_audit_code"));
                // Only text equal to true, ignoring case, sets the flag. So a stored "TRUE" gives
                // true, while "yes" or "1" give false.
                if (rs.getString("iss_has_expire").equalsIgnoreCase("true")){
                    a.setHasExpire(true);
                } else {
                    a.setHasExpire(false);
                }
                a.setExpire(rs.getTimestamp("iss_expire"));
                if (rs.getString("iss_bearer").equalsIgnoreCase("true")){
                    a.setBearer(true);
                } else {
                    a.setBearer(false);
                }
                a.setRemarks(rs.getString("iss_remarks"));
                ret.add(a);
            }
            } finally {
                st.close();
            }
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        }  
        return ret;
    }
    
    /**
     * The caller chooses the id. Insert and findAll must agree on the "true"/"false" text used for
     * the two flags.
     */
    public final void insert(Connection conn,
            IssueTemplate a) throws ChequeException {
        try {
            PreparedStatement st = conn.prepareStatement(insertSql);
            try {
            st.setLong(1, a.getId());
            st.setString(2, a.getName());
            st.setString(3, a.getDate());
            st.setString(4, a.getPayee());
            st.setString(5, a.getAmount());
            st.setString(6, a.getParticulars());
            st.setString(7, a.getAuditCode());
            // String.valueOf of a boolean yields exactly "true" or "false", which findAll's
            // compare reads back.
            st.setString(8, String.valueOf(a.isHasExpire()));
            st.setTimestamp(9, a.getExpire());
            st.setString(10, String.valueOf(a.isBearer()));
            st.setString(11, a.getRemarks());
            st.executeUpdate();
            } finally {
                st.close();
            }
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        }
    }
    
    /**
     * Placeholders 1 to 10 follow the SET list and 11 is the WHERE id. An id that matches no row
     * updates nothing and raises no error.
     */
    public final void update(
            Connection conn,
            IssueTemplate a) throws ChequeException {
        try {
            PreparedStatement st = conn.prepareStatement(updateSql);
            try {
            st.setString(1, a.getName());
            st.setString(2, a.getDate());
            st.setString(3, a.getPayee());
            st.setString(4, a.getAmount());
            st.setString(5, a.getParticulars());
            st.setString(6, a.getAuditCode());
            st.setString(7,String.valueOf(a.isHasExpire()));
            st.setTimestamp(8,a.getExpire());
            st.setString(9,String.valueOf(a.isBearer()));
            st.setString(10, a.getRemarks());
            st.setLong(11, a.getId());
            st.executeUpdate();
            } finally {
                st.close();
            }
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        }
    }
    
    /**
     * Only the template's id is used; the object's other fields are ignored.
     */
    public final void delete(
            Connection conn,
            IssueTemplate a) throws ChequeException {
        try {
            PreparedStatement st = conn.prepareStatement(deleteSql);
            try {
            st.setLong(1, a.getId());
            st.executeUpdate();
            } finally {
                st.close();
            }
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        }          
    }    
}
