/*
 * Re-renders the address dialog's preview on every insert, removal or attribute change in the five
 * address fields it is attached to, so each keystroke rebuilds the preview image.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class PreviewDocumentListener implements DocumentListener
{
    private AddressPrintDialog owner;
    
    PreviewDocumentListener(final AddressPrintDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void insertUpdate(DocumentEvent e) {
		this.owner.refreshPreview();
	}
	
	@Override
	public final void removeUpdate(DocumentEvent e) {
		this.owner.refreshPreview();
	}
	
	@Override
	public final void changedUpdate(DocumentEvent e) {
		this.owner.refreshPreview();
	}
}
