/*
 * Swing action that closes the template editor dialog and marks it as not saved. saved is cleared
 * before the dialog is disposed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class Template2CancelAction2 extends AbstractAction
{
    private TemplateDialog2 owner;

    Template2CancelAction2(TemplateDialog2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        owner.saved = false;
        owner.dispose();
    }
}
