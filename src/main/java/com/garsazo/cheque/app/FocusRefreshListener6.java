/*
 * Refreshes the owning template dialog's preview each time the watched component loses focus, so
 * edits show once focus moves; gaining focus does nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusRefreshListener6 implements FocusListener
{
    private TemplateDialog2 owner;

    FocusRefreshListener6(TemplateDialog2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void focusLost(FocusEvent event)
    {
        owner.updatePreview();
    }

    @Override
    public final void focusGained(FocusEvent event)
    {
    }
}
