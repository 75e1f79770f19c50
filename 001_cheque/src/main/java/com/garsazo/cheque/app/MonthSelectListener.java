/*
 * Copies the month chosen in the month box into the filter and marks the custom option as
 * selected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * itemListener for month selection combo box.
 */
final class MonthSelectListener implements ItemListener {
	private FrameInitializer form;

	/**
	 * <p>Constructs a MonthSelectListener object.</p>
	 */
	MonthSelectListener(final FrameInitializer form) {
		this.form = form;
	}

	/** {@inheritDoc} */
    @Override
    public final void itemStateChanged(final ItemEvent e) {
        // The item is text such as "07", which parseInt reads as 7; a null or non-numeric item
        // makes parseInt throw.
        this.form.frame.filter.setMonth(Integer.parseInt((String)this.form.frame.monthBox.getSelectedItem()));
        this.form.frame.customRadio.setSelected(true);
    }
}
