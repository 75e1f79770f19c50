package com.garsazo.cheque.report;

import com.garsazo.cheque.ui.ChequeUtils;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Formats Double values for the given country code. All other values are passed through unchanged.
 */
final class CurrencyCellRenderer extends DefaultTableCellRenderer {

	private final String countryCode;

	CurrencyCellRenderer(ChequeDashboard input, final String q) {

		countryCode = q;
	}

	@Override
	public void setValue(Object value) {

		Object out = value;

		if(out instanceof Double){

			out  = ChequeUtils.formatNumberWithOptionalGrouping((double)(Double)out, countryCode, true);
		}

		super.setValue(out);
	}
}
