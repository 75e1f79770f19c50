/*
 * Runnable that builds a TemplateListDialog on the dispatcher's main frame with its Messages, then
 * calls showTemplateList.
 */
package com.garsazo.cheque.app;

final class OpenDialogTask16 implements Runnable {

	private CommandDispatcher owner;
	
	OpenDialogTask16(CommandDispatcher parent) {
		this.owner = parent;
	}

	@Override
	public final void run() {
		TemplateListDialog dialog = new TemplateListDialog(this.owner.frame, this.owner.frame.strings);
		dialog.showTemplateList();	
	}
}
