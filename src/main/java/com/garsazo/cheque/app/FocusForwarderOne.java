/*
 * Links focus changes to a debounced document listener: on focus gained it schedules a debounce,
 * and on focus lost it flushes pending work right away. The dialog argument is not stored.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import com.garsazo.cheque.ui.DebouncedDocumentListener;

final class FocusForwarderOne implements FocusListener
{
    private final DebouncedDocumentListener callback;

    FocusForwarderOne(TemplateDialog frame, DebouncedDocumentListener callback)
    {
        this.callback = callback;
    }

    public final void focusGained(FocusEvent event)
    {
        callback.scheduleDebounce();
    }

    public final void focusLost(FocusEvent event)
    {
        callback.flush();
    }
}
