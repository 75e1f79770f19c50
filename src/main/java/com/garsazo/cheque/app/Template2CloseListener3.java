/*
 * Button handler that closes the template editor dialog. It disposes the dialog first and then
 * sets the saved flag to false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Template2CloseListener3 implements ActionListener
{
    private TemplateDialog2 owner;

    Template2CloseListener3(TemplateDialog2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        owner.dispose();
        owner.saved = false;
    }
}
