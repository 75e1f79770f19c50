package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

/**
 * Gives the focus to a button as soon as the window it is attached to opens
 */
final class FocusOnOpenListener extends WindowAdapter {
  private final JButton focusButton;

  /**
   * Only the button is kept; the dialog argument is not stored.
   */
  FocusOnOpenListener(ContactDialog dialog, JButton button)
  {
    focusButton = button;
  }

  /**
   * When dialog window opens, focus is given to the control specified by the class constructor
   *
   * @param event event issued when the window opens
   */
  public final void windowOpened(WindowEvent event)
  {
    // Focus is requested here because a component cannot take it before its window is displayed.
    focusButton.requestFocus();
  }
}
