/*
 * Copies the cheque table's selection into shared fields on the main frame: selectedFile,
 * selectedFiles, titleText, lastSearchText and selectedTableRow. The lowest selected index drives
 * the single-item fields, while every selected row contributes a File to selectedFiles. When the
 * model is empty or nothing is selected, these fields are reset.
 */
package com.garsazo.cheque.app;

import java.io.File;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ChequeTableSelectionHandler implements ListSelectionListener
{
   public ChequeTableSelectionHandler(MainFrame frame)
   {
      this.frame = frame;
   }


   public final void valueChanged(ListSelectionEvent event)
   {
      // Skips events fired while the selection is still being dragged, so the frame fields are
      // updated once per finished change.
      if(event.getValueIsAdjusting())
         return;

      ListSelectionModel lsm = (ListSelectionModel) event.getSource();

      // With an empty model, selectedFiles is cleared and control falls through to the reset at
      // the end, which clears the remaining fields.
      if(this.frame.chequeTableModel.getRowCount() == 0)
      {
         this.frame.selectedFiles = null;
      }
      else if(!lsm.isSelectionEmpty())
      {
         // The minimum selected index is kept as the row for title, search text and file.
         this.frame.selectedTableRow = lsm.getMinSelectionIndex();
         int[] selRows = this.frame.chequeTable.getSelectedRows();
         this.frame.selectedFiles = new File[selRows.length];
         for(int i = 0; i < this.frame.selectedFiles.length; i++)
         {
            // A selected index at or past the table's row count leaves a null slot in
            // selectedFiles instead of failing.
            if(selRows[i] < this.frame.chequeTable.getRowCount())
            {
               // Column -1 yields the row's File, column -2 the text stored as lastSearchText, and
               // column 0 the title.
               this.frame.selectedFiles[i] = (File) this.frame.chequeTable.getValueAt(selRows[i], -1);
            }
         }

         // selectedTableRow may exceed the actual row count; fall back to the last row
         if(this.frame.selectedTableRow >= this.frame.chequeTableModel.getRowCount())
         {
            // Example: with a 4-row model and selectedTableRow 6, row 3 supplies the fields,
            // becomes selectedTableRow and is reselected.
            this.frame.titleText = (String) this.frame.chequeTable.getValueAt(this.frame.chequeTableModel.getRowCount() - 1, 0);
            this.frame.lastSearchText = (String) this.frame.chequeTable.getValueAt(this.frame.chequeTableModel.getRowCount() - 1, -2);
            this.frame.selectedFile = (File) this.frame.chequeTable.getValueAt(this.frame.chequeTableModel.getRowCount() - 1, -1);
            this.frame.selectedTableRow = this.frame.chequeTableModel.getRowCount() - 1;

            // select the last row
            lsm.setSelectionInterval(this.frame.chequeTableModel.getRowCount() - 1, this.frame.chequeTableModel.getRowCount() - 1);
         }
         else
         {
            this.frame.titleText = (String) this.frame.chequeTable.getValueAt(this.frame.selectedTableRow, 0);
            this.frame.lastSearchText = (String) this.frame.chequeTable.getValueAt(this.frame.selectedTableRow, -2);
            this.frame.selectedFile = (File) this.frame.chequeTable.getValueAt(this.frame.selectedTableRow, -1);
         }
         return;
      }

      // Reached when the model is empty or the selection is empty. It clears every selection field
      // and uses -1 to mean no row.
      this.frame.selectedFile = null;
      this.frame.selectedFiles = null;
      this.frame.titleText = "";
      this.frame.lastSearchText = "";
      this.frame.selectedTableRow = -1;
   }


   private MainFrame frame;
}
