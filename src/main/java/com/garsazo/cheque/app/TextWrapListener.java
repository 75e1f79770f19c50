/*
 * Wraps the current selection in the notes area with a fixed prefix and suffix when the action
 * fires, then replaces the area's whole text with the result. A selection that already starts with
 * the prefix and ends with the suffix is left alone.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.io.StringUtils;

public final class TextWrapListener
implements ActionListener {
    private String prefix;
    private String suffix;
    private PaymentVoucherFrame frame;

    public TextWrapListener(PaymentVoucherFrame frame, String prefix, String suffix) {
        this.frame = frame;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public final void actionPerformed(ActionEvent ae) {
        String selection = this.frame.notesArea.getSelectedText();
        if (selection == null) {
            selection = "";
        }
        if (selection.startsWith(this.prefix) && selection.endsWith(this.suffix)) {
            return;
        }
        String text = this.frame.notesArea.getText();
        int startPos = this.frame.notesArea.getSelectionStart();
        int endPos = this.frame.notesArea.getSelectionEnd();
        // The suffix goes in at the end offset before the prefix goes in at the start offset, so
        // the first insertion does not move the start offset. With no selection, both offsets are
        // the caret, so an empty prefix-and-suffix pair lands there.
        text = StringUtils.insertAt(text, this.suffix, endPos);
        text = StringUtils.insertAt(text, this.prefix, startPos);
        this.frame.notesArea.setText(text);
    }
}
