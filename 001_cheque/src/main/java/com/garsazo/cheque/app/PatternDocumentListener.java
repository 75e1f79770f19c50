/*
 * Keeps NumberingDialog's numbering in step with patternField. Each insert, removal or attribute
 * change writes the field's whole current text through setNumberPattern, so no copy is needed at
 * save time. It relies on showDialog having set numbering and patternField before attaching it.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class PatternDocumentListener
        implements DocumentListener
{
    @Override
    public final void insertUpdate(DocumentEvent documentevent)
    {
        this.owner.numbering.setNumberPattern(this.owner.patternField.getText());
    }

    @Override
    public final void removeUpdate(DocumentEvent documentevent)
    {
        this.owner.numbering.setNumberPattern(this.owner.patternField.getText());
    }

    @Override
    public final void changedUpdate(DocumentEvent documentevent)
    {
        this.owner.numbering.setNumberPattern(this.owner.patternField.getText());
    }

    PatternDocumentListener(NumberingDialog dialog)
    {
        this.owner = dialog;
    }

    private NumberingDialog owner;
}
