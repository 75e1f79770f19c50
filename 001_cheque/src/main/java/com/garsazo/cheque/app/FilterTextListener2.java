package com.garsazo.cheque.app;

import javax.swing.JTable;

import com.garsazo.cheque.ui.TableAdapter;

final class FilterTextListener2 extends TableAdapter {

	private PayeeListDialog frame;

	FilterTextListener2(PayeeListDialog frame, JTable table) {
		super(table);
		this.frame = frame;
	}

	/**
	 * Overrides the adapter's filter handling: the text is only stored in the static MainFrame
	 * field, shared by every instance.
	 */
	@Override
	public final void setFilterText(String filter) {
		MainFrame.payeeColumnWidthsText = filter;
	}

}
