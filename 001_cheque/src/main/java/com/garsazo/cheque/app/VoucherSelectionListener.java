/*
 * On each mouse click in the account list, rebuilds the report's comma-separated account id string
 * from the current selection, in the order the list returns it. For example, selecting ids 3 and
 * 17 gives "3,17".
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.garsazo.cheque.model.Account;
import com.garsazo.cheque.ui.AccountList;

final class VoucherSelectionListener extends MouseAdapter {
	private PaymentVoucherFrameLoader owner;
	private final AccountList accountList;

	VoucherSelectionListener(PaymentVoucherFrameLoader owner, AccountList accountList) {
		this.owner = owner;
		this.accountList = accountList;
	}

	public final void mouseClicked(MouseEvent e) {
		Object[] selectedObjects = accountList.getSelectedAccounts();
		String ids = "";
		for (int i = 0; i < selectedObjects.length; i++) {
			Account selectedObject = (Account) selectedObjects[i];
			if (ids.length() > 0) {
				ids = ids + ",";
			}
			ids = ids + selectedObject.getId();
		}
		this.owner.frame.report.setAccountIds(ids);
		// With nothing selected, the single account id is also reset to -1, the value the loader
		// treats as no account.
		if (ids.length() == 0) {
			this.owner.frame.report.setAccountId(-1L);
		}
	}
}
