/*
 * Reloads the owning template dialog and then marks it saved, so the freshly loaded state counts
 * as having no unsaved changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReopenListener implements ActionListener
{
    private TemplateDialog2 owner;

    ReopenListener(TemplateDialog2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        owner.reload();
        owner.saved = true;
    }
}
