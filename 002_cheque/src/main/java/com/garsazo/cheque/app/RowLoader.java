/*
 * Fills a ChequeTableModel's record cache for indexes from start up to, but not including, end,
 * pairing each entry with the name at the same index and stopping early at the end of entries.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Cheque;

final class RowLoader implements Runnable {

	private int start = 0;
	private int end = 0;
	private ChequeTableModel model;

	public RowLoader(final ChequeTableModel model, final int start, final int end) {
		this.model = model;
		this.start = start;
		this.end = end;
	}

	@Override
	public final void run() {
		for (int i = this.start; i < this.end; ++i) {
			if (i >= model.entries.size()) {
				return;
			}
			final Cheque cheque = (Cheque) model.entries.get(i);
			final String entry = (String) model.names.get(i);
			model.cacheRecord(cheque, entry);
		}
	}
}
