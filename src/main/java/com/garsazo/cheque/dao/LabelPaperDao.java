package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.RegressionStats;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Stores label paper layouts in RegressionStats objects. Page width maps to XSum and page height
 * to YSum. The top and bottom margins map to YHead and YTail, and the left and right margins to
 * XHead and XTail. Columns map to XCount and rows to YCount. Label width and height map to XMean
 * and YMean, and the envelope flag to valid. listAll, insert and update must all keep this
 * pairing.
 */
public final class LabelPaperDao {
	private String selectSql = " SELECT LAP_ID, LAP_NAME, LAP_PAGEWIDTH, LAP_PAGEHEIGHT, LAP_MARGINTOP, LAP_MARGINBOTTOM, LAP_MARGINLEFT, " +
		"LAP_MARGINRIGHT, LAP_COLUMN, LAP_ROW, LAP_LABELWIDTH, LAP_LABELHEIGHT, LAP_ENVELOP FROM LABEL_PAPER ORDER BY LAP_NAME ASC";
	private String insertSql = " INSERT INTO LABEL_PAPER (LAP_ID, LAP_NAME, LAP_PAGEWIDTH, LAP_PAGEHEIGHT, LAP_MARGINTOP, LAP_MARGINBOTTOM, " +
		"LAP_MARGINLEFT, LAP_MARGINRIGHT, LAP_COLUMN, LAP_ROW, LAP_LABELWIDTH, LAP_LABELHEIGHT, LAP_ENVELOP) " +
		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
	private String updateSql = " UPDATE LABEL_PAPER SET LAP_NAME = ?, LAP_PAGEWIDTH = ?, LAP_PAGEHEIGHT = ?, LAP_MARGINTOP = ?, " +
		"LAP_MARGINBOTTOM = ?, LAP_MARGINLEFT = ?, LAP_MARGINRIGHT = ?, LAP_COLUMN = ?, LAP_ROW = ?, " +
		"LAP_LABELWIDTH = ?, LAP_LABELHEIGHT = ?, LAP_ENVELOP = ? WHERE LAP_ID = ? ";
	private String deleteSql = " DELETE FROM LABEL_PAPER WHERE LAP_ID = ? ";
	
	public LabelPaperDao() {
		
	}
	
	public ArrayList listAll(Connection con) throws AppException {
        ArrayList list = new ArrayList();
        
        try (PreparedStatement ps = con.prepareStatement(selectSql)) {
	        	ResultSet rs = ps.executeQuery();
	            
	            
	            
	            
	            while(rs.next()) {
            			RegressionStats t = new RegressionStats();;
	            		t.setKey(rs.getLong("LAP_ID"));
	            		t.setLabel(rs.getString("LAP_NAME"));
	            		
	            		t.setXSum(rs.getLong("LAP_PAGEWIDTH"));
	            		t.setYSum(rs.getLong("LAP_PAGEHEIGHT"));
	            		t.setYHead(rs.getLong("LAP_MARGINTOP"));
	            		t.setYTail(rs.getLong("LAP_MARGINBOTTOM"));
	            		
	            		t.setXHead(rs.getLong("LAP_MARGINLEFT"));
	            		t.setXTail(rs.getLong("LAP_MARGINRIGHT"));
	            		t.setXCount(rs.getLong("LAP_COLUMN"));
	            		t.setYCount(rs.getLong("LAP_ROW"));
	            		
	            		t.setXMean(rs.getLong("LAP_LABELWIDTH"));
	            		t.setYMean(rs.getLong("LAP_LABELHEIGHT"));
	            		
	            		// LAP_ENVELOP holds the text written by insert and update. "true" in any
	            		// case reads as true, and any other non-null text reads as false. The
	            		// column must not be NULL.
	            		if (rs.getString("LAP_ENVELOP").equalsIgnoreCase("true"))
	            			t.setValid(true);
	            		else
	            			t.setValid(false);
	            		
	            		// Runs after every field is set, so it sees the loaded values rather than
	            		// defaults.
	            		t.recomputeVariance();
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
	        	
	        	ps.setLong(3, t.getXSum());
	        	ps.setLong(4, t.getYSum());
	        	ps.setLong(5, t.getYHead());
	        	ps.setLong(6, t.getYTail());
	        	
	        	ps.setLong(7, t.getXHead());
	        	ps.setLong(8, t.getXTail());
	        	ps.setLong(9, t.getXCount());
	        	ps.setLong(10, t.getYCount());
	        	
	        	ps.setLong(11, t.getXMean());
	        	ps.setLong(12, t.getYMean());
	        	
	        	// Booleans are stored as the text "true" or "false" so listAll can read them back.
	        	ps.setString(13, t.isValid() + "");
	        	
	            ps.executeUpdate();
	            ps.close();
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
	}
	
	public void update(Connection con, RegressionStats t) throws AppException {
        try (PreparedStatement ps = con.prepareStatement(updateSql)) {
	        	
	        	// Unlike insert, the key goes last here because it binds the WHERE clause, so
	        	// every other index is one lower.
	        	ps.setString(1, t.getLabel());
	        	ps.setLong(2, t.getXSum());
	        	ps.setLong(3, t.getYSum());
	        	ps.setLong(4, t.getYHead());
	        	ps.setLong(5, t.getYTail());
	        	ps.setLong(6, t.getXHead());
	        	
	        	ps.setLong(7, t.getXTail());
	        	ps.setLong(8, t.getXCount());
	        	ps.setLong(9, t.getYCount());
	        	ps.setLong(10, t.getXMean());
	        	ps.setLong(11, t.getYMean());
	        	
	        	ps.setString(12, t.isValid() + "");
	        	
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
	        	ps.setLong(1, t.getKey());
	            ps.executeUpdate();
	            ps.close();
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
	}
	
}
