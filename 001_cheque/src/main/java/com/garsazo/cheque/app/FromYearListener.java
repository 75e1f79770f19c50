/*
 * Copies the start year of a from/to range from its combo into the report whenever its selection
 * changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FromYearListener implements ItemListener {

  private FrameInitializer owner;

  FromYearListener(FrameInitializer frameInitializer) {
    owner = frameInitializer;
  }

  @Override
    public final void itemStateChanged(ItemEvent itemEvent) {
    // Runs for both the deselect and the select event; each reads the current selection, so the
    // final value is the same.
    owner.frame.statement.setMnsRangeYear1(Integer.parseInt(
        (String) owner.frame.toYearCombo.getSelectedItem()));
  }
}
