package com.garsazo.cheque.report;

import java.util.List;

/**
 * Runs accumulateIssued on the given list as a Runnable, for a thread or executor.
 */
final class ListActionTaskC implements Runnable {

	private ChequeDashboard obj;

	private final List items;

	ListActionTaskC(ChequeDashboard input, final List x) {

		obj = input;

		items = x;
	}
	public void run() {

		obj.accumulateIssued(items);
	}
}
