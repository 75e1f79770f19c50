package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;

import java.awt.Component;

import javax.swing.JScrollPane;

/*
 * JScrollPane whose vertical scroll unit increment is taken from
 * MainFrame.thumbSize at construction time.
 */
public final class FastScrollPane extends JScrollPane {
	public FastScrollPane() {
		super();
		// thumbSize is read once at construction, so later changes do not affect existing panes.
		getVerticalScrollBar().setUnitIncrement(MainFrame.thumbSize);
	}

	public FastScrollPane(Component component) {
		super(component);
		getVerticalScrollBar().setUnitIncrement(MainFrame.thumbSize);
	}

	public FastScrollPane(Component component, int p1, int p2) {
		super(component, p1, p2);
		// p1 and p2 are passed to JScrollPane unchanged as the vertical and horizontal scroll bar
		// policies.
		getVerticalScrollBar().setUnitIncrement(MainFrame.thumbSize);
	}
}
