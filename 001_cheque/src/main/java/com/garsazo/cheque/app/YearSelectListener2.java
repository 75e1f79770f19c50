/*
 * Copies the year chosen in the year box into the filter and marks the custom option as selected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * itemListener for year selection combo box.
 */
final class YearSelectListener2 implements ItemListener {
	private FrameInitializer form;

	/**
	 * <p>Constructs a YearSelectListener2 object.</p>
	 */
	YearSelectListener2(final FrameInitializer form) {
		this.form = form;
	}

	/** {@inheritDoc} */
    @Override
    public final void itemStateChanged(final ItemEvent e) {
        // The selected item is text and is parsed to an int; a null or non-numeric item makes
        // parseInt throw.
        this.form.frame.filter.setYear(Integer.parseInt((String)this.form.frame.yearBox.getSelectedItem()));
        this.form.frame.customRadio.setSelected(true);
    }
}
