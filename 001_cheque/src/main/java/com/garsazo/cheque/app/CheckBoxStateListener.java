package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ItemListener monitoring state of outstanding checkbox.
 */
final class CheckBoxStateListener implements ItemListener {
	private FrameInitializer form;

	/**
	 * <p>Constructs a CheckBoxStateListener object.</p>
	 * @param form Parent form.
	 */
	CheckBoxStateListener(final FrameInitializer form) {
		this.form = form;
	}

	/** {@inheritDoc} */
    @Override
    public final void itemStateChanged(final ItemEvent e) {
        // Fires on both selection and deselection and copies the checkbox state into the filter
        // each time.
        this.form.frame.filter.setOutstanding(this.form.frame.outstandingBox.isSelected());
    }
}
