package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * ActionListener for theme selection in ChequeSystem
 */
final class ThemeSelectListener implements ActionListener {

    private AccountDialog owner;
    private final JToggleButton themeButton1;
    private final JToggleButton themeButton2;
    private final JToggleButton themeButton3;
    private final JToggleButton themeButton4;
    private final JToggleButton themeButton5;
    private final JToggleButton themeButton6;
    private final JToggleButton themeButton7;
    private final JToggleButton themeButton8;
    
    /**
     * @param owner the owning dialog
     * @param tb1 the first button
     * @param tb2 the second button
     * @param tb3 the third button
     * @param tb4 the fourth button
     * @param tb5 the fifth button
     * @param tb6 the sixth button
     * @param tb7 the seventh button
     * @param tb8 the eighth button
     */
    ThemeSelectListener(final AccountDialog owner, 
            final JToggleButton tb1, final JToggleButton tb2, 
            final JToggleButton tb3, final JToggleButton tb4, 
            final JToggleButton tb5, final JToggleButton tb6, 
            final JToggleButton tb7, final JToggleButton tb8) {
        this.owner = owner;
        themeButton1 = tb1;
        themeButton2 = tb2;
        themeButton3 = tb3;
        themeButton4 = tb4;
        themeButton5 = tb5;
        themeButton6 = tb6;
        themeButton7 = tb7;
        themeButton8 = tb8;
    }

    /**
     * Select the violet theme and highlight the first button
     * @param evt the ActionEvent
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
        this.owner.account.setTheme("-violet");
        themeButton1.setContentAreaFilled(true);
        themeButton1.setOpaque(false);
        themeButton2.setContentAreaFilled(false);
        themeButton2.setOpaque(true);
        themeButton3.setContentAreaFilled(false);
        themeButton3.setOpaque(true);
        themeButton4.setContentAreaFilled(false);
        themeButton4.setOpaque(true);
        themeButton5.setContentAreaFilled(false);
        themeButton5.setOpaque(true);
        themeButton6.setContentAreaFilled(false);
        themeButton6.setOpaque(true);
        themeButton7.setContentAreaFilled(false);
        themeButton7.setOpaque(true);
        themeButton8.setContentAreaFilled(false);
        themeButton8.setOpaque(true);
    }
}
