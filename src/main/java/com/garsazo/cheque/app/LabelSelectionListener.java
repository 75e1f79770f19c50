package com.garsazo.cheque.app;

import com.garsazo.cheque.report.RegressionStats;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listener that handles label selection.
 */
final class LabelSelectionListener implements ListSelectionListener {

  /**
   * Reference to host panel.
   */
  private AddressLabelPanel panel;

  /**
   * Create new instance of listener for specified panel.
   * 
   * @param panel the host panel.
   */
  LabelSelectionListener(final AddressLabelPanel panel) {
    this.panel = panel;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void valueChanged(final ListSelectionEvent event) {
    // The array is rebuilt on every selection change. With nothing selected it becomes an empty
    // array, never null.
    panel.selectedRecords = new RegressionStats[panel.list.getSelectedValuesList()
        .toArray().length];

    for (int i = 0; i < panel.list.getSelectedValuesList().toArray().length; i++) {
      panel.selectedRecords[i] = 
        (RegressionStats) panel.list.getSelectedValuesList().toArray()[i];
    }
  }
}
