package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Listener invoked when the letterhead mode is selected.
 */
final class DisableModeListener
        implements ActionListener {
    
    /** The main frame. */
    private HeaderFrame mainFrame;
    
    /** The first button. */
    private final JButton firstButton;
    
    /** The second button. */
    private final JButton secondButton;
    
    /** The third button. */
    private final JButton thirdButton;
    
    /** The fourth button. */
    private final JButton fourthButton;
    
    /** The fifth button. */
    private final JButton fifthButton;
    
    /** The sixth button. */
    private final JButton sixthButton;
    
    /**
     * Instantiates a new disable listener.
     *
     * @param mainFrame
     *            the field.
     * @param firstButton
     *            the first button.
     * @param secondButton
     *            the second button.
     * @param thirdButton
     *            the third button.
     * @param fourthButton
     *            the fourth button.
     * @param fifthButton
     *            the fifth button.
     * @param sixthButton
     *            the sixth button.
     */
    DisableModeListener(HeaderFrame mainFrame, JButton firstButton,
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
        
    } // constructor
    
    /** @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent).
     * @param evt the evt field.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Letterhead mode sets printLetterhead and clears useHeaderImage, the reverse of
        // EnableModeListener, so only one flag is true after either runs.
        if(mainFrame.letterheadModeButton.isSelected()) {
            mainFrame.printLetterhead = true;
            // The height field is enabled only in this mode. IntegerFieldVerifier writes its
            // checked value into it.
            mainFrame.letterheadHeightField.setEnabled(true);
            mainFrame.useHeaderImage = false;
            // These are the same company fields disabled in image mode. Neither listener enables
            // them again.
            mainFrame.companyName.setEnabled(false);
            mainFrame.companyNameLine2.setEnabled(false);
            mainFrame.logoPathField.setEnabled(false);
            mainFrame.secondLogoPathField.setEnabled(false);
            mainFrame.address.setEnabled(false);
            mainFrame.addressLine2.setEnabled(false);
            mainFrame.addressLine3.setEnabled(false);
            mainFrame.phone.setEnabled(false);
            mainFrame.fax.setEnabled(false);
            mainFrame.email.setEnabled(false);
            mainFrame.website.setEnabled(false);
            mainFrame.vatNumber.setEnabled(false);
            mainFrame.regNumber.setEnabled(false);
            
            // All six buttons are disabled, including the first two that image mode leaves
            // enabled.
            firstButton.setEnabled(false);
            secondButton.setEnabled(false);
            thirdButton.setEnabled(false);
            fourthButton.setEnabled(false);
            fifthButton.setEnabled(false);
            sixthButton.setEnabled(false);
        }
    }
}
