/*
 * Deletes the files selected in the owner's window once the user confirms, then refreshes the
 * window's view.
 */
package com.garsazo.cheque.app;

final class DeleteSelectedFilesTask implements Runnable {
	private MainController owner;

	DeleteSelectedFilesTask(MainController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		
		// validate selection
		if(owner.window.selection.files == null || !(owner.window.selection.files.length > 0)) {
			return;
		}
		ConfirmDialog dialog = new ConfirmDialog(owner.window, owner.window.translator, owner.window.translator.getString("reportFrame.deleteConfirm"), owner.window.translator.getString("ccFrame.confirmation"));
		// A result of 0 counts as confirmation.
		if(dialog.showDialog() == 0)  {
			for(int d=0; d<owner.window.selection.files.length; d++) {
				owner.window.selection.files[d].delete();
			}
		}
		
		// The view is refreshed whether or not the user confirmed.
		owner.window.refreshView();
		
	}
	
}
