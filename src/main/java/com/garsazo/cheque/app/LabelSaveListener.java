package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save handler that runs saveLabels, then enables and focuses the parent MainFrame disabled in
 * the constructor.
 */
final class LabelSaveListener implements ActionListener {
  private LabelFrame frame;
  
  LabelSaveListener(LabelFrame frame) {
    this.frame = frame;
  }
  
  public final void actionPerformed(ActionEvent evt) {
    this.frame.saveLabels();
    ((MainFrame)(this.frame).parent).setEnabled(true);
    ((MainFrame)(this.frame).parent).requestFocus();
  }
}
