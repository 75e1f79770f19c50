package com.garsazo.cheque.model;

import com.garsazo.cheque.ui.TextUtils;

import java.sql.Timestamp;

final class ChequeSnapshot {
	long id;
	Timestamp date;
	String name;
	double amount;
	String memo;

	private ChequeReport owner;

	/**
	 * Copies the cheque's values at construction time, so later changes to the cheque are not
	 * reflected.
	 */
	ChequeSnapshot(ChequeReport owner, Cheque cheque, String xml) {
		this.owner = owner;
		this.id = cheque.getNumber();
		this.date = cheque.getDate();
		this.name = cheque.getPayee();
		this.amount = cheque.getAmount();
		// The non-greedy .*? removes each empty item up to its nearest closing tag. Because '.'
		// does not match newlines, only items on one line are removed.
		String line = xml.replaceAll("<line_item isEmpty=\"true\">.*?</line_item>", "");
		line = TextUtils.replace(line, "<line_item isEmpty=\"true\"/>", "<line_item isEmpty=\"true\" keep=\"true\"/>");
		line = line.replaceAll("<line_item isEmpty=\"true\"/>", "");
		this.memo = line;
	}

}
