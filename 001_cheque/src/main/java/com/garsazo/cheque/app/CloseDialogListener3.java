package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * detects clicks on the dialog close button.
 * 
 */
final class CloseDialogListener3 implements ActionListener {

/** payee list dialog. */
private MainFrame2 dialog;

/**
 * creates an instance.
 * 
 * @param p
 *            payee list dialog
 */
CloseDialogListener3(final MainFrame2 p) {
dialog = p;
}

// {@inheritDoc}
@Override
public final void actionPerformed(final ActionEvent e) {
// Disposing closes the payee list and releases its window resources.
dialog.dispose();
}

}
