/*
 * Keeps the application's look settings in public static fields that other code reads directly.
 * The static initializer sets borders, a spacer and default colours. applyTheme then builds four
 * fonts from MainFrame.fontName and a plain label's default size, and sets the colours for
 * MainFrame.lookAndFeel: "DARK", "FLAT", or any other value. The state is static and shared, so
 * readers see whatever the latest applyTheme call left.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import net.java.balloontip.styles.BalloonTipStyle;
import net.java.balloontip.styles.EdgedBalloonStyle;

public final class Theme {
	public static Color backgroundColor;
	public static Color accentRed;
	public static Color accentBlue;
	public static Color panelColor;
	public static Color selectionColor;
	public static Color highlightColor;
	public static Color disabledColor;
	public static Color warningColor;
	public static Color cautionColor;
	public static Color noticeColor;
	public static Color foregroundColor;
	public static Color errorColor;
	public static Color successColor;
	public static Color textColor;
	public static Color alertColor;
	public static Color infoColor;
	public static Color surfaceColor;
	public static Color labelColor;
	public static Color mutedColor;
	public static Color inputTextColor;
	public static Color linkColor;
	public static Color buttonTextColor;
	/**
	 * Starts at 1 from the static block and becomes 2 after DARK or FLAT. No branch sets it back,
	 * so switching from FLAT to another look leaves 2.
	 */
	public static int themeVariant;
	public static Border indentBorder;
	/**
	 * A single shared Component; in Swing a component has one parent, so adding it to a second
	 * container removes it from the first.
	 */
	public static Component spacerStrut;
	public static Border separatorBorder;
	public static Font titleFont;
	public static Font boldFont;
	public static Font italicFont;
	public static Font plainFont;
	public static BalloonTipStyle balloonStyle;
	public static Color balloonColor;
	public static Color balloonTextColor;
	public static Color tipColor;
	public static Color tipTextColor;

	/**
	 * Call after MainFrame.fontName and lookAndFeel are set; lookAndFeel must be non-null.
	 */
	public static void applyTheme() {
		// The label takes its font from the Swing look installed when it is created, so that look
		// decides the base size.
		final JLabel dummy = new JLabel();
		// Sizes derive from a plain label's default font. With 12, the title and plain fonts start
		// from 14 before scaling.
		final int fs = dummy.getFont().getSize();
		Theme.titleFont = new Font(MainFrame.fontName, Font.BOLD, ChequeUtils.scaleToScreen(fs + 2));
		// Bold and italic start from fs itself, e.g. 12 when fs is 12, while title and plain start
		// two points higher.
		Theme.boldFont = new Font(MainFrame.fontName, Font.BOLD, ChequeUtils.scaleToScreen(fs));
		Theme.italicFont = new Font(MainFrame.fontName, Font.ITALIC, ChequeUtils.scaleToScreen(fs));
		Theme.plainFont = new Font(MainFrame.fontName, Font.PLAIN, ChequeUtils.scaleToScreen(fs + 2));
		// Overwritten in every branch below.
		Theme.alertColor = ChequeUtils.hexToColor("#f10500");
		Theme.balloonStyle = (BalloonTipStyle) new EdgedBalloonStyle(Color.WHITE, Color.DARK_GRAY);
		// Set before the branch, so DARK and FLAT keep this blue and white pair; only the last
		// branch clears them.
		Theme.balloonColor = ChequeUtils.hexToColor("2675bf");
		Theme.balloonTextColor = Color.WHITE;
		// tipColor and tipTextColor end up null after every call, whichever look is chosen.
		Theme.tipColor = null;
		Theme.tipTextColor = null;
		// Fields a branch doesn't set keep earlier values: the static defaults on the first call,
		// or the previous look's on later calls.
		if (MainFrame.lookAndFeel.equals("DARK")) {
			// DARK replaces the default white and dark gray edged style built just above.
			Theme.balloonStyle = (BalloonTipStyle) new EdgedBalloonStyle(Color.DARK_GRAY, Color.LIGHT_GRAY);
			// themeVariant is 2 for DARK and FLAT. The other branch leaves it as it was, which is
			// 1 initially.
			Theme.themeVariant = 2;
			Theme.accentRed = ChequeUtils.hexToColor("#ff8282");
			Theme.accentBlue = ChequeUtils.hexToColor("#579bf6");
			Theme.backgroundColor = Color.GRAY;
			Theme.panelColor = ChequeUtils.hexToColor("3c3f41");
			// selectionColor is null in all three branches.
			Theme.selectionColor = null;
			Theme.highlightColor = null;
			Theme.foregroundColor = Color.GRAY;
			Theme.textColor = Color.white;
			Theme.alertColor = ChequeUtils.hexToColor("#F7B3B3");
			Theme.infoColor = ChequeUtils.hexToColor("#00A8FF");
			Theme.surfaceColor = ChequeUtils.hexToColor("#9D9D9D");
			Theme.labelColor = Color.BLACK;
			Theme.mutedColor = ChequeUtils.hexToColor("#B1B1B1");
			Theme.inputTextColor = Color.BLACK;
			Theme.linkColor = ChequeUtils.hexToColor("#3F8CCA");
			Theme.buttonTextColor = Color.BLACK;
		} else if (MainFrame.lookAndFeel.equals("FLAT")) {
			Theme.accentRed = ChequeUtils.hexToColor("A20606");
			Theme.themeVariant = 2;
			Theme.backgroundColor = Color.white;
			Theme.panelColor = Color.white;
			Theme.selectionColor = null;
			Theme.highlightColor = ChequeUtils.hexToColor("ffffff");
			// FLAT sets the warning, caution, notice, error and success colours; DARK does not, so
			// switching from FLAT to DARK keeps FLAT's values.
			Theme.warningColor = ChequeUtils.hexToColor("EA3323");
			Theme.cautionColor = ChequeUtils.hexToColor("F19E39");
			Theme.noticeColor = ChequeUtils.hexToColor("FFFF55");
			Theme.errorColor = ChequeUtils.hexToColor("EA3323");
			Theme.successColor = ChequeUtils.hexToColor("009600");
			Theme.textColor = Color.BLACK;
			Theme.alertColor = ChequeUtils.hexToColor("#E74C3C");
			Theme.infoColor = ChequeUtils.hexToColor("#3498DB");
			// Built from RGB components rather than a hex string.
			Theme.surfaceColor = new Color(245, 248, 250);
			Theme.labelColor = Color.BLACK;
			Theme.mutedColor = Color.WHITE;
			Theme.inputTextColor = Color.BLACK;
			Theme.linkColor = ChequeUtils.hexToColor("#2675bf");
			Theme.buttonTextColor = Color.WHITE;
		} else {
			// Balloon and tip colours are null in this look.
			Theme.balloonColor = null;
			Theme.balloonTextColor = null;
			Theme.tipColor = null;
			Theme.tipTextColor = null;
			// This branch leaves accentRed, accentBlue, foregroundColor, the status colours and
			// themeVariant as they were.
			Theme.backgroundColor = ChequeUtils.hexToColor("f7f7f7");
			Theme.panelColor = Color.white;
			Theme.selectionColor = null;
			Theme.highlightColor = null;
			Theme.textColor = Color.BLACK;
			Theme.alertColor = Color.RED;
			Theme.infoColor = Color.BLUE;
			Theme.surfaceColor = Color.WHITE;
			Theme.labelColor = Color.BLACK;
			Theme.mutedColor = ChequeUtils.hexToColor("#ECECEC");
			Theme.inputTextColor = Color.BLACK;
			Theme.linkColor = ChequeUtils.hexToColor("#3F8CCA");
			Theme.buttonTextColor = Color.BLACK;
		}
	}

	static {
		// Defaults for fields that some looks leave unset; they are in place before applyTheme can
		// run.
		Theme.accentRed = Color.red;
		Theme.accentBlue = Color.blue;
		// disabledColor is set only here, so it is the same in every look.
		Theme.disabledColor = ChequeUtils.hexToColor("#dfdfdf");
		Theme.warningColor = Color.red;
		Theme.cautionColor = Color.orange;
		Theme.noticeColor = Color.yellow;
		Theme.foregroundColor = Color.white;
		Theme.errorColor = Color.red;
		// Same value that FLAT assigns, so FLAT leaves successColor unchanged.
		Theme.successColor = ChequeUtils.hexToColor("009600");
		Theme.themeVariant = 1;
		// EmptyBorder takes top, left, bottom, right, so this indents by 30 pixels on the left
		// only.
		Theme.indentBorder = (Border) new EmptyBorder(0, 30, 0, 0);
		Theme.spacerStrut = Box.createVerticalStrut(30);
		// A matte border with insets 0, 0, 1, 0 draws a one-pixel line along the bottom edge only.
		Theme.separatorBorder = BorderFactory.createMatteBorder(0, 0, 1, 0, ChequeUtils.hexToColor("#999999"));
	}
}
