package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondaryFieldActionListener implements ActionListener
{
    private TemplateDialog frame;

    SecondaryFieldActionListener(TemplateDialog f)
    {
        frame = f;
    }

    public final void actionPerformed(ActionEvent e)
    {
        String str;

        // Surrounding whitespace is dropped before storing, then the preview is redrawn to match.
        str = frame.textField4.getText().trim();
        frame.template.setSecondaryText(str);
        frame.refreshPreview();
    }
}
