/*
 * Switches the application to the workspace selected in the workspace dialog by shutting down the
 * current main frame and relaunching in the same JVM. It refuses with a message when the workspace
 * came from launch arguments, is already current, or has no folder on disk, and it asks for
 * confirmation before acting. It then copies the license file into the new folder, saves the new
 * current workspace and restarts.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * Switch work space
 *
 */
final class SwitchWorkspaceListener implements ActionListener {
	
	private WorkspaceDialog owner;
	
	SwitchWorkspaceListener(WorkspaceDialog owner) {
		this.owner = owner;
	}	
	
	public final void actionPerformed(ActionEvent e) {
		// With nothing selected, the click is ignored silently.
		if ( owner.selected == null ) return;
		//check
		if ( MainLauncher.workspaceFromArgs ) {
			String msg[] = new String[1];
			msg[0] = owner.localizer.getString2("workspaceFrame.workspaceDisable");
			ChequeRecord.showDialog(owner.owner, owner.localizer.getString2("workspaceFrame.workspace"),
					owner.localizer.getString2("workspaceFrame.workspace"), msg);
			return;
		} 
		// The comparison ignores case, so a selected "Work" matches a current "work".
		if ( owner.selected.getName().equalsIgnoreCase(
				MainLauncher.workspace.getCurrentName()) ) {
			String msg[] = new String[1];
			msg[0] = owner.localizer.getString2("workspaceFrame.workspaceUsingNow");
			ChequeRecord.showDialog(owner.owner, owner.localizer.getString2("workspaceFrame.workspace"),
					owner.localizer.getString2("workspaceFrame.workspace"), msg);
			return;
		}
		File location = new File(owner.selected.getLocation());
		if ( !location.exists() ) {
			String msg[] = new String[1];
			msg[0] = owner.localizer.getString2("workspaceFrame.workspaceFolderNotExists");
			ChequeRecord.showDialog(owner.owner, owner.localizer.getString2("workspaceFrame.workspace"),
					owner.localizer.getString2("workspaceFrame.workspace"), msg);
			return;
		}                                                                                
		//confirm
		OptionDialog dlg = new OptionDialog(owner.owner, owner.localizer, 
				owner.localizer.getString2("workspaceFrame.confirmSwitch"), 
				owner.localizer.getString2("workspaceFrame.confirmation"));
		int val = dlg.show();
		// Only a return of 0 proceeds; any other value aborts the switch.
		if ( val != 0 ) return;
		//Do
		try {			
			((MainFrame)owner.owner).backupAndShutdown();
			((MainFrame)owner.owner).dispose();
			//copy license file
			File p = new File(DbPatch.resolvePath("license.properties"));
			File n = new File(owner.selected.getLocation(), "license.properties");
			// Copies the resolved license.properties into the selected workspace's folder.
			ChequeBook.copyFile(p, n);
			//write workspace
			MainLauncher.workspace.setCurrentName(owner.selected.getName());
			MainLauncher.workspace.setCurrentLocation(owner.selected.getLocation());
			MainLauncher.workspace.save();
			//Set statics
			MainFrame.resetState();
			Thread.sleep(800);
			//Restart
			MainLauncher mainLauncher = new MainLauncher();
			// Relaunches in the same JVM with no arguments (so not on a -workspace folder any more)
			// on the chosen workspace, after the old frame has been disposed.
			MainLauncher.workspaceFromArgs = false;
			mainLauncher.startWithArgs(new String[0], owner.selected);

		} catch (Exception ex) {
			// Failures are only printed to standard error; nothing is shown to the user.
			ex.printStackTrace();
		}	
	
	}

}
