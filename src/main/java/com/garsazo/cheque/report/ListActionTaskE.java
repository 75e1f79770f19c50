/*
 * Runnable that, when run, passes the list given at construction to the dashboard's
 * accumulatePrior.
 */
package com.garsazo.cheque.report;

import java.util.List;

final class ListActionTaskE implements Runnable {

	private ChequeDashboard dashboard;

	private final List items;

	ListActionTaskE(ChequeDashboard input, final List list) {

		dashboard = input;

		items = list;
	}
	public void run() {

		dashboard.accumulatePrior(items);
	}
}
