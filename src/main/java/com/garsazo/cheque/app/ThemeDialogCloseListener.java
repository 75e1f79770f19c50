/*
 * Close handler for the account dialog. It disposes the dialog and sets saved to false, marking it
 * as closed without saving.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThemeDialogCloseListener implements ActionListener
{
private AccountDialog dialog;
ThemeDialogCloseListener(AccountDialog dialog)
{
    this.dialog = dialog;
}
public final void actionPerformed(ActionEvent ae)
{
    dialog.dispose();
    dialog.saved = false;
}
}
