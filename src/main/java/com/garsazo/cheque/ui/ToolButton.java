/*
 * Builds toolbar buttons whose styling depends on MainFrame.lookAndFeel and the platform. The
 * four-argument constructor does not call the no-argument one, so the Mac border and the
 * content-area settings apply only to buttons built without arguments.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * ToolButton
 */
public class ToolButton extends JButton {
    /**
     * ToolButton constructor
     */
    public ToolButton() {
        // MainFrame.lookAndFeel must be set before any ToolButton is built; null would throw
        // here.
        if (MainFrame.lookAndFeel.equals("FLAT") || MainFrame.lookAndFeel.equals("DARK")) {
            // Under the flat and dark looks the button is only made non-focusable; otherwise its
            // content area is left unfilled but the button stays opaque.
            setFocusable(false);
        } else {
            setContentAreaFilled(false);
            setOpaque(true);
        }

        if (ChequeUtils.isMac()) {
            LineBorder lineBorder = new LineBorder(Color.BLACK);
            // The padding is 10 pixels top and bottom and 20 at the sides inside a black line,
            // though border painting is turned off below.
            EmptyBorder emptyBorder = new EmptyBorder(10, 20, 10, 20);
            CompoundBorder compoundBorder = new CompoundBorder(lineBorder, emptyBorder);
            setBorder(compoundBorder);
            setOpaque(true);
            setBorderPainted(false);
        }
    }

    /**
     * ToolButton constructor
     */
    public ToolButton(ImageIcon icon, String text, ActionListener listener, boolean textOnly) {
        setIcon(icon);
        // With textOnly the text sits to the right of the icon; otherwise the text appears only as
        // a tooltip.
        if (textOnly) {
            setText(text);
            setHorizontalTextPosition(SwingConstants.RIGHT);
        } else {
            setToolTipText(text);
        }
        addActionListener(listener);
        setSize(20, 20);
        setFocusable(false);
        setFocusPainted(false);

        // The flat and dark looks keep their own margins, while the others get 5-pixel side
        // margins for text buttons and no margin for icon buttons.
        if (MainFrame.lookAndFeel.equals("FLAT") || MainFrame.lookAndFeel.equals("DARK")) {
        } else {
            if (textOnly) {
                setMargin(new Insets(0, 5, 0, 5));
            } else {
                setMargin(new Insets(0, 0, 0, 0));
            }
        }
    }
}
