/*
 * Copies the start month of a from/to range from its combo into the report whenever its selection
 * changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FromMonthListener implements ItemListener {

  private FrameInitializer owner;

  FromMonthListener(FrameInitializer frameInitializer) {
    owner = frameInitializer;
  }

  @Override
    public final void itemStateChanged(ItemEvent itemEvent) {
    // Items are zero-padded strings, so "03" parses to 3.
    owner.frame.statement.setMnsRangeMonth1(Integer.parseInt(
        (String) owner.frame.toMonthCombo.getSelectedItem()));
  }
}
