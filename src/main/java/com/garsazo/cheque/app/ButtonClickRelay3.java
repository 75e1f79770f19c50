package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Payee search button: shows the payee list filtered by the trimmed text and the selected
 * category.
 */
final class ButtonClickRelay3 implements ActionListener
{
   ButtonClickRelay3(MainFrame frame, JTextField searchField, JComboBox categoryBox)
   {
      this.frame = frame;
      this.searchField = searchField;
      this.categoryBox = categoryBox;
   }


   public final void actionPerformed(ActionEvent e)
   {
      this.frame.openAccount(this.searchField.getText().trim(), ((Category) this.categoryBox.getSelectedItem()).getId());
   }


   private MainFrame frame;
   private final JTextField searchField;
   private final JComboBox categoryBox;
}
