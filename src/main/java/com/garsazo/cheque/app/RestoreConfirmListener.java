/*
 * Restore button handler: validateInput decides restored, and only a passing check leads to a
 * confirmation. Confirming closes the dialog with restored still true; any other choice clears it
 * and keeps the dialog open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RestoreConfirmListener implements ActionListener {
    private RestoreDialog dialog;

    RestoreConfirmListener(RestoreDialog dialog) {
	this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
	dialog.validateInput();
	if (dialog.restored) {
	    OptionDialog confirm = new OptionDialog(this.dialog.parentFrame, dialog.messages,
		    dialog.messages.getString2("ccFrame.restoreConfirm"), dialog.messages.getString2("ccFrame.confirmation"));
	    int selection = confirm.show();

	    // 0 is the confirming choice
	    if (selection == 0) {
		this.dialog.dispose();
	    } else {
		dialog.restored = false;
	    }
	}
    }
}
