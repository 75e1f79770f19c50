package com.garsazo.cheque.report;

import com.garsazo.cheque.ui.ChequeUtils;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Formats Double values with the given decimal pattern. All other values are passed through unchanged.
 */
final class CurrencyCellRenderer extends DefaultTableCellRenderer {

	private final String pattern;

	CurrencyCellRenderer(ChequeDashboard dashboard, final String pattern) {

		this.pattern = pattern;
	}

	@Override
	public void setValue(Object value) {

		Object out = value;

		if(out instanceof Double){

			out  = ChequeUtils.formatNumberWithOptionalGrouping((double)(Double)out, pattern, true);
		}

		super.setValue(out);
	}
}
