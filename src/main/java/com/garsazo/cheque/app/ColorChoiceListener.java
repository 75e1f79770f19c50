/*
 * Handles one color button in a group for the template dialog. Every button first gets its plain
 * icon back, chosen by the hex of its background color. Then, if the template already has this
 * button's color, the color is cleared to an empty string. Otherwise this button shows its
 * selected icon and the template takes the color.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.ToolButton;

final class ColorChoiceListener implements ActionListener {
    ColorChoiceListener(IssueTemplateDialog2 dialog, ArrayList buttons, String color, ToolButton button) {
        this.dialog = dialog;
        this.buttons = buttons;
        this.color = color;
        this.button = button;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Resetting every listed icon first leaves at most one button showing a selected image
        // after the click.
        for(int index = 0; index < this.buttons.size(); ++index) {
            ToolButton colorButton;
            colorButton = (ToolButton)this.buttons.get(index);
            colorButton.setIcon(IconLoader.loadIcon("images/color_" + ChequeUtils.colorToHex(colorButton.getBackground()) + ".png"));
        }

        // choosing the current color again clears the selection
        if (this.dialog.template.getColor().equals(this.color)) {
            this.dialog.template.setColor("");
        } else {
            this.button.setIcon(IconLoader.loadIcon("images/color_selected_" + this.color + ".png"));
            this.dialog.template.setColor(this.color);
        }

    }

    private IssueTemplateDialog2 dialog;
    private final ArrayList buttons;
    private final String color;
    private final ToolButton button;
}
