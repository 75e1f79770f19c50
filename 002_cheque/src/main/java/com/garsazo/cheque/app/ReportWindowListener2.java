package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.garsazo.cheque.io.ImageLoader;

/**
 * Asks whether to save changed reports when the window closes, and takes the file off the open
 * list whenever the frame is disposed.
 */
final class ReportWindowListener2 extends WindowAdapter {

  /**
   * The report frame being managed.
   */
  private ReportFrame5 frame;

  /**
   * Constructor.
   *
   * @param frame The report frame being managed
   */
  ReportWindowListener2(ReportFrame5 frame) {
    this.frame = frame;
  }

  /**
   * Action for a window is closing.
   *
   * param we The event object
   */
  public final void windowClosing(WindowEvent we) {
    // Prompt to save
    if (!frame.lastSaved.equalsIgnoreCase(frame.report.toXml())) {
      ConfirmDialog2 dialog = new ConfirmDialog2(
                        new JFrame(), frame.strings.getString("reportFrame.modified"),
                        frame.strings.getString("reportFrame.accountReport"),
                        frame.strings.getString("button.save"), ImageLoader.loadIcon("images/ok16.png"),
                        frame.strings.getString("button.dontSave"), ImageLoader.loadIcon("images/exclamation16.png"),
                        frame.strings.getString("button.cancel"), ImageLoader.loadIcon("images/cancel16.png"));
      // 0 is Save and 1 is Don't Save; any other result, such as Cancel, leaves the frame open and
      // still on the open list.
      int buttonPressed = dialog.showDialog();
      // Save
      if (buttonPressed == 0) {
        frame.save();
        frame.dispose();
        // Remove from open list
        AppSettings.openFiles.remove(frame.reportFile.getAbsolutePath());
      }
      // Don't save
      else if (buttonPressed == 1) {
        frame.dispose();
        // Remove from open list
        AppSettings.openFiles.remove(frame.reportFile.getAbsolutePath());
      }
    }
    else {
      frame.dispose();
      // Remove from open list
      AppSettings.openFiles.remove(frame.reportFile.getAbsolutePath());
    }
  }  // end method windowClosing

}
