/*
 * Runnable that, when run, passes the list given at construction to the dashboard's
 * accumulatePayeeTotals.
 */
package com.garsazo.cheque.report;

import java.util.List;

final class ListActionTaskD implements Runnable {

	private ChequeDashboard dashboard;

	private final List items;

	ListActionTaskD(ChequeDashboard input, final List list) {

		dashboard = input;

		items = list;
	}
	public void run() {

		dashboard.accumulatePayeeTotals(items);
	}
}
