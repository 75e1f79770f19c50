/*
 * Escape action of the label frame: disposes it, then enables and focuses the parent MainFrame
 * that the constructor disabled.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class LabelCancelAction extends AbstractAction {
  private LabelFrame frame;
  
  LabelCancelAction(LabelFrame frame) {
    this.frame = frame;
  }
  
  public final void actionPerformed(ActionEvent e) {
    this.frame.dispose();
    ((MainFrame)(this.frame).parent).setEnabled(true);
    ((MainFrame)(this.frame).parent).requestFocus();
  }
}
