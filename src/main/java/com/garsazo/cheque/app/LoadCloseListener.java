/*
 * Load-mode close-button listener that stores the dialog's size via saveSize before disposing it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

final class LoadCloseListener implements java.awt.event.ActionListener {

    private IssueTemplateDialog dialog;

    LoadCloseListener(IssueTemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.saveSize();
        dialog.dispose();
    }

}
