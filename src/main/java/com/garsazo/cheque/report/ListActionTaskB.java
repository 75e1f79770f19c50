package com.garsazo.cheque.report;

import java.util.List;

/**
 * Runs accumulatePostDated on the given list as a Runnable, for a thread or executor.
 */
final class ListActionTaskB implements Runnable {

	private ChequeDashboard obj;

	private final List items;

	ListActionTaskB(ChequeDashboard input, final List x) {

		obj = input;

		items = x;
	}
	public void run() {

		obj.accumulatePostDated(items);
	}
}
