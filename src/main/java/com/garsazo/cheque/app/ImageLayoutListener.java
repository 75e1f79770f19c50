package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * When the image layout radio becomes selected, locks every footer text option and turns the
 * footer image on; the opposite of DefaultLayoutListener.
 */
final class ImageLayoutListener implements ItemListener {

   private FooterPreferencesDialog owner;
   private final JRadioButton imageRadio;
   private final JTextField leftField;
   private final JRadioButton[] leftRadios;
   private final JTextField centerField;
   private final JRadioButton[] centerRadios;
   private final JTextField rightField;
   private final JRadioButton[] rightRadios;
   private final JTextField[] addressFields;
   private final JButton copyButton;
   private final JButton imageButton;
   private final JButton removeButton;

    ImageLayoutListener(FooterPreferencesDialog pDialog, JRadioButton imageButton_, JTextField leftFld, JRadioButton optionB1, JRadioButton optionB2, JRadioButton optionB3, JRadioButton optionB4,
            JTextField centerFld, JRadioButton optionB5, JRadioButton optionB6, JRadioButton optionB7, JRadioButton optionB8,
            JTextField rightFld, JRadioButton optionB9, JRadioButton optionB10, JRadioButton optionB11, JRadioButton optionB12,
            JTextField fld1, JTextField fld2, JTextField fld3, JTextField fld4, JTextField fld5, JTextField fld6, JTextField fld7,
            JButton copyBtn, JButton imageBtn, JButton removeBtn
            )
    {
       owner = pDialog;
       imageRadio = imageButton_;
       leftField = leftFld;
       leftRadios = new JRadioButton[] { optionB1, optionB2, optionB3, optionB4 };
       centerField = centerFld;
       centerRadios = new JRadioButton[] { optionB5, optionB6, optionB7, optionB8 };
       rightField = rightFld;
       rightRadios = new JRadioButton[] { optionB9, optionB10, optionB11, optionB12 };
       addressFields = new JTextField[] { fld1, fld2, fld3, fld4, fld5, fld6, fld7 };
       copyButton = copyBtn;
       imageButton = imageBtn;
       removeButton = removeBtn;
    }

    public final void itemStateChanged(ItemEvent e) {
      // Only selection changes anything; deselecting leaves every control as it was.
      if (imageRadio.isSelected())
      {
         leftField.setEnabled(false);
         centerField.setEnabled(false);
         rightField.setEnabled(false);
         for (int i = 0; i < 4; i++) {
            leftRadios[i].setEnabled(false);
            centerRadios[i].setEnabled(false);
            rightRadios[i].setEnabled(false);
         }
         for (int i = 0; i < addressFields.length; i++) {
            addressFields[i].setEnabled(false);
         }
         // Copying the header address only fills the disabled text fields, so it is off too. The
         // image and its remove button are the only controls left on.
         copyButton.setEnabled(false);
         imageButton.setEnabled(true);
         removeButton.setEnabled(true);
         owner.useFooterImage = true;
      }
    }

}
