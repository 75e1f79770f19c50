package com.garsazo.cheque.app;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One header row layout that an import file may use: its name, its column titles in order, and
 * whether it is a payment voucher layout, whose records may span several rows.
 */
final class HeaderLayout {
	private final String name;
	private final ArrayList columns;
	private final boolean voucher;

	HeaderLayout(final String name, final String[] columns, final boolean voucher) {
		this.name = name;
		this.columns = new ArrayList(Arrays.asList(columns));
		this.voucher = voucher;
	}

	/**
	 * The column titles, in the order they must appear from the first column.
	 */
	final ArrayList getColumns() {
		return this.columns;
	}

	final boolean isVoucher() {
		return this.voucher;
	}
}
