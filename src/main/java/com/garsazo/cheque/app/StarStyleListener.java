/*
 * Copies the star style picked in the combo into the dialog's asteriskText: index 0 gives "**", 1
 * gives "***" and 2 gives the three-dash rule. saveSettings later stores it under ASTERISK.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class StarStyleListener
implements ItemListener
{
  private OptionsDialog owner;
  private final JComboBox styleComboBox;
  
  StarStyleListener(OptionsDialog owner, JComboBox styleComboBox)
  {
    this.owner = owner;
    this.styleComboBox = styleComboBox;
  }
  
  @Override
  public final void itemStateChanged(ItemEvent e)
  {
    // These strings must equal the combo entries buildUi maps back to indexes. Any other index,
    // such as -1, leaves the field unchanged.
    if (this.styleComboBox.getSelectedIndex() == 0) {
      this.owner.asteriskText = "**";
    } else if (this.styleComboBox.getSelectedIndex() == 1) {
      this.owner.asteriskText = "***";
    } else if (this.styleComboBox.getSelectedIndex() == 2) {
      this.owner.asteriskText = "―――";
    }
  }
}
