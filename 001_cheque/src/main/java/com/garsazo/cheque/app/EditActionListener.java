/*
 * Carries out edit commands, matched without regard to case, on the frame's focused text field and
 * line items table. Copy, cut and paste use the system clipboard and splice text around the
 * field's selection, while table copy and paste are passed to TableClipboard.
 */
package com.garsazo.cheque.app;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.TableClipboard;

final class EditActionListener implements ActionListener {
	private PaymentVoucherFrame owner;

	EditActionListener(PaymentVoucherFrame owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent ae) {
		Clipboard clipboard = owner.getToolkit().getSystemClipboard();
		Transferable transferable;
		String s = ae.getActionCommand();
		if (s.equalsIgnoreCase("COPY")) {
			// COPY
			StringSelection ss = new StringSelection(owner.focusedText.getSelectedText());
			clipboard.setContents(ss, ss);
		} else if (s.equalsIgnoreCase("PASTE")) {
			// PASTE
			boolean contained = false;
			transferable = clipboard.getContents(this);
			// Paste goes ahead only when the clipboard holds string data; otherwise the field is
			// left as it is.
			if (transferable != null && transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				contained = true;
			}
			if (contained) {
				try {
					String clipboardText = (String)transferable.getTransferData(DataFlavor.stringFlavor);
					if (transferable.getTransferData(DataFlavor.stringFlavor) == null) {
						return;
					} else {
						String text = owner.focusedText.getText();
						// The pasted text replaces the selection: "abcd" with selection 1 to 3 and
						// clipboard "X" becomes "aXd".
						owner.focusedText.setText(text.substring(0, owner.focusedText.getSelectionStart())
								+ clipboardText + text.substring(owner.focusedText.getSelectionEnd()));
					}
				} catch(Exception e) {
					// A failure reading the clipboard is printed and the field keeps its text.
					e.printStackTrace();
				}
			} else {
				return;
			}
		} else if (s.equalsIgnoreCase("CUT")) {
			// CUT
			StringSelection ss = new StringSelection(owner.focusedText.getSelectedText());
			clipboard.setContents(ss, ss);
			String text = owner.focusedText.getText();
			// The selected range is removed after copying, so "abcd" with selection 1 to 3 becomes
			// "ad".
			owner.focusedText.setText(text.substring(0, owner.focusedText.getSelectionStart())
					+ text.substring(owner.focusedText.getSelectionEnd()));
		} else if (s.equalsIgnoreCase("SELECT_ALL")) {
			// SELECT_ALL
			owner.focusedText.selectAll();
		} else if (s.equalsIgnoreCase("COPY_TABLE")) {
			// COPY_TABLE
			TableClipboard.copy(owner.lineItemsView);
		} else if (s.equalsIgnoreCase("PASTE_TABLE")) {
			// PASTE_TABLE
			TableClipboard.paste(owner.lineItemsView);
		}
	}
}
