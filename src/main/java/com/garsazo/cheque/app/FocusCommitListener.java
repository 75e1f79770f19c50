/*
 * Redraws the owning template dialog's preview whenever the watched component loses focus, so
 * typed edits appear once the user moves away.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusCommitListener implements FocusListener
{
    private TemplateDialog2 owner;

    FocusCommitListener(TemplateDialog2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void focusGained(FocusEvent event)
    {
    }

    @Override
    public final void focusLost(FocusEvent event)
    {
        owner.updatePreview();
    }
}
