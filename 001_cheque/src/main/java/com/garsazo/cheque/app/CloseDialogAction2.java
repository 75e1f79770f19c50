/*
 * Escape-key action for the PDF viewer settings dialog. It clears the confirmed flag before
 * disposing, so Escape ends the same way as Cancel.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseDialogAction2 extends AbstractAction
{
private PdfViewerSettingsDialog dialog;

CloseDialogAction2(PdfViewerSettingsDialog dialog)
{
    super();
    this.dialog = dialog;
}

public final void actionPerformed(ActionEvent ae)
{
	dialog.confirmed = false;
    dialog.dispose();
}
}
