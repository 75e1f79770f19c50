/*
 * When the action fires, stores textField3's trimmed text as the template's primary text and
 * redraws the preview, so "  Pay  " is saved as "Pay".
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrimaryFieldActionListener implements ActionListener
{
    private TemplateDialog frame;

    PrimaryFieldActionListener(TemplateDialog f)
    {
        frame = f;
    }

    public final void actionPerformed(ActionEvent e)
    {
        String str;

        str = frame.textField3.getText().trim();
        frame.template.setPrimaryText(str);
        frame.refreshPreview();
    }
}
