/*
 * Handles Escape in the search frame by clearing searchPending, disposing the frame and returning
 * focus to the owning MainFrame.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SearchEscapeAction
  extends AbstractAction
{
  private AdvancedSearchFrame frame;
  
  SearchEscapeAction(AdvancedSearchFrame f)
  {
    frame = f;
  }
  
  public final void actionPerformed(ActionEvent event)
  {
    frame.searchPending = false;
    frame.searchPending = false;
    frame.dispose();
    ((MainFrame)frame.owner).requestFocus();
    
    frame.dispose();
  }
}
