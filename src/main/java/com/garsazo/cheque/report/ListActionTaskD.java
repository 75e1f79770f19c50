package com.garsazo.cheque.report;

import java.util.List;

/**
 * Runs accumulatePayeeTotals on the given list as a Runnable, for a thread or executor.
 */
final class ListActionTaskD implements Runnable {

	private ChequeDashboard obj;

	private final List items;

	ListActionTaskD(ChequeDashboard input, final List x) {

		obj = input;

		items = x;
	}
	public void run() {

		obj.accumulatePayeeTotals(items);
	}
}
