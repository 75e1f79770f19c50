/*
 * Keeps the numbering pattern equal to the pattern field's text: every document event copies the
 * full text, so typing, deleting and pasting are all captured.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class PatternDocumentListener implements DocumentListener {

  private NumberingDialog dialog;
  
  PatternDocumentListener(NumberingDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void insertUpdate(DocumentEvent e) {
    dialog.numbering.setNumberPattern(dialog.patternField.getText());
  }
  @Override
  public void removeUpdate(DocumentEvent e) {
    dialog.numbering.setNumberPattern(dialog.patternField.getText());
  }
  @Override
  public void changedUpdate(DocumentEvent e) {
    // Plain text fields seldom fire attribute changes, but handling them keeps the copy complete.
    dialog.numbering.setNumberPattern(dialog.patternField.getText());
  }
  
}
