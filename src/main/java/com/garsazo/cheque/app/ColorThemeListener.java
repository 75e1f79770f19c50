package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Applies the "-red" theme and marks the first of eight toggle buttons as current.
 */
final class ColorThemeListener
  implements ActionListener
{
  private AccountDialog owner;
  private final JToggleButton firstButton;
  private final JToggleButton secondButton;
  private final JToggleButton thirdButton;
  private final JToggleButton fourthButton;
  private final JToggleButton fifthButton;
  private final JToggleButton sixthButton;
  private final JToggleButton seventhButton;
  private final JToggleButton eighthButton;

  ColorThemeListener(AccountDialog paramAccountDialog, JToggleButton paramJToggleButton1, JToggleButton paramJToggleButton2, JToggleButton paramJToggleButton3, JToggleButton paramJToggleButton4, JToggleButton paramJToggleButton5, JToggleButton paramJToggleButton6, JToggleButton paramJToggleButton7, JToggleButton paramJToggleButton8)
  {
    owner = paramAccountDialog;firstButton = paramJToggleButton1;secondButton = paramJToggleButton2;thirdButton = paramJToggleButton3;fourthButton = paramJToggleButton4;fifthButton = paramJToggleButton5;sixthButton = paramJToggleButton6;seventhButton = paramJToggleButton7;eighthButton = paramJToggleButton8;
  }

  public final void actionPerformed(ActionEvent paramActionEvent) {
    // The theme is applied first; the buttons below only change how they look.
    owner.account.setIcon("-red");
    // The current button fills its content area and is not opaque. The other seven are the
    // reverse, so exactly one looks chosen.
    firstButton.setContentAreaFilled(true);
    firstButton.setOpaque(false);

    secondButton.setContentAreaFilled(false);
    secondButton.setOpaque(true);

    thirdButton.setContentAreaFilled(false);
    thirdButton.setOpaque(true);

    fourthButton.setContentAreaFilled(false);
    fourthButton.setOpaque(true);

    fifthButton.setContentAreaFilled(false);
    fifthButton.setOpaque(true);

    sixthButton.setContentAreaFilled(false);
    sixthButton.setOpaque(true);

    seventhButton.setContentAreaFilled(false);
    seventhButton.setOpaque(true);

    eighthButton.setContentAreaFilled(false);
    eighthButton.setOpaque(true);
  }
}
