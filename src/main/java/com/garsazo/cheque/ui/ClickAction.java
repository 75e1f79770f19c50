/*
 * Action that passes its event on to a JButton through doClick, so that a key binding or a menu
 * item runs the button's own listeners.
 */
package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

final class ClickAction extends AbstractAction
{    private JButton button;

    public ClickAction(JButton button)
    {
        this.button = button;
    }

    public final void actionPerformed(ActionEvent actionEvent)
    {
        button.doClick();
    }
}
