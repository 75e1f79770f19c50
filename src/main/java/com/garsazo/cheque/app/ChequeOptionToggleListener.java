/*
 * Toggles one background color in the search frame's selectedColors each time its button is
 * pressed, and swaps the button's icon and margins to show whether the color is selected.
 */
package com.garsazo.cheque.app;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.TextUtils;

final class ChequeOptionToggleListener
  implements ActionListener
{
  private AdvancedSearchFrame frame;
  private final String option;
  private final JButton button;
  
  ChequeOptionToggleListener(AdvancedSearchFrame f, String o, JButton j)
  {
    frame = f;
    option = o;
    button = j;
  }
  
  public final void actionPerformed(ActionEvent event)
  {
    // Membership is a substring test. Adding appends "color:_:_:" and removing cuts out exactly
    // that piece, so an unselected color adds and a selected one removes.
    if (frame.selectedColors.indexOf(option) < 0)
    {
      frame.selectedColors += option + ":_:_:";
      button.setIcon(IconLoader.loadIcon("images/ok16.png"));
      button.setMargin(new Insets(3, 3, 3, 3));
    }
    else
    {
      frame.selectedColors = TextUtils.replace(frame.selectedColors, option + ":_:_:", "");
      button.setIcon(IconLoader.loadIcon("images/null8.png"));
      button.setMargin(new Insets(7, 7, 7, 7));
    }
  }
}
