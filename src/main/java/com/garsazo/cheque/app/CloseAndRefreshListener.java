/*
 * Closes the owning template dialog, redraws its preview and then marks it unsaved, in that order,
 * when the bound button fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseAndRefreshListener implements ActionListener
{
    private TemplateDialog2 owner;

    CloseAndRefreshListener(TemplateDialog2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        owner.dispose();
        owner.updatePreview();
        owner.saved = false;
    }
}
