package com.garsazo.cheque.report;

import java.util.List;

/**
 * Runs accumulateNotPrinted on the given list as a Runnable, for a thread or executor.
 */
final class ListActionTaskA implements Runnable {

	private final List items;
	
	private ChequeDashboard obj;

	ListActionTaskA(ChequeDashboard input, final List x) {

		obj = input;

		items = x;
	}
	public void run() {

		obj.accumulateNotPrinted(items);
	}
}
