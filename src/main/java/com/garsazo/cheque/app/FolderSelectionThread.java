/*
 * Schedules a refresh on the Swing event thread. If the frame is showing the folder view and the
 * given file's parent is the current account's folder, it saves the title and the selected row,
 * then reopens the account with the current payee text, date range and status.
 */
package com.garsazo.cheque.app;

import java.io.File;

import javax.swing.SwingUtilities;

import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.DateRange;

final class FolderSelectionThread extends Thread{
	private MainFrame frame;
	private final File file;
	
	FolderSelectionThread(MainFrame frame, File file){
		this.frame = frame;

		this.file = file;
	}
	
	@Override
	public final void run(){
		SwingUtilities.invokeLater(() -> {
			if (frame.currentView.equalsIgnoreCase("FOLDER")){
					// Both sides are absolute paths compared without regard to case, so a relative
					// file still matches its folder.
					if (file.getParentFile().getAbsolutePath().equalsIgnoreCase(new File(AppPaths.getPath("Folder"), frame.currentAccount.getFolder()).getAbsolutePath())){
						frame.previousPayeeName = frame.titleText;
						frame.previousSelectedRow = frame.chequeTable.getSelectedRow();

						frame.openAccount(frame.currentAccount, frame.payeeUserField.getText(), (DateRange)frame.dateRangeBox.getSelectedItem(), (String)frame.statusBox.getSelectedItem());
					}
			}
		});
	}
}
