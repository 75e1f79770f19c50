/*
 * Window listener for the welcome dialog that reacts only to a close request. On closing it calls
 * closeWizard on the dialog, and every other window event is an empty stub.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;

final class WelcomeWindowListener implements WindowListener
{

private WelcomeDialog welcomeDialog;
WelcomeWindowListener(WelcomeDialog welcomeDialog)
{
    this.welcomeDialog = welcomeDialog;
}

//stub methods implementation
public final void windowOpened(WindowEvent we) {}
/**
 * This fires when the user asks to close the window, before the dialog's default close operation
 * runs.
 */
public final void windowClosing(WindowEvent we)
{
    welcomeDialog.closeWizard();
}
public final void windowClosed(WindowEvent we) {}
public final void windowIconified(WindowEvent we) {}
public final void windowDeiconified(WindowEvent we) {}
public final void windowActivated(WindowEvent we) {}
public final void windowDeactivated(WindowEvent we) {}
}
