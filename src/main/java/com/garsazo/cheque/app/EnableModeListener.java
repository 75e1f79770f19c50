package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Listener invoked when the header image mode is selected.
 */
final class EnableModeListener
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
     * Instantiates a new enable listener.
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
    EnableModeListener(HeaderFrame mainFrame, JButton firstButton,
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
        // Acts only when the header image mode is selected; deselecting it does nothing here.
        if(mainFrame.headerImageModeButton.isSelected()) {            
            // Sets useHeaderImage and clears printLetterhead below, the reverse of
            // DisableModeListener, so after either listener runs only one of the two flags is
            // true.
            mainFrame.useHeaderImage = true;
            // Only the first two buttons stay enabled in image mode. The third to sixth are
            // disabled along with the text header fields.
            firstButton.setEnabled(true);
            secondButton.setEnabled(true);
            // The same set of company fields is disabled in letterhead mode too. Neither listener
            // enables them again.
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
            
            thirdButton.setEnabled(false);
            fourthButton.setEnabled(false);
            fifthButton.setEnabled(false);
            sixthButton.setEnabled(false);
            
            // disable printing mode
            mainFrame.printLetterhead = false;
            mainFrame.letterheadHeightField.setEnabled(false);
        }
    }
}
