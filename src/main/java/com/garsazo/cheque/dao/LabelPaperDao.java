/*
 * Persists label paper layouts in the LABEL_PAPER table. listAll turns each row into a
 * RegressionStats object, sorted by name, and calls recomputeGaps on it before adding it to the
 * list. insert, update and delete each act on the one row picked by the object's key. Dimensions
 * are stored and read as whole numbers (long) and the envelope flag as the text true or false, and
 * SQL errors from all four methods surface as AppException.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.RegressionStats;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Stores label paper layouts in RegressionStats objects. Page width maps to PaperWidth and page
 * height to PaperHeight. The top and bottom margins map to TopMargin and BottomMargin, and the left
 * and right margins to LeftMargin and RightMargin. Columns map to ColumnCount and rows to RowCount.
 * Label width and height map to LabelWidth and LabelHeight, and the envelope flag to envelope. listAll, insert and update must all keep this
 * pairing.
 */
public final class LabelPaperDao {
	/**
	 * LAP_ID is read into the key and LAP_NAME into the label; rows come back in name order.
	 */
	private String selectSql = " SELECT LAP_ID, LAP_NAME, LAP_PAGEWIDTH, LAP_PAGEHEIGHT, LAP_MARGINTOP, LAP_MARGINBOTTOM, LAP_MARGINLEFT, " +
		"LAP_MARGINRIGHT, LAP_COLUMN, LAP_ROW, LAP_LABELWIDTH, LAP_LABELHEIGHT, LAP_ENVELOP FROM LABEL_PAPER ORDER BY LAP_NAME ASC";
	/**
	 * Thirteen placeholders in column order with LAP_ID first; the key is supplied by the caller.
	 */
	private String insertSql = " INSERT INTO LABEL_PAPER (LAP_ID, LAP_NAME, LAP_PAGEWIDTH, LAP_PAGEHEIGHT, LAP_MARGINTOP, LAP_MARGINBOTTOM, " +
		"LAP_MARGINLEFT, LAP_MARGINRIGHT, LAP_COLUMN, LAP_ROW, LAP_LABELWIDTH, LAP_LABELHEIGHT, LAP_ENVELOP) " +
		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
	/**
	 * LAP_ID is the thirteenth and last placeholder here, so every other column is one position
	 * lower than in insertSql; for example LAP_PAGEWIDTH is 3 in the insert and 2 here.
	 */
	private String updateSql = " UPDATE LABEL_PAPER SET LAP_NAME = ?, LAP_PAGEWIDTH = ?, LAP_PAGEHEIGHT = ?, LAP_MARGINTOP = ?, " +
		"LAP_MARGINBOTTOM = ?, LAP_MARGINLEFT = ?, LAP_MARGINRIGHT = ?, LAP_COLUMN = ?, LAP_ROW = ?, " +
		"LAP_LABELWIDTH = ?, LAP_LABELHEIGHT = ?, LAP_ENVELOP = ? WHERE LAP_ID = ? ";
	private String deleteSql = " DELETE FROM LABEL_PAPER WHERE LAP_ID = ? ";
	
	/**
	 * Holds no state besides the fixed SQL strings, so one instance can be reused for any number
	 * of calls.
	 */
	public LabelPaperDao() {
		
	}
	
	public ArrayList listAll(Connection con) throws AppException {
        ArrayList list = new ArrayList();
        
        try (PreparedStatement ps = con.prepareStatement(selectSql)) {
	        	ResultSet rs = ps.executeQuery();
	            
	            
	            
	            
	            while(rs.next()) {
            			// A fresh object is made for each row, so no two list entries share an
            			// instance.
            			RegressionStats t = new RegressionStats();;
	            		t.setKey(rs.getLong("LAP_ID"));
	            		t.setLabel(rs.getString("LAP_NAME"));
	            		
	            		// getLong returns 0 for a SQL NULL, so a missing dimension reads as 0.
	            		t.setPaperWidth(rs.getLong("LAP_PAGEWIDTH"));
	            		t.setPaperHeight(rs.getLong("LAP_PAGEHEIGHT"));
	            		t.setTopMargin(rs.getLong("LAP_MARGINTOP"));
	            		t.setBottomMargin(rs.getLong("LAP_MARGINBOTTOM"));
	            		
	            		t.setLeftMargin(rs.getLong("LAP_MARGINLEFT"));
	            		t.setRightMargin(rs.getLong("LAP_MARGINRIGHT"));
	            		t.setColumnCount(rs.getLong("LAP_COLUMN"));
	            		t.setRowCount(rs.getLong("LAP_ROW"));
	            		
	            		t.setLabelWidth(rs.getLong("LAP_LABELWIDTH"));
	            		t.setLabelHeight(rs.getLong("LAP_LABELHEIGHT"));
	            		
	            		// Only the text true in any letter case gives true; other text such as yes
	            		// or 1 gives false.
	            		if (rs.getString("LAP_ENVELOP").equalsIgnoreCase("true"))
	            			t.setEnvelope(true);
	            		else
	            			t.setEnvelope(false);
	            		
	            		// Called once all fields from the row are set; insert and update do not
	            		// call it.
	            		t.recomputeGaps();
	            		list.add(t);
	            }//end while
	            ps.close();
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
        return list;
	}
	
	public void insert(Connection con, RegressionStats t) throws AppException {
        try (PreparedStatement ps = con.prepareStatement(insertSql)) {
	        	ps.setLong(1, t.getKey());
	        	ps.setString(2, t.getLabel());
	        	
	        	ps.setLong(3, t.getPaperWidth());
	        	ps.setLong(4, t.getPaperHeight());
	        	ps.setLong(5, t.getTopMargin());
	        	ps.setLong(6, t.getBottomMargin());
	        	
	        	ps.setLong(7, t.getLeftMargin());
	        	ps.setLong(8, t.getRightMargin());
	        	ps.setLong(9, t.getColumnCount());
	        	ps.setLong(10, t.getRowCount());
	        	
	        	ps.setLong(11, t.getLabelWidth());
	        	ps.setLong(12, t.getLabelHeight());
	        	
	        	// Stored as the text true or false, which is the form listAll checks when reading
	        	// back.
	        	ps.setString(13, t.isEnvelope() + "");
	        	
	            ps.executeUpdate();
	            ps.close();
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
	}
	
	public void update(Connection con, RegressionStats t) throws AppException {
        try (PreparedStatement ps = con.prepareStatement(updateSql)) {
	        	
	        	ps.setString(1, t.getLabel());
	        	ps.setLong(2, t.getPaperWidth());
	        	ps.setLong(3, t.getPaperHeight());
	        	ps.setLong(4, t.getTopMargin());
	        	ps.setLong(5, t.getBottomMargin());
	        	ps.setLong(6, t.getLeftMargin());
	        	
	        	ps.setLong(7, t.getRightMargin());
	        	ps.setLong(8, t.getColumnCount());
	        	ps.setLong(9, t.getRowCount());
	        	ps.setLong(10, t.getLabelWidth());
	        	ps.setLong(11, t.getLabelHeight());
	        	
	        	ps.setString(12, t.isEnvelope() + "");
	        	
	        	ps.setLong(13, t.getKey());
	        	
	            ps.executeUpdate();
	            ps.close();
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
	}
	
	public void delete(Connection con, RegressionStats t) throws AppException {
        try (PreparedStatement ps = con.prepareStatement(deleteSql)) {
	        	// Only the key is used to pick the row; an unknown key deletes nothing.
	        	ps.setLong(1, t.getKey());
	            ps.executeUpdate();
	            ps.close();
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
	}
	
}
