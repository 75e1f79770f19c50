/*
 * Handles the restore dialog's Restore button. After the user confirms, it checks that a path was
 * chosen and that the file exists, and it shows a message and leaves the dialog open if either
 * check fails. Only a confirmed path to an existing file sets accepted and filePath and closes the
 * dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import com.garsazo.cheque.ui.IconLoader;

/**
 * The Restore Button Listener
 *
 */
final class RestoreConfirmListener implements ActionListener {
	
	private RestoreDialog dialog;
	
	RestoreConfirmListener(final RestoreDialog dialog) {
		this.dialog = dialog;
	}
	
    @Override
    public final void actionPerformed(final ActionEvent evt) {
		ConfirmDialog confirm = new ConfirmDialog(dialog.owner, dialog.messages, 
			dialog.messages.getText("ccFrame.restoreConfirm"), 
			dialog.messages.getText("ccFrame.confirmation"));
		
		// Any choice other than 0 skips every check and leaves the dialog open unless accepted is
		// already true.
		final int choice = confirm.showAndGetChoice();
		
		// 0 means the user confirmed
		if (choice == 0) {
	        // ensure user enters file path
	        if(dialog.fileField.getText().trim().length() == 0) {
	        	final MessageDialog msgDialog = new MessageDialog(dialog.owner, 
					dialog.messages, dialog.messages.getText("fileFrame.file"), 
					dialog.messages.getText("fileFrame.file"), new String[] {
						dialog.messages.getText("fileFrame.fileRequired")
					}, null, IconLoader.loadIcon("images/info32.png"));
	        	
	        	msgDialog.setVisible(true);
	        	
	            // Resetting accepted keeps the final dispose check from closing the dialog.
	            dialog.accepted = false;
	
	            return;
	        }
	        
	        // check if file exists
	        if(!(new File(dialog.fileField.getText().trim())).exists()) {
	        	// The path is trimmed here and again when it is stored, so the file that was
	        	// checked is the one recorded.
	        	final MessageDialog msgDialog = new MessageDialog(dialog.owner, 
					dialog.messages, dialog.messages.getText("fileFrame.file"), 
					dialog.messages.getText("fileFrame.file"), new String[] {
						dialog.messages.getText("fileFrame.fileExists")
					}, null, IconLoader.loadIcon("images/info32.png"));
	        	
	        	msgDialog.setVisible(true);
	        	
	            dialog.accepted = false;
	
	            return;
	        }
	        
	        // file exists, proceed
	        dialog.accepted = true;
	        dialog.filePath = dialog.fileField.getText().trim();
		}

        // close frame
        if(dialog.accepted) dialog.dispose();
    }
}
