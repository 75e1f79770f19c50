/*
 * Handles clicks on the right feed toggle of the printer settings dialog. When that toggle ends up
 * selected, it stores RIGHT as the dialog's feed mode and restyles the five toggles so only it
 * looks pressed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class RightFeedAction implements ActionListener {

    private PrinterSettingsDialog dialog;
    private final JToggleButton rightButton, button1, button2, button3, button4;

    RightFeedAction(final PrinterSettingsDialog dialog, final JToggleButton rightButton,
            final JToggleButton button1, final JToggleButton button2, final JToggleButton button3,
            final JToggleButton button4) {
        this.dialog = dialog;
        this.rightButton = rightButton;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Acts only when the click leaves the toggle selected; deselecting it keeps the previous
        // feed mode and styling.
        if (rightButton.isSelected()) {
            dialog.feedMode = "RIGHT";
            // The chosen toggle is drawn filled and non-opaque, and the other four are drawn
            // opaque without a filled area, which marks the current choice.
            rightButton.setContentAreaFilled(true);
            rightButton.setOpaque(false);
            button1.setContentAreaFilled(false);
            button1.setOpaque(true);
            button2.setContentAreaFilled(false);
            button2.setOpaque(true);
            button3.setContentAreaFilled(false);
            button3.setOpaque(true);
            button4.setContentAreaFilled(false);
            button4.setOpaque(true);
        }

    }

}
