/*
 * When the action fires, stores textField4's trimmed text as the template's secondary text, then
 * redraws the preview so the change shows at once.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondaryFieldActionListener implements ActionListener
{
    private TemplateDialog frame;

    SecondaryFieldActionListener(TemplateDialog frame)
    {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e)
    {
        String text;

        text = frame.textField4.getText().trim();
        frame.template.setSecondaryText(text);
        frame.refreshPreview();
    }
}
