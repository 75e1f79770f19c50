package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Unlike the other listeners, this redraws the sample directly rather than through updatePreview.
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
        // redraw the sample from the template being edited
        owner.sample.setRefresh(true);
        owner.sample.refresh(owner.template);
    }
}
