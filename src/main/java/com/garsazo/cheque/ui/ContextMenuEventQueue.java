/*
 * Adds undo/redo and a clipboard popup menu to text components across the application. Each event
 * is first dispatched normally. When a JFrame or JDialog opens, every nested JTextField and
 * JTextArea gets undo support. A popup trigger over a text component, with no menu already open,
 * builds a menu whose actions read their labels from the shared messages field. Exceptions in this
 * extra handling are swallowed, so normal dispatch is never interrupted.
 */
package com.garsazo.cheque.ui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/*
 * EventQueue that installs UndoSupport on every text field and text area of each
 * JFrame/JDialog when it opens, and shows a context menu
 * (Cut / Copy / Paste / Delete / Select All) on a popup trigger over a text component.
 */
public final class ContextMenuEventQueue extends EventQueue {

	/**
	 * Read by each action constructor through parent.messages, and replaced just before every
	 * popup is built.
	 */
	Messages messages = new Messages();
	private UndoSupport fieldHelper = new UndoSupport();

	@Override
	protected final void dispatchEvent(AWTEvent event) {
		// Normal dispatch runs first, so the opened window's components already exist before they
		// are scanned.
		super.dispatchEvent(event);
		try {
			if (event instanceof WindowEvent && event.getID() == WindowEvent.WINDOW_OPENED) {
				Window window = ((WindowEvent) event).getWindow();
				// Runs at most once because window is set to null at the end; it only passes
				// JFrame and JDialog windows.
				while (window instanceof JFrame || window instanceof JDialog) {
					Window frame = window;
					ContextMenuEventQueue queue = this;
					ArrayList descendants = collectDescendants(frame);
					for (Iterator iterator = descendants.iterator(); iterator.hasNext();) {
						Component component = (Component) iterator.next();
						if (component instanceof JTextField) {
							JTextField field = (JTextField) component;
							UndoSupport.installUndoRedo(field);
						}
						if (component instanceof JTextArea) {
							JTextArea area = (JTextArea) component;
							UndoSupport.installUndoRedo(area);
						}
					}
					window = null;
				}
			}
			if (!(event instanceof MouseEvent)) {
				return;
			}
			MouseEvent mouseEvent = (MouseEvent) event;
			if (!mouseEvent.isPopupTrigger()) {
				return;
			}
			// Finds the innermost component under the click, using coordinates relative to the
			// event's source component.
			Component c = SwingUtilities.getDeepestComponentAt(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
			if (!(c instanceof JTextComponent)) {
				return;
			}
			// A non-empty selected path means a menu is already showing, so no second popup is
			// opened.
			if (MenuSelectionManager.defaultManager().getSelectedPath().length > 0) {
				return;
			}
			messages = new Messages();
			JTextComponent target = (JTextComponent) c;
			JPopupMenu popup = new JPopupMenu();
			popup.add(new CutAction(this, target));
			popup.add(new CopyAction(this, target));
			popup.add(new PasteAction(this, target));
			popup.add(new DeleteAction(this, target));
			popup.addSeparator();
			popup.add(new SelectAllAction(this, target));
			// popup.show expects coordinates relative to the invoker, so the click point is
			// converted from the source component into target's space.
			Point converted = SwingUtilities.convertPoint(mouseEvent.getComponent(), mouseEvent.getPoint(), target);
			popup.show(target, converted.x, converted.y);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Pre-order, depth-first flattening: a panel holding one field yields [panel, field]. Every
	 * Component that is a Container is descended, including text fields themselves.
	 */
	private ArrayList collectDescendants(Container container) {
		Component[] children = container.getComponents();
		ArrayList result = new ArrayList();
		for (Component child : children) {
			result.add(child);
			if (child instanceof Container) {
				result.addAll(collectDescendants((Container) child));
			}
		}
		return result;
	}
}
