/*
 * Runs one completion pass on the event thread. It reads the full text, asks completionFor for a
 * suffix and appends that suffix through insertCompletion, so no further pass is queued. It then
 * selects the added part.
 */
package com.garsazo.cheque.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

final class AutoCompleteUpdater implements Runnable {
	private AutoCompleteDocument document;
	private final AttributeSet attributes;

	AutoCompleteUpdater(final AutoCompleteDocument autoCompleteDocument, final AttributeSet a) {
		this.document = autoCompleteDocument;
		this.attributes = a;
	}

	@Override
		public final void run() {
		try {
			final int offset = this.document.getLength();
			final String word = this.document.getText(0, offset);
			final String completion = this.document.completionFor(word);
			// A null or empty suffix means no item extends the typed text.
			if (completion == null || completion.isEmpty()) {
				return;
			}
			this.document.insertCompletion(offset, completion, this.attributes);
			// The caret is put at the new end and then dragged back to the old end, so the added
			// suffix is selected and the next keystroke replaces it.
			this.document.component.setCaretPosition(offset + completion.length());
			this.document.component.moveCaretPosition(offset);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
}
