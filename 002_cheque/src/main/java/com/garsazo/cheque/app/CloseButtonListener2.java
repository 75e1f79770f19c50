/*
 * Saves the owning IssueTemplateDialog's size through saveSize and then disposes it when the close
 * button fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener2 implements ActionListener {

    private IssueTemplateDialog dialog;

    CloseButtonListener2(IssueTemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.saveSize();
        dialog.dispose();
    }

}
