package com.garsazo.cheque.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Inserts a completion string into the editor document.
 * 
 */
final class CompletionInserter implements Runnable {

	/**
	 * Never reassigned after construction; run reads it each time it is posted.
	 */
	private AutoCompleteDocument editor;
	private final AttributeSet attributes;

	// _______________________________________________________________________
	/**
	 * Creates a new CompletionInserter
	 * @param pEditor Handle to the editor
	 * @param pAttributes Attribute list containing the custom
	 * formatting of the completion string.
	 */
	CompletionInserter(final AutoCompleteDocument pEditor, final AttributeSet pAttributes) {
		this.editor = pEditor;
		this.attributes = pAttributes;
	}

	// _______________________________________________________________________
	/**
	 * Inserts the completion string into the document
	 */
	@Override
	public final void run() {
		try {
			// The completion is appended at the end, so the document length is both the insert
			// offset and the length of the text passed to complete.
			final int startPosition = this.editor.getLength();
			final String currentInput = this.editor.getText(0, startPosition);
			final String completionSuffix = this.editor.complete(currentInput);
			// A null or empty suffix means no completion, and the document is left untouched.
			if (completionSuffix != null && (!completionSuffix.isEmpty())) {
				AutoCompleteDocument.insertText(this.editor, startPosition, completionSuffix, this.attributes);
				// The caret goes to the end of the suffix and is then moved back to its start, so
				// the suffix stays selected and the next keystroke replaces it.
				this.editor.component.setCaretPosition(startPosition + completionSuffix.length());
				this.editor.component.moveCaretPosition(startPosition);
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

}
