/*
 * Opens a ReportFrame for a fresh .mns file in the Report directory and calls its showLater.
 */
package com.garsazo.cheque.app;

import java.io.File;

import com.garsazo.cheque.report.AppPaths;

final class NewMnsReportTask implements Runnable {
	private CommandDispatcher owner;

	NewMnsReportTask(CommandDispatcher controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		
		File file = null;
		// Tries random names from 0 to 99999999 until one does not exist on disk, for example
		// 12345678.mns.
		do {
			file = new File(AppPaths.getDirectory("Report") + File.separator + Math.round(Math.random() * 99999999) + ".mns");
		} while(file.exists());
		
		ReportFrame frame = new ReportFrame(owner.frame, owner.frame.strings, file);
		frame.showLater();			
		
	}
	
}
