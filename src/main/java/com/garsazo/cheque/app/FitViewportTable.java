/*
 * A table that stretches to the viewport height whenever its rows are shorter, so its background
 * fills the empty space.
 */
package com.garsazo.cheque.app;

import javax.swing.JTable;

final class FitViewportTable extends JTable {
  FitViewportTable(PayeeListDialog owner, int rows, int columns) {
    super(0, 5);
  }
  
  @Override
  public final boolean getScrollableTracksViewportHeight() {
    if (getPreferredSize().height < getParent().getHeight())
      return true; 
    return false;
  }
}
