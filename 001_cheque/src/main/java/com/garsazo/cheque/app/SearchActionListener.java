/*
 * Runs the advanced search by reading every filter from the search frame and packing the filters
 * into strings. It then passes them, along with the owner's current account, to
 * MainFrame.showChequesFiltered.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.model.DateRangeOption;

final class SearchActionListener
  implements ActionListener
{
  private AdvancedSearchFrame frame;
  
  SearchActionListener(AdvancedSearchFrame searchFrame)
  {
    frame = searchFrame;
  }
  
  public final void actionPerformed(ActionEvent e)
  {
    // Each used row adds "key:_:_:text", and rows are joined by "%_%_%". For example, payee "rent"
    // in row 1 and remark "office" in row 3 give "payee:_:_:rent%_%_%remark:_:_:office". A row at
    // index 0 or with blank text is skipped.
    String detailedSearch = "";
    if ((frame.criterion1Index != 0) && (frame.criterion1Field.getText().trim().length() > 0))
    {
      if (detailedSearch.length() > 0) detailedSearch = detailedSearch + "%_%_%";
      detailedSearch = detailedSearch + AdvancedSearchFrame.searchFieldNames[frame.criterion1Index] + ":_:_:" + frame.criterion1Field.getText().trim();
    }
    if ((frame.criterion2Index != 0) && (frame.criterion2Field.getText().trim().length() > 0))
    {
      if (detailedSearch.length() > 0) detailedSearch = detailedSearch + "%_%_%";
      detailedSearch = detailedSearch + AdvancedSearchFrame.searchFieldNames[frame.criterion2Index] + ":_:_:" + frame.criterion2Field.getText().trim();
    }
    if ((frame.criterion3Index != 0) && (frame.criterion3Field.getText().trim().length() > 0))
    {
      if (detailedSearch.length() > 0) detailedSearch = detailedSearch + "%_%_%";
      detailedSearch = detailedSearch + AdvancedSearchFrame.searchFieldNames[frame.criterion3Index] + ":_:_:" + frame.criterion3Field.getText().trim();
    }
    
    // The indexes follow the order of the cheque type box entries, and an index outside 0 to 4
    // keeps ALL.
    String chequeType = "ALL";
    if (frame.chequeTypeBox.getSelectedIndex() == 0) chequeType = "ALL"; else if (frame.chequeTypeBox.getSelectedIndex() == 1) chequeType = "PRINTED"; else if (frame.chequeTypeBox.getSelectedIndex() == 2) chequeType = "NOT_PRINTED"; else if (frame.chequeTypeBox.getSelectedIndex() == 3) chequeType = "OUTSTANDING"; else if (frame.chequeTypeBox.getSelectedIndex() == 4) { chequeType = "CLEAR";
    }
    String amountRange = "";
    // Built when either end is filled, so a from value of "100" alone gives "100:_:_:". The text
    // is trimmed but not parsed here.
    if ((frame.amountFromField.getText().trim().length() > 0) || (frame.amountToField.getText().trim().length() > 0))
    {
      amountRange = frame.amountFromField.getText().trim() + ":_:_:" + frame.amountToField.getText().trim();
    }
    DateRangeOption selectedRange = (DateRangeOption)frame.timeRangeBox.getSelectedItem();
    
    // For the custom option, the picked dates are stored in the selected option object itself, and
    // either date may be null.
    if (selectedRange.getDays() == -1000000)
    {
      selectedRange.setStart(frame.startDate);
      selectedRange.setEnd(frame.endDate);
    }
    

    ((MainFrame)frame.owner).showChequesFiltered(((MainFrame)frame.owner).currentAccount, frame.searchField.getText().trim(), selectedRange, chequeType, detailedSearch, amountRange, frame.selectedColors);
  }
}
