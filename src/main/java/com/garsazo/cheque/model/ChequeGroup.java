/*
 * Package-visible holder of an item list, count, index and running total, all starting empty or
 * zero.
 */
package com.garsazo.cheque.model;

import java.util.ArrayList;

final class ChequeGroup {
	ArrayList items;
	long count;
	long index;
	double total;

	private ChequeReport owner;

	ChequeGroup(ChequeReport owner) {
		this.owner = owner;
		this.items = new ArrayList();
		this.count = 0;
		this.index = 0;
		this.total = 0D;
	}
}
