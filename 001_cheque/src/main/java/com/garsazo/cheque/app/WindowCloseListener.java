/*
 * Decides what closing the statement window does, since the frame's default close action is
 * disabled. With no unsaved changes it disposes the frame; otherwise it asks to save, discard or
 * cancel. Each path that closes also removes the report's id string from the main window's cache.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter {

  private MonthlyStatementFrame frame;

  WindowCloseListener(MonthlyStatementFrame monthlyStatementFrame) {
    super();
    frame = monthlyStatementFrame;
  }

  // Check if the report content is changed.
  @Override
  public final void windowClosing(WindowEvent e) {
    // Compared without case, against the state taken at the last load or save.
    if (!frame.savedState.equalsIgnoreCase(frame.statement.getContentState())) {
      ThreeOptionDialog dialog = new ThreeOptionDialog(frame, frame.messages
          .getString("reportFrame.modified"), frame.messages
          .getString("ccFrame.report"), frame.messages.getString("button.save"),
          com.garsazo.cheque.ui.IconLoader.getIcon("images/ok24.png"),
          frame.messages.getString("button.dontSave"),
          com.garsazo.cheque.ui.IconLoader.getIcon("images/exclamation24.png"),
          frame.messages.getString("button.cancel"),
          com.garsazo.cheque.ui.IconLoader.getIcon("images/cancel24.png"));
      // Yes
      int status = dialog.showDialog();
      // 0 is Save, 1 is Don't Save; any other result, such as Cancel, leaves the window open.
      if (status == 0) {
        frame.save();
        frame.dispose();
        // The cache key is the report id as a decimal string.
        MainFrame.layoutCache
            .remove(new StringBuilder().append(frame.statement.getId()).toString());
        return;
      } else if (status == 1) {
        frame.dispose(); // No
        MainFrame.layoutCache
            .remove(new StringBuilder().append(frame.statement.getId()).toString());
        return;
      }
    } else {
      frame.dispose();
      MainFrame.layoutCache
          .remove(new StringBuilder().append(frame.statement.getId()).toString());
    }
  }
}
