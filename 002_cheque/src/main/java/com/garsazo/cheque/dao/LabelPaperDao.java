/*
 * Persists page and label grid geometry in the LABEL_PAPER table as ChequeLayout objects. findAll,
 * insert, update and delete each prepare one statement on the caller's Connection. Each closes it
 * through closeQuietly in a finally, so a close failure never masks the SQLException that is
 * rewrapped as a ChequeException. Every size and margin, plus the column and row counts, is stored
 * as a long, while the envelope flag is stored as the text "true" or "false". Each loaded layout
 * has refresh called only after all its columns have been copied in.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.ChequeLayout;
import com.garsazo.cheque.io.ChequeException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class LabelPaperDao {
    
    /**
     * The upper-case column names here must match those passed to getLong and getString in
     * findAll.
     */
    private String selectSql = " SELECT " +
            "LAP_ID, " +
            "LAP_NAME, " +
            "LAP_PAGEWIDTH, " +
            "LAP_PAGEHEIGHT, " +
            "LAP_MARGINTOP, " +
            "LAP_MARGINBOTTOM, " +
            "LAP_MARGINLEFT, " +
            "LAP_MARGINRIGHT, " +
            "LAP_COLUMN, " +
            "LAP_ROW, " +
            "LAP_LABELWIDTH, " +
            "LAP_LABELHEIGHT, " +
            "LAP_ENVELOP " +
            "FROM LABEL_PAPER ORDER BY LAP_NAME ASC"; 
    
    /**
     * Thirteen placeholders, in the same column order that insert binds them.
     */
    private String insertSql = " INSERT INTO LABEL_PAPER " +
            "(LAP_ID, LAP_NAME, LAP_PAGEWIDTH, LAP_PAGEHEIGHT, LAP_MARGINTOP, "+
            "LAP_MARGINBOTTOM, LAP_MARGINLEFT, LAP_MARGINRIGHT, LAP_COLUMN, LAP_ROW, LAP_LABELWIDTH, "+
            "LAP_LABELHEIGHT, LAP_ENVELOP) " +
            "VALUES " +
            "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) " ;  
    
    /**
     * LAP_ID sits in the WHERE clause, so it is bound last as parameter 13.
     */
    private String updateSql = " UPDATE LABEL_PAPER SET " +
            "LAP_NAME = ?, " +
            "LAP_PAGEWIDTH = ?, " +
            "LAP_PAGEHEIGHT = ?, " +
            "LAP_MARGINTOP = ?, " +
            "LAP_MARGINBOTTOM = ?, " +
            "LAP_MARGINLEFT = ?, " +
            "LAP_MARGINRIGHT = ?, " +
            "LAP_COLUMN = ?, " +
            "LAP_ROW = ?, " +
            "LAP_LABELWIDTH = ?, " +
            "LAP_LABELHEIGHT = ?, " +
            "LAP_ENVELOP = ? " +
            "WHERE LAP_ID = ? " ;  
    
    private String deleteSql = " DELETE FROM LABEL_PAPER WHERE LAP_ID = ? " ;

    public LabelPaperDao() {
    }

    /**
     * Ignores a null statement, which is what remains when prepareStatement itself threw.
     */
    private static void closeQuietly(PreparedStatement st) {
        if (st != null) {
            try {
                st.close();
            } catch (SQLException ignored) {
            }
        }
    }
    
    /**
     * Returns the layouts ordered by name, or an empty list when the table is empty.
     */
    public final java.util.ArrayList findAll(Connection conn) throws ChequeException {
        java.util.ArrayList ret = new java.util.ArrayList();
        PreparedStatement st = null;
        try {
            st = conn.prepareStatement(selectSql);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                ChequeLayout a = new ChequeLayout();
                a.setId(rs.getLong("LAP_ID"));
                a.setName(rs.getString("LAP_NAME"));
                a.setPageWidth(rs.getLong("LAP_PAGEWIDTH"));
                a.setPageHeight(rs.getLong("LAP_PAGEHEIGHT"));
                a.setMarginTop(rs.getLong("LAP_MARGINTOP"));
                a.setMarginBottom(rs.getLong("LAP_MARGINBOTTOM"));
                a.setMarginLeft(rs.getLong("LAP_MARGINLEFT"));
                a.setMarginRight(rs.getLong("LAP_MARGINRIGHT"));
                a.setColumn(rs.getLong("LAP_COLUMN"));
                a.setRow(rs.getLong("LAP_ROW"));
                a.setLabelWidth(rs.getLong("LAP_LABELWIDTH"));
                a.setLabelHeight(rs.getLong("LAP_LABELHEIGHT"));
                // A case-insensitive match on "true" sets the envelope flag; any other text leaves
                // it false.
                if (rs.getString("LAP_ENVELOP").equalsIgnoreCase("true")){
                    a.setEnvelop(true);
                } else {
                    a.setEnvelop(false);
                }
                // refresh runs after every setter, so it works on the full set of loaded values
                // rather than a partly filled object.
                a.refresh();
                ret.add(a);
            }
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        } finally {
            closeQuietly(st);
        }
        return ret;
    }
    
    /**
     * Writes all thirteen columns with the id chosen by the caller. The flag goes in as
     * String.valueOf, "true" or "false", which findAll reads back.
     */
    public final void insert(Connection conn,
            ChequeLayout a) throws ChequeException {
        PreparedStatement st = null;
        try {
            st = conn.prepareStatement(insertSql);
            st.setLong(1, a.getId());
            st.setString(2, a.getName());
            st.setLong(3, a.getPageWidth());
            st.setLong(4, a.getPageHeight());
            st.setLong(5, a.getMarginTop());
            st.setLong(6, a.getMarginBottom());
            st.setLong(7, a.getMarginLeft());
            st.setLong(8, a.getMarginRight());
            st.setLong(9, a.getColumn());
            st.setLong(10, a.getRow());
            st.setLong(11, a.getLabelWidth());
            st.setLong(12, a.getLabelHeight());
            st.setString(13, String.valueOf(a.isEnvelop()));
            st.executeUpdate();
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        } finally {
            closeQuietly(st);
        }
    }
    
    /**
     * Overwrites every column of the row with the given id. An id with no row changes nothing.
     */
    public final void update(
            Connection conn,
            ChequeLayout a) throws ChequeException {
        PreparedStatement st = null;
        try {
            st = conn.prepareStatement(updateSql);
            st.setString(1, a.getName());
            st.setLong(2, a.getPageWidth());
            st.setLong(3, a.getPageHeight());
            st.setLong(4, a.getMarginTop());
            st.setLong(5, a.getMarginBottom());
            st.setLong(6, a.getMarginLeft());
            st.setLong(7, a.getMarginRight());
            st.setLong(8, a.getColumn());
            st.setLong(9, a.getRow());
            st.setLong(10, a.getLabelWidth());
            st.setLong(11, a.getLabelHeight());
            st.setString(12, String.valueOf(a.isEnvelop()));
            st.setLong(13, a.getId());            
            st.executeUpdate();
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        } finally {
            closeQuietly(st);
        }
    }
    
    /**
     * Only getId is read from the layout.
     */
    public final void delete(Connection conn, ChequeLayout a)
            throws ChequeException {
        PreparedStatement st = null;
        try {
            st = conn.prepareStatement(deleteSql);
            st.setLong(1, a.getId());
            st.executeUpdate();
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        } finally {
            closeQuietly(st);
        }
    }    
}
