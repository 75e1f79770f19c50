package com.garsazo.cheque.ui;

import java.util.Vector;

import javax.swing.JList;

/*
 * JList of accounts (cheque books) from which a report takes one or more.
 */
public final class AccountList extends JList {

	public AccountList() {
		super();
	}

	/**
	 * Shows the given accounts, in the order given, in place of any shown before.
	 */
	public void setAccounts(Vector accounts) {
		setListData(accounts);
	}

	/**
	 * The selected accounts in list order; empty when none is selected.
	 */
	public Object[] getSelectedAccounts() {
		return getSelectedValuesList().toArray();
	}

	public Object[] getSelectedRecords() {
		return getSelectedAccounts();
	}
}
