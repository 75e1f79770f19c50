/*
 * Runnable that, when run, passes the list given at construction to the dashboard's
 * accumulatePostDated.
 */
package com.garsazo.cheque.report;

import java.util.List;

final class ListActionTaskB implements Runnable {

	private ChequeDashboard dashboard;

	private final List items;

	ListActionTaskB(ChequeDashboard input, final List list) {

		dashboard = input;

		items = list;
	}
	public void run() {

		dashboard.accumulatePostDated(items);
	}
}
