/*
 * Cancel button handler for the PDF viewer settings dialog. It closes the dialog and marks it as
 * not confirmed, leaving the stored viewer path unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener3 implements ActionListener
{
private PdfViewerSettingsDialog dialog;
CancelActionListener3(PdfViewerSettingsDialog dialog)
{
    this.dialog = dialog;
}
public final void actionPerformed(ActionEvent ae)
{
    dialog.dispose();
    dialog.confirmed = false;
}
}
