/*
 * Applies the brown theme when its toggle button is pressed. It stores the suffix "-brown" on the
 * account held by the dialog and restyles the eight theme buttons so the pressed one alone looks
 * selected. The selected button gets a filled, non-opaque content area, and the seven others are
 * made unfilled and opaque. Every click resets all the others, so earlier choices leave no styling
 * behind.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Theme listener for the brown theme.
 */
final class BrownThemeListener implements ActionListener
{
/**
 * The dialog is read on each click to reach its current account.
 */
private AccountDialog themeDialog;
private final JToggleButton selectedButton;
private final JToggleButton otherButton1;
private final JToggleButton otherButton2;
private final JToggleButton otherButton3;
private final JToggleButton otherButton4;
private final JToggleButton otherButton5;
private final JToggleButton otherButton6;
private final JToggleButton otherButton7;
/**
 * The first button argument must be this theme's own button and the next seven the rest. A button
 * repeated among the others would be styled as unselected, because they are restyled last.
 */
BrownThemeListener(AccountDialog themeDialog, JToggleButton selectedButton,
                   JToggleButton otherButton1,
                   JToggleButton otherButton2,
                   JToggleButton otherButton3,
                   JToggleButton otherButton4,
                   JToggleButton otherButton5,
                   JToggleButton otherButton6,
                   JToggleButton otherButton7)
{
    this.themeDialog = themeDialog;
    this.selectedButton = selectedButton;
    this.otherButton1 = otherButton1;
    this.otherButton2 = otherButton2;
    this.otherButton3 = otherButton3;
    this.otherButton4 = otherButton4;
    this.otherButton5 = otherButton5;
    this.otherButton6 = otherButton6;
    this.otherButton7 = otherButton7;
}
public final void actionPerformed(ActionEvent ae)
{
    // The theme is applied before any restyling, so the account changes even if a later button
    // call fails.
    themeDialog.account.setTheme("-brown");
    selectedButton.setContentAreaFilled(true);
    selectedButton.setOpaque(false);
    otherButton1.setContentAreaFilled(false);
    otherButton1.setOpaque(true);
    otherButton2.setContentAreaFilled(false);
    otherButton2.setOpaque(true);
    otherButton3.setContentAreaFilled(false);
    otherButton3.setOpaque(true);
    otherButton4.setContentAreaFilled(false);
    otherButton4.setOpaque(true);
    otherButton5.setContentAreaFilled(false);
    otherButton5.setOpaque(true);
    otherButton6.setContentAreaFilled(false);
    otherButton6.setOpaque(true);
    otherButton7.setContentAreaFilled(false);
    otherButton7.setOpaque(true);
}
}
