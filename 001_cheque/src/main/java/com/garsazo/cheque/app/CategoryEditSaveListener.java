/*
 * Save-button handler for the category editor. It reads the parent list dialog's multiLine flag to
 * pick the text area or the single-line field, then trims the entry. A blank entry shows a
 * category-required message and leaves the editor open. Otherwise the handler stores the trimmed
 * text, sets confirmed and disposes the editor.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CategoryEditSaveListener
  implements ActionListener
{
  private CategoryEditDialog editor;
  
  CategoryEditSaveListener(CategoryEditDialog editor) {
    this.editor = editor;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    if (this.editor.parentDialog.multiLine == true)
    {
      // An entry of only whitespace trims to length zero and counts as missing: "  " is rejected,
      // while " Rent " is saved as "Rent".
      if (this.editor.multiLineArea.getText().trim().length() == 0)
      {
        new MessageDialog(this.editor.frame, this.editor.resources, this.editor.resources.getText("categoryFrame.category"), this.editor.resources
          .getText("categoryFrame.category"), new String[] { this.editor.resources
          .getText("categoryFrame.categoryRequired") }, null, IconLoader.loadIcon("images/info32.png")).setVisible(true);
        this.editor.confirmed = false;
      } else {
        this.editor.text = this.editor.multiLineArea.getText().trim();
        this.editor.confirmed = true;
        this.editor.dispose();
      }
    } else if (this.editor.singleLineField.getText().trim().length() == 0)
    {
      new MessageDialog(this.editor.frame, this.editor.resources, this.editor.resources.getText("categoryFrame.category"), this.editor.resources
        .getText("categoryFrame.category"), new String[] { this.editor.resources
        .getText("categoryFrame.categoryRequired") }, null, IconLoader.loadIcon("images/info32.png")).setVisible(true);
      this.editor.confirmed = false;
    } else {
      this.editor.text = this.editor.singleLineField.getText().trim();
      this.editor.confirmed = true;
      this.editor.dispose();
    }
  }
}
