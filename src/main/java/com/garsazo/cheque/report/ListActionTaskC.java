/*
 * Runnable that, when run, passes the list given at construction to the dashboard's
 * accumulateIssued.
 */
package com.garsazo.cheque.report;

import java.util.List;

final class ListActionTaskC implements Runnable {

	private ChequeDashboard dashboard;

	private final List items;

	ListActionTaskC(ChequeDashboard input, final List list) {

		dashboard = input;

		items = list;
	}
	public void run() {

		dashboard.accumulateIssued(items);
	}
}
