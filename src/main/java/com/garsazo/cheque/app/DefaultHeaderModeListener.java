package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Listener invoked when the default (text and logos) header mode is selected.
 */
final class DefaultHeaderModeListener
        implements ActionListener {

    private HeaderFrame mainFrame;

    /** The first logo button and its remove button. */
    private final JButton firstButton;
    private final JButton secondButton;

    /** The second logo button and its remove button. */
    private final JButton thirdButton;
    private final JButton fourthButton;

    /** The header image button and its remove button. */
    private final JButton fifthButton;
    private final JButton sixthButton;

    DefaultHeaderModeListener(HeaderFrame mainFrame, JButton firstButton,
            JButton secondButton,
            JButton thirdButton,
            JButton fourthButton,
            JButton fifthButton,
            JButton sixthButton) {
        this.mainFrame = mainFrame;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
    }

    /**
     * Clears both other modes and enables the company fields and the logo buttons, as
     * buildContent does for this mode; the header image buttons and the height field are
     * disabled.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (mainFrame.defaultModeButton.isSelected()) {
            mainFrame.useHeaderImage = false;
            mainFrame.printLetterhead = false;

            mainFrame.companyName.setEnabled(true);
            mainFrame.companyNameLine2.setEnabled(true);
            mainFrame.logoPathField.setEnabled(true);
            mainFrame.secondLogoPathField.setEnabled(true);
            mainFrame.address.setEnabled(true);
            mainFrame.addressLine2.setEnabled(true);
            mainFrame.addressLine3.setEnabled(true);
            mainFrame.phone.setEnabled(true);
            mainFrame.fax.setEnabled(true);
            mainFrame.email.setEnabled(true);
            mainFrame.website.setEnabled(true);
            mainFrame.vatNumber.setEnabled(true);
            mainFrame.regNumber.setEnabled(true);

            firstButton.setEnabled(true);
            secondButton.setEnabled(true);
            thirdButton.setEnabled(true);
            fourthButton.setEnabled(true);
            fifthButton.setEnabled(false);
            sixthButton.setEnabled(false);

            mainFrame.letterheadHeightField.setEnabled(false);
        }
    }
}
