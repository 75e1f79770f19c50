/*
 * Copies the end year of a from/to range from its combo into the report whenever its selection
 * changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToYearListener implements ItemListener {

  private FrameInitializer owner;

  ToYearListener(FrameInitializer frameInitializer) {
    owner = frameInitializer;
  }

  @Override
    public final void itemStateChanged(ItemEvent itemEvent) {
    // Items are the strings "2000" to "2100", so parsing cannot fail on them.
    owner.frame.statement.setMnsRangeYear2(Integer.parseInt(
        (String) owner.frame.toYearCombo2.getSelectedItem()));
  }
}
