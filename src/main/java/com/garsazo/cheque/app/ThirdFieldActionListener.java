/*
 * When the action fires, saves the default value field's trimmed text as the custom component's
 * default value, then redraws the preview to show it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThirdFieldActionListener implements ActionListener
{
    private TemplateDialog frame;

    ThirdFieldActionListener(TemplateDialog frame)
    {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e)
    {
        String  str;

        str = frame.defaultValueField.getText().trim();
        frame.template.getCustomComponent().setDefaultValue(str);
        frame.refreshPreview();
    }
}
