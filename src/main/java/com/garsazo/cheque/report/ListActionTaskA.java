/*
 * Runnable that, when run, passes the list given at construction to the dashboard's
 * accumulateNotPrinted.
 */
package com.garsazo.cheque.report;

import java.util.List;

final class ListActionTaskA implements Runnable {

	private final List items;
	
	private ChequeDashboard dashboard;

	ListActionTaskA(ChequeDashboard input, final List list) {

		dashboard = input;

		items = list;
	}
	public void run() {

		dashboard.accumulateNotPrinted(items);
	}
}
