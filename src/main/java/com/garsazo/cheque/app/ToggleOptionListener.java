/*
 * Copies the distributed box's checked state into the template's distributed flag on each action,
 * then redraws the preview, so both stay in step.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleOptionListener implements ActionListener
{
    private TemplateDialog frame;

    ToggleOptionListener(TemplateDialog frame)
    {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e)
    {
        if (frame.distributedBox.isSelected())
            frame.template.setDistributed(true);
        else
            frame.template.setDistributed(false);
        frame.refreshPreview();
    }
}
