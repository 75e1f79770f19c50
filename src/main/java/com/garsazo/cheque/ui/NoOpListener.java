/*
 * An action listener whose handler ignores every event it receives.
 */
package com.garsazo.cheque.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * ActionListener that does nothing.
 */
final class NoOpListener implements ActionListener {

	@Override
	public final void actionPerformed(ActionEvent evt) {
	}
}
