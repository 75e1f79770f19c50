/*
 * Opens each file selected in the owner's window in its own ReportOpener2, labelled with its
 * StringUtils display name; a null or empty selection does nothing.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.StringUtils;

final class OpenSelectedFilesTask implements Runnable {
	private MainController owner;

	OpenSelectedFilesTask(MainController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		
		if(owner.window.selection.files == null || !(owner.window.selection.files.length > 0)) {
			return;
		}
		for(int f=0; f<owner.window.selection.files.length; f++) {
			new ReportOpener2(owner.window, owner.window.translator, owner.window.selection.files[f], StringUtils.getDisplayName(owner.window.selection.files[f]));
		}
	}
	
}
