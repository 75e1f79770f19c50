/*
 * Handles an action for AccountDialog: it sets the account icon with "-red" and restyles eight
 * toggle buttons so the first is set apart from the other seven.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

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

  ColorThemeListener(AccountDialog dialog, JToggleButton button1, JToggleButton button2, JToggleButton button3, JToggleButton button4, JToggleButton button5, JToggleButton button6, JToggleButton button7, JToggleButton button8)
  {
    owner = dialog;firstButton = button1;secondButton = button2;thirdButton = button3;fourthButton = button4;fifthButton = button5;sixthButton = button6;seventhButton = button7;eighthButton = button8;
  }

  public final void actionPerformed(ActionEvent event) {
    owner.account.setIcon("-red");
    // The first button fills its content area and is non-opaque, while each of the other seven
    // does the reverse. Every call therefore leaves the same look, whatever earlier clicks did,
    // and the buttons' own selected state is left untouched.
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
