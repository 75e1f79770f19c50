/*
 * Handles double clicks on a category list panel. It ignores them when no category is selected or
 * the first selection has empty text. Otherwise, in edit mode it clicks the parent dialog's load
 * button, and outside edit mode it sends a "double-click" ActionEvent to the panel's edit
 * listener.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickHandler extends MouseAdapter {

    private CategoryListPanel owner;
    DoubleClickHandler(final CategoryListPanel owner){
  	  this.owner = owner;
    }

  /**
   * The click count must be exactly 2, so single and triple clicks do nothing.
   */
  public final void mouseClicked(final MouseEvent e) {

      //dobule click
      if (e.getClickCount() == 2) {

          //no selected index
          if (owner.parentDialog.selectedCategories == null) {

              return;
          } else if (owner.parentDialog.selectedCategories[0].toString()
                  .length() <= 0) {
              return;
          }

          //allow close window?
          if (owner.parentDialog.editMode) {

              owner.parentDialog.loadButton.doClick();

          } else {
              //fire seleciton changed
              if (owner.editListener != null) {
                  owner.editListener.actionPerformed(new ActionEvent(e.getSource(),
                          ActionEvent.ACTION_PERFORMED, "double-click"));
              }

          }
      }
  }
}
