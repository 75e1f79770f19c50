/*
 * Deletes the stamps selected in a StampFrame after the user confirms. All deletions go through
 * StampDao on one connection and are committed together. Only then are the stamps removed from the
 * frame's in-memory list and the list redrawn.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.dao.StampDao;
import com.garsazo.cheque.report.AccountName;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;

final class StampDeleteListener implements ActionListener {

	private StampFrame owner;
    StampDeleteListener(StampFrame owner)
    {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e)
    {
    	// The text check on the first selected stamp stops a delete when the only entry is the
    	// blank AccountName placeholder added below.
    	if(owner.selectedStamps!=null && owner.selectedStamps.length>0 && owner.selectedStamps[0].toString().length()>0) {
    		ConfirmDialog dialog = new ConfirmDialog(owner.frame, owner.host.bundle, 
    				owner.host.bundle.getString("stampFrame.deleteStampConfirmation"), owner.host.bundle.getString("stampFrame.confirmation"));
    		int choice = dialog.showDialog();
    		// Only a return of 0 from the confirm dialog counts as yes; any other value leaves
    		// both the database and the list untouched.
    		if(choice==0) {
    			Connection con = null;
				try {
					con = ConnectionFactory.getConnection();
					for(int i=0; i<owner.selectedStamps.length; i++) {
						AccountName stamp = owner.selectedStamps[i];
						new StampDao().delete(con, stamp);
					}
					con.commit();
					con.close();
				} catch (SQLException ex) { return; } catch (ChequeException t) { return; }
				for(int i=0; i<owner.selectedStamps.length; i++)
					owner.stamps.remove(owner.selectedStamps[i]);
				// Adds a new blank AccountName so the list is never left with zero entries.
				if(owner.stamps.size()==0)
					owner.stamps.add(new AccountName());
				owner.refreshList();
    		}
    	}
    }
}
