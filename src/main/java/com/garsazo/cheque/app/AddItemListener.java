/*
 * Opens an AccountDialog for the first cheque book held by a ChequeBookPanel. Before the dialog
 * opens, the book is unlocked and its balance refreshed. On save the book is written back into the
 * panel's list, and the panel reloads in every path that gets past the guards.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddItemListener implements ActionListener {
    private ChequeBookPanel list;

    AddItemListener(ChequeBookPanel list) {
        this.list = list;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // A null or empty books array leaves nothing to edit, so the action does nothing.
        if (this.list.books == null || this.list.books.length <= 0) {
            return;
        }
        // A failed unlock returns before the list selection changes or any dialog opens.
        if (!this.list.books[0].unlock(this.list.frame, this.list.owner.messages)) {
            return;
        }
        this.list.list.setSelectedIndex(this.list.selectedIndex);
        PdfUtils.updateBalance(this.list.books[0]);

        AccountDialog dialog;
        dialog = new AccountDialog(this.list.owner, this.list.frame, this.list.owner.messages, this.list.books[0]);
        dialog.buildAndShow();
        if (dialog.getSaved()) {
            // Only a saved dialog replaces the list entry at selectedIndex; a cancelled one leaves
            // it alone.
            this.list.bookList.set(this.list.selectedIndex, this.list.books[0]);
        }
        this.list.reload();
    }
}
