/*
 * Gives a report table type-ahead: each released key selects the next row whose column-1 text
 * starts with that character, ignoring case. The position is kept in owner.selectedRow, which is
 * updated on every match.
 */
package com.garsazo.cheque.app;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

final class RowTypeaheadListener extends KeyAdapter 
{
	  private final JTable table;
	  private ReportListDialog owner;

	  public RowTypeaheadListener(ReportListDialog owner_, JTable table_) 
	  {
		owner = owner_;
	    table = table_;
	  }

	  /**
	   * Selects the next row whose column 1 text starts with the typed character. The search
	   * starts after owner.selectedRow and wraps to the top.
	   */
	  public final void keyReleased(KeyEvent e) 
	  {
	    // Only the single released character is matched, not a typed sequence, so typing "ab"
	    // jumps to an "a" row and then to a "b" row.
	    String prefix = String.valueOf(e.getKeyChar()).toLowerCase();
	    TableModel model = table.getModel();
	    
	    int start = owner.selectedRow;
	    // From the last row the search restarts at the top: start becomes -1, so the first loop
	    // scans every row and the second scans none.
	    if (owner.selectedRow == model.getRowCount() - 1)
	    {
	    	start = -1;
	    }
	    
	    for (int row = start+1; row < model.getRowCount(); row++) 
	    {
	      String cellText = (String) model.getValueAt(row, 1);
	      
	      if ((cellText != null) && (cellText.toLowerCase().startsWith(prefix))) 
	      {
	        // Both row and column selections are cleared so that only the matched row stays
	        // highlighted.
	        table.getSelectionModel().clearSelection();
	        table.getColumnModel().getSelectionModel().clearSelection();
	        
	        table.setRowSelectionInterval(row, row);
	        
	        owner.selectedRow = row;
	        
	        return;
	      }
	    }
	    
	    // This is the wrap-around pass. With 5 rows and selectedRow 2, the first loop tests rows 3
	    // and 4 and this one rows 0 and 1; row 2 itself is not tested, so with no other match the
	    // selection stays put.
	    for (int row = 0; row < start; row++) 
	    {
		      String cellText = (String) model.getValueAt(row, 1);
		      
		      if ((cellText != null) && (cellText.toLowerCase().startsWith(prefix))) 
		      {
		        table.getSelectionModel().clearSelection();
		        table.getColumnModel().getSelectionModel().clearSelection();
		        
		        table.setRowSelectionInterval(row, row);
		        
		        owner.selectedRow = row;
		        
		        return;
		      }
	    }
	  }

}
