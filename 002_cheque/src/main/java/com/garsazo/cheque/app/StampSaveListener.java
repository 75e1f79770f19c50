/*
 * Opens a StampEditor on the first selected stamp. On confirmation it checks the frame's stamp
 * list for a name clash, then either updates the stamp through StampDao or shows a duplicate
 * message, and commits in both cases. A database failure puts the old name back on the stamp
 * object. The list entry at the selected index is then replaced and the list redrawn whether or
 * not the save worked.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import com.garsazo.cheque.dao.StampDao;
import com.garsazo.cheque.report.AccountName;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;

/** 
 * Renames the selected stamp in the StampFrame, rejecting names already used by another stamp.
 */
final class StampSaveListener implements ActionListener {
	private StampFrame owner;
    StampSaveListener(StampFrame owner)
    {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e)
    {
    	// Only the first selected stamp is edited, even when several are selected.
    	if(owner.selectedStamps!=null && owner.selectedStamps[0].toString().length()>0) {
    		StampEditor stampEditor = new StampEditor(owner.host, owner.frame, owner.host.bundle, owner.selectedStamps[0]);
    		stampEditor.showDialog();
    		if(stampEditor.isConfirmed()) {
    			Connection con = null;
    			// The previous name is kept so the catch blocks can undo the in-memory rename if
    			// the update fails.
    			String oldName = owner.selectedStamps[0].getName();
				try {
					con = ConnectionFactory.getConnection();
					boolean isUnique = true;
					// A clash needs the same name on a different id, so the edited stamp never
					// clashes with itself when its name is unchanged.
					if(owner.stamps!=null)
			        	for(AccountName stamp: (ArrayList<AccountName>) owner.stamps) 
			        		if(stamp.getName().equals(stampEditor.getName()) && stamp.getId()!=owner.selectedStamps[0].getId())
			        			isUnique = false;
					if(isUnique) {
						// The new name is set on the stamp object before the update, because
						// StampDao.update receives that same object.
						owner.selectedStamps[0].setName(stampEditor.getName());
						AccountName stamp = owner.selectedStamps[0];
						new StampDao().update(con, stamp);
					}
					else {
						String mesg[] = {owner.host.bundle.getString("ccFrame.duplicateRecord2")};
						MessageDialog dialog = new MessageDialog(owner.frame, owner.host.bundle, owner.host.bundle.getString("stampFrame.stamp"), owner.host.bundle.getString("stampFrame.stamp"), 
								mesg, null, ImageLoader.loadIcon("images/info32.png"));
						dialog.setVisible(true);
					}
					// The commit also runs on the duplicate path, where nothing was written.
					con.commit();
					con.close();
				} catch (SQLException ex) {
					owner.selectedStamps[0].setName(oldName);
					ex.printStackTrace();
				} catch (ChequeException t) {
					owner.selectedStamps[0].setName(oldName);
					t.printStackTrace();
				}
				// This runs after a failure as well, so the list gets the stamp carrying its
				// restored old name.
				owner.stamps.set(owner.selectedIndex, owner.selectedStamps[0]);
				owner.refreshList();
    		}
    	}
    }
}
