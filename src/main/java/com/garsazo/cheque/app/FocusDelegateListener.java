/*
 * Forwards focus changes of a field to a DebouncedDocumentListener. Gaining focus schedules its
 * debounce, and losing focus flushes it.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import com.garsazo.cheque.ui.DebouncedDocumentListener;

final class FocusDelegateListener implements FocusListener {
    private final DebouncedDocumentListener handler;

    FocusDelegateListener(TemplateDialog form, DebouncedDocumentListener handler) {
        this.handler = handler;
    }

    @Override
    public final void focusGained(FocusEvent e) {
        this.handler.scheduleDebounce();
    }

    @Override
    public final void focusLost(FocusEvent e) {
        this.handler.flush();
    }
}
