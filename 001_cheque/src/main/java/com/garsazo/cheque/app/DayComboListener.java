package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ItemListener for day combo box.
 */
final class DayComboListener implements ItemListener {
	private FrameInitializer form;

	/**
	 * <p>Constructs a DayComboListener object.</p>
	 * @param form Parent form.
	 */
	DayComboListener(final FrameInitializer form) {
		this.form = form;
	}

	/** {@inheritDoc} */
    @Override
    public final void itemStateChanged(final ItemEvent e) {
        // Parses the selected text as an integer, so every day entry must be a plain number such
        // as "07".
        this.form.frame.filter.setDay(Integer.parseInt((String)this.form.frame.dayBox.getSelectedItem()));
    }
}
