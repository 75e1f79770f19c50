/*
 * Keeps the search frame's two date pick buttons in step with the time range box by reading the
 * current selection on every item event. A change fires both a deselect and a select event, and
 * both give the same result.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;

import com.garsazo.cheque.report.DateRange;

final class DateButtonsToggleListener
  implements ItemListener
{
  private AdvancedSearchFrame frame;
  private final JButton startPickButton;
  private final JButton endPickButton;
  
  DateButtonsToggleListener(AdvancedSearchFrame searchFrame, JButton startButton, JButton endButton)
  {
    frame = searchFrame;
    startPickButton = startButton;
    endPickButton = endButton;
  }
  
  public final void itemStateChanged(ItemEvent e)
  {
    // date pickers are only enabled for the custom range
    if (((DateRange)frame.periodBox.getSelectedItem()).getDays() == -1000000)
    {
      // The value -1000000 is the day count of the custom option appended in buildAndShow.
      startPickButton.setEnabled(true);
      endPickButton.setEnabled(true);
    }
    else
    {
      startPickButton.setEnabled(false);
      endPickButton.setEnabled(false);
    }
  }
}
