package com.garsazo.cheque.io;

import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JPanel;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.plaf.ext.LockableUI;

/**
 * A <code>LockableLayer</code> class locks an application by disabling and
 * graying out components on a panel.
 *
 */
public final class LockableLayer {

	// -------------------------------------------------------------------------
	// variable declarations
	// -------------------------------------------------------------------------

	private static boolean locked = false;

	// -------------------------------------------------------------------------
	// wraps panel
	// -------------------------------------------------------------------------

	/**
	 * @param panel the panel to wrap the layer around.
	 * @return the jxLayer.
	 */
	public static JXLayer wrapPanel(JPanel panel) {
		// An unlocked wrap has no LockableUI. Because the flag is read only here, a later
		// setLocked does not affect panels already wrapped.
		if (!locked) {
			return new JXLayer(panel);
		}
		LockableUI lockableUI = new LockableUI();
		// The cursor hotspot is the image's top-left corner.
		lockableUI.setLockedCursor(Toolkit.getDefaultToolkit().createCustomCursor(
			ImageLoader.loadIcon("images/locking32.png").getImage(), new Point(0,0), "custom cursor"));
		JXLayer jxLayer = new JXLayer(panel, lockableUI);
		jxLayer.setUI(lockableUI);
		lockableUI.setLocked(locked);
		return jxLayer;
	}

	// -------------------------------------------------------------------------
	// gets and sets lock
	// -------------------------------------------------------------------------

	public static boolean isLocked() {
		return locked;
	}

	public static boolean isUnlocked() {
		// Always the opposite of isLocked().
		if(locked) return false;
		else return true;
	}

	public static void setLocked(boolean flag) {
		// The change reaches only panels wrapped after this call.
		locked = flag;
	}

}
