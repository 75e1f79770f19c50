/*
 * Reacts to item events on the footer's enabling radio button. When that radio is selected, it
 * makes the three radio groups, the seven text fields and the save button usable again. It also
 * disables the delete and restore buttons and drops any footer image from the owner dialog. When
 * the radio is not selected, the listener changes nothing, so any other state of these controls
 * must be set elsewhere.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

final class DefaultLayoutListener implements ItemListener {
    
   /**
    * Dialog whose useFooterImage, footerImageFile and bundle are written or read when the radio is
    * selected.
    */
   private FooterPreferencesDialog owner;
   private final JRadioButton enableRadio;
   private final JTextField enableField;
   private final JRadioButton optionOneRadio;
   private final JRadioButton optionTwoRadio;
   private final JRadioButton optionThreeRadio;
   private final JRadioButton optionFourRadio;
   private final JTextField optionField;
   private final JRadioButton optionFiveRadio;
   private final JRadioButton optionSixRadio;
   private final JRadioButton optionSevenRadio;
   private final JRadioButton optionEightRadio;
   private final JTextField optionNineField;
   private final JRadioButton optionNineRadio;
   private final JRadioButton optionTenRadio;
   private final JRadioButton optionElevenRadio;
   private final JRadioButton optionTwelveRadio;
   private final JTextField fieldOne;
   private final JTextField fieldTwo;
   private final JTextField fieldThree;
   private final JTextField fieldFour;
   private final JTextField fieldFive;
   private final JTextField fieldSix;
   private final JTextField fieldSeven;
   private final JButton saveButton;
   private final JButton deleteButton;
   private final JButton restoreButton;

    /**
     * Arguments are stored strictly by position, so a caller must pass the controls in exactly
     * this order. Swapping two radios only shows up as the wrong control being enabled.
     */
    DefaultLayoutListener(FooterPreferencesDialog pDialog, JRadioButton enableButton, JTextField enableFld, JRadioButton optionB1, JRadioButton optionB2, JRadioButton optionB3, JRadioButton optionB4, 
            JTextField optionFld, JRadioButton optionB5, JRadioButton optionB6, JRadioButton optionB7, JRadioButton optionB8, 
            JTextField optionFld2, JRadioButton optionB9, JRadioButton optionB10, JRadioButton optionB11, JRadioButton optionB12,
            JTextField fld1, JTextField fld2, JTextField fld3, JTextField fld4, JTextField fld5, JTextField fld6, JTextField fld7,
            JButton button1, JButton button2, JButton button3
            )
    {
       owner = pDialog;
       enableRadio = enableButton;
       enableField = enableFld;
       optionOneRadio = optionB1;
       optionTwoRadio = optionB2;
       optionThreeRadio = optionB3;
       optionFourRadio = optionB4;
       optionField = optionFld;
       optionFiveRadio = optionB5;
       optionSixRadio = optionB6;
       optionSevenRadio = optionB7;
       optionEightRadio = optionB8;
       optionNineField = optionFld2;
       optionNineRadio = optionB9;
       optionTenRadio = optionB10;
       optionElevenRadio = optionB11;
       optionTwelveRadio = optionB12;
       fieldOne = fld1;
       fieldTwo = fld2;
       fieldThree = fld3;
       fieldFour = fld4;
       fieldFive = fld5;
       fieldSix = fld6;
       fieldSeven = fld7;
       saveButton = button1;
       deleteButton = button2;
       restoreButton = button3;
    }

    public final void itemStateChanged(ItemEvent event) { 
      
      // Both select and deselect events arrive here; only a selected radio triggers the reset
      // below.
      if(enableRadio.isSelected())
      {
         // Each group's text field is enabled only while its own paired radio is selected, for
         // example enableField with optionOneRadio. Any other choice leaves the field greyed out.
         enableField.setEnabled(optionOneRadio.isSelected());
         optionTwoRadio.setEnabled(true);
         optionThreeRadio.setEnabled(true);
         optionFourRadio.setEnabled(true);
         optionOneRadio.setEnabled(true);
         // optionField follows optionFiveRadio, the radio it belongs to, in the same way.
         optionField.setEnabled(optionFiveRadio.isSelected());
         optionSixRadio.setEnabled(true);
         optionSevenRadio.setEnabled(true);
         optionEightRadio.setEnabled(true);
         optionFiveRadio.setEnabled(true);
         // optionNineField pairs with optionNineRadio.
         optionNineField.setEnabled(optionNineRadio.isSelected());
         optionTenRadio.setEnabled(true);
         optionElevenRadio.setEnabled(true);
         optionTwelveRadio.setEnabled(true);
         optionNineRadio.setEnabled(true);
         fieldOne.setEnabled(true);
         fieldTwo.setEnabled(true);
         fieldThree.setEnabled(true);
         fieldFour.setEnabled(true);
         fieldFive.setEnabled(true);
         fieldSix.setEnabled(true);
         fieldSeven.setEnabled(true);
         saveButton.setEnabled(true);
         // Delete and restore act on a footer image, which this mode clears just below, so both
         // are turned off.
         deleteButton.setEnabled(false);
         restoreButton.setEnabled(false);
         // Clearing the flag and setting the file to an empty string together mean no footer image
         // is in use.
         owner.useFooterImage = false;
         owner.footerImageFile = "";
         // The delete button drops its image preview and shows the localized footer-image label as
         // text.
         deleteButton.setIcon(null);
         deleteButton.setText(owner.bundle.getString2("preferencesFrame.footerImage"));
       }
    }
  
}
