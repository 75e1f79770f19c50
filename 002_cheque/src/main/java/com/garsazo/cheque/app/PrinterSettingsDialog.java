/*
 * Modal dialog for choosing paper feed position, cheque font, font and A/C payee colours, and
 * front and back font sizes. showPrinterSettings builds the form, loads saved values over the
 * field defaults and shows it. The small listener classes write each edit into the package-visible
 * fields. Nothing is persisted until SaveAction calls saveSettings, which writes six keys over one
 * connection and disposes the dialog after commit. Escape and Cancel just dispose it.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.ui.ToolButton;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.TooltipHandler;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.AppPaths;

public final class PrinterSettingsDialog extends JDialog {
	/**
	 * Only wires the Escape, Save and Cancel handlers. The form itself is built by
	 * showPrinterSettings, which must be called to display the dialog.
	 */
	public PrinterSettingsDialog(JFrame frame, Messages messages) {
		// The dialog is modal, so setVisible(true) in showPrinterSettings blocks the caller until
		// the dialog is disposed.
		super(frame, "", true);

		// Binds Escape (key code 27, no modifiers) in the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map
		// (constant 1), so Escape closes the dialog whichever child has focus.
		JRootPane rootPane;
		InputMap inputMap;
		(inputMap = (rootPane = this.getRootPane()).getInputMap(1)).put(
				KeyStroke.getKeyStroke(27, 0), "escape");
		ActionMap actionMap;
		(actionMap = rootPane.getActionMap()).put("escape",
				new EscapeCloseAction(this));
		// Feed mode default until showPrinterSettings replaces it with the application-wide value.
		this.printerSetting = "AUTO";

		this.saveAction = new SaveAction(this);
		this.cancelAction = new CancelAction3(this);

		this.frame = frame;
		this.messages = messages;
	}

	public final void showPrinterSettings() {
		// The feed mode comes from AppSettings in memory, while the fonts and colours are read
		// from the database below.
		this.printerSetting = AppSettings.printerSetup;

		// BoxLayout axis 3 is PAGE_AXIS, so the title panel and the form stack vertically.
		JPanel panel;
		(panel = new JPanel())
				.setLayout(new BoxLayout(panel, 3));

		String key;
		panel.add(SequenceGenerator.createTitlePanel(key = "textMesg.printer",
				(String[]) null));

		this.setTitle(this.messages.getString("printerFrame.printerSettings"));

		JPanel panel1;
		(panel1 = new JPanel(new WrapLayout()))
				.setBorder(BorderFactory.createEmptyBorder(10, 10,
						10, 10));

		panel1.add(new JLabel(this.messages
				.getString("printerFrame.paperFeed") + " : "));

		// FlowLayout alignment 3 is LEADING; the other control panels below use the same value.
		JPanel panel2 = new JPanel(new FlowLayout(3));

		// There are five feed toggles. Each listener receives its own button first and then the
		// other four, so it can restyle all of them.
		JToggleButton auto = new JToggleButton(
				ImageLoader.loadIcon("images/feedAuto.png"));
		JToggleButton left = new JToggleButton(
				ImageLoader.loadIcon("images/feedLeft.png"));
		JToggleButton center = new JToggleButton(
				ImageLoader.loadIcon("images/feedCenter.png"));
		JToggleButton right = new JToggleButton(
				ImageLoader.loadIcon("images/feedRight.png"));
		JToggleButton up = new JToggleButton(
				ImageLoader.loadIcon("images/feedUp.png"));

		auto.setSelectedIcon(ImageLoader
				.loadIcon("images/feedAutoSelected.png"));
		left.setSelectedIcon(ImageLoader
				.loadIcon("images/feedLeftSelected.png"));
		center.setSelectedIcon(ImageLoader
				.loadIcon("images/feedCenterSelected.png"));
		right.setSelectedIcon(ImageLoader
				.loadIcon("images/feedRightSelected.png"));
		up.setSelectedIcon(ImageLoader
				.loadIcon("images/feedUpSelected.png"));

		auto.addActionListener(new AutoFeedAction(this, auto, left, center,
				right, up));
		auto.setToolTipText(this.messages.getString("printerFrame.auto"));

		left.addActionListener(new LeftFeedAction(this, left, auto, center,
				right, up));
		left.setToolTipText(this.messages.getString("printerFrame.left"));

		center.addActionListener(new CenterFeedAction(this, center, auto,
				left, right, up));
		center.setToolTipText(this.messages.getString("printerFrame.center"));

		right.addActionListener(new RightFeedAction(this, right, auto,
				left, center, up));
		right.setToolTipText(this.messages.getString("printerFrame.right"));

		up.addActionListener(new UpFeedAction(this, up, auto, left, center,
				right));
		up.setToolTipText(this.messages.getString("printerFrame.up"));

		// Unselected buttons are drawn flat: no filled content area and an opaque background. The
		// selected button reverses both settings, which is how the chosen feed stands out.
		auto.setContentAreaFilled(false);
		auto.setOpaque(true);
		auto.setFocusable(false);

		left.setContentAreaFilled(false);
		left.setOpaque(true);
		left.setFocusable(false);

		center.setContentAreaFilled(false);
		center.setOpaque(true);
		center.setFocusable(false);

		right.setContentAreaFilled(false);
		right.setOpaque(true);
		right.setFocusable(false);

		up.setContentAreaFilled(false);
		up.setOpaque(true);
		up.setFocusable(false);

		ButtonGroup group;
		(group = new ButtonGroup()).add(auto);
		group.add(left);
		group.add(center);
		group.add(right);
		group.add(up);

		// Preselects the button that matches the stored setting. Any value other than these five
		// leaves every button unselected and flat.
		if (this.printerSetting.equals("AUTO")) {
			auto.setSelected(true);
			auto.setContentAreaFilled(true);
			auto.setOpaque(false);
		} else if (this.printerSetting.equals("LEFT")) {
			left.setSelected(true);
			left.setContentAreaFilled(true);
			left.setOpaque(false);
		} else if (this.printerSetting.equals("CENTER")) {
			center.setSelected(true);
			center.setContentAreaFilled(true);
			center.setOpaque(false);
		} else if (this.printerSetting.equals("RIGHT")) {
			right.setSelected(true);
			right.setContentAreaFilled(true);
			right.setOpaque(false);
		} else if (this.printerSetting.equals("UP")) {
			up.setSelected(true);
			up.setContentAreaFilled(true);
			up.setOpaque(false);
		}

		panel2.add(auto);
		panel2.add(left);
		panel2.add(center);
		panel2.add(right);
		panel2.add(up);
		panel1.add(panel2);

		JPanel panel3;
		(panel3 = new JPanel(new FlowLayout(3, 0, 5)))
				.add(new JLabel(this.messages.getString("printerFrame.chequeFont")
						+ " : "));
		// The [?] label shows the questionBox.macFont message on hover, and is visible only on
		// macOS with the zh language.
		JLabel label;
		(label = new JLabel("[?]")).addMouseListener(new TooltipHandler(
				label, this.messages.getString("questionBox.macFont")));
		if (StringUtils.isMac()
				&& this.messages.getLanguage().equals("zh")) {
			label.setVisible(true);
		} else {
			label.setVisible(false);
		}
		panel3.add(label);
		panel1.add(panel3);

		GraphicsEnvironment graphicsEnvironment;
		String[] names = (graphicsEnvironment = GraphicsEnvironment
				.getLocalGraphicsEnvironment()).getAvailableFontFamilyNames();

		AppPaths paths = new AppPaths();

		// One AppPaths object is reused for every read: set the key, load, then getValue. An empty
		// value keeps the field's default; for example, an empty FONT_SIZE leaves fontSize at
		// Auto.
		Connection connection = null;
		try {
			connection = ConnectionFactory.getConnection();

			paths.setKey("FONT");
			paths.load(connection);

			if (paths.getValue().length() != 0) {
				this.fontName = paths.getValue();
			}

			paths.setKey("FONT_COLOR");
			paths.load(connection);

			if (paths.getValue().length() != 0) {
				this.fontColor = StringUtils.parseColor(paths
						.getValue());
			}

			paths.setKey("ACPAYEE_COLOR");
			paths.load(connection);

			if (paths.getValue().length() != 0) {
				this.acPayeeColor = StringUtils.parseColor(paths
						.getValue());
			}

			paths.setKey("FONT_SIZE");

			paths.load(connection);

			if (paths.getValue().length() != 0) {
				this.fontSize = paths.getValue();
			}

			paths.setKey("CHEQUE_BACK_FONT_SIZE");

			paths.load(connection);

			if (paths.getValue().length() != 0) {
				this.chequeBackFontSize = paths.getValue();
			}

		} catch (SQLException ex) {
			// Read errors are only printed. The form still opens, using whatever values loaded
			// before the failure and defaults for the rest.
			ex.printStackTrace();
		} catch (ChequeException ex) {
			ex.printStackTrace();
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
		}

		// The array is one slot longer than the family list. Index 0 holds Default Font and family
		// i goes to slot i + 1, so 120 families give 121 entries.
		String[] fontNames = new String[names.length + 1];
		fontNames[0] = "Default Font";

		for (int i = 0; i < names.length; ++i) {
			fontNames[i + 1] = names[i];
		}
		// If the saved name is not in the list, this non-editable box keeps showing its first
		// entry. fontName still holds the saved name, and Save writes it back unless the user
		// picks another font.
		JComboBox box;
		(box = new JComboBox<Object>(fontNames))
				.setSelectedItem(this.fontName);
		box.addItemListener(new FontListener2(this, box));

		JPanel panel4;
		(panel4 = new JPanel(new FlowLayout(3))).add(box);
		panel1.add(panel4);

		panel1.add(new JLabel(this.messages.getString("printerFrame.fontColor")
				+ " : "));

		JPanel panel5 = new JPanel(new FlowLayout(3));

		ToolButton fontColor = new ToolButton();
		fontColor.setBackground(this.fontColor);
		fontColor.setSize(50, 20);
		fontColor.setMargin(new Insets(8, 7, 7, 7));
		fontColor.addActionListener(new FontColorAction(this,
				fontColor));
		panel5.add(fontColor);
		panel1.add(panel5);

		panel1.add(new JLabel(this.messages.getString("printerFrame.acPayeeColor")
				+ " : "));

		JPanel panel6 = new JPanel(new FlowLayout(3));

		ToolButton acPayeeColor = new ToolButton();
		acPayeeColor.setBackground(this.acPayeeColor);
		acPayeeColor.setSize(50, 20);
		acPayeeColor.setMargin(new Insets(8, 7, 7, 7));
		acPayeeColor.addActionListener(new AcPayeeColorAction(this,
				fontColor, acPayeeColor));
		panel6.add(acPayeeColor);
		panel1.add(panel6);

		panel1.add(new JLabel(this.messages
				.getString("printerFrame.chequeFontSize") + " : "));

		JPanel panel7 = new JPanel(new FlowLayout(3));

		// The choices are Auto, then 18 down to 8, twelve entries in all. A stored size string
		// must match one of them exactly to show as selected.
		Vector<String> fontSizes;
		(fontSizes = new Vector()).add("Auto");

		for (int i = 18; i >= 8; --i) {
			fontSizes.add(String.valueOf(i));
		}
		JComboBox<?> fontSize;
		(fontSize = new JComboBox(fontSizes))
				.setSelectedItem(this.fontSize);
		fontSize.addItemListener(new FontSizeListener2(this,
				fontSize));
		panel7.add(fontSize);
		panel1.add(panel7);

		panel1.add(new JLabel(this.messages
				.getString("printerFrame.chequeBackFontSize") + " : "));

		JPanel panel8 = new JPanel(new FlowLayout(3));

		// Built the same way as the front sizes, so both boxes offer the same twelve choices.
		Vector chequeBackFontSizes;
		(chequeBackFontSizes = new Vector()).add("Auto");

		for (int i = 18; i >= 8; --i) {
			chequeBackFontSizes.add(String.valueOf(i));
		}
		JComboBox<?> chequeBackFontSize;
		(chequeBackFontSize = new JComboBox(
				chequeBackFontSizes)).setSelectedItem(this.chequeBackFontSize);
		chequeBackFontSize.addItemListener(new BackFontSizeListener(
				this, chequeBackFontSize));
		panel8.add(chequeBackFontSize);
		panel1.add(panel8);

		panel.add(panel1);

		// BorderLayout North keeps the form at its preferred height at the top of the scroll pane
		// rather than stretched.
		JPanel panel9;
		(panel9 = new JPanel(new BorderLayout()))
				.add(panel, "North");

		this.getContentPane().add(new FastScrollPane(panel9),
				"Center");

		Container contentPane = this.getContentPane();
		PrinterSettingsDialog PrinterSettingsDialog2 = this;

		JPanel panel10 = new JPanel();
		// One row of two columns with 5-pixel gaps gives Save and Cancel equal widths.
		JPanel panel11 = new JPanel(new GridLayout(1, 2, 5, 5));

		JButton save;
		(save = new JButton(PrinterSettingsDialog2.messages
				.getString("button.save")))
				.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		save.addActionListener(PrinterSettingsDialog2.saveAction);
		panel11.add(save);

		JButton cancel;
		(cancel = new JButton(PrinterSettingsDialog2.messages
				.getString("button.cancel"))).setIcon(ImageLoader
				.loadIcon("images/cancel16.png"));
		cancel.addActionListener(PrinterSettingsDialog2.cancelAction);
		panel11.add(cancel);

		panel10.add(panel11);
		contentPane.add(panel10, "South");

		this.pack();

		// Width gets 20 extra pixels, then both sizes are capped to the screen. For example, a
		// 1400-pixel packed width on a 1366-pixel screen becomes 1420 and is capped to 1346.
		// Height is capped at screen height minus 30.
		int width;
		int height;
		if ((width = this.getWidth() + 20) > Toolkit.getDefaultToolkit()
				.getScreenSize().width - 20) {
			width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		}

		if ((height = this.getHeight()) > Toolkit.getDefaultToolkit()
				.getScreenSize().height - 30) {
			height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		}

		this.setBounds(0, 0, width, height);

		this.setResizable(true);

		this.setLocation(this.frame.getToolkit().getScreenSize().width / 2
				- this.frame.getWidth() / 2,
				this.frame.getToolkit().getScreenSize().height / 2
						- this.frame.getHeight() / 2);

		// Places the dialog relative to the owner frame, replacing the coordinates set by
		// setBounds and setLocation.
		this.setLocationRelativeTo(this.frame);

		this.setVisible(true);
	}

	/**
	 * Called by SaveAction. Saves each key through one AppPaths object on one connection and
	 * commits once at the end, then disposes. If any step throws, rollback is called and the
	 * dialog stays open for another try.
	 */
	final void saveSettings() {
		Connection connection = null;
		try {
			connection = ConnectionFactory.getConnection();

			AppPaths paths;
			(paths = new AppPaths()).setKey("FONT");
			paths.setValue(this.fontName);
			paths.save(connection);
			paths.setKey("FONT_COLOR");
			paths.setValue(StringUtils.formatColor(this.fontColor));
			paths.save(connection);
			paths.setKey("ACPAYEE_COLOR");
			paths.setValue(StringUtils.formatColor(this.acPayeeColor));
			paths.save(connection);
			paths.setKey("FONT_SIZE");
			paths.setValue(this.fontSize);
			paths.save(connection);
			paths.setKey("CHEQUE_BACK_FONT_SIZE");
			paths.setValue(this.chequeBackFontSize);
			paths.save(connection);
			paths.setKey("PRINTER_SETUP");
			paths.setValue(this.printerSetting);
			paths.save(connection);

			// Updates the application-wide feed mode that the next showPrinterSettings call reads.
			AppSettings.printerSetup = this.printerSetting;
			connection.commit();
			this.dispose();
		} catch (Exception ex) {
			ex.printStackTrace();
			if (connection != null) {
				try {
					connection.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * A value of AUTO, LEFT, CENTER, RIGHT or UP preselects a feed button; the value is saved
	 * under PRINTER_SETUP.
	 */
	String printerSetting;

	/**
	 * Colours default to black when the database holds no value; the edit listeners overwrite
	 * these fields.
	 */
	Color fontColor = Color.BLACK;
	Color acPayeeColor = Color.BLACK;

	/**
	 * Sizes are kept as the combo strings, either Auto or 8 to 18, and saved exactly as they are.
	 */
	String fontSize = "Auto";
	String chequeBackFontSize = "Auto";
	String fontName = "Default Font";

	private JFrame frame;
	private Messages messages;
	private ActionListener saveAction;
	private ActionListener cancelAction;
}
