/*
 * Copies the selected year of the year-only mode into the report whenever the combo's selection
 * changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class YearSelectListener implements ItemListener {

  private FrameInitializer owner;

  YearSelectListener(FrameInitializer frameInitializer) {
    owner = frameInitializer;
  }

  @Override
    public final void itemStateChanged(ItemEvent itemEvent) {
    // Uses toString on the selected item, which is one of the strings "2000" to "2100".
    owner.frame.statement.setMnsYear(Integer.parseInt(owner.frame.yearCombo
        .getSelectedItem().toString()));
  }
}
