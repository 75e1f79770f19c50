package com.garsazo.cheque.report;

import java.util.List;

/**
 * Runs accumulatePrior on the given list as a Runnable, for a thread or executor.
 */
final class ListActionTaskE implements Runnable {

	private ChequeDashboard obj;

	private final List items;

	ListActionTaskE(ChequeDashboard input, final List x) {

		obj = input;

		items = x;
	}
	public void run() {

		obj.accumulatePrior(items);
	}
}
