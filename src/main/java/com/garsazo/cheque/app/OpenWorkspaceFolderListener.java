/*
 * Opens the edit dialog's workspace folder in the platform file browser. If the path is missing or
 * is not a directory, it shows a message instead.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeRecord;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class OpenWorkspaceFolderListener implements ActionListener {
	
	OpenWorkspaceFolderListener(EditWorkspaceDialog dialog) {
		this.dialog = dialog;
	}	
	
	public final void actionPerformed(ActionEvent e) {
		try {
			File checkerFolder = new File(dialog.workspaceLocation);
			if ( checkerFolder.exists() && checkerFolder.isDirectory() ) {
				// Without desktop support the click does nothing. Any exception, such as one from
				// Desktop.open, is only printed to standard error and never shown to the user.
				if ( Desktop.isDesktopSupported() ) {
					Desktop desktop = Desktop.getDesktop();
					desktop.open(new File(dialog.workspaceLocation));
				}			
			} else {
				String msg[] = new String[1];
				msg[0] = dialog.bundle.getString2("workspaceFrame.folderNotExists");
				ChequeRecord.showDialog(dialog.parentFrame,
						dialog.bundle.getString2("workspaceFrame.workspace"), 
						dialog.bundle.getString2("workspaceFrame.workspace"), msg);
			}
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
	}
	
	//***************************private components
	private EditWorkspaceDialog dialog;
}
