/*
 * Shows the fourteen pages of a bundled guide as images on an undecorated, maximised frame.
 * buildUi must run after construction to create the buttons, key bindings and first page. The
 * navigation listeners then call showPage and update the package-visible pageIndex themselves when
 * it returns true. Each page is read as a classpath resource chosen by language, stamped with its
 * number by drawPageNumber and scaled to fit the screen less a margin. Play and stop share
 * slideTimer with the close, escape and window-closing handlers, each of which cancels it.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Timer;

import javax.imageio.ImageIO;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.ImageUtils;
import com.garsazo.cheque.ui.Messages;

/**
 * The <code>SlideshowFrame</code> shows the Quick Start Guide pages full
 * screen, with buttons to step through them or play them as a slideshow.
 * 
 */
public class SlideshowFrame extends JFrame {

	private ImageIcon pageIcon;

	private Messages messages;

	private JLabel pageLabel;
	/**
	 * Zero-based index of the page on screen, kept within 0 to 13 by showPage's range check.
	 */
	int pageIndex = 0;
	JButton nextButton;
	JToggleButton playButton;
	JToggleButton stopButton;
	/**
	 * Replaced by PlayListener on every play, since a cancelled Timer cannot be rescheduled. The
	 * close paths cancel whichever timer is current.
	 */
	java.util.Timer slideTimer = new Timer();
	/**
	 * Seconds between automatic page steps; PlayListener turns this into the timer's delay and
	 * period.
	 */
	int intervalSeconds = 5;
	private BufferedImage pageImage;
	/**
	 * Pixels taken off the screen width and height before a page is scaled. For example, a 1920 by
	 * 1080 screen with 100 gives a 1820 by 980 box.
	 */
	private int margin = 100;
	private WindowListener closeListener = new TimerCancelOnCloseListener(this);

	/**
	 * The <code>SlideshowFrame</code> displays a sequence of images.
	 * 
	 * @param messages
	 *            the localised texts
	 * 
	 */
	public SlideshowFrame(Messages messages) {

		super();

		JRootPane rootPane = this.getRootPane();
		InputMap imap = rootPane
				.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap amap = rootPane.getActionMap();
		// Escape is bound on the root pane for any focused descendant, so it closes the slideshow
		// wherever focus is inside the frame.
		amap.put("escape", new EscapeAction3(this));

		// Resize the image correctly depending on what platform
		// it is running on
		if (ChequeUtils.isMac()) {
			margin = 200;
		}

		pageIcon = new ImageIcon();
		this.messages = messages;
		slideTimer = new Timer();
		addWindowListener(closeListener);
		// This exit setting only holds until buildUi switches the frame to disposing on close.
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

		setExtendedState(Frame.MAXIMIZED_BOTH);
		// setUndecorated is only allowed while the frame is not yet displayable, so it must come
		// here, before buildUi packs and shows the frame.
		setUndecorated(true);

	}

	public final void buildUi() {
		// Clearing the content pane lets buildUi run again without stacking a second set of
		// panels.
		getContentPane().removeAll();
		setIconImages(ChequeUtils.getAppIcons());
		JButton firstButton;
		JButton prevButton;
		JButton lastButton;
		JButton closeButton;
		JPanel controlPanel;
		JPanel tracksPanel;

		controlPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		tracksPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		firstButton = new JButton(messages.getString2("button.first"));
		firstButton.setIcon(IconLoader.loadIcon("images/first16.png"));
		firstButton.addActionListener(new FirstPageListener(this));
		prevButton = new JButton(messages.getString2("button.prev"));
		prevButton.setIcon(IconLoader.loadIcon("images/prev16.png"));
		prevButton.setToolTipText(messages.getString2("welcomeScreen.useArrowButton"));
		prevButton.addActionListener(new PrevPageListener(this));
		nextButton = new JButton(messages.getString2("button.next"));
		nextButton.setIcon(IconLoader.loadIcon("images/next16.png"));
		nextButton.setToolTipText(messages.getString2("welcomeScreen.useArrowButton"));
		nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
		nextButton.addActionListener(new NextPageListener2(this));
		lastButton = new JButton(messages.getString2("button.last"));
		lastButton.setIcon(IconLoader.loadIcon("images/last16.png"));
		lastButton.setHorizontalTextPosition(SwingConstants.LEFT);
		lastButton.addActionListener(new LastPageListener(this));
		playButton = new JToggleButton(messages.getString2("button.play"));
		playButton.setIcon(IconLoader.loadIcon("images/play16.png"));
		playButton.addActionListener(new PlayListener(this));
		stopButton = new JToggleButton(messages.getString2("button.stop"));
		stopButton.setIcon(IconLoader.loadIcon("images/stop16.png"));
		stopButton.addActionListener(new StopListener(this));
		// Stop starts selected and disabled, so the pair reads as stopped until play is pressed.
		// The ButtonGroup below lets only one of the two be selected.
		stopButton.setSelected(true);
		stopButton.setEnabled(false);
		ButtonGroup playGroup;
		playGroup = new ButtonGroup();
		playGroup.add(playButton);
		playGroup.add(stopButton);
		tracksPanel.add(firstButton);
		tracksPanel.add(prevButton);
		tracksPanel.add(playButton);
		tracksPanel.add(stopButton);
		tracksPanel.add(nextButton);
		tracksPanel.add(lastButton);
		closeButton = new JButton();
		closeButton.setContentAreaFilled(false);
		closeButton.setFocusable(false);
		closeButton.setOpaque(true);
		closeButton.setIcon(IconLoader.loadIcon("images/close16.png"));
		closeButton.addActionListener(new CloseButtonListener(this));
		controlPanel.add(closeButton);

		// The arrow keys are bound for the whole focused window, not just the focused button. Each
		// key is routed to a ButtonClickAction built on the prev or next button.
		InputMap imap = prevButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		imap.put(KeyStroke.getKeyStroke("LEFT"), "Prev");
		prevButton.getActionMap().put("Prev",
				new ButtonClickAction(prevButton));
		imap = nextButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		imap.put(KeyStroke.getKeyStroke("RIGHT"), "Next");
		nextButton.getActionMap().put("Next",
				new ButtonClickAction(nextButton));

		getContentPane().add(controlPanel, BorderLayout.NORTH);
		getContentPane().add(tracksPanel, BorderLayout.SOUTH);

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		try {
			// The first page is loaded, stamped 1/14 and scaled here. If reading fails with an
			// IOException, no page label is added to the frame.
			pageImage = ImageUtils.scaleToBox(drawPageNumber(0, ImageIO
					.read(SlideshowFrame.class
							.getResourceAsStream("/com/garsazo/cheque/support/" + pageImagePath(0)))), (int) (dim.getWidth() - margin),
					(int) (dim.getHeight() - margin));
			pageIcon = new ImageIcon(pageImage);
			pageLabel = new JLabel(pageIcon);
			getContentPane().add(pageLabel, BorderLayout.CENTER);

		} catch (IOException ioex) {
			// no image to show
		}

		// From here on, closing the window disposes the frame instead of ending the program.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		pack();
		setExtendedState(Frame.MAXIMIZED_BOTH);
		setVisible(true);
		this.validate();
		this.repaint();
	}

	/**
	 * Returns false without touching anything when pageNumber is outside 0 to 13 or equals
	 * pageIndex. It never changes pageIndex itself and leaves that to the caller. For pageIndex 3
	 * and pageNumber 4, it loads page 4 with the label 5/14 and returns true.
	 */
	final boolean showPage(int pageNumber) throws IOException {
		if ((pageNumber >= 0) && (pageNumber < 14)
				&& (pageIndex != pageNumber)) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			BufferedImage img = drawPageNumber(pageNumber, ImageIO
					.read(SlideshowFrame.class
							.getResourceAsStream("/com/garsazo/cheque/support/" + pageImagePath(pageNumber))));
			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
			pageImage = ImageUtils.scaleToBox(img, (int) (dim.getWidth() - margin),
					(int) (dim.getHeight() - margin));
			pageIcon = new ImageIcon(pageImage);
			pageLabel.setIcon(pageIcon);
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			this.validate();
			this.repaint();
			return true;
		}
		return false;
	}

	/**
	 * Only the languages en, zh and gb have their own images; any other language falls back to
	 * English. For language ZH and page 2, the path is images/qsg-zh-2.jpg.
	 */
	private String pageImagePath(int page) {
		if (messages.getLanguage().equalsIgnoreCase("en")
				|| messages.getLanguage().equalsIgnoreCase("zh")
				|| messages.getLanguage().equalsIgnoreCase("gb")) {
			return "images/qsg-" + messages.getLanguage().toLowerCase() + "-"
					+ page + ".jpg";
		} else {
			return "images/qsg-en-" + page + ".jpg";
		}
	}

	private static BufferedImage drawPageNumber(int pageNumber,
			BufferedImage image) {
		// Drawing into a new ARGB image leaves the loaded image unchanged and gives a surface that
		// takes the text whatever image type ImageIO returned.
		BufferedImage output = new BufferedImage(
				image.getWidth(), image.getHeight(),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = output.createGraphics();
		g2d.drawImage(image, 0, 0, null);
		g2d.setPaint(Color.WHITE);
		int size;
		size = ChequeUtils.scaleToScreen(30);
		g2d.setFont(new Font("Dialog", Font.BOLD, size));
		// The label is one-based over a fixed total of 14, so index 0 reads 1/14 and index 13
		// reads 14/14.
		String page = (pageNumber + 1) + "/14";
		FontMetrics fm = g2d.getFontMetrics();
		// The text is right-aligned 5 pixels from the right edge, with its baseline 10 pixels
		// above the bottom.
		int x = output.getWidth() - fm.stringWidth(page) - 5;
		int y = output.getHeight() - 10;
		g2d.drawString(page, x, y);
		g2d.dispose();
		return output;
	}

}
