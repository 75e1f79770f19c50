/*
 * On each mouse click on the account list, joins the account numbers of all selected accounts with
 * commas and stores the result as the filter's account numbers. When nothing is selected the
 * string is empty, and the filter's account id is also reset to -1.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.garsazo.cheque.model.Account;
import com.garsazo.cheque.ui.AccountList;

/**
 * Listens for mouse click on account selection.
 */

final class SelectedItemsClickListener extends MouseAdapter {
    private ReportFrameInitializer2 owner;

    private final AccountList selectionModel;

    SelectedItemsClickListener(ReportFrameInitializer2 owner, AccountList model) {
        this.owner = owner;
        this.selectionModel = model;
    }

    public final void mouseClicked(MouseEvent evt) {
        // Get all selected items.
        Object obj[] = selectionModel.getSelectedValues();
        Account acct = null;
        String text = "";

        // Every item is cast to Account, so the list must hold only Account objects.
        for (int i = 0; i < obj.length; i++) {
            acct = (Account) obj[i];

            // A comma goes before every number except the first, e.g. accounts 111 and 222 give
            // "111,222" and a single account gives no comma.
            if (text.length() > 0) {
                text += ",";
            }

            text += acct.getAccountNumber();
        }

        // Stored even when empty, so deselecting every account also clears the previous list.
        owner.frame.filter.setAccountNumbers(text);

        if (text.length() == 0) {
            // No account selected: reset the account id.
            owner.frame.filter.setAccountId(-1L);
        }
    }
}
