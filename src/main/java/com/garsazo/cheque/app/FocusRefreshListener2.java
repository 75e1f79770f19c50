/*
 * Calls TemplateDialog2.refresh whenever its component loses focus, and ignores focus being
 * gained.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusRefreshListener2
implements FocusListener {
    private TemplateDialog2 panel;

    FocusRefreshListener2(TemplateDialog2 dialog) {
        this.panel = dialog;
    }

    @Override
    public final void focusGained(FocusEvent fe) {
    }

    @Override
    public final void focusLost(FocusEvent fe) {
        // This refresh is the listener's only effect, so the dialog catches up after the user
        // leaves the field.
        TemplateDialog2.refresh(this.panel);
    }
}
