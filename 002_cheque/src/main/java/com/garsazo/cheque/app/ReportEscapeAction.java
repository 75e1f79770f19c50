package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Class to handle escape action shortcut for escape key.
 *
 */
final class ReportEscapeAction extends AbstractAction {

  /**
   * The report frame.
   */
  private ReportFrame5 frame;

  /**
   * Constructor.
   *
   * @param frame The report frame that is being escaped from
   */
  ReportEscapeAction(ReportFrame5 frame) {
    this.frame = frame;
  }


  /**
   * Action to handle shortcut key (i.e., ESC).
   *
   * @param e The event object
   */
  public final void actionPerformed(ActionEvent e) {
    // Escape goes through the same close action as the close command, with this frame as the event
    // source.
    frame.closeAction.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "CLOSE"));
  }  // end method actionPerformed

}
