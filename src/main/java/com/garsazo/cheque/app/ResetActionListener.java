package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Switches the dialog to editing the custom component. It sets componentType to "component", loads
 * that component's top, left, height and width into the four coordinate fields, and enables those
 * fields with the name and default value fields. It disables the padding fields, the distributed
 * box and the four text fields, and hides the given panel and label.
 */
final class ResetActionListener implements ActionListener
{
    private TemplateDialog frame;
    private final JPanel panel;
    private final JLabel label;

    ResetActionListener(TemplateDialog f, JPanel panes, JLabel lab)
    {
        frame = f;
        panel = panes;
        label = lab;
    }

    public final void actionPerformed(ActionEvent e)
    {
        // Set first so that listeners that branch on componentType, such as the decrement handler,
        // act on the custom component from here on.
        frame.componentType = "component";
        frame.bottomField.setText(frame.template.getCustomComponent().getTop() + "");
        frame.leftField.setText(frame.template.getCustomComponent().getLeft() + "");
        frame.heightField.setText(frame.template.getCustomComponent().getHeight() + "");
        frame.widthField.setText(frame.template.getCustomComponent().getWidth() + "");
        frame.bottomField.setEnabled(true);
        frame.leftField.setEnabled(true);
        frame.heightField.setEnabled(true);
        frame.widthField.setEnabled(true);
        frame.pad1Field.setEnabled(false);
        frame.pad2Field.setEnabled(false);
        frame.distributedBox.setEnabled(false);
        frame.textField1.setEnabled(false);
        frame.textField2.setEnabled(false);
        frame.textField3.setEnabled(false);
        frame.textField4.setEnabled(false);
        frame.componentNameField.setEnabled(true);
        frame.defaultValueField.setEnabled(true);
        panel.setVisible(false);
        label.setVisible(false);
    }
}
