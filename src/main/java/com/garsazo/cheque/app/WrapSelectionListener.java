package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.ChequeUtils;

/**
 *	Wrap the selection in a text area using the specified prefix and
 *	suffix.
 */
public final class WrapSelectionListener implements ActionListener {

	/**
	 * @param prefix		To insert before the selection start.
	 * @param suffix		To insert after the selection end.
	 */
	public WrapSelectionListener(PaymentVoucherFrame owner, String prefix, String suffix) {

		this.owner = owner;
		this.prefix = prefix;
		this.suffix = suffix;
	}
	

	private String prefix;
	private String suffix;
	private PaymentVoucherFrame owner;
	
	
	/**
	 *	@see ActionListener#actionPerformed(ActionEvent)
	 */
	public final void actionPerformed(ActionEvent e) {
		
		String sel = owner.notesArea.getSelectedText();
		// With nothing selected the empty pair goes in at the caret.
		if (sel == null) sel = "";
		// A selection that already starts with the prefix and ends with the suffix is left alone,
		// so repeated clicks do not nest wrappers.
		if(	sel == null || ! (sel.startsWith(prefix) && sel.endsWith(suffix))	) {
			
			final String notes = owner.notesArea.getText();
			final int anchor = owner.notesArea.getSelectionStart();
			final int move = owner.notesArea.getSelectionEnd();
			// Inserting the suffix first keeps the start offset valid for the prefix.
			String tmp = ChequeUtils.insertAt(notes, suffix, move); 
			tmp = ChequeUtils.insertAt(tmp, prefix, anchor);
			
			owner.notesArea.setText(tmp);
		}
	}
}
