package com.garsazo.cheque.report;

import com.garsazo.cheque.ui.ChequeUtils;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that formats Double values before display.
 */
final class CurrencyCellRenderer2 extends DefaultTableCellRenderer {

	/**
	 * Creates a renderer bound to the owning dashboard.
	 *
	 * @param dashboard owning dashboard (unused)
	 */
	CurrencyCellRenderer2(ChequeDashboard dashboard) {
	}

	/**
	 * Formats Double values as number strings before rendering.
	 *
	 * @param value cell value to render
	 */
	@Override
	public final void setValue(Object value) {
		// Only Double values are formatted; null and any other type are passed to the default
		// renderer unchanged.
		if (value instanceof Double) {
			value = ChequeUtils.formatNumberWithOptionalGrouping(((Double) value).doubleValue(),
					"", true);
		}

		super.setValue(value);
	}
}
