package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Test print button of the template editor: prints the sample cheque with the template being
 * edited (Cheque.print, which keeps the trial check).
 */
final class SampleRefreshListener implements ActionListener
{
    private TemplateDialog2 owner;

    SampleRefreshListener(TemplateDialog2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        // print the sample with the template being edited
        owner.sample.print(owner.template);
    }
}
