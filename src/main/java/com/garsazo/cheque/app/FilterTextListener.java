/*
 * Keeps the frame's report settings name in step with the path field: every insert, removal or
 * attribute change reads the whole field again, trims it, and passes it to setName.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FilterTextListener implements DocumentListener
{
    private ReportFrameInitializer owner;
    
    FilterTextListener(final ReportFrameInitializer owner) {
        this.owner = owner;
    }

    @Override
    public final void insertUpdate(DocumentEvent e) {
		// Trimming drops leading and trailing spaces, so typing "  abc " stores "abc".
		this.owner.frame.settings.setName(this.owner.frame.pathField.getText().trim());
	}
	
	@Override
	public final void removeUpdate(DocumentEvent e) {
		this.owner.frame.settings.setName(this.owner.frame.pathField.getText().trim());
	}
	
	@Override
	public final void changedUpdate(DocumentEvent e) {
		this.owner.frame.settings.setName(this.owner.frame.pathField.getText().trim());
	}
}
