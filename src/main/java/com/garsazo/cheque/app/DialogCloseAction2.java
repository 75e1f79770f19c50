/*
 * Escape or close action for the about dialog. It only disposes it, since there is no flag to
 * reset.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DialogCloseAction2 extends AbstractAction
{
private AboutDialog dialog;
DialogCloseAction2(AboutDialog dialog)
{
    super();
    this.dialog = dialog;
}
public final void actionPerformed(ActionEvent ae)
{
    dialog.dispose();
}
}
