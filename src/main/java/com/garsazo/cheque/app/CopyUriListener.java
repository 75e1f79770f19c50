/*
 * Copies the API address shown in the dialog's read-only URI field to the system clipboard when
 * the Copy button is pressed.
 */
package com.garsazo.cheque.app;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyUriListener implements ActionListener
{
    private ApiSettingsDialog dialog;

    CopyUriListener(ApiSettingsDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        StringSelection ss = new StringSelection(this.dialog.uriField.getText());
        // Passing null as the owner means no callback arrives when another program takes over the
        // clipboard.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
    }
}
