/*
 * Draws one cheque with Java2D, either into an off-screen BufferedImage for preview (render,
 * drawLoadingScreen, getImage) or straight onto printer graphics through the Printable callback
 * print. The constructor loads the cheque's account and a series of named settings from the
 * database into fields for colours, fonts, asterisk decoration and two five-step font-size
 * ladders, and the draw steps read those fields. renderPage is the single dispatcher: it
 * optionally builds the image and rulers, then calls one draw method per layout field. Most draw
 * methods turn layout coordinates plus xOffset, yOffset and verticalOffset into device units and
 * walk the size ladder until the text fits its box. print sets graphics, verticalOffset, rotation
 * and sometimes side before calling renderPage with the background skipped, so these shared fields
 * must be in place before any draw method runs.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.Theme;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements Printable so a print job can call print once per page index. Draw methods pass state
 * to each other through instance fields (graphics, side, offsets, cached voucher) rather than
 * parameters, so one instance should render one page at a time, and each render or print call
 * overwrites what the previous one left.
 */
public final class ChequePrinter implements Printable {
	/**
	 * Device units per inch. renderPage copies it into scaleFactor, and print multiplies page
	 * sizes by it directly. It is static, so a change affects every instance.
	 */
	private static float scale = 72.0f;
	/**
	 * country is replaced by MainFrame.numberStyle in the constructor. It chooses the words
	 * converter in amountInWords, the Indian grouping in drawAmount, and the French and German
	 * separator rewrites. wordFormat comes from the account's label position and is handed
	 * unchanged to most word converters.
	 */
	private String country = "Standard", wordFormat;
	/**
	 * Set from scale at each render. Every coordinate goes through ChequeUtils.toInches first and
	 * is then multiplied by this value.
	 */
	private float scaleFactor;
	private Cheque cheque;
	private ChequeTemplate layout;
	/**
	 * The surface all draw methods paint on: the preview image's Graphics2D after
	 * renderPage(false), or the printer Graphics handed to print. It must be assigned before any
	 * draw method runs.
	 */
	private Graphics2D graphics;
	/**
	 * Replaced only by drawLoadingScreen and by renderPage when the background is not skipped.
	 * Printing leaves the last preview image untouched.
	 */
	private BufferedImage image;
	/**
	 * Built from the antiAliasing setting with fractional metrics on. Every TextLayout measurement
	 * uses it, so fit decisions depend on these two flags.
	 */
	private FontRenderContext fontContext;
	/**
	 * xOffset and yOffset are 8 layout units in bounds mode, leaving room for the rulers, and 0
	 * otherwise. verticalOffset shifts every front and back field down. Only print changes it, so
	 * a preview drawn after printing keeps the last print offset. maxFontSize is the top of the
	 * automatic size ladder.
	 */
	private int xOffset, yOffset, maxFontSize = 16, verticalOffset = 0;
	/**
	 * showBounds switches on design mode: rulers, box outlines, sample payee and sample component
	 * text. skipBackground is true while printing. The star flags add asteriskText around payee,
	 * amount in words and amount in figures. fixedFontSize is true when FONT_SIZE is a number
	 * rather than "Auto".
	 */
	private boolean showBounds, skipBackground, starPayee, starAmountWord, starAmountNumber, amountWordsCaps, fixedFontSize, antiAliasing;
	protected static int dpi = 72;
	/**
	 * Colour fields hold "#"-prefixed hex strings parsed by ChequeUtils.hexToColor at draw time.
	 * side selects FRONT, BACK or DUPLEX, compared case-insensitively. For the three star
	 * positions, only "AFTER" puts asterisks after the text alone; any other value, including
	 * empty, puts them on both sides.
	 */
	private String fontColor, redColor, acPayeeColor, side, payeeStarPosition, amountWordStarPosition, amountNumberStarPosition;
	/**
	 * Either "Auto" or a whole number of points, read in the constructor. A non-numeric value
	 * makes Integer.parseInt throw inside the settings block, which stops the remaining settings
	 * from loading.
	 */
	private String fontSize, chequeBackFontSize;
	/**
	 * Five sizes tried in index order, largest first: 16, 14, 12, 10, 8 in Auto mode, or five
	 * copies of the fixed size. Index 4 is the last resort that most fit loops draw with even when
	 * it does not fit. The back-side array has the same shape.
	 */
	private final int[] frontFontSizes = new int[5];
	private final int[] backFontSizes = new int[5];
	/**
	 * Built from the account's leading-zero pattern. It formats the cheque number written into the
	 * payment voucher preview.
	 */
	private DecimalFormat amountFormat;
	/**
	 * Indexed by Calendar.MONTH, which counts from 0, so January is entry 0 and the array must
	 * keep twelve entries in calendar order.
	 */
	private final String[] monthAbbreviations = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" };
	private final String[] monthNames = { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };
	/**
	 * In bounds mode, the field whose key equals highlightKey (case-insensitively, e.g. "date",
	 * "payee2", "amount") is outlined in the highlight colour and the others in the default
	 * outline colour. asteriskText defaults to "***". chineseChingStyle is passed through to
	 * toChineseCapitalWords.
	 */
	private String highlightKey, asteriskText, chineseChingStyle;
	/**
	 * attachment and previewImage cache the voucher preview between renders. reset clears both so
	 * the next render reads the voucher file again.
	 */
	private PaymentVoucher attachment = null;
	private BufferedImage previewImage = null;
	/**
	 * Style bits: PLAIN is 0, and the constructor adds BOLD and ITALIC when those settings are
	 * true. Because the two are different bits, adding both gives BOLD|ITALIC.
	 */
	private int fontStyle;
	/**
	 * Null means the SansSerif family. Otherwise every draw call derives the needed point size
	 * from this font, which keeps the configured style.
	 */
	private Font customFont;
	/**
	 * Once true, drawPrintedWatermark stops drawing the PRINTED mark for this instance, even for a
	 * cheque already marked printed.
	 */
	private boolean markedPrinted;

	/**
	 * Front side, no highlighted box.
	 */
	public ChequePrinter(Cheque chequeIn, ChequeTemplate layoutIn, boolean showBoundsIn) {
		this(chequeIn, layoutIn, showBoundsIn, "FRONT", "");
	}

	/**
	 * Caller-chosen side, no highlighted box.
	 */
	public ChequePrinter(Cheque chequeIn, ChequeTemplate layoutIn, boolean showBoundsIn, String sideIn) {
		this(chequeIn, layoutIn, showBoundsIn, sideIn, "");
	}

	/**
	 * Sets every default first, so a setting missing from the database, or an exception part way
	 * through loading, leaves the defaults (or values already read) in force. It then reads the
	 * account and each setting over one connection, and finally builds the font render context.
	 */
	public ChequePrinter(Cheque chequeIn, ChequeTemplate layoutIn, boolean showBoundsIn, String sideIn, String highlightKeyIn) {
		markedPrinted = false;
		fontStyle = Font.PLAIN;
		customFont = null;
		wordFormat = "AFTER";
		side = "FRONT";
		amountFormat = new DecimalFormat("0");
		highlightKey = "";
		starPayee = starAmountWord = false;
		starAmountNumber = true;
		payeeStarPosition = "BEFORE_AFTER";
		amountWordStarPosition = "BEFORE_AFTER";
		amountNumberStarPosition = "BEFORE_AFTER";
		chineseChingStyle = "CHINESE_CHING_1";
		amountWordsCaps = false;
		skipBackground = false;
		fixedFontSize = false;
		antiAliasing = true;
		asteriskText = "***";
		fontSize = "Auto";
		chequeBackFontSize = "Auto";
		// Overrides the "" assigned a few lines above, so highlightKeyIn is the value that counts.
		highlightKey = highlightKeyIn;
		// Defaults are written in the same "#"-hex form as stored settings, so hexToColor parses
		// both the same way.
		fontColor = "#" + ChequeUtils.colorToHex(Color.BLACK);
		acPayeeColor = "#" + ChequeUtils.colorToHex(Color.BLACK);
		redColor = "#" + ChequeUtils.colorToHex(Color.RED);
		cheque = chequeIn;
		layout = layoutIn;
		showBounds = showBoundsIn;
		side = sideIn;
		// Copied once. Later changes to MainFrame.numberStyle do not reach country, though the
		// words methods read MainFrame.numberStyle directly for their Arabic right-to-left check.
		country = MainFrame.numberStyle;
		// try-with-resources closes the connection. Any exception (database, parsing or font)
		// skips the rest of the block and is swallowed. Both font-size arrays are filled only
		// inside this block, so they keep their initial zeros if loading stops before them.
		try (Connection conn = DatabaseManager.getConnection()) {
			Account act = new Account();
			act.setId(cheque.getActId());
			act.load(conn);
			// The account is loaded by the cheque's account id. Its leading-zero pattern becomes
			// amountFormat, and its label position becomes wordFormat for the word converters.
			amountFormat = new DecimalFormat(act.getLeadingZeroPattern());
			wordFormat = act.getLabelPosition();
			// One DbPatch object is reused for every setting: set the name, call insertPatch with
			// the connection, then read the stored value from getPatchVersion.
			DbPatch setting = new DbPatch();
			setting.setPatchName("ASTERISK");
			setting.insertPatch(conn);
			// An empty value keeps the "***" default. Any non-empty value, even a single space,
			// replaces it.
			if (setting.getPatchVersion().length() > 0) {
				asteriskText = setting.getPatchVersion();
			}
			setting.setPatchName("STAR_PAYEE");
			setting.insertPatch(conn);
			// Flags are compared case-insensitively with "TRUE", and anything else, empty
			// included, turns the flag off. So starAmountNumber, which defaults to true, becomes
			// false whenever this setting is not "TRUE".
			if (setting.getPatchVersion().equalsIgnoreCase("TRUE")) {
				starPayee = true;
			} else {
				starPayee = false;
			}
			setting.setPatchName("STAR_AMOUNT_WORD");
			setting.insertPatch(conn);
			if (setting.getPatchVersion().equalsIgnoreCase("TRUE")) {
				starAmountWord = true;
			} else {
				starAmountWord = false;
			}
			setting.setPatchName("STAR_AMOUNT_NUMBER");
			setting.insertPatch(conn);
			if (setting.getPatchVersion().equalsIgnoreCase("TRUE")) {
				starAmountNumber = true;
			} else {
				starAmountNumber = false;
			}
			// The three position values are taken without an emptiness check. An empty value
			// replaces "BEFORE_AFTER", which still means both sides because only "AFTER" is tested
			// later.
			setting.setPatchName("STAR_PAYEE_BA");
			setting.insertPatch(conn);
			payeeStarPosition = setting.getPatchVersion();
			setting.setPatchName("STAR_AMOUNT_WORD_BA");
			setting.insertPatch(conn);
			amountWordStarPosition = setting.getPatchVersion();
			setting.setPatchName("STAR_AMOUNT_NUMBER_BA");
			setting.insertPatch(conn);
			amountNumberStarPosition = setting.getPatchVersion();
			setting.setPatchName("AMOUNT_WORDS_CAPS");
			setting.insertPatch(conn);
			if (setting.getPatchVersion().equalsIgnoreCase("TRUE")) {
				amountWordsCaps = true;
			} else {
				amountWordsCaps = false;
			}
			setting.setPatchName("CHINESE_CHING");
			setting.insertPatch(conn);
			// An empty value keeps the "CHINESE_CHING_1" default.
			if (setting.getPatchVersion().length() > 0) {
				chineseChingStyle = setting.getPatchVersion();
			}
			setting.setPatchName("FONT_COLOR");
			setting.insertPatch(conn);
			// Colours are stored as given. A value hexToColor cannot parse only shows up later, at
			// draw time.
			if (setting.getPatchVersion().length() > 0) {
				fontColor = setting.getPatchVersion();
			}
			setting.setPatchName("ACPAYEE_COLOR");
			setting.insertPatch(conn);
			if (setting.getPatchVersion().length() > 0) {
				acPayeeColor = setting.getPatchVersion();
			}
			setting.setPatchName("FONT_SIZE");
			setting.insertPatch(conn);
			if (setting.getPatchVersion().length() > 0) {
				fontSize = setting.getPatchVersion();
			}
			// Auto ladder: i << 1 doubles the index, so i = 0..4 gives 16, 14, 12, 10, 8. Auto
			// also sends renderPage to drawWordsFlexible when a third text box exists.
			if (fontSize.equals("Auto")) {
				fixedFontSize = false;
				for (int i = 0; i < 5; i++) {
					frontFontSizes[i] = maxFontSize - (i << 1);
				}
			} else {
				// Fixed size: all five entries are equal, so every fit loop draws at this size
				// whether or not the text fits. renderPage then uses drawWordsThreeLines instead
				// of drawWordsFlexible.
				fixedFontSize = true;
				for (int i = 0; i < 5; i++) {
					frontFontSizes[i] = Integer.parseInt(fontSize);
				}
			}
			setting.setPatchName("CHEQUE_BACK_FONT_SIZE");
			setting.insertPatch(conn);
			if (setting.getPatchVersion().length() > 0) {
				chequeBackFontSize = setting.getPatchVersion();
			}
			// The back side has its own ladder, filled the same way from CHEQUE_BACK_FONT_SIZE. It
			// does not touch fixedFontSize.
			if (chequeBackFontSize.equals("Auto")) {
				for (int i = 0; i < 5; i++) {
					backFontSizes[i] = maxFontSize - (i << 1);
				}
			} else {
				for (int i = 0; i < 5; i++) {
					backFontSizes[i] = Integer.parseInt(chequeBackFontSize);
				}
			}
			setting.setPatchName("FONT_BOLD");
			setting.insertPatch(conn);
			if (setting.getPatchVersion().equalsIgnoreCase("true")) {
				// PLAIN is 0, so after this fontStyle is BOLD, and adding ITALIC below gives
				// BOLD|ITALIC.
				fontStyle = fontStyle + Font.BOLD;
			}
			setting.setPatchName("FONT_ITALIC");
			setting.insertPatch(conn);
			if (setting.getPatchVersion().equalsIgnoreCase("true")) {
				fontStyle = fontStyle + Font.ITALIC;
			}
			setting.setPatchName("FONT");
			setting.insertPatch(conn);
			// "Default Font" or an empty value keeps customFont null, which means SansSerif.
			// Otherwise the named family is created at 12 points with the style bits above, and
			// each draw derives its own size from it.
			if ((setting.getPatchVersion().length() > 0) && (!setting.getPatchVersion().trim().equals("Default Font"))) {
				customFont = new Font(setting.getPatchVersion(), fontStyle, 12);
			}
			setting.setPatchName("ANTI_ALIASING");
			setting.insertPatch(conn);
			// Unlike the other flags this test is case-sensitive, so only exactly "TRUE" keeps
			// anti-aliasing on, and a missing setting turns it off.
			if (setting.getPatchVersion().equals("TRUE")) {
				this.antiAliasing = true;
			} else {
				this.antiAliasing = false;
			}
		} catch (final Exception e) {
		}
		// Built after the settings so the antiAliasing value read above applies. The null
		// transform means identity, and the last argument turns on fractional metrics.
		fontContext = new FontRenderContext(null, antiAliasing, true);
	}

	/**
	 * Replaces image with a white canvas the size of the cheque, without ruler margins, and writes
	 * the localized loading message with its baseline at (20, 20). getImage returns this canvas
	 * until render replaces the image.
	 */
	public final void drawLoadingScreen() {
		scaleFactor = scale;
		// The size in device units is the layout size converted by toInches times scaleFactor,
		// truncated by the int casts below.
		float w = ChequeUtils.toInches(layout.getWidth()) * scaleFactor;
		float h = ChequeUtils.toInches(layout.getHeight()) * scaleFactor;
		image = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_RGB);
		graphics = image.createGraphics();
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		graphics.setBackground(Color.WHITE);
		graphics.clearRect(0, 0, (int) w, (int) h);
		TextLayout layoutStyle;
		Font font = new Font("SansSerif", fontStyle, 16);
		Messages msg = new Messages();
		graphics.setPaint(Color.BLACK);
		layoutStyle = new TextLayout(msg.getString2("ccFrame.loading"), font, fontContext);
		layoutStyle.draw(graphics, 20, 20);
	}

	/**
	 * Preview entry point. It builds a fresh image with background, and with rulers when
	 * showBounds is set, then draws the chosen side.
	 */
	public final void render() {
		renderPage(false);
	}

	/**
	 * skipBackgroundIn is true only from print: no new image is made, drawing goes onto the
	 * graphics print assigned, and the PRINTED watermark and font-error notice are left out.
	 */
	private void renderPage(boolean skipBackgroundIn) {
		// Kept in a field because drawPayeeAndWords reads it to decide whether to show the
		// font-error notice.
		skipBackground = skipBackgroundIn;
		scaleFactor = scale;
		fontContext = new FontRenderContext(null, antiAliasing, true);
		// Rulers need an 8-unit margin along the top and left. Every field position adds these
		// offsets, so the cheque shifts right and down by the ruler width.
		if (showBounds) {
			xOffset = 8;
			yOffset = 8;
		} else {
			xOffset = 0;
			yOffset = 0;
		}
		TextLayout layoutStyle;
		if (!skipBackground) {
			// The image grows by the offsets so the rulers sit beside the cheque area instead of
			// over it.
			float w = ChequeUtils.toInches(layout.getWidth() + xOffset) * scaleFactor;
			float h = ChequeUtils.toInches(layout.getHeight() + yOffset) * scaleFactor;
			image = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_RGB);
			graphics = image.createGraphics();
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			graphics.setBackground(Color.WHITE);
			graphics.clearRect(0, 0, (int) w, (int) h);
			if (showBounds) {
				// rulers along the top and left edges
				graphics.setBackground(Theme.disabledColor);
				// The two clears paint a top strip yOffset high and a left strip xOffset wide in
				// the disabled colour, forming the ruler background.
				graphics.clearRect(0, 0, (int) w, (int) (ChequeUtils.toInches(yOffset) * scaleFactor));
				graphics.clearRect(0, 0, (int) (ChequeUtils.toInches(xOffset) * scaleFactor), (int) (h));
				graphics.setPaint(ChequeUtils.hexToColor(fontColor));
				graphics.draw(new Line2D.Double(ChequeUtils.toInches(xOffset) * scaleFactor, ChequeUtils.toInches(yOffset) * scaleFactor, w, ChequeUtils.toInches(yOffset) * scaleFactor));
				// A long tick with a number label every 10 layout units starts 3 units from the
				// edge. A shorter tick every 5 starts at 5. Both end at the ruler edge. Example: i
				// = 20 with xOffset 8 puts a long tick and the label "20" at toInches(28) times
				// scaleFactor.
				for (int i = 0; i < layout.getWidth(); i++) {
					float xt = ChequeUtils.toInches(i + xOffset) * scaleFactor;
					if (i % 10 == 0) {
						float tt = ChequeUtils.toInches(3) * scaleFactor;
						// 3 + (yOffset - 3) is just yOffset, so every tick ends where the ruler
						// meets the cheque.
						float yt = ChequeUtils.toInches(3 + (yOffset - 3)) * scaleFactor;
						graphics.draw(new Line2D.Double(xt, tt, xt, yt));
						Font font = new Font("SansSerif", fontStyle, 10);
						layoutStyle = new TextLayout(String.valueOf(i), font, fontContext);
						layoutStyle.draw(graphics, xt, tt);
					} else if (i % 5 == 0) {
						float tt = ChequeUtils.toInches(5) * scaleFactor;
						float yt = ChequeUtils.toInches(5 + (yOffset - 5)) * scaleFactor;
						graphics.draw(new Line2D.Double(xt, tt, xt, yt));
					}
				}
				graphics.draw(new Line2D.Double(ChequeUtils.toInches(xOffset) * scaleFactor, ChequeUtils.toInches(yOffset) * scaleFactor, ChequeUtils.toInches(xOffset) * scaleFactor, h));
				// Left ruler: same tick rules going down. Labels are right-aligned by subtracting
				// their advance, so their right edge lands 10 device units past the tick start.
				for (int i = 0; i < layout.getHeight(); i++) {
					float yt = ChequeUtils.toInches(i + yOffset) * scaleFactor;
					if (i % 10 == 0) {
						float tt = ChequeUtils.toInches(3) * scaleFactor;
						// The long ticks use yOffset for their end and the short ones xOffset.
						// Both are 8 whenever rulers are drawn, so all ticks end at the same edge.
						float xt = ChequeUtils.toInches(3 + (yOffset - 3)) * scaleFactor;
						graphics.draw(new Line2D.Double(tt, yt, xt, yt));
						Font font = new Font("SansSerif", fontStyle, 10);
						layoutStyle = new TextLayout(String.valueOf(i), font, fontContext);
						layoutStyle.draw(graphics, tt - layoutStyle.getAdvance() + 10, yt);
					} else if (i % 5 == 0) {
						float tt = ChequeUtils.toInches(5) * scaleFactor;
						float xt = ChequeUtils.toInches(5 + (xOffset - 5)) * scaleFactor;
						graphics.draw(new Line2D.Double(tt, yt, xt, yt));
					}
				}
			}
		}
		// Only "BACK" and "FRONT" draw fields. "DUPLEX" and any other value draw nothing here,
		// which is why print switches side to FRONT or BACK around each renderPage call.
		if (side.equalsIgnoreCase("BACK")) {
			drawBackText();
		} else if (side.equalsIgnoreCase("FRONT")) {
			if (!skipBackground) {
				// The watermark is drawn first so field text paints over it, and only for
				// previews.
				drawPrintedWatermark();
			}
			drawDate();
			drawIssueLocation();
			drawPayeeAndWords();
			drawBearer();
			drawNumbers();
			// A third text box with all-zero coordinates means two-line words. Otherwise a fixed
			// font size uses three lines at one size, and Auto uses the flexible version that also
			// tries smaller sizes.
			if (layout.getText3Top() == 0 && layout.getText3Left() == 0 && layout.getText3Width() == 0 && layout.getText3Height() == 0) {
				drawWordsTwoLines();
			} else {
				if (fixedFontSize) {
					drawWordsThreeLines();
				} else {
					drawWordsFlexible();
				}
			}
			// Later calls paint over earlier ones, so VOID and the voucher preview end up on top
			// of the field text.
			drawAmount();
			drawCrossed();
			drawNonNegotiable();
			drawNotTransferable();
			drawFirstPayeeOnly();
			drawPayableOnDateOnly();
			drawComponent();
			drawVoid();
			drawPreviewImage();
		}
	}

	/**
	 * Draws the multi-line back-of-cheque text at the cheque's own back X/Y rather than at a
	 * layout box, with one font size chosen for all lines from the back ladder.
	 */
	private void drawBackText() {
		TextLayout layoutStyle;
		float yt = ChequeUtils.toInches(cheque.getChequeBackY() + verticalOffset + yOffset) * scaleFactor;
		float xt = ChequeUtils.toInches(cheque.getChequeBackX() + xOffset) * scaleFactor;
		// The fit limits are the whole cheque width and height, not the space left to the right of
		// or below the start position.
		float w = ChequeUtils.toInches(layout.getWidth()) * scaleFactor;
		float h = ChequeUtils.toInches(layout.getHeight()) * scaleFactor;
		String line = cheque.getChequeBack();
		// Whitespace-only back text draws nothing and leaves the paint unchanged.
		if (line.trim().length() == 0) {
			return;
		}
		String[] lines = line.split("\n");
		boolean isOK = true;
		// Starts at the largest back size. If every line is blank the search loop never changes
		// it.
		Font font = new Font("SansSerif", fontStyle, backFontSizes[0]);
		// Each line's search starts at the size kept so far, so all lines are drawn with the size
		// the widest line needs. A line that fits at no size gets the smallest size.
		int fontIndex = 0;
		for (int i = 0; i < lines.length; i++) {
			for (int j = fontIndex; j < 5; j++) {
				if (lines[i].trim().length() > 0) {
					isOK = true;
					font = new Font("SansSerif", fontStyle, backFontSizes[j]);
					if (customFont != null) {
						font = customFont.deriveFont((float) backFontSizes[j]);
					}
					fontIndex = j;
					layoutStyle = new TextLayout(lines[i], font, fontContext);
					float w1 = layoutStyle.getAdvance();
					float h1 = layoutStyle.getAscent();
					// A size fits when the line's advance is within the cheque width and its
					// ascent within the cheque height. Size index 4 is accepted even when it does
					// not fit.
					if (w1 > w || h1 > h) {
						isOK = false;
					}
					if (isOK || j == 4) {
						break;
					}
				}
			}
		}
		// yPos grows by ascent + 1 for each non-empty line and by 10 for each empty one, so blank
		// lines keep vertical spacing. Example: two lines with ascent 12 put baselines at yt + 13
		// and yt + 26.
		int yPos = 0;
		if (line.trim().length() > 0) {
			graphics.setPaint(ChequeUtils.hexToColor(fontColor));
			for (int i = 0; i < lines.length; i++) {
				float yt1 = yt;
				// The test uses the untrimmed length, so a line of spaces is drawn (invisibly) and
				// advances by its ascent, not by 10.
				if (lines[i].length() > 0) {
					layoutStyle = new TextLayout(lines[i], font, fontContext);
					yPos += layoutStyle.getAscent() + 1;
					layoutStyle.draw(graphics, xt, yt1 + yPos);
				} else {
					yPos += 10;
				}
			}
		}
	}

	/**
	 * Draws the payment voucher preview in the layout's voucher box. In bounds mode a blank
	 * voucher is used. Otherwise the voucher is read from a .pav file beside the cheque's file,
	 * merged with cheque data, rendered once and cached in previewImage.
	 */
	private void drawPreviewImage() {
		if (!layout.hasPvSize()) {
			return;
		}
		// As with the text fields, yt is the bottom of the box: the image is drawn from yt - h
		// down to yt.
		float yt = ChequeUtils.toInches(layout.getPvTop() + verticalOffset + yOffset) * scaleFactor;
		float xt = ChequeUtils.toInches(layout.getPvLeft() + xOffset) * scaleFactor;
		float w = ChequeUtils.toInches(layout.getPvWidth()) * scaleFactor;
		float h = ChequeUtils.toInches(layout.getPvHeight()) * scaleFactor;
		// A cached image from an earlier render is reused as is, so changes to the cheque or
		// voucher file show only after reset.
		if (this.previewImage == null) {
			if (!showBounds) {
				File pvPath = null;
				try {
					String path = cheque.getFile().getParent();
					String name = cheque.getFile().getName();
					// Swaps the extension by replacing the first ".chq" with ".pav", e.g.
					// "march.chq" becomes "march.pav" in the same folder.
					name = ChequeUtils.replaceFirst(name, ".chq", ".pav");
					pvPath = new File(path, name);
					if (pvPath.exists()) {
						String txt = ChequeBook.readChequeText(pvPath);
						if (txt.length() > 0) {
							// Only a file holding exactly one voucher is used. Zero or several
							// leave attachment unset, and nothing is drawn.
							ArrayList<PaymentVoucher> pvs = PaymentVoucher.parseVouchers(txt.trim());
							if (pvs.size() == 1) {
								this.attachment = pvs.get(0);
								// The voucher's customer payee, number (formatted with the
								// account's leading-zero pattern), date and amount text are
								// overwritten from the cheque so the preview matches it.
								Customer customer = this.attachment.getCustomer();
								customer.setPayee(this.cheque.getPayee());
								this.attachment.setNumber(this.amountFormat.format(this.cheque.getChequeNumber()));
								this.attachment.setDate(this.cheque.getChequeDate());
								this.attachment.setCustomer(customer);
								this.attachment.setAmountStr(this.cheque.getAmountText());
							}
						}
					}
				} catch (IOException ioe) {
				}
				// Without a voucher the method returns before caching anything, so the file is
				// checked again on every render.
				if (this.attachment != null) {
					ChequePreview p = new ChequePreview(this.attachment);
					// Rendered 210 pixels wide, with the height kept in the box's proportion by
					// integer division: a 100 by 50 box gives 210 by 105.
					previewImage = p.renderPreview(210, 210 * this.layout.getPvHeight() / this.layout.getPvWidth());
				} else {
					return;
				}
			} else {
				ChequePreview p = new ChequePreview();
				previewImage = p.renderPreview(210, 210 * this.layout.getPvHeight() / this.layout.getPvWidth());
			}
		}
		if (previewImage != null) {
			float w1 = w;
			// Two candidate sizes: full box width with proportional height, or full box height
			// with proportional width. The first that fits both limits wins. Example: a 100 by 40
			// box and a 210 by 105 image gives h1 = 50, too tall, so w2 = 40 / 105 * 210 = 80 and
			// h2 = 40.
			float h1 = (w / previewImage.getWidth()) * previewImage.getHeight();
			float w2 = (h / previewImage.getHeight()) * previewImage.getWidth();
			float h2 = h;
			float wF = 0;
			float hF = 0;
			if (w1 <= w && h1 <= h) {
				wF = w1;
				hF = h1;
			} else if (w2 <= w && h2 <= h) {
				wF = w2;
				hF = h2;
			}
			// If neither candidate fits, nothing is drawn.
			if (wF == 0 || hF == 0) {
				return;
			}
			graphics.setPaint(ChequeUtils.hexToColor(fontColor));
			// Position and size are rounded half-up to whole pixels, and the image's top-left goes
			// at the box's top-left (yt - h).
			graphics.drawImage(previewImage, (int) ChequeUtils.roundHalfUp(xt, 0), (int) ChequeUtils.roundHalfUp(yt - h, 0), (int) ChequeUtils.roundHalfUp(wF, 0), (int) ChequeUtils.roundHalfUp(hF, 0),
					null);
			if (showBounds) {
				if (highlightKey.equalsIgnoreCase("pv")) {
					graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
				} else {
					graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
				}
				graphics.drawRect((int) xt, (int) (yt - h), (int) w, (int) h);
			}
		}
	}

	/**
	 * Draws the cheque date in the date box using the layout's format code, separator, padding and
	 * distributed setting. Dates at or below ChequeUtils.minValidTimestamp are not drawn.
	 */
	private void drawDate() {
		// A box whose top, left, width and height are all zero means the layout has no such field.
		// Most draw methods use this test.
		if (!(layout.getDateTop() == 0 && layout.getDateLeft() == 0 && layout.getDateWidth() == 0 && layout.getDateHeight() == 0)) {
			if (cheque.getChequeDate().getTime() > ChequeUtils.minValidTimestamp) {
				TextLayout layoutStyle;
				float yt = ChequeUtils.toInches(layout.getDateTop() + verticalOffset + yOffset) * scaleFactor;
				float xt = ChequeUtils.toInches(layout.getDateLeft() + xOffset) * scaleFactor;
				float w = ChequeUtils.toInches(layout.getDateWidth()) * scaleFactor;
				float h = ChequeUtils.toInches(layout.getDateHeight()) * scaleFactor;
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(cheque.getChequeDate().getTime());
				String date = "";
				String format = layout.getDateFormat();
				StringBuffer bufSpaces1 = new StringBuffer();
				StringBuffer bufSpaces2 = new StringBuffer();
				boolean distributed = layout.isDateDistributed();
				// One space per two units of padding, rounded up: pad 5 runs i = 0, 2, 4 and gives
				// three spaces.
				for (int i = 0; i < layout.getPad1(); i += 2) {
					bufSpaces1.append(" ");
				}
				for (int i = 0; i < layout.getPad2(); i += 2) {
					bufSpaces2.append(" ");
				}
				String spaces1 = bufSpaces1.toString();
				String spaces2 = bufSpaces2.toString();
				int firstIndex = 0, lastIndex = 0;
				// Any separator other than "space" replaces both paddings. With "/" a YMD date
				// comes out as "2024/JAN/05".
				if (!layout.getDateSeparator().equalsIgnoreCase("space")) {
					spaces1 = layout.getDateSeparator();
					spaces2 = layout.getDateSeparator();
				}
				// Distributed mode drops all separators and instead spreads the characters across
				// the box below.
				if (distributed) {
					spaces1 = "";
					spaces2 = "";
				}
				// ROC: the year minus 1911, then a two-digit month and day. For 5 March 2024 that
				// is "113", "03", "05" joined by the separators.
				if (format.equals("ROC")) {
					date = date + (cal.get(Calendar.YEAR) - 1911);
					date = date + spaces1;
					if (cal.get(Calendar.MONTH) + 1 < 10) {
						date = date + "0" + (cal.get(Calendar.MONTH) + 1);
					} else {
						date = date + (cal.get(Calendar.MONTH) + 1);
					}
					date = date + spaces2;
					if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
						date = date + "0" + cal.get(Calendar.DAY_OF_MONTH);
					} else {
						date = date + cal.get(Calendar.DAY_OF_MONTH);
					}
				} else if (format.equals("YMD")) {
					// firstIndex and lastIndex are the character lengths of the first and middle
					// date parts. Distributed mode uses them to insert pad1 after the first part
					// and pad2 after the middle one. For YMD these are 4 year digits and a
					// 3-letter month.
					firstIndex = 4;
					lastIndex = 3;
					date = date + cal.get(Calendar.YEAR);
					date = date + spaces1;
					date = date + monthAbbreviations[cal.get(Calendar.MONTH)];
					date = date + spaces2;
					if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
						date = date + "0" + cal.get(Calendar.DAY_OF_MONTH);
					} else {
						date = date + cal.get(Calendar.DAY_OF_MONTH);
					}
				} else if (format.equals("MDY")) {
					firstIndex = 3;
					lastIndex = 4;
					date = date + monthAbbreviations[cal.get(Calendar.MONTH)];
					date = date + spaces1;
					if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
						date = date + "0" + cal.get(Calendar.DAY_OF_MONTH);
					} else {
						date = date + cal.get(Calendar.DAY_OF_MONTH);
					}
					date = date + spaces2;
					date = date + cal.get(Calendar.YEAR);
				} else if (format.equals("DMY")) {
					firstIndex = 2;
					lastIndex = 3;
					if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
						date = date + "0" + cal.get(Calendar.DAY_OF_MONTH);
					} else {
						date = date + cal.get(Calendar.DAY_OF_MONTH);
					}
					date = date + spaces1;
					date = date + monthAbbreviations[cal.get(Calendar.MONTH)];
					date = date + spaces2;
					date = date + cal.get(Calendar.YEAR);
				} else if (format.equals("YMD1")) {
					firstIndex = 4;
					lastIndex = 2;
					date = date + cal.get(Calendar.YEAR);
					date = date + spaces1;
					if (cal.get(Calendar.MONTH) + 1 < 10) {
						date = date + "0" + (cal.get(Calendar.MONTH) + 1);
					} else {
						date = date + (cal.get(Calendar.MONTH) + 1);
					}
					date = date + spaces2;
					if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
						date = date + "0" + cal.get(Calendar.DAY_OF_MONTH);
					} else {
						date = date + cal.get(Calendar.DAY_OF_MONTH);
					}
				} else if (format.equals("MDY1")) {
					firstIndex = 2;
					lastIndex = 2;
					if (cal.get(Calendar.MONTH) + 1 < 10) {
						date = date + "0" + (cal.get(Calendar.MONTH) + 1);
					} else {
						date = date + (cal.get(Calendar.MONTH) + 1);
					}
					date = date + spaces1;
					if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
						date = date + "0" + cal.get(Calendar.DAY_OF_MONTH);
					} else {
						date = date + cal.get(Calendar.DAY_OF_MONTH);
					}
					date = date + spaces2;
					date = date + cal.get(Calendar.YEAR);
				} else if (format.equals("DMY1")) {
					firstIndex = 2;
					lastIndex = 2;
					if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
						date = date + "0" + cal.get(Calendar.DAY_OF_MONTH);
					} else {
						date = date + cal.get(Calendar.DAY_OF_MONTH);
					}
					date = date + spaces1;
					if (cal.get(Calendar.MONTH) + 1 < 10) {
						date = date + "0" + (cal.get(Calendar.MONTH) + 1);
					} else {
						date = date + (cal.get(Calendar.MONTH) + 1);
					}
					date = date + spaces2;
					date = date + cal.get(Calendar.YEAR);
				} else if (format.equals("YMD2")) {
					firstIndex = 2;
					lastIndex = 2;
					// Two-digit year: substring(2) of the four-digit year, so 2024 gives "24".
					date = date + ("" + cal.get(Calendar.YEAR)).substring(2);
					date = date + spaces1;
					if (cal.get(Calendar.MONTH) + 1 < 10) {
						date = date + "0" + (cal.get(Calendar.MONTH) + 1);
					} else {
						date = date + (cal.get(Calendar.MONTH) + 1);
					}
					date = date + spaces2;
					if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
						date = date + "0" + cal.get(Calendar.DAY_OF_MONTH);
					} else {
						date = date + cal.get(Calendar.DAY_OF_MONTH);
					}
				} else if (format.equals("MDY2")) {
					firstIndex = 2;
					lastIndex = 2;
					if (cal.get(Calendar.MONTH) + 1 < 10) {
						date = date + "0" + (cal.get(Calendar.MONTH) + 1);
					} else {
						date = date + (cal.get(Calendar.MONTH) + 1);
					}
					date = date + spaces1;
					if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
						date = date + "0" + cal.get(Calendar.DAY_OF_MONTH);
					} else {
						date = date + cal.get(Calendar.DAY_OF_MONTH);
					}
					date = date + spaces2;
					date = date + ("" + cal.get(Calendar.YEAR)).substring(2);
				} else if (format.equals("DMY2")) {
					firstIndex = 2;
					lastIndex = 2;
					if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
						date = date + "0" + cal.get(Calendar.DAY_OF_MONTH);
					} else {
						date = date + cal.get(Calendar.DAY_OF_MONTH);
					}
					date = date + spaces1;
					if (cal.get(Calendar.MONTH) + 1 < 10) {
						date = date + "0" + (cal.get(Calendar.MONTH) + 1);
					} else {
						date = date + (cal.get(Calendar.MONTH) + 1);
					}
					date = date + spaces2;
					date = date + ("" + cal.get(Calendar.YEAR)).substring(2);
				} else if (format.equals("YMD3")) {
					firstIndex = 4;
					// Full month names vary in length ("May" is 3, "September" is 9), so the
					// middle-part length is taken from the name itself.
					lastIndex = monthNames[cal.get(Calendar.MONTH)].length();
					date = date + cal.get(Calendar.YEAR);
					date = date + spaces1;
					date = date + monthNames[cal.get(Calendar.MONTH)];
					date = date + spaces2;
					if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
						date = date + "0" + cal.get(Calendar.DAY_OF_MONTH);
					} else {
						date = date + cal.get(Calendar.DAY_OF_MONTH);
					}
				} else if (format.equals("MDY3")) {
					firstIndex = monthNames[cal.get(Calendar.MONTH)].length();
					lastIndex = 2;
					date = date + monthNames[cal.get(Calendar.MONTH)];
					date = date + spaces1;
					if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
						date = date + "0" + cal.get(Calendar.DAY_OF_MONTH);
					} else {
						date = date + cal.get(Calendar.DAY_OF_MONTH);
					}
					date = date + spaces2;
					date = date + cal.get(Calendar.YEAR);
				} else if (format.equals("DMY3")) {
					firstIndex = 2;
					lastIndex = monthNames[cal.get(Calendar.MONTH)].length();
					if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
						date = date + "0" + cal.get(Calendar.DAY_OF_MONTH);
					} else {
						date = date + cal.get(Calendar.DAY_OF_MONTH);
					}
					date = date + spaces1;
					date = date + monthNames[cal.get(Calendar.MONTH)];
					date = date + spaces2;
					date = date + cal.get(Calendar.YEAR);
				}
				if (layout.getDateTop() == 0 && layout.getDateLeft() == 0 && layout.getDateWidth() == 0 && layout.getDateHeight() == 0) {
					date = "";
				}
				if (date.trim().length() > 0) {
					boolean isOK = true;
					graphics.setPaint(ChequeUtils.hexToColor(fontColor));
					// Distributed dates are drawn one character at a time at the largest ladder
					// size, with no fit test.
					if (distributed) {
						Font font = new Font("SansSerif", fontStyle, frontFontSizes[0]);
						if (customFont != null) {
							font = customFont.deriveFont((float) frontFontSizes[0]);
						}
						// With padding, the width minus both pads is split evenly between
						// characters, and the pads are added at the part boundaries. Example:
						// "20240305" (YMD1), w = 80, pad1 = pad2 = 10 gives steps of 7.5.
						// Character 4 lands at 30 + 10, and character 6 at 45 + 20.
						if (layout.getPad1() != 0 || layout.getPad2() != 0) {
							float pad1 = ChequeUtils.toInches(layout.getPad1()) * scaleFactor;
							float pad2 = ChequeUtils.toInches(layout.getPad2()) * scaleFactor;
							for (int i = 0; i < date.length(); i++) {
								layoutStyle = new TextLayout(date.substring(i, i + 1), font, fontContext);
								float xt1 = xt + i * (w - pad1 - pad2) / date.length();
								if (i >= firstIndex) {
									xt1 += pad1;
								}
								if (i >= firstIndex + lastIndex) {
									xt1 += pad2;
								}
								layoutStyle.draw(graphics, xt1, yt);
								if (showBounds) {
									// The outline is drawn once, after the last character, and
									// covers the whole box rather than the glyphs.
									if (i == date.length() - 1) {
										Rectangle2D bounds = layoutStyle.getBounds();
										bounds.setRect(xt, yt - h, w, h);
										if (highlightKey.equalsIgnoreCase("date")) {
											graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
										} else {
											graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
										}
										graphics.draw(bounds);
									}
								}
							}
							return;
						} else {
							// Without padding every character gets an equal w / length slot
							// starting at the box's left edge.
							for (int i = 0; i < date.length(); i++) {
								layoutStyle = new TextLayout(date.substring(i, i + 1), font, fontContext);
								float xt1 = xt + i * w / date.length();
								layoutStyle.draw(graphics, xt1, yt);
								if (showBounds) {
									if (i == date.length() - 1) {
										Rectangle2D bounds = layoutStyle.getBounds();
										bounds.setRect(xt, yt - h, w, h);
										if (highlightKey.equalsIgnoreCase("date")) {
											graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
										} else {
											graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
										}
										graphics.draw(bounds);
									}
								}
							}
							return;
						}
					}
					// Usual fit ladder: try the five sizes largest first and draw the first whose
					// advance fits the width and ascent fits the height. Size index 4 is drawn
					// even if too large. yt is the baseline, so the outline runs from yt - h to
					// yt.
					for (int j = 0; j < 5; j++) {
						isOK = true;
						Font font = new Font("SansSerif", fontStyle, frontFontSizes[j]);
						if (customFont != null) {
							font = customFont.deriveFont((float) frontFontSizes[j]);
						}
						layoutStyle = new TextLayout(date, font, fontContext);
						float w1 = layoutStyle.getAdvance();
						float h1 = layoutStyle.getAscent();
						if (w1 > w || h1 > h) {
							isOK = false;
						}
						if (isOK || j == 4) {
							layoutStyle.draw(graphics, xt, yt);
							if (showBounds) {
								Rectangle2D bounds = layoutStyle.getBounds();
								bounds.setRect(xt, yt - h, w, h);
								if (highlightKey.equalsIgnoreCase("date")) {
									graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
								} else {
									graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
								}
								graphics.draw(bounds);
							}
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Draws the cheque's place-of-issue text. hasIssue gates it, then the usual five-size ladder
	 * applies.
	 */
	private void drawIssueLocation() {
		if (!layout.hasIssue()) {
			return;
		}
		TextLayout layoutStyle;
		float yt = ChequeUtils.toInches(layout.getIssueTop() + verticalOffset + yOffset) * scaleFactor;
		float xt = ChequeUtils.toInches(layout.getIssueLeft() + xOffset) * scaleFactor;
		float w = ChequeUtils.toInches(layout.getIssueWidth()) * scaleFactor;
		float h = ChequeUtils.toInches(layout.getIssueHeight()) * scaleFactor;
		boolean isOK = true;
		String line = cheque.getIssue();
		if (layout.getIssueTop() == 0 && layout.getIssueLeft() == 0 && layout.getIssueWidth() == 0 && layout.getIssueHeight() == 0) {
			line = "";
		}
		if (line.trim().length() > 0) {
			graphics.setPaint(ChequeUtils.hexToColor(fontColor));
			for (int j = 0; j < 5; j++) {
				isOK = true;
				Font font = new Font("SansSerif", fontStyle, frontFontSizes[j]);
				if (customFont != null) {
					font = customFont.deriveFont((float) frontFontSizes[j]);
				}
				layoutStyle = new TextLayout(line, font, fontContext);
				float w1 = layoutStyle.getAdvance();
				float h1 = layoutStyle.getAscent();
				if (w1 > w || h1 > h) {
					isOK = false;
				}
				if (isOK || j == 4) {
					layoutStyle.draw(graphics, xt, yt);
					if (showBounds) {
						Rectangle2D bounds = layoutStyle.getBounds();
						bounds.setRect(xt, yt - h, w, h);
						if (highlightKey.equalsIgnoreCase("issue")) {
							graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
						} else {
							graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
						}
						graphics.draw(bounds);
					}
					return;
				}
			}
		}
	}

	/**
	 * Draws the payee over one or two boxes. It looks for the largest size and the longest first
	 * line (split at spaces, or between characters for CJK text) that let both lines fit. It
	 * handles right-to-left text, optional asterisks and a warning when the chosen font lacks
	 * glyphs.
	 */
	private void drawPayeeAndWords() {
		Font font = null;
		if (layout.getPayeeTop() == 0 && layout.getPayeeLeft() == 0 && layout.getPayeeWidth() == 0 && layout.getPayeeHeight() == 0 && layout.getPayee2Top() == 0 && layout.getPayee2Left() == 0
				&& layout.getPayee2Width() == 0 && layout.getPayee2Height() == 0) {
			return;
		}
		boolean singleLine = false;
		boolean fontError = false;
		TextLayout layoutStyle;
		float yt1 = 0, xt1 = 0;
		float w1 = 0, h1 = 0;
		float yt2 = 0, xt2 = 0;
		float w2 = 0, h2 = 0;
		// An empty payee draws no text. The box coordinates then stay zero, so bounds mode
		// outlines zero-sized boxes at the origin.
		if (cheque.getPayee().length() > 0) {
			yt1 = ChequeUtils.toInches(layout.getPayeeTop() + verticalOffset + yOffset) * scaleFactor;
			xt1 = ChequeUtils.toInches(layout.getPayeeLeft() + xOffset) * scaleFactor;
			w1 = ChequeUtils.toInches(layout.getPayeeWidth()) * scaleFactor;
			h1 = ChequeUtils.toInches(layout.getPayeeHeight()) * scaleFactor;
			yt2 = ChequeUtils.toInches(layout.getPayee2Top() + verticalOffset + yOffset) * scaleFactor;
			xt2 = ChequeUtils.toInches(layout.getPayee2Left() + xOffset) * scaleFactor;
			w2 = ChequeUtils.toInches(layout.getPayee2Width()) * scaleFactor;
			h2 = ChequeUtils.toInches(layout.getPayee2Height()) * scaleFactor;
			// A second box with all-zero coordinates means one line only, and its drawing
			// coordinates are zeroed.
			if (layout.getPayee2Top() == 0 && layout.getPayee2Left() == 0 && layout.getPayee2Width() == 0 && layout.getPayee2Height() == 0) {
				yt2 = 0;
				xt2 = 0;
				w2 = 0;
				h2 = 0;
				singleLine = true;
			}
			// Bounds mode writes sample text into the Cheque object itself, so the caller's cheque
			// keeps this payee afterwards.
			if (showBounds) {
				if (singleLine) {
					cheque.setPayee("Testing Sample Company");
				} else {
					cheque.setPayee("Testing Sample Company with a very very very very very long company name (that splits into two lines)");
				}
			}
			String delim = "";
			String[] words;
			String payee = cheque.getPayee();
			boolean isCJK = ChequeUtils.containsCjk(payee);
			// CJK payees are split into single characters joined with no delimiter. Asterisks
			// become extra array entries: one at the end for "AFTER", otherwise one at each end,
			// hence the +1 or +2 length.
			if (isCJK) {
				delim = "";
				if (this.starPayee) {
					if (this.payeeStarPosition.equalsIgnoreCase("AFTER")) {
						words = new String[payee.length() + 1];
					} else {
						words = new String[payee.length() + 2];
					}
				} else {
					words = new String[payee.length()];
				}
				if (this.starPayee) {
					if (this.payeeStarPosition.equalsIgnoreCase("AFTER")) {
						for (int i = 0; i < payee.length(); i++) {
							words[i] = payee.substring(i, i + 1);
						}
						words[payee.length()] = " " + this.asteriskText;
					} else {
						words[0] = this.asteriskText + " ";
						for (int i = 0; i < payee.length(); i++) {
							words[i + 1] = payee.substring(i, i + 1);
						}
						// payee.length() + 2 - 1 is the last index of the array sized for
						// both-sides asterisks.
						words[payee.length() + 2 - 1] = " " + this.asteriskText;
					}
				} else {
					for (int i = 0; i < payee.length(); i++) {
						words[i] = payee.substring(i, i + 1);
					}
				}
			} else {
				// Other scripts are split on single spaces after the asterisks are added. Two
				// spaces in a row produce an empty word, which adds an extra space when the words
				// are joined.
				delim = " ";
				if (this.starPayee) {
					if (this.payeeStarPosition.equalsIgnoreCase("AFTER")) {
						payee = payee + " " + this.asteriskText;
					} else {
						payee = this.asteriskText + " " + payee + " " + this.asteriskText;
					}
				}
				words = payee.split(" ");
			}
			Font font1 = new Font("SansSerif", Font.PLAIN, 12);
			// the direction of the whole payee decides whether the lines are laid out right to left
			TextLayout layoutStyle1 = new TextLayout(payee, font1, fontContext);
			graphics.setPaint(ChequeUtils.hexToColor(fontColor));
			boolean isOK = false;
			sizeLoop: for (int j = 0; j < 5; j++) {
				int splitIndex;
				if (singleLine) {
					splitIndex = words.length - 1;
				} else {
					splitIndex = 0;
				}
				for (int i = words.length - 1; i >= splitIndex; i--) {
					StringBuffer buf1 = new StringBuffer();
					StringBuffer buf2 = new StringBuffer();
					for (int m = 0; m <= i; m++) {
						buf1.append(words[m] + delim);
					}
					String label1 = buf1.toString();
					for (int m = i + 1; m < words.length; m++) {
						buf2.append(words[m] + delim);
					}
					String label2 = buf2.toString();
					font = new Font("SansSerif", fontStyle, frontFontSizes[j]);
					if (customFont != null) {
						font = customFont.deriveFont((float) frontFontSizes[j]);
					}
					// On Windows, a font that cannot display every payee character sets fontError.
					// Only the result for the last font tried remains when the loops end.
					if (ChequeUtils.isWindows() && font.canDisplayUpTo(cheque.getPayee()) != -1) {
						fontError = true;
					} else {
						fontError = false;
					}
					layoutStyle = new TextLayout(label1, font, fontContext);
					float redX1 = 0, redX2 = 0;
					// The direction of the whole payee (measured at 12 points) decides
					// right-to-left handling. The line is rebuilt with RUN_DIRECTION_RTL and
					// right-aligned: a 200-unit box and a 150-unit line draw at xt1 + 50.
					if (!layoutStyle1.isLeftToRight()) {
						AttributedString string = new AttributedString(label1);
						string.addAttribute(TextAttribute.FONT, font);
						string.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
						AttributedCharacterIterator iterator = string.getIterator();
						layoutStyle = new TextLayout(iterator, fontContext);
						redX1 = w1 - layoutStyle.getAdvance();
					}
					float advance1 = layoutStyle.getAdvance();
					float ascent1 = layoutStyle.getAscent();
					if (label2.length() > 0) {
						Font font2 = new Font("SansSerif", fontStyle, frontFontSizes[j]);
						if (customFont != null) {
							font2 = customFont.deriveFont((float) frontFontSizes[j]);
						}
						TextLayout layoutStyle2 = new TextLayout(label2, font2, fontContext);
						if (!layoutStyle1.isLeftToRight()) {
							AttributedString string = new AttributedString(label2);
							string.addAttribute(TextAttribute.FONT, font);
							string.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
							AttributedCharacterIterator iterator = string.getIterator();
							layoutStyle2 = new TextLayout(iterator, fontContext);
							redX2 = w2 - layoutStyle2.getAdvance();
						}
						float advance2 = layoutStyle2.getAdvance();
						float ascent2 = layoutStyle2.getAscent();
						// Both lines fit their boxes: draw them and stop every loop.
						if (advance1 <= w1 && ascent1 <= h1 && advance2 <= w2 && ascent2 <= h2) {
							layoutStyle.draw(graphics, xt1 + redX1, yt1);
							layoutStyle2.draw(graphics, xt2 + redX2, yt2);
							isOK = true;
							break sizeLoop;
						}
						if (j == 4 && i == 0) {
							layoutStyle.draw(graphics, xt1 + redX1, yt1);
							layoutStyle2.draw(graphics, xt2 + redX2, yt2);
							isOK = true;
							break sizeLoop;
						}
					} else {
						if (advance1 <= w1 && ascent1 <= h1) {
							layoutStyle.draw(graphics, xt1 + redX1, yt1);
							isOK = true;
							break sizeLoop;
						}
						// Single-line fallback: at the smallest size the whole payee is drawn even
						// if it overflows.
						if (j == 4 && i == splitIndex) {
							layoutStyle.draw(graphics, xt1 + redX1, yt1);
							isOK = true;
							break sizeLoop;
						}
					}
					// a first line that fits the width is not shortened further; the next font size is tried
					if (advance1 <= w1) {
						break;
					}
				}
			}
			if (!isOK) {
				for (int i = words.length - 1; i >= 0; i--) {
					StringBuffer buf1 = new StringBuffer();
					StringBuffer buf2 = new StringBuffer();
					for (int m = 0; m <= i; m++) {
						buf1.append(words[m] + delim);
					}
					String label1 = buf1.toString();
					for (int m = i + 1; m < words.length; m++) {
						buf2.append(words[m] + delim);
					}
					String label2 = buf2.toString();
					font = new Font("SansSerif", fontStyle, frontFontSizes[4]);
					if (customFont != null) {
						font = customFont.deriveFont((float) frontFontSizes[4]);
					}
					float redX1 = 0, redX2 = 0;
					layoutStyle = new TextLayout(label1, font, fontContext);
					if (!layoutStyle1.isLeftToRight()) {
						AttributedString string = new AttributedString(label1);
						string.addAttribute(TextAttribute.FONT, font);
						string.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
						AttributedCharacterIterator iterator = string.getIterator();
						layoutStyle = new TextLayout(iterator, fontContext);
						redX1 = w1 - layoutStyle.getAdvance();
					}
					float advance1 = layoutStyle.getAdvance();
					float ascent1 = layoutStyle.getAscent();
					if (label2.length() > 0) {
						Font font2 = new Font("SansSerif", fontStyle, frontFontSizes[4]);
						if (customFont != null) {
							font2 = customFont.deriveFont((float) frontFontSizes[4]);
						}
						TextLayout layoutStyle2 = new TextLayout(label2, font2, fontContext);
						if (!layoutStyle1.isLeftToRight()) {
							AttributedString string = new AttributedString(label2);
							string.addAttribute(TextAttribute.FONT, font);
							string.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
							AttributedCharacterIterator iterator = string.getIterator();
							layoutStyle2 = new TextLayout(iterator, fontContext);
							redX2 = w2 - layoutStyle2.getAdvance();
						}
						if (!(advance1 > w1) && !(ascent1 > h1)) {
							layoutStyle.draw(graphics, xt1 + redX1, yt1);
							layoutStyle2.draw(graphics, xt2 + redX2, yt2);
							break;
						}
					} else if (advance1 <= w1 && ascent1 <= h1) {
						layoutStyle.draw(graphics, xt1 + redX1, yt1);
					}
				}
			}
		}
		// Outlines both payee boxes. The second box is zero-sized at the origin in single-line
		// mode.
		if (showBounds) {
			Rectangle2D.Float rect = new Rectangle2D.Float(xt1, yt1 - h1, w1, h1);
			if (highlightKey.equalsIgnoreCase("payee")) {
				graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
			} else {
				graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
			}
			graphics.draw(rect);
			rect = new Rectangle2D.Float(xt2, yt2 - h2, w2, h2);
			if (highlightKey.equalsIgnoreCase("payee2")) {
				graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
			} else {
				graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
			}
			graphics.draw(rect);
		}
		// The glyph warning appears in the preview only, in redColor, near the bottom-left of the
		// cheque at 16, 10 and 4 layout units above its bottom edge. The paint is then reset to
		// the text colour.
		if (fontError && (!skipBackground)) {
			Font font1 = new Font("SansSerif", fontStyle, frontFontSizes[0]);
			graphics.setPaint(ChequeUtils.hexToColor(redColor));
			xt1 = ChequeUtils.toInches(4 + xOffset) * scaleFactor;
			layoutStyle = new TextLayout("*** It seems that selected font does not support the input characters.", font1, fontContext);
			yt1 = ChequeUtils.toInches(layout.getHeight() + verticalOffset + yOffset - 16) * scaleFactor;
			layoutStyle.draw(graphics, xt1, yt1);
			layoutStyle = new TextLayout("Please close this Window and choose another font", font1, fontContext);
			yt1 = ChequeUtils.toInches(layout.getHeight() + verticalOffset + yOffset - 10) * scaleFactor;
			layoutStyle.draw(graphics, xt1, yt1);
			layoutStyle = new TextLayout("in menu \"Settings > Printer & Font\"", font1, fontContext);
			yt1 = ChequeUtils.toInches(layout.getHeight() + verticalOffset + yOffset - 4) * scaleFactor;
			layoutStyle.draw(graphics, xt1, yt1);
			graphics.setPaint(ChequeUtils.hexToColor(fontColor));
		}
	}

	/**
	 * When the cheque is not a bearer cheque, fills the bearer box with a run of 'x' characters at
	 * a fixed 12 points. The run is shortened one character at a time until it fits, down to a
	 * single 'x'.
	 */
	private void drawBearer() {
		if (!(layout.getBearerTop() == 0 && layout.getBearerLeft() == 0 && layout.getBearerWidth() == 0 && layout.getBearerHeight() == 0)) {
			if (!cheque.isBearer()) {
				TextLayout layoutStyle;
				float yt1 = ChequeUtils.toInches(layout.getBearerTop() + verticalOffset + yOffset) * scaleFactor;
				float xt1 = ChequeUtils.toInches(layout.getBearerLeft() + xOffset) * scaleFactor;
				float w1 = ChequeUtils.toInches(layout.getBearerWidth()) * scaleFactor;
				float h1 = ChequeUtils.toInches(layout.getBearerHeight()) * scaleFactor;
				boolean isOK = true;
				// The fill text. Its length caps how far the crossing-out can reach across a wide
				// box.
				String label1 = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx";
				if (layout.getBearerTop() == 0 && layout.getBearerLeft() == 0 && layout.getBearerWidth() == 0 && layout.getBearerHeight() == 0) {
					label1 = "";
				}
				if (label1.trim().length() > 0) {
					graphics.setPaint(ChequeUtils.hexToColor(fontColor));
					// shorten the crossing-out line until it fits the box
					for (int i = label1.length(); i > 0; i--) {
						isOK = true;
						Font font = new Font("SansSerif", fontStyle, 12);
						if (customFont != null) {
							font = customFont.deriveFont((float) 12);
						}
						layoutStyle = new TextLayout(label1.substring(0, i), font, fontContext);
						float w = layoutStyle.getAdvance();
						float h = layoutStyle.getAscent();
						if (w > w1 || h > h1) {
							isOK = false;
						}
						// A one-character run is drawn even if it still does not fit, so an
						// existing bearer box always gets some mark.
						if (isOK || (i == 1)) {
							layoutStyle.draw(graphics, xt1, yt1);
							if (showBounds) {
								Rectangle2D bounds = layoutStyle.getBounds();
								bounds.setRect(xt1, yt1 - h1, w1, h1);
								if (highlightKey.equalsIgnoreCase("bearer")) {
									graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
								} else {
									graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
								}
								graphics.draw(bounds);
							}
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Draws the amount in figures. It chooses the decimal pattern per account, groups digits
	 * (Indian style when the number style is "India" and the amount is at least 100000), may swap
	 * the decimals for an account-specific string, adds asterisks and rewrites separators for
	 * French and German.
	 */
	private void drawAmount() {
		if (!(layout.getAmountTop() == 0 && layout.getAmountLeft() == 0 && layout.getAmountWidth() == 0 && layout.getAmountHeight() == 0)) {
			if (cheque.getEffectiveAmount() > 0) {
				TextLayout layoutStyle;
				float yt = ChequeUtils.toInches(layout.getAmountTop() + verticalOffset + yOffset) * scaleFactor;
				float xt = ChequeUtils.toInches(layout.getAmountLeft() + xOffset) * scaleFactor;
				float w = ChequeUtils.toInches(layout.getAmountWidth()) * scaleFactor;
				float h = ChequeUtils.toInches(layout.getAmountHeight()) * scaleFactor;
				boolean isOK = true;
				String amount = "0.00";
				boolean hideCurrency = false;
				String currency = "";
				// Three MainFrame maps keyed by account id: balanceFormats supplies the decimal
				// part of the pattern, the Boolean in accountCustomerNames decides whether
				// trailing zero decimals are replaced, and the String in accountCustomerIds is
				// what replaces them. Missing keys keep "0.00", false and "".
				if (MainFrame.balanceFormats.containsKey(cheque.getActId())) {
					amount = (String) MainFrame.balanceFormats.get(cheque.getActId());
				}
				if (MainFrame.accountCustomerNames.containsKey(cheque.getActId())) {
					hideCurrency = ((Boolean) MainFrame.accountCustomerNames.get(cheque.getActId())).booleanValue();
				}
				if (MainFrame.accountCustomerIds.containsKey(cheque.getActId())) {
					currency = (String) MainFrame.accountCustomerIds.get(cheque.getActId());
				}
				// With the default "0.00" the pattern is "#,###,##0.00". DecimalFormat groups by
				// the last interval, three digits, so 1234567.5 becomes "1,234,567.50".
				DecimalFormat df = new DecimalFormat("#,###,##" + amount);
				// Indian grouping: the thousands part is formatted in pairs and the last three
				// digits are padded to three. 1234567.89 gives 1234 as "12,34", then "," and
				// "567.89", so "12,34,567.89".
				if (cheque.getEffectiveAmount() >= 100000 && country.equals("India")) {
					df.applyPattern("#,##");
					String thousands = "" + df.format((int) (cheque.getEffectiveAmount() / 1000)) + ",";
					df.applyPattern("#,000.00");
					if (amount.equals("0")) {
						df.applyPattern("#,000");
					}
					amount = thousands + df.format(cheque.getEffectiveAmount() - (int) (cheque.getEffectiveAmount() / 1000) * 1000);
				} else {
					amount = df.format(cheque.getEffectiveAmount());
				}
				// Replaces the first ".00" or ".000". The formatted number has one decimal point,
				// so this is the trailing decimal part, e.g. "1,250.00" becomes "1,250" followed
				// by the account's string.
				if (hideCurrency) {
					if (amount.endsWith(".00")) {
						amount = ChequeUtils.replaceFirst(amount, ".00", currency);
					} else if (amount.endsWith(".000")) {
						amount = ChequeUtils.replaceFirst(amount, ".000", currency);
					}
				}
				if (this.starAmountNumber) {
					if (this.amountNumberStarPosition.equalsIgnoreCase("AFTER")) {
						amount += " " + this.asteriskText;
					} else {
						amount = this.asteriskText + " " + amount + " " + this.asteriskText;
					}
				}
				String label = amount;
				if (layout.getAmountTop() == 0 && layout.getAmountLeft() == 0 && layout.getAmountWidth() == 0 && layout.getAmountHeight() == 0) {
					label = "";
				}
				// French turns commas into spaces and then dots into commas: "1,234.50" becomes "1
				// 234,50". German swaps the two marks through "#" as a placeholder: "1.234,50".
				if (country.equals("French")) {
					label = ChequeUtils.replaceAll2(ChequeUtils.replaceAll2(label, ",", " "), ".", ",");
				} else if (country.equals("German")) {
					label = ChequeUtils.replaceAll2(ChequeUtils.replaceAll2(ChequeUtils.replaceAll2(label, ",", "#"), ".", ","), "#", ".");
				}
				if (label.trim().length() > 0) {
					graphics.setPaint(ChequeUtils.hexToColor(fontColor));
					// Usual five-size ladder. Size index 4 is drawn even if too large.
					for (int j = 0; j < 5; j++) {
						isOK = true;
						Font font = new Font("SansSerif", fontStyle, frontFontSizes[j]);
						if (customFont != null) {
							font = customFont.deriveFont((float) frontFontSizes[j]);
						}
						layoutStyle = new TextLayout(label, font, fontContext);
						float w1 = layoutStyle.getAdvance();
						float h1 = layoutStyle.getAscent();
						if (w1 > w || h1 > h) {
							isOK = false;
						}
						if (isOK || j == 4) {
							layoutStyle.draw(graphics, xt, yt);
							if (showBounds) {
								Rectangle2D bounds = layoutStyle.getBounds();
								bounds.setRect(xt, yt - h, w, h);
								if (highlightKey.equalsIgnoreCase("amount")) {
									graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
								} else {
									graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
								}
								graphics.draw(bounds);
							}
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Draws the fixed "A/C PAYEE ONLY" crossing in the account-payee colour between two rules as
	 * long as the text, when the cheque is crossed and the layout has the box.
	 */
	private void drawCrossed() {
		if (!(layout.getCrossedTop() == 0 && layout.getCrossedLeft() == 0 && layout.getCrossedWidth() == 0 && layout.getCrossedHeight() == 0)) {
			if (cheque.isCrossed()) {
				TextLayout layoutStyle;
				float yt = ChequeUtils.toInches(layout.getCrossedTop() + verticalOffset + yOffset) * scaleFactor;
				float xt = ChequeUtils.toInches(layout.getCrossedLeft() + xOffset) * scaleFactor;
				float w = ChequeUtils.toInches(layout.getCrossedWidth()) * scaleFactor;
				float h = ChequeUtils.toInches(layout.getCrossedHeight()) * scaleFactor;
				boolean isOK = true;
				String label = "A/C PAYEE ONLY";
				if (layout.getCrossedTop() == 0 && layout.getCrossedLeft() == 0 && layout.getCrossedWidth() == 0 && layout.getCrossedHeight() == 0) {
					label = "";
				}
				if (label.trim().length() > 0) {
					graphics.setPaint(ChequeUtils.hexToColor(acPayeeColor));
					for (int j = 0; j < 5; j++) {
						isOK = true;
						Font font = new Font("SansSerif", fontStyle, frontFontSizes[j]);
						if (customFont != null) {
							font = customFont.deriveFont((float) frontFontSizes[j]);
						}
						layoutStyle = new TextLayout(label, font, fontContext);
						float w1 = layoutStyle.getAdvance();
						float h1 = layoutStyle.getAscent();
						// The fit test needs ascent + 2 within the box height, leaving room for
						// the rules.
						if (w1 > w || (h1 + 2) > h) {
							isOK = false;
						}
						if (isOK || j == 4) {
							float xt1 = xt;
							float yt1 = yt;
							float w1a = w1;
							// Rules go at ascent + 2 above yt and at 2 above yt, and the text
							// baseline at 4 above yt, so the text sits between the rules.
							graphics.draw(new Line2D.Double(xt1, yt1 - layoutStyle.getAscent() - 2, xt1 + w1a, yt1 - layoutStyle.getAscent() - 2));
							layoutStyle.draw(graphics, xt1, yt1 - 4);
							graphics.draw(new Line2D.Double(xt1, yt1 - 2, xt1 + w1a, yt1 - 2));
							if (showBounds) {
								Rectangle2D bounds = layoutStyle.getBounds();
								bounds.setRect(xt, yt - h, w, h);
								if (highlightKey.equalsIgnoreCase("crossed")) {
									graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
								} else {
									graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
								}
								graphics.draw(bounds);
							}
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Draws the layout's not-transferable text when the cheque has that flag. Rules above and
	 * below are added only when the text equals "Not Transferable", ignoring case.
	 */
	private void drawNotTransferable() {
		if (!(layout.getNotTransferableTop() == 0 && layout.getNotTransferableLeft() == 0 && layout.getNotTransferableWidth() == 0 && layout.getNotTransferableHeight() == 0)) {
			if (cheque.isNotTransferable()) {
				TextLayout layoutStyle;
				float yt = ChequeUtils.toInches(layout.getNotTransferableTop() + verticalOffset + yOffset) * scaleFactor;
				float xt = ChequeUtils.toInches(layout.getNotTransferableLeft() + xOffset) * scaleFactor;
				float w = ChequeUtils.toInches(layout.getNotTransferableWidth()) * scaleFactor;
				float h = ChequeUtils.toInches(layout.getNotTransferableHeight()) * scaleFactor;
				boolean isOK = true;
				String label = layout.getNotTransferableText();
				// hasNotTransferable clears the label when false, in addition to the all-zero box
				// test above.
				if (!layout.hasNotTransferable()) {
					label = "";
				}
				if (label.trim().length() > 0) {
					graphics.setPaint(ChequeUtils.hexToColor(fontColor));
					for (int j = 0; j < 5; j++) {
						isOK = true;
						Font font = new Font("SansSerif", fontStyle, frontFontSizes[j]);
						if (customFont != null) {
							font = customFont.deriveFont((float) frontFontSizes[j]);
						}
						layoutStyle = new TextLayout(label, font, fontContext);
						float w1 = layoutStyle.getAdvance();
						float h1 = layoutStyle.getAscent();
						if (w1 > w || (h1 + 2) > h) {
							isOK = false;
						}
						if (isOK || j == 4) {
							float xt1 = xt;
							float yt1 = yt;
							float w1a = w1;
							if (label.equalsIgnoreCase("Not Transferable")) {
								graphics.draw(new Line2D.Double(xt1, yt1 - layoutStyle.getAscent() - 2, xt1 + w1a, yt1 - layoutStyle.getAscent() - 2));
							}
							layoutStyle.draw(graphics, xt1, yt1 - 4);
							if (label.equalsIgnoreCase("Not Transferable")) {
								graphics.draw(new Line2D.Double(xt1, yt1 - 2, xt1 + w1a, yt1 - 2));
							}
							if (showBounds) {
								Rectangle2D bounds = layoutStyle.getBounds();
								bounds.setRect(xt, yt - h, w, h);
								if (highlightKey.equalsIgnoreCase("not_transferable")) {
									graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
								} else {
									graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
								}
								graphics.draw(bounds);
							}
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Same pattern for the non-negotiable text: layout text, usual fit ladder with 2 units of
	 * headroom, rules only for "Non Negotiable".
	 */
	private void drawNonNegotiable() {
		if (!(layout.getNonNegotiableTop() == 0 && layout.getNonNegotiableLeft() == 0 && layout.getNonNegotiableWidth() == 0 && layout.getNonNegotiableHeight() == 0)) {
			if (cheque.isNonNegotiable()) {
				TextLayout layoutStyle;
				float yt = ChequeUtils.toInches(layout.getNonNegotiableTop() + verticalOffset + yOffset) * scaleFactor;
				float xt = ChequeUtils.toInches(layout.getNonNegotiableLeft() + xOffset) * scaleFactor;
				float w = ChequeUtils.toInches(layout.getNonNegotiableWidth()) * scaleFactor;
				float h = ChequeUtils.toInches(layout.getNonNegotiableHeight()) * scaleFactor;
				boolean isOK = true;
				String label = layout.getNonNegotiableText();
				if (layout.getNonNegotiableTop() == 0 && layout.getNonNegotiableLeft() == 0 && layout.getNonNegotiableWidth() == 0 && layout.getNonNegotiableHeight() == 0) {
					label = "";
				}
				if (label.trim().length() > 0) {
					graphics.setPaint(ChequeUtils.hexToColor(fontColor));
					for (int j = 0; j < 5; j++) {
						isOK = true;
						Font font = new Font("SansSerif", fontStyle, frontFontSizes[j]);
						if (customFont != null) {
							font = customFont.deriveFont((float) frontFontSizes[j]);
						}
						layoutStyle = new TextLayout(label, font, fontContext);
						float w1 = layoutStyle.getAdvance();
						float h1 = layoutStyle.getAscent();
						if (w1 > w || (h1 + 2) > h) {
							isOK = false;
						}
						if (isOK || j == 4) {
							float xt1 = xt;
							float yt1 = yt;
							float w1a = w1;
							if (label.equalsIgnoreCase("Non Negotiable")) {
								graphics.draw(new Line2D.Double(xt1, yt1 - layoutStyle.getAscent() - 2, xt1 + w1a, yt1 - layoutStyle.getAscent() - 2));
							}
							layoutStyle.draw(graphics, xt1, yt1 - 4);
							if (label.equalsIgnoreCase("Non Negotiable")) {
								graphics.draw(new Line2D.Double(xt1, yt1 - 2, xt1 + w1a, yt1 - 2));
							}
							if (showBounds) {
								Rectangle2D bounds = layoutStyle.getBounds();
								bounds.setRect(xt, yt - h, w, h);
								if (highlightKey.equalsIgnoreCase("non_negotiable")) {
									graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
								} else {
									graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
								}
								graphics.draw(bounds);
							}
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Same pattern for the first-payee-only text, with rules only when the text equals "First
	 * Payee Only".
	 */
	private void drawFirstPayeeOnly() {
		if (!(layout.getFirstPayeeOnlyTop() == 0 && layout.getFirstPayeeOnlyLeft() == 0 && layout.getFirstPayeeOnlyWidth() == 0 && layout.getFirstPayeeOnlyHeight() == 0)) {
			if (cheque.isFirstPayeeOnly()) {
				TextLayout layoutStyle;
				float yt = ChequeUtils.toInches(layout.getFirstPayeeOnlyTop() + verticalOffset + yOffset) * scaleFactor;
				float xt = ChequeUtils.toInches(layout.getFirstPayeeOnlyLeft() + xOffset) * scaleFactor;
				float w = ChequeUtils.toInches(layout.getFirstPayeeOnlyWidth()) * scaleFactor;
				float h = ChequeUtils.toInches(layout.getFirstPayeeOnlyHeight()) * scaleFactor;
				boolean isOK = true;
				String label = layout.getFirstPayeeOnlyText();
				if (layout.getFirstPayeeOnlyTop() == 0 && layout.getFirstPayeeOnlyLeft() == 0 && layout.getFirstPayeeOnlyWidth() == 0 && layout.getFirstPayeeOnlyHeight() == 0) {
					label = "";
				}
				if (label.trim().length() > 0) {
					graphics.setPaint(ChequeUtils.hexToColor(fontColor));
					for (int j = 0; j < 5; j++) {
						isOK = true;
						Font font = new Font("SansSerif", fontStyle, frontFontSizes[j]);
						if (customFont != null) {
							font = customFont.deriveFont((float) frontFontSizes[j]);
						}
						layoutStyle = new TextLayout(label, font, fontContext);
						float w1 = layoutStyle.getAdvance();
						float h1 = layoutStyle.getAscent();
						if (w1 > w || (h1 + 2) > h) {
							isOK = false;
						}
						if (isOK || j == 4) {
							float xt1 = xt;
							float yt1 = yt;
							float w1a = w1;
							if (label.equalsIgnoreCase("First Payee Only")) {
								graphics.draw(new Line2D.Double(xt1, yt1 - layoutStyle.getAscent() - 2, xt1 + w1a, yt1 - layoutStyle.getAscent() - 2));
							}
							layoutStyle.draw(graphics, xt1, yt1 - 4);
							if (label.equalsIgnoreCase("First Payee Only")) {
								graphics.draw(new Line2D.Double(xt1, yt1 - 2, xt1 + w1a, yt1 - 2));
							}
							if (showBounds) {
								Rectangle2D bounds = layoutStyle.getBounds();
								bounds.setRect(xt, yt - h, w, h);
								if (highlightKey.equalsIgnoreCase("first_payee_only")) {
									graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
								} else {
									graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
								}
								graphics.draw(bounds);
							}
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Draws the cheque's free-form component text in the layout's extra box. In bounds mode it
	 * shows the box's label instead, or "Self Defined Component" when that label is blank.
	 */
	private void drawComponent() {
		if (!(layout.getBoxSettings().getTop() == 0 && layout.getBoxSettings().getLeft() == 0 && layout.getBoxSettings().getWidth() == 0 && layout.getBoxSettings().getHeight() == 0)) {
			TextLayout layoutStyle;
			float yt = ChequeUtils.toInches(layout.getBoxSettings().getTop() + verticalOffset + yOffset) * scaleFactor;
			float xt = ChequeUtils.toInches(layout.getBoxSettings().getLeft() + xOffset) * scaleFactor;
			float w = ChequeUtils.toInches(layout.getBoxSettings().getWidth()) * scaleFactor;
			float h = ChequeUtils.toInches(layout.getBoxSettings().getHeight()) * scaleFactor;
			boolean isOK = true;
			String line = cheque.getComponent();
			if (showBounds) {
				if (layout.getBoxSettings().getLabel().trim().equals("")) {
					line = "Self Defined Component";
				} else {
					line = layout.getBoxSettings().getLabel().trim();
				}
			}
			if (layout.getBoxSettings().getTop() == 0 && layout.getBoxSettings().getLeft() == 0 && layout.getBoxSettings().getWidth() == 0 && layout.getBoxSettings().getHeight() == 0) {
				line = "";
			}
			if (line.trim().length() > 0) {
				graphics.setPaint(ChequeUtils.hexToColor(fontColor));
				for (int j = 0; j < 5; j++) {
					isOK = true;
					Font font = new Font("SansSerif", fontStyle, frontFontSizes[j]);
					if (customFont != null) {
						font = customFont.deriveFont((float) frontFontSizes[j]);
					}
					layoutStyle = new TextLayout(line, font, fontContext);
					float w1 = layoutStyle.getAdvance();
					float h1 = layoutStyle.getAscent();
					if (w1 > w || h1 > h) {
						isOK = false;
					}
					if (isOK || j == 4) {
						layoutStyle.draw(graphics, xt, yt);
						if (showBounds) {
							Rectangle2D bounds = layoutStyle.getBounds();
							bounds.setRect(xt, yt - h, w, h);
							if (highlightKey.equalsIgnoreCase("component")) {
								graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
							} else {
								graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
							}
							graphics.draw(bounds);
						}
						return;
					}
				}
			}
		}
	}

	/**
	 * Same pattern for the payable-on-date-only text, with rules only when the text equals
	 * "Payable On-Date Only".
	 */
	private void drawPayableOnDateOnly() {
		if (!(layout.getPayableOnDateOnlyTop() == 0 && layout.getPayableOnDateOnlyLeft() == 0 && layout.getPayableOnDateOnlyWidth() == 0 && layout.getPayableOnDateOnlyHeight() == 0)) {
			if (cheque.isPayableOnDateOnly()) {
				TextLayout layoutStyle;
				float yt = ChequeUtils.toInches(layout.getPayableOnDateOnlyTop() + verticalOffset + yOffset) * scaleFactor;
				float xt = ChequeUtils.toInches(layout.getPayableOnDateOnlyLeft() + xOffset) * scaleFactor;
				float w = ChequeUtils.toInches(layout.getPayableOnDateOnlyWidth()) * scaleFactor;
				float h = ChequeUtils.toInches(layout.getPayableOnDateOnlyHeight()) * scaleFactor;
				boolean isOK = true;
				String label = layout.getPayableOnDateOnlyText();
				if (layout.getPayableOnDateOnlyTop() == 0 && layout.getPayableOnDateOnlyLeft() == 0 && layout.getPayableOnDateOnlyWidth() == 0 && layout.getPayableOnDateOnlyHeight() == 0) {
					label = "";
				}
				if (label.trim().length() > 0) {
					graphics.setPaint(ChequeUtils.hexToColor(fontColor));
					for (int j = 0; j < 5; j++) {
						isOK = true;
						Font font = new Font("SansSerif", fontStyle, frontFontSizes[j]);
						if (customFont != null) {
							font = customFont.deriveFont((float) frontFontSizes[j]);
						}
						layoutStyle = new TextLayout(label, font, fontContext);
						float w1 = layoutStyle.getAdvance();
						float h1 = layoutStyle.getAscent();
						if (w1 > w || (h1 + 2) > h) {
							isOK = false;
						}
						if (isOK || j == 4) {
							float xt1 = xt;
							float yt1 = yt;
							float w1a = w1;
							if (label.equalsIgnoreCase("Payable On-Date Only")) {
								graphics.draw(new Line2D.Double(xt1, yt1 - layoutStyle.getAscent() - 2, xt1 + w1a, yt1 - layoutStyle.getAscent() - 2));
							}
							layoutStyle.draw(graphics, xt1, yt1 - 4);
							if (label.equalsIgnoreCase("Payable On-Date Only")) {
								graphics.draw(new Line2D.Double(xt1, yt1 - 2, xt1 + w1a, yt1 - 2));
							}
							if (showBounds) {
								Rectangle2D bounds = layoutStyle.getBounds();
								bounds.setRect(xt, yt - h, w, h);
								if (highlightKey.equalsIgnoreCase("payable_on_date_only")) {
									graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
								} else {
									graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
								}
								graphics.draw(bounds);
							}
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * A voided cheque gets "VOID" in 24-point bold and redColor, centred on the whole cheque
	 * between two rules, independent of any layout box.
	 */
	private void drawVoid() {
		if (cheque.isVoided()) {
			float w = ChequeUtils.toInches(layout.getWidth()) * scaleFactor;
			float h = ChequeUtils.toInches(layout.getHeight()) * scaleFactor;
			String label = "VOID";
			TextLayout layoutStyle;
			float xt1, yt1;
			float w1 = 0, h1 = 0;
			graphics.setPaint(ChequeUtils.hexToColor(redColor));
			Font font = new Font("SansSerif", Font.BOLD, 24);
			layoutStyle = new TextLayout(label, font, fontContext);
			w1 = layoutStyle.getAdvance();
			h1 = layoutStyle.getAscent();
			xt1 = w / 2 - w1 / 2 + ChequeUtils.toInches(xOffset) * scaleFactor;
			// Centring example: a 500-unit-wide cheque and a 60-unit "VOID" put the text at x =
			// 220 plus the offset. The vertical centre also includes verticalOffset, so it follows
			// print placement.
			yt1 = h / 2 - h1 / 2 + ChequeUtils.toInches(verticalOffset + yOffset) * scaleFactor;
			graphics.draw(new Line2D.Double(xt1, yt1 - layoutStyle.getAscent() - 2, xt1 + w1, yt1 - layoutStyle.getAscent() - 2));
			layoutStyle.draw(graphics, xt1, yt1 - 4);
			graphics.draw(new Line2D.Double(xt1, yt1 - 2, xt1 + w1, yt1 - 2));
		}
	}

	/**
	 * Preview-only mark for a cheque already printed: "PRINTED" in 48-point bold, centred
	 * horizontally, baseline 24 device units above the cheque's bottom edge, between two rules.
	 * markPrinted turns it off.
	 */
	private void drawPrintedWatermark() {
		if (cheque.isPrinted() && !markedPrinted) {
			float w = ChequeUtils.toInches(layout.getWidth()) * scaleFactor;
			float h = ChequeUtils.toInches(layout.getHeight()) * scaleFactor;
			String label = "PRINTED";
			TextLayout layoutStyle;
			float xt, yt;
			float w1 = 0;
			graphics.setPaint(ChequeUtils.hexToColor("#FACFE2"));
			Font font = new Font("SansSerif", Font.BOLD, 48);
			layoutStyle = new TextLayout(label, font, fontContext);
			w1 = layoutStyle.getAdvance();
			xt = w / 2 - w1 / 2 + ChequeUtils.toInches(xOffset) * scaleFactor;
			// yt is the cheque's bottom edge plus the ruler offset, without verticalOffset.
			yt = h + ChequeUtils.toInches(yOffset) * scaleFactor;
			graphics.draw(new Line2D.Double(xt, yt - layoutStyle.getAscent() - 20, xt + w1, yt - layoutStyle.getAscent() - 20));
			layoutStyle.draw(graphics, xt, yt - 24);
			graphics.draw(new Line2D.Double(xt, yt - 20, xt + w1, yt - 20));
		}
	}

	/**
	 * Fills the row of digit boxes. A measuring pass finds the smallest size any box needs, and a
	 * drawing pass then uses that one size in every box. spellDigits' entry 0 goes to box Nine,
	 * down to entry 8 in box One, and boxes past the returned count get "******".
	 */
	private void drawNumbers() {
		if (cheque.getEffectiveAmount() > 0) {
			// This local shadows the field of the same name and starts at 16. The measuring pass
			// lowers it to the smallest size any box accepts.
			int fixedFontSize = maxFontSize;
			{
				// first pass: find the smallest font size that fits every digit box
				if (cheque.getEffectiveAmount() > 0) {
					// This local shadows the field too. It is only handed to drawTextBox, whose
					// measuring mode does not read that argument.
					int maxFontSize = 16;
					String[] boxes = ChequeUtils.spellDigits(cheque.getEffectiveAmount(), cheque.getActId());
					int top = 0;
					int left = 0;
					int height = 0;
					int width = 0;
					for (int i = 0; i < boxes.length; i++) {
						switch (i) {
							case 0:
								top = layout.getBoxNineTop();
								left = layout.getBoxNineLeft();
								width = layout.getBoxNineHeight();
								height = layout.getBoxNineWidth();
								break;
							case 1:
								top = layout.getBoxEightTop();
								left = layout.getBoxEightLeft();
								width = layout.getBoxEightHeight();
								height = layout.getBoxEightWidth();
								break;
							case 2:
								top = layout.getBoxSevenTop();
								left = layout.getBoxSevenLeft();
								width = layout.getBoxSevenHeight();
								height = layout.getBoxSevenWidth();
								break;
							case 3:
								top = layout.getBoxSixTop();
								left = layout.getBoxSixLeft();
								width = layout.getBoxSixHeight();
								height = layout.getBoxSixWidth();
								break;
							case 4:
								top = layout.getBoxFiveTop();
								left = layout.getBoxFiveLeft();
								width = layout.getBoxFiveWidth();
								height = layout.getBoxFiveHeight();
								break;
							case 5:
								top = layout.getBoxFourTop();
								left = layout.getBoxFourLeft();
								width = layout.getBoxFourHeight();
								height = layout.getBoxFourWidth();
								break;
							case 6:
								top = layout.getBoxThreeTop();
								left = layout.getBoxThreeLeft();
								width = layout.getBoxThreeHeight();
								height = layout.getBoxThreeWidth();
								break;
							case 7:
								top = layout.getBoxTwoTop();
								left = layout.getBoxTwoLeft();
								width = layout.getBoxTwoHeight();
								height = layout.getBoxTwoWidth();
								break;
							case 8:
								top = layout.getBoxOneTop();
								left = layout.getBoxOneLeft();
								width = layout.getBoxOneHeight();
								height = layout.getBoxOneWidth();
								break;
							default:
								break;
						}
						// In measuring mode drawTextBox returns the first ladder size that fits
						// the box, and the smallest over all boxes wins. Example: boxes fitting at
						// 16, 12 and 14 give 12.
						int fontSize = drawTextBox(top, left, width, height, boxes[i], true, maxFontSize);
						if (fontSize < fixedFontSize) {
							fixedFontSize = fontSize;
						}
					}
					// Boxes beyond the digits returned get six asterisks, and they are measured
					// too, so the filler can also lower the shared size.
					for (int i = boxes.length; i < 9; i++) {
						String empty = "******";
						switch (i) {
							case 0:
								top = layout.getBoxNineTop();
								left = layout.getBoxNineLeft();
								width = layout.getBoxNineHeight();
								height = layout.getBoxNineWidth();
								break;
							case 3:
								top = layout.getBoxSixTop();
								left = layout.getBoxSixLeft();
								width = layout.getBoxSixHeight();
								height = layout.getBoxSixWidth();
								break;
							case 4:
								top = layout.getBoxFiveTop();
								left = layout.getBoxFiveLeft();
								width = layout.getBoxFiveWidth();
								height = layout.getBoxFiveHeight();
								break;
							case 5:
								top = layout.getBoxFourTop();
								left = layout.getBoxFourLeft();
								width = layout.getBoxFourHeight();
								height = layout.getBoxFourWidth();
								break;
							case 6:
								top = layout.getBoxThreeTop();
								left = layout.getBoxThreeLeft();
								width = layout.getBoxThreeHeight();
								height = layout.getBoxThreeWidth();
								break;
							case 7:
								top = layout.getBoxTwoTop();
								left = layout.getBoxTwoLeft();
								width = layout.getBoxTwoHeight();
								height = layout.getBoxTwoWidth();
								break;
							case 8:
								top = layout.getBoxOneTop();
								left = layout.getBoxOneLeft();
								width = layout.getBoxOneHeight();
								height = layout.getBoxOneWidth();
								break;
							default:
								break;
						}
						int fontSize = drawTextBox(top, left, width, height, empty, true, maxFontSize);
						if (fontSize < fixedFontSize) {
							fixedFontSize = fontSize;
						}
					}
				}
			}
			// second pass: draw every box with the common font size
			String[] boxes = ChequeUtils.spellDigits(cheque.getEffectiveAmount(), cheque.getActId());
			int top = 0;
			int left = 0;
			int height = 0;
			int width = 0;
			for (int i = 0; i < boxes.length; i++) {
				switch (i) {
					case 0:
						top = layout.getBoxNineTop();
						left = layout.getBoxNineLeft();
						width = layout.getBoxNineHeight();
						height = layout.getBoxNineWidth();
						break;
					case 1:
						top = layout.getBoxEightTop();
						left = layout.getBoxEightLeft();
						width = layout.getBoxEightHeight();
						height = layout.getBoxEightWidth();
						break;
					case 2:
						top = layout.getBoxSevenTop();
						left = layout.getBoxSevenLeft();
						width = layout.getBoxSevenHeight();
						height = layout.getBoxSevenWidth();
						break;
					case 3:
						top = layout.getBoxSixTop();
						left = layout.getBoxSixLeft();
						width = layout.getBoxSixHeight();
						height = layout.getBoxSixWidth();
						break;
					case 4:
						top = layout.getBoxFiveTop();
						left = layout.getBoxFiveLeft();
						width = layout.getBoxFiveWidth();
						height = layout.getBoxFiveHeight();
						break;
					case 5:
						top = layout.getBoxFourTop();
						left = layout.getBoxFourLeft();
						width = layout.getBoxFourHeight();
						height = layout.getBoxFourWidth();
						break;
					case 6:
						top = layout.getBoxThreeTop();
						left = layout.getBoxThreeLeft();
						width = layout.getBoxThreeHeight();
						height = layout.getBoxThreeWidth();
						break;
					case 7:
						top = layout.getBoxTwoTop();
						left = layout.getBoxTwoLeft();
						width = layout.getBoxTwoHeight();
						height = layout.getBoxTwoWidth();
						break;
					case 8:
						top = layout.getBoxOneTop();
						left = layout.getBoxOneLeft();
						width = layout.getBoxOneHeight();
						height = layout.getBoxOneWidth();
						break;
					default:
						break;
				}
				drawTextBox(top, left, width, height, boxes[i], false, fixedFontSize);
			}
			for (int i = boxes.length; i < 9; i++) {
				String empty = "******";
				switch (i) {
					case 0:
						top = layout.getBoxNineTop();
						left = layout.getBoxNineLeft();
						width = layout.getBoxNineHeight();
						height = layout.getBoxNineWidth();
						break;
					case 3:
						top = layout.getBoxSixTop();
						left = layout.getBoxSixLeft();
						width = layout.getBoxSixHeight();
						height = layout.getBoxSixWidth();
						break;
					case 4:
						top = layout.getBoxFiveTop();
						left = layout.getBoxFiveLeft();
						width = layout.getBoxFiveWidth();
						height = layout.getBoxFiveHeight();
						break;
					case 5:
						top = layout.getBoxFourTop();
						left = layout.getBoxFourLeft();
						width = layout.getBoxFourHeight();
						height = layout.getBoxFourWidth();
						break;
					case 6:
						top = layout.getBoxThreeTop();
						left = layout.getBoxThreeLeft();
						width = layout.getBoxThreeHeight();
						height = layout.getBoxThreeWidth();
						break;
					case 7:
						top = layout.getBoxTwoTop();
						left = layout.getBoxTwoLeft();
						width = layout.getBoxTwoHeight();
						height = layout.getBoxTwoWidth();
						break;
					case 8:
						top = layout.getBoxOneTop();
						left = layout.getBoxOneLeft();
						width = layout.getBoxOneHeight();
						height = layout.getBoxOneWidth();
						break;
					default:
						break;
				}
				drawTextBox(top, left, width, height, empty, false, fixedFontSize);
			}
		}
	}

	/**
	 * Two modes. With test true it draws nothing and returns the first ladder size at which the
	 * label fits (width, and ascent + 2 within height), or size index 4. With test false it draws
	 * the label centred at the given size and returns 10.
	 */
	private int drawTextBox(int top, int left, int widthIn, int heightIn, String label, boolean test, int fixedFontSize) {
		int MINIMUM_FONT_SIZE = 10;
		TextLayout layoutStyle;
		float yt = ChequeUtils.toInches(top + verticalOffset + yOffset) * scaleFactor;
		float xt = ChequeUtils.toInches(left + xOffset) * scaleFactor;
		float w = ChequeUtils.toInches(widthIn) * scaleFactor;
		float h = ChequeUtils.toInches(heightIn) * scaleFactor;
		boolean isOK = true;
		// All-zero coordinates blank the label, so a missing box draws nothing.
		if (top == 0 && left == 0 && widthIn == 0 && heightIn == 0) {
			label = "";
		}
		if (label.trim().length() > 0) {
			graphics.setPaint(ChequeUtils.hexToColor(fontColor));
			if (test) {
				// only measure: return the largest font size that fits
				for (int j = 0; j < 5; j++) {
					isOK = true;
					Font font = new Font("SansSerif", fontStyle, frontFontSizes[j]);
					if (customFont != null) {
						font = customFont.deriveFont((float) frontFontSizes[j]);
					}
					layoutStyle = new TextLayout(label, font, fontContext);
					float w1 = layoutStyle.getAdvance();
					float h1 = layoutStyle.getAscent();
					if (w1 > w || (h1 + 2) > h) {
						isOK = false;
					}
					if (isOK || j == 4) {
						return frontFontSizes[j];
					}
				}
				// Returns 10 whenever nothing was measured: an all-zero box, a blank label, or
				// drawing mode. In the measuring pass that caps the shared size at 10 for layouts
				// with such a box.
				return MINIMUM_FONT_SIZE;
			}
			Font font = new Font("SansSerif", fontStyle, fixedFontSize);
			if (customFont != null) {
				font = customFont.deriveFont((float) fixedFontSize);
			}
			layoutStyle = new TextLayout(label, font, fontContext);
			float w1 = layoutStyle.getAdvance();
			// Centred horizontally, with the baseline 4 units above the box bottom. Example: a
			// 20-unit box and an 8-unit label start at xt + 6.
			float xt1 = xt + (w - w1) / 2;
			layoutStyle.draw(graphics, xt1, yt - 4);
			if (showBounds) {
				Rectangle2D bounds = layoutStyle.getBounds();
				bounds.setRect(xt, yt - h, w, h);
				if (highlightKey.equalsIgnoreCase("textbox")) {
					graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
				} else {
					graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
				}
				graphics.draw(bounds);
			}
		}
		return MINIMUM_FONT_SIZE;
	}

	/**
	 * Writes the amount in words over the first two text boxes. It uses the same size-and-split
	 * search as the payee: the largest size and longest first line that let both lines fit, with
	 * forced draws at the smallest size and a fallback pass.
	 */
	private void drawWordsTwoLines() {
		TextLayout layoutStyle;
		boolean singleLine = false;
		if (layout.getText1Top() == 0 && layout.getText1Left() == 0 && layout.getText1Width() == 0 && layout.getText1Height() == 0 && layout.getText2Top() == 0 && layout.getText2Left() == 0
				&& layout.getText2Width() == 0 && layout.getText2Height() == 0) {
			return;
		}
		boolean isOK = false;
		String line;
		float yt1 = 0, xt1 = 0;
		float w1 = 0, h1 = 0;
		float yt2 = 0, xt2 = 0;
		float w2 = 0, h2 = 0;
		String[] words;
		String delim;
		if (cheque.getEffectiveAmount() > 0) {
			yt1 = ChequeUtils.toInches(layout.getText1Top() + verticalOffset + yOffset) * scaleFactor;
			xt1 = ChequeUtils.toInches(layout.getText1Left() + xOffset) * scaleFactor;
			w1 = ChequeUtils.toInches(layout.getText1Width()) * scaleFactor;
			h1 = ChequeUtils.toInches(layout.getText1Height()) * scaleFactor;
			yt2 = ChequeUtils.toInches(layout.getText2Top() + verticalOffset + yOffset) * scaleFactor;
			xt2 = ChequeUtils.toInches(layout.getText2Left() + xOffset) * scaleFactor;
			w2 = ChequeUtils.toInches(layout.getText2Width()) * scaleFactor;
			h2 = ChequeUtils.toInches(layout.getText2Height()) * scaleFactor;
			if (layout.getText2Top() == 0 && layout.getText2Left() == 0 && layout.getText2Width() == 0 && layout.getText2Height() == 0) {
				yt2 = 0;
				xt2 = 0;
				w2 = 0;
				h2 = 0;
				singleLine = true;
			}
			// Chinese words come as a ready list of pieces joined with no delimiter. "CHI" passes
			// false and "SCHI" passes true to the converter. Asterisks become separate list
			// entries, at the end only or at both ends.
			if (cheque.getLang().equals("CHI") || cheque.getLang().equals("SCHI")) {
				delim = "";
				ArrayList<String> amounts = new ArrayList<String>();
				if (cheque.getLang().equals("CHI")) {
					amounts = ChequeUtils.toChineseCapitalWords(cheque.getEffectiveAmount(), false, cheque.getActId(), this.chineseChingStyle);
				} else if (cheque.getLang().equals("SCHI")) {
					amounts = ChequeUtils.toChineseCapitalWords(cheque.getEffectiveAmount(), true, cheque.getActId(), this.chineseChingStyle);
				}
				if (this.starAmountWord) {
					if (this.amountWordStarPosition.equalsIgnoreCase("AFTER")) {
						amounts.add(this.asteriskText);
					} else {
						amounts.add(0, this.asteriskText);
						amounts.add(this.asteriskText);
					}
				}
				words = new String[amounts.size()];
				int k = 0;
				for (String amount : amounts) {
					words[k++] = amount;
				}
			} else {
				delim = " ";
				// Other languages split the words text on single spaces and join pieces with a
				// space.
				line = amountInWords();
				words = line.split(" ");
			}
			graphics.setPaint(ChequeUtils.hexToColor(fontColor));
			sizeLoop: for (int j = 0; j < 5; j++) {
				int splitIndex;
				if (singleLine) {
					splitIndex = words.length - 1;
				} else {
					splitIndex = 0;
				}
				for (int i = words.length - 1; i >= splitIndex; i--) {
					StringBuffer buf1 = new StringBuffer();
					StringBuffer buf2 = new StringBuffer();
					for (int m = 0; m <= i; m++) {
						buf1.append(words[m] + delim);
					}
					String label1 = buf1.toString();
					for (int m = i + 1; m < words.length; m++) {
						buf2.append(words[m] + delim);
					}
					String label2 = buf2.toString();
					// For German, every space is removed after joining and each "#" becomes a
					// space, so only "#" in the converter's text gives a visible gap on the
					// cheque.
					if (country.equalsIgnoreCase("German")) {
						label1 = label1.replaceAll(" ", "").replaceAll("#", " ");
						label2 = label2.replaceAll(" ", "").replaceAll("#", " ");
					}
					Font font = new Font("SansSerif", fontStyle, frontFontSizes[j]);
					if (customFont != null) {
						font = customFont.deriveFont((float) frontFontSizes[j]);
					}
					layoutStyle = new TextLayout(label1, font, fontContext);
					float redX1 = 0, redX2 = 0;
					// Here right-to-left handling depends on MainFrame.numberStyle starting with
					// "Arabic_", not on the text's own direction as for the payee. Lines are
					// right-aligned within their box.
					if (MainFrame.numberStyle.startsWith("Arabic_")) {
						AttributedString rtlText = new AttributedString(label1);
						rtlText.addAttribute(TextAttribute.FONT, font);
						rtlText.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
						AttributedCharacterIterator rtlChars = rtlText.getIterator();
						layoutStyle = new TextLayout(rtlChars, fontContext);
						redX1 = w1 - layoutStyle.getAdvance();
					}
					float advance1 = layoutStyle.getAdvance();
					float ascent1 = layoutStyle.getAscent();
					if (label2.length() > 0) {
						Font font2 = new Font("SansSerif", fontStyle, frontFontSizes[j]);
						if (customFont != null) {
							font2 = customFont.deriveFont((float) frontFontSizes[j]);
						}
						TextLayout layoutStyle2 = new TextLayout(label2, font2, fontContext);
						if (MainFrame.numberStyle.startsWith("Arabic_")) {
							AttributedString rtlText = new AttributedString(label2);
							rtlText.addAttribute(TextAttribute.FONT, font);
							rtlText.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
							AttributedCharacterIterator rtlChars = rtlText.getIterator();
							layoutStyle2 = new TextLayout(rtlChars, fontContext);
							redX2 = w2 - layoutStyle2.getAdvance();
						}
						float advance2 = layoutStyle2.getAdvance();
						float ascent2 = layoutStyle2.getAscent();
						if (advance1 <= w1 && ascent1 <= h1 && advance2 <= w2 && ascent2 <= h2) {
							layoutStyle.draw(graphics, xt1 + redX1, yt1);
							layoutStyle2.draw(graphics, xt2 + redX2, yt2);
							isOK = true;
							break sizeLoop;
						}
						if (j == 4 && i == 0) {
							layoutStyle.draw(graphics, xt1 + redX1, yt1);
							layoutStyle2.draw(graphics, xt2 + redX2, yt2);
							isOK = true;
							break sizeLoop;
						}
					} else {
						if (advance1 <= w1 && ascent1 <= h1) {
							layoutStyle.draw(graphics, xt1 + redX1, yt1);
							isOK = true;
							break sizeLoop;
						}
						if (j == 4 && i == splitIndex) {
							layoutStyle.draw(graphics, xt1 + redX1, yt1);
							isOK = true;
							break sizeLoop;
						}
					}
					// a first line that fits the width is not shortened further; the next font size is tried
					if (advance1 <= w1) {
						break;
					}
				}
			}
			// Fallback at the smallest size: the first split whose first line fits is drawn with
			// its second line, whatever that line's size.
			if (!isOK) {
				for (int i = words.length - 1; i >= 0; i--) {
					StringBuffer buf1 = new StringBuffer();
					StringBuffer buf2 = new StringBuffer();
					for (int m = 0; m <= i; m++) {
						buf1.append(words[m] + delim);
					}
					String label1 = buf1.toString();
					for (int m = i + 1; m < words.length; m++) {
						buf2.append(words[m] + delim);
					}
					String label2 = buf2.toString();
					if (country.equalsIgnoreCase("German")) {
						label1 = label1.replaceAll(" ", "").replaceAll("#", " ");
						label2 = label2.replaceAll(" ", "").replaceAll("#", " ");
					}
					Font font = new Font("SansSerif", fontStyle, frontFontSizes[4]);
					if (customFont != null) {
						font = customFont.deriveFont((float) frontFontSizes[4]);
					}
					layoutStyle = new TextLayout(label1, font, fontContext);
					float redX1 = 0, redX2 = 0;
					if (MainFrame.numberStyle.startsWith("Arabic_")) {
						AttributedString rtlText = new AttributedString(label1);
						rtlText.addAttribute(TextAttribute.FONT, font);
						rtlText.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
						AttributedCharacterIterator rtlChars = rtlText.getIterator();
						layoutStyle = new TextLayout(rtlChars, fontContext);
						redX1 = w1 - layoutStyle.getAdvance();
					}
					float advance1 = layoutStyle.getAdvance();
					float ascent1 = layoutStyle.getAscent();
					if (label2.length() > 0) {
						Font font2 = new Font("SansSerif", fontStyle, frontFontSizes[4]);
						if (customFont != null) {
							font2 = customFont.deriveFont((float) frontFontSizes[4]);
						}
						TextLayout layoutStyle2 = new TextLayout(label2, font2, fontContext);
						if (MainFrame.numberStyle.startsWith("Arabic_")) {
							AttributedString rtlText = new AttributedString(label2);
							rtlText.addAttribute(TextAttribute.FONT, font);
							rtlText.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
							AttributedCharacterIterator rtlChars = rtlText.getIterator();
							layoutStyle2 = new TextLayout(rtlChars, fontContext);
							redX2 = w2 - layoutStyle2.getAdvance();
						}
						if (!(advance1 > w1) && !(ascent1 > h1)) {
							layoutStyle.draw(graphics, xt1 + redX1, yt1);
							layoutStyle2.draw(graphics, xt2 + redX2, yt2);
							break;
						}
					} else if (advance1 <= w1 && ascent1 <= h1) {
						layoutStyle.draw(graphics, xt1 + redX1, yt1);
					}
				}
			}
		}
		// Outlines the two word boxes. In single-line mode the second one is zero-sized at the
		// origin.
		if (showBounds) {
			Rectangle2D.Float rect = new Rectangle2D.Float(xt1, yt1 - h1, w1, h1);
			if (highlightKey.equalsIgnoreCase("text1")) {
				graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
			} else {
				graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
			}
			graphics.draw(rect);
			rect = new Rectangle2D.Float(xt2, yt2 - h2, w2, h2);
			if (highlightKey.equalsIgnoreCase("text2")) {
				graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
			} else {
				graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
			}
			graphics.draw(rect);
		}
	}

	private void drawWordsThreeLines() {
		TextLayout layoutStyle;
		boolean singleLine = false;
		boolean singleLine2 = false;
		if (layout.getText1Top() == 0 && layout.getText1Left() == 0 && layout.getText1Width() == 0 && layout.getText1Height() == 0 && layout.getText2Top() == 0 && layout.getText2Left() == 0
				&& layout.getText2Width() == 0 && layout.getText2Height() == 0) {
			return;
		}
		String line;
		float yt1 = 0, xt1 = 0;
		float w1 = 0, h1 = 0;
		float yt2 = 0, xt2 = 0;
		float w2 = 0, h2 = 0;
		float yt3 = 0, xt3 = 0;
		float w3 = 0, h3 = 0;
		String[] words;
		String delim;
		if (cheque.getEffectiveAmount() > 0) {
			yt1 = ChequeUtils.toInches(layout.getText1Top() + verticalOffset + yOffset) * scaleFactor;
			xt1 = ChequeUtils.toInches(layout.getText1Left() + xOffset) * scaleFactor;
			w1 = ChequeUtils.toInches(layout.getText1Width()) * scaleFactor;
			h1 = ChequeUtils.toInches(layout.getText1Height()) * scaleFactor;
			yt2 = ChequeUtils.toInches(layout.getText2Top() + verticalOffset + yOffset) * scaleFactor;
			xt2 = ChequeUtils.toInches(layout.getText2Left() + xOffset) * scaleFactor;
			w2 = ChequeUtils.toInches(layout.getText2Width()) * scaleFactor;
			h2 = ChequeUtils.toInches(layout.getText2Height()) * scaleFactor;
			if (layout.getText2Top() == 0 && layout.getText2Left() == 0 && layout.getText2Width() == 0 && layout.getText2Height() == 0) {
				yt2 = 0;
				xt2 = 0;
				w2 = 0;
				h2 = 0;
				singleLine = true;
			}
			yt3 = ChequeUtils.toInches(layout.getText3Top() + verticalOffset + yOffset) * scaleFactor;
			xt3 = ChequeUtils.toInches(layout.getText3Left() + xOffset) * scaleFactor;
			w3 = ChequeUtils.toInches(layout.getText3Width()) * scaleFactor;
			h3 = ChequeUtils.toInches(layout.getText3Height()) * scaleFactor;
			// The third box is used only when a second box exists. Otherwise its coordinates are
			// zeroed.
			if (singleLine || (layout.getText3Top() == 0 && layout.getText3Left() == 0 && layout.getText3Width() == 0 && layout.getText3Height() == 0)) {
				yt3 = 0;
				xt3 = 0;
				w3 = 0;
				h3 = 0;
				singleLine2 = true;
			}
			if (cheque.getLang().equals("CHI") || cheque.getLang().equals("SCHI")) {
				delim = "";
				ArrayList<String> amounts = new ArrayList<String>();
				if (cheque.getLang().equals("CHI")) {
					amounts = ChequeUtils.toChineseCapitalWords(cheque.getEffectiveAmount(), false, cheque.getActId(), this.chineseChingStyle);
				} else if (cheque.getLang().equals("SCHI")) {
					amounts = ChequeUtils.toChineseCapitalWords(cheque.getEffectiveAmount(), true, cheque.getActId(), this.chineseChingStyle);
				}
				if (this.starAmountWord) {
					if (this.amountWordStarPosition.equalsIgnoreCase("AFTER")) {
						amounts.add(this.asteriskText);
					} else {
						amounts.add(0, this.asteriskText);
						amounts.add(this.asteriskText);
					}
				}
				words = new String[amounts.size()];
				int k = 0;
				for (String amount : amounts) {
					words[k++] = amount;
				}
			} else {
				delim = " ";
				line = amountInWords();
				words = line.split(" ");
			}
			graphics.setPaint(ChequeUtils.hexToColor(fontColor));
			Font font = new Font("SansSerif", fontStyle, frontFontSizes[0]);
			if (customFont != null) {
				font = customFont.deriveFont((float) frontFontSizes[0]);
			}
			int splitIndex;
			if (singleLine) {
				splitIndex = words.length - 1;
			} else {
				splitIndex = 0;
			}
			for (int i = words.length - 1; i >= splitIndex; i--) {
				StringBuffer buf1 = new StringBuffer();
				StringBuffer buf2 = new StringBuffer();
				for (int m = 0; m <= i; m++) {
					buf1.append(words[m] + delim);
				}
				String label1 = buf1.toString();
				for (int m = i + 1; m < words.length; m++) {
					buf2.append(words[m] + delim);
				}
				String label2 = buf2.toString();
				if (country.equalsIgnoreCase("German")) {
					label1 = label1.replaceAll(" ", "").replaceAll("#", " ");
					label2 = label2.replaceAll(" ", "").replaceAll("#", " ");
				}
				float redX1 = 0, redX2 = 0, redX3 = 0;
				// One font for every split, since all ladder entries are equal in fixed mode.
				layoutStyle = new TextLayout(label1, font, fontContext);
				if (MainFrame.numberStyle.startsWith("Arabic_")) {
					AttributedString rtlText = new AttributedString(label1);
					rtlText.addAttribute(TextAttribute.FONT, font);
					rtlText.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
					AttributedCharacterIterator rtlChars = rtlText.getIterator();
					layoutStyle = new TextLayout(rtlChars, fontContext);
					redX1 = w1 - layoutStyle.getAdvance();
				}
				float advance1 = layoutStyle.getAdvance();
				float ascent1 = layoutStyle.getAscent();
				// Accepts the longest first line that fits, or at the last split point takes it
				// regardless.
				if (advance1 <= w1 && ascent1 <= h1 || i == splitIndex) {
					if (label2.length() == 0) {
						layoutStyle.draw(graphics, xt1 + redX1, yt1);
						if (showBounds) {
							Rectangle2D bounds = layoutStyle.getBounds();
							bounds.setRect(xt1, yt1 - h1, w1, h1);
							graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
							graphics.draw(bounds);
						}
						break;
					}
					TextLayout layoutStyle2 = new TextLayout(label2, font, fontContext);
					if (MainFrame.numberStyle.startsWith("Arabic_")) {
						AttributedString rtlText = new AttributedString(label2);
						rtlText.addAttribute(TextAttribute.FONT, font);
						rtlText.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
						AttributedCharacterIterator rtlChars = rtlText.getIterator();
						layoutStyle2 = new TextLayout(rtlChars, fontContext);
						redX2 = w2 - layoutStyle2.getAdvance();
					}
					float advance2 = layoutStyle2.getAdvance();
					float ascent2 = layoutStyle2.getAscent();
					if (advance2 <= w2 && ascent2 <= h2 || singleLine2) {
						layoutStyle.draw(graphics, xt1 + redX1, yt1);
						layoutStyle2.draw(graphics, xt2 + redX2, yt2);
						if (showBounds) {
							Rectangle2D bounds = layoutStyle.getBounds();
							bounds.setRect(xt1, yt1 - h1, w1, h1);
							if (highlightKey.equalsIgnoreCase("text1")) {
								graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
							} else {
								graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
							}
							graphics.draw(bounds);
							bounds = layoutStyle2.getBounds();
							bounds.setRect(xt2, yt2 - h2, w2, h2);
							if (highlightKey.equalsIgnoreCase("text2")) {
								graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
							} else {
								graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
							}
							graphics.draw(bounds);
						}
						break;
					}
					// the rest does not fit on the second line: split it over the second and third lines
					int k = i + 1;
					int last = words.length - 1;
					StringBuffer buf2a = new StringBuffer();
					StringBuffer buf3a = new StringBuffer();
					String label2a = new String();
					for (int m = last; m >= k; m--) {
						buf2a = new StringBuffer();
						buf3a = new StringBuffer();
						for (int n = k; n <= m; n++) {
							buf2a.append(words[n] + delim);
						}
						for (int n = m + 1; n <= last; n++) {
							buf3a.append(words[n] + delim);
						}
						label2a = buf2a.toString();
						String label3 = buf3a.toString();
						if (country.equalsIgnoreCase("German")) {
							label2a = label2a.replaceAll(" ", "").replaceAll("#", " ");
							label3 = label3.replaceAll(" ", "").replaceAll("#", " ");
						}
						TextLayout layoutStyle2a = new TextLayout(label2a, font, fontContext);
						if (MainFrame.numberStyle.startsWith("Arabic_")) {
							AttributedString rtlText = new AttributedString(label2a);
							rtlText.addAttribute(TextAttribute.FONT, font);
							rtlText.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
							AttributedCharacterIterator rtlChars = rtlText.getIterator();
							layoutStyle2a = new TextLayout(rtlChars, fontContext);
							redX2 = w2 - layoutStyle2a.getAdvance();
						}
						float advance2a = layoutStyle2a.getAdvance();
						float ascent2a = layoutStyle2a.getAscent();
						if (advance2a <= w2 && ascent2a <= h2 || m == k) {
							if (label3.length() == 0) {
								layoutStyle.draw(graphics, xt1 + redX1, yt1);
								layoutStyle2a.draw(graphics, xt2 + redX2, yt2);
								if (showBounds) {
									Rectangle2D bounds = layoutStyle.getBounds();
									bounds.setRect(xt1, yt1 - h1, w1, h1);
									if (highlightKey.equalsIgnoreCase("text1")) {
										graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
									} else {
										graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
									}
									graphics.draw(bounds);
									bounds = layoutStyle2a.getBounds();
									bounds.setRect(xt2, yt2 - h2, w2, h2);
									if (highlightKey.equalsIgnoreCase("text2")) {
										graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
									} else {
										graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
									}
									graphics.draw(bounds);
								}
								break;
							}
							TextLayout layoutStyle3 = new TextLayout(label3, font, fontContext);
							if (MainFrame.numberStyle.startsWith("Arabic_")) {
								AttributedString rtlText = new AttributedString(label3);
								rtlText.addAttribute(TextAttribute.FONT, font);
								rtlText.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
								AttributedCharacterIterator rtlChars = rtlText.getIterator();
								layoutStyle3 = new TextLayout(rtlChars, fontContext);
								redX3 = w3 - layoutStyle3.getAdvance();
							}
							layoutStyle.draw(graphics, xt1 + redX1, yt1);
							layoutStyle2a.draw(graphics, xt2 + redX2, yt2);
							layoutStyle3.draw(graphics, xt3 + redX3, yt3);
							if (showBounds) {
								Rectangle2D bounds = layoutStyle.getBounds();
								bounds.setRect(xt1, yt1 - h1, w1, h1);
								if (highlightKey.equalsIgnoreCase("text1")) {
									graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
								} else {
									graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
								}
								graphics.draw(bounds);
								bounds = layoutStyle2a.getBounds();
								bounds.setRect(xt2, yt2 - h2, w2, h2);
								if (highlightKey.equalsIgnoreCase("text2")) {
									graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
								} else {
									graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
								}
								graphics.draw(bounds);
								bounds = layoutStyle3.getBounds();
								bounds.setRect(xt3, yt3 - h3, w3, h3);
								if (highlightKey.equalsIgnoreCase("text3")) {
									graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
								} else {
									graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
								}
								graphics.draw(bounds);
							}
							break;
						}
					}
					break;
				}
			}
		}
		// Outlines all three boxes in the default outline colour, including zeroed ones at the
		// origin.
		if (showBounds) {
			Rectangle2D.Float rect = new Rectangle2D.Float(xt1, yt1 - h1, w1, h1);
			graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
			graphics.draw(rect);
			rect = new Rectangle2D.Float(xt2, yt2 - h2, w2, h2);
			graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
			graphics.draw(rect);
			rect = new Rectangle2D.Float(xt3, yt3 - h3, w3, h3);
			graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
			graphics.draw(rect);
		}
	}

	private void drawWordsFlexible() {
		TextLayout layoutStyle;
		boolean singleLine = false;
		boolean singleLine2 = false;
		if (layout.getText1Top() == 0 && layout.getText1Left() == 0 && layout.getText1Width() == 0 && layout.getText1Height() == 0 && layout.getText2Top() == 0 && layout.getText2Left() == 0
				&& layout.getText2Width() == 0 && layout.getText2Height() == 0) {
			return;
		}
		String line;
		float yt1 = 0, xt1 = 0;
		float w1 = 0, h1 = 0;
		float yt2 = 0, xt2 = 0;
		float w2 = 0, h2 = 0;
		float yt3 = 0, xt3 = 0;
		float w3 = 0, h3 = 0;
		String[] words;
		String delim;
		if (cheque.getEffectiveAmount() > 0) {
			yt1 = ChequeUtils.toInches(layout.getText1Top() + verticalOffset + yOffset) * scaleFactor;
			xt1 = ChequeUtils.toInches(layout.getText1Left() + xOffset) * scaleFactor;
			w1 = ChequeUtils.toInches(layout.getText1Width()) * scaleFactor;
			h1 = ChequeUtils.toInches(layout.getText1Height()) * scaleFactor;
			yt2 = ChequeUtils.toInches(layout.getText2Top() + verticalOffset + yOffset) * scaleFactor;
			xt2 = ChequeUtils.toInches(layout.getText2Left() + xOffset) * scaleFactor;
			w2 = ChequeUtils.toInches(layout.getText2Width()) * scaleFactor;
			h2 = ChequeUtils.toInches(layout.getText2Height()) * scaleFactor;
			if (layout.getText2Top() == 0 && layout.getText2Left() == 0 && layout.getText2Width() == 0 && layout.getText2Height() == 0) {
				yt2 = 0;
				xt2 = 0;
				w2 = 0;
				h2 = 0;
				singleLine = true;
			}
			yt3 = ChequeUtils.toInches(layout.getText3Top() + verticalOffset + yOffset) * scaleFactor;
			xt3 = ChequeUtils.toInches(layout.getText3Left() + xOffset) * scaleFactor;
			w3 = ChequeUtils.toInches(layout.getText3Width()) * scaleFactor;
			h3 = ChequeUtils.toInches(layout.getText3Height()) * scaleFactor;
			if (singleLine || (layout.getText3Top() == 0 && layout.getText3Left() == 0 && layout.getText3Width() == 0 && layout.getText3Height() == 0)) {
				yt3 = 0;
				xt3 = 0;
				w3 = 0;
				h3 = 0;
				singleLine2 = true;
			}
			if (cheque.getLang().equals("CHI") || cheque.getLang().equals("SCHI")) {
				delim = "";
				ArrayList<String> amounts = new ArrayList<String>();
				if (cheque.getLang().equals("CHI")) {
					amounts = ChequeUtils.toChineseCapitalWords(cheque.getEffectiveAmount(), false, cheque.getActId(), this.chineseChingStyle);
				} else if (cheque.getLang().equals("SCHI")) {
					amounts = ChequeUtils.toChineseCapitalWords(cheque.getEffectiveAmount(), true, cheque.getActId(), this.chineseChingStyle);
				}
				if (this.starAmountWord) {
					if (this.amountWordStarPosition.equalsIgnoreCase("AFTER")) {
						amounts.add(this.asteriskText);
					} else {
						amounts.add(0, this.asteriskText);
						amounts.add(this.asteriskText);
					}
				}
				words = new String[amounts.size()];
				int k = 0;
				for (String amount : amounts) {
					words[k++] = amount;
				}
			} else {
				delim = " ";
				line = amountInWords();
				words = line.split(" ");
			}
			graphics.setPaint(ChequeUtils.hexToColor(fontColor));
			sizeLoop: for (int j = 0; j < 5; j++) {
				Font font = new Font("SansSerif", fontStyle, frontFontSizes[j]);
				if (customFont != null) {
					font = customFont.deriveFont((float) frontFontSizes[j]);
				}
				int splitIndex;
				if (singleLine) {
					splitIndex = words.length - 1;
				} else {
					splitIndex = 0;
				}
				for (int i = words.length - 1; i >= splitIndex; i--) {
					StringBuffer buf1 = new StringBuffer();
					StringBuffer buf2 = new StringBuffer();
					for (int m = 0; m <= i; m++) {
						buf1.append(words[m] + delim);
					}
					String label1 = buf1.toString();
					for (int m = i + 1; m < words.length; m++) {
						buf2.append(words[m] + delim);
					}
					String label2 = buf2.toString();
					if (country.equalsIgnoreCase("German")) {
						label1 = label1.replaceAll(" ", "").replaceAll("#", " ");
						label2 = label2.replaceAll(" ", "").replaceAll("#", " ");
					}
					float redX1 = 0, redX2 = 0, redX3 = 0;
					layoutStyle = new TextLayout(label1, font, fontContext);
					if (MainFrame.numberStyle.startsWith("Arabic_")) {
						AttributedString rtlText = new AttributedString(label1);
						rtlText.addAttribute(TextAttribute.FONT, font);
						rtlText.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
						AttributedCharacterIterator rtlChars = rtlText.getIterator();
						layoutStyle = new TextLayout(rtlChars, fontContext);
						redX1 = w1 - layoutStyle.getAdvance();
					}
					float advance1 = layoutStyle.getAdvance();
					float ascent1 = layoutStyle.getAscent();
					// Skips a first line that does not fit, except at the smallest size with the
					// last allowed split, where it is used anyway.
					if ((!(advance1 <= w1) || !(ascent1 <= h1)) && (j != 4 || i != splitIndex)) {
						continue;
					}
					if (label2.length() == 0) {
						layoutStyle.draw(graphics, xt1 + redX1, yt1);
						break sizeLoop;
					}
					TextLayout layoutStyle2 = new TextLayout(label2, font, fontContext);
					if (MainFrame.numberStyle.startsWith("Arabic_")) {
						AttributedString rtlText = new AttributedString(label2);
						rtlText.addAttribute(TextAttribute.FONT, font);
						rtlText.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
						AttributedCharacterIterator rtlChars = rtlText.getIterator();
						layoutStyle2 = new TextLayout(rtlChars, fontContext);
						redX2 = w2 - layoutStyle2.getAdvance();
					}
					float advance2 = layoutStyle2.getAdvance();
					float ascent2 = layoutStyle2.getAscent();
					if (advance2 <= w2 && ascent2 <= h2 || singleLine2) {
						layoutStyle.draw(graphics, xt1 + redX1, yt1);
						layoutStyle2.draw(graphics, xt2 + redX2, yt2);
						break sizeLoop;
					}
					// the rest does not fit on the second line: split it over the second and third lines
					int k = i + 1;
					int last = words.length - 1;
					StringBuffer buf2a = new StringBuffer();
					StringBuffer buf3a = new StringBuffer();
					String label2a = new String();
					for (int m = last; m >= k; m--) {
						buf2a = new StringBuffer();
						buf3a = new StringBuffer();
						for (int n = k; n <= m; n++) {
							buf2a.append(words[n] + delim);
						}
						for (int n = m + 1; n <= last; n++) {
							buf3a.append(words[n] + delim);
						}
						label2a = buf2a.toString();
						String label3 = buf3a.toString();
						if (country.equalsIgnoreCase("German")) {
							label2a = label2a.replaceAll(" ", "").replaceAll("#", " ");
							label3 = label3.replaceAll(" ", "").replaceAll("#", " ");
						}
						TextLayout layoutStyle2a = new TextLayout(label2a, font, fontContext);
						if (MainFrame.numberStyle.startsWith("Arabic_")) {
							AttributedString rtlText = new AttributedString(label2a);
							rtlText.addAttribute(TextAttribute.FONT, font);
							rtlText.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
							AttributedCharacterIterator rtlChars = rtlText.getIterator();
							layoutStyle2a = new TextLayout(rtlChars, fontContext);
							redX2 = w2 - layoutStyle2a.getAdvance();
						}
						float advance2a = layoutStyle2a.getAdvance();
						float ascent2a = layoutStyle2a.getAscent();
						if (advance2a <= w2 && ascent2a <= h2 || j == 4 && m == k) {
							if (label3.length() == 0) {
								layoutStyle.draw(graphics, xt1 + redX1, yt1);
								layoutStyle2a.draw(graphics, xt2 + redX2, yt2);
								break sizeLoop;
							}
							TextLayout layoutStyle3 = new TextLayout(label3, font, fontContext);
							if (MainFrame.numberStyle.startsWith("Arabic_")) {
								AttributedString rtlText = new AttributedString(label3);
								rtlText.addAttribute(TextAttribute.FONT, font);
								rtlText.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
								AttributedCharacterIterator rtlChars = rtlText.getIterator();
								layoutStyle3 = new TextLayout(rtlChars, fontContext);
								redX3 = w3 - layoutStyle3.getAdvance();
							}
							float advance3 = layoutStyle3.getAdvance();
							float ascent3 = layoutStyle3.getAscent();
							if (advance3 <= w3 && ascent3 <= h3 || j == 4) {
								layoutStyle.draw(graphics, xt1 + redX1, yt1);
								layoutStyle2a.draw(graphics, xt2 + redX2, yt2);
								layoutStyle3.draw(graphics, xt3 + redX3, yt3);
								break sizeLoop;
							}
						}
					}
					// After the first fitting first line, this size is abandoned and the next
					// smaller size is tried.
					break;
				}
			}
		}
		// Outlines all three word boxes, each in the highlight colour when its key is selected.
		if (showBounds) {
			Rectangle2D.Float rect = new Rectangle2D.Float(xt1, yt1 - h1, w1, h1);
			if (highlightKey.equalsIgnoreCase("text1")) {
				graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
			} else {
				graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
			}
			graphics.draw(rect);
			rect = new Rectangle2D.Float(xt2, yt2 - h2, w2, h2);
			if (highlightKey.equalsIgnoreCase("text2")) {
				graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
			} else {
				graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
			}
			graphics.draw(rect);
			rect = new Rectangle2D.Float(xt3, yt3 - h3, w3, h3);
			if (highlightKey.equalsIgnoreCase("text3")) {
				graphics.setPaint(ChequeUtils.hexToColor("#0000FF"));
			} else {
				graphics.setPaint(ChequeUtils.hexToColor("#FF0000"));
			}
			graphics.draw(rect);
		}
	}

	/**
	 * Picks the words converter by country. Spanish takes only the amount. Any "Arabic_" style
	 * passes its suffix after the first seven characters to formatDecimal. Unknown styles fall
	 * back to English. Caps and asterisks are applied afterwards.
	 */
	private String amountInWords() {
		String label;
		if (country.equals("India")) {
			label = ChequeUtils.toWordsIndian(cheque.getEffectiveAmount(), cheque.getActId(), wordFormat);
		} else if (country.equals("Indonesia")) {
			label = ChequeUtils.toWordsIndonesian(cheque.getEffectiveAmount(), cheque.getActId(), wordFormat);
		} else if (country.equals("French")) {
			label = ChequeUtils.toWordsFrenchCents(cheque.getEffectiveAmount(), cheque.getActId(), wordFormat);
		} else if (country.equals("French_Standard")) {
			label = ChequeUtils.toWordsFrench(cheque.getEffectiveAmount(), cheque.getActId(), wordFormat);
		} else if (country.equals("French_2")) {
			label = ChequeUtils.toWordsFrenchSpaced(cheque.getEffectiveAmount(), cheque.getActId(), wordFormat);
		} else if (country.equals("Spanish")) {
			label = ChequeUtils.toWordsSpanish(cheque.getEffectiveAmount());
		} else if (country.equals("German")) {
			label = ChequeUtils.toWordsGerman(cheque.getEffectiveAmount(), cheque.getActId(), wordFormat);
		} else if (country.startsWith("Arabic_")) {
			label = ChequeUtils.formatDecimal(cheque.getEffectiveAmount(), country.substring(7));
		} else if (country.equals("Custom_COMMA_DASH")) {
			label = ChequeUtils.toWordsEnglishCommas(cheque.getEffectiveAmount(), cheque.getActId(), wordFormat);
		} else {
			label = ChequeUtils.toWordsEnglish(cheque.getEffectiveAmount(), cheque.getActId(), wordFormat);
		}
		// toUpperCase turns the German sharp s into "SS", so "DREISSIG" is put back with the sharp
		// s. Other words keep the "SS" spelling.
		if (amountWordsCaps) {
			label = label.toUpperCase();
			if (country.equals("German")) {
				if (label.indexOf("DREISSIG") >= 0) {
					label = label.replace("DREISSIG", "DREI\u00DFIG");
				}
			}
		}
		// Asterisks apply here only for the space-split languages. The Chinese paths add their own
		// as separate list entries.
		if (this.starAmountWord) {
			if (this.amountWordStarPosition.equalsIgnoreCase("AFTER")) {
				label = label + " " + this.asteriskText;
			} else {
				label = this.asteriskText + " " + label + " " + this.asteriskText;
			}
		}
		return label;
	}

	/**
	 * Returns the last image built by render or drawLoadingScreen, or null if neither has run.
	 * Printing does not change it.
	 */
	public final BufferedImage getImage() {
		return image;
	}

	/**
	 * Print callback. In DUPLEX mode page 0 is the front and page 1 the back; otherwise there is a
	 * single page showing the constructed side. Each call draws onto the printer graphics without
	 * background, after choosing page size, verticalOffset and an optional quarter-turn rotation
	 * from MainFrame.launchMode.
	 */
	@Override
	public final int print(Graphics pg, PageFormat pf, int pi) {
		if (side.equalsIgnoreCase("DUPLEX")) {
			String mode = "";
			// Duplex has two pages, so any index above 1 ends the job.
			if (pi > 1) {
				return Printable.NO_SUCH_PAGE;
			}
			graphics = (Graphics2D) pg;
			mode = MainFrame.launchMode;
			// SMART_AUTO without a voucher box clears an area the size of the cheque, keeps
			// verticalOffset at 0 and always rotates.
			if (mode.equalsIgnoreCase("SMART_AUTO") && !layout.hasPv()) {
				int pw = layout.getWidth();
				int ph = layout.getHeight();
				verticalOffset = 0;
				float w1 = ChequeUtils.toInches(pw) * scale;
				float h1 = ChequeUtils.toInches(ph) * scale;
				graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
				graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
				graphics.setBackground(Color.WHITE);
				graphics.clearRect(0, 0, (int) w1, (int) h1);
				// The angle is just under pi/2 radians, so |sin| is about 1 and |cos| about 0, and
				// the rotated bounding box swaps width and height. Rotating about the centre and
				// then shifting by ((h - w) / 2, (w - h) / 2) puts the rotated cheque's corner at
				// the origin. Example: w = 500, h = 200 gives a shift of (-150, 150).
				double sin = Math.abs(Math.sin(1.5707963249999999)), cos = Math.abs(Math.cos(1.5707963249999999));
				float w2 = w1, h2 = h1;
				float neww = (float) (w2 * cos) + (float) (h2 * sin);
				float newh = (float) (h2 * cos) + (float) (w2 * sin);
				graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				graphics.translate((neww - w2) / 2, (newh - h2) / 2);
				graphics.rotate(1.5707963249999999, w2 / 2, h2 / 2);
				if (pi == 0) {
					// side is set to FRONT only for this render and restored to DUPLEX, so the
					// next page call enters the duplex branch again.
					side = "FRONT";
					renderPage(true);
					side = "DUPLEX";
					return Printable.PAGE_EXISTS;
				}
				side = "BACK";
				renderPage(true);
				side = "DUPLEX";
				return Printable.PAGE_EXISTS;
			}
			// Without a known placement the page is 297 by 210 layout units. A layout with a
			// voucher box always takes the UP placement.
			int pw = 297;
			int ph = 210;
			if (layout.hasPv()) {
				mode = "UP";
			}
			if (mode.equals("UP")) {
				pw = layout.getWidth();
				ph = layout.getHeight();
				verticalOffset = 0;
			} else if (mode.equals("LEFT") || mode.indexOf("AUTO") >= 0) {
				pw = 297;
				ph = 210;
				verticalOffset = 210 - layout.getHeight();
			} else if (mode.equals("RIGHT")) {
				pw = 297;
				ph = 210;
				verticalOffset = 0;
			} else if (mode.equals("CENTER")) {
				pw = 297;
				ph = 210;
				verticalOffset = (210 - layout.getHeight()) / 2;
			}
			float w1 = ChequeUtils.toInches(pw) * scale;
			float h1 = ChequeUtils.toInches(ph) * scale;
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			graphics.setBackground(Color.WHITE);
			graphics.clearRect(0, 0, (int) w1, (int) h1);
			// Every placement except UP and unmatched modes turns the page a quarter turn, using
			// the same centre-and-shift transform as above.
			if (mode.equals("LEFT") || mode.equals("RIGHT") || mode.equals("CENTER") || mode.indexOf("AUTO") >= 0) {
				double sin = Math.abs(Math.sin(1.5707963249999999));
				double cos = Math.abs(Math.cos(1.5707963249999999));
				float w2 = w1, h2 = h1;
				float neww = (float) (w2 * cos) + (float) (h2 * sin);
				float newh = (float) (h2 * cos) + (float) (w2 * sin);
				graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				graphics.translate((neww - w2) / 2, (newh - h2) / 2);
				graphics.rotate(1.5707963249999999, w2 / 2, h2 / 2);
			}
			if (pi == 0) {
				side = "FRONT";
				renderPage(true);
				side = "DUPLEX";
				return Printable.PAGE_EXISTS;
			}
			side = "BACK";
			renderPage(true);
			side = "DUPLEX";
			return Printable.PAGE_EXISTS;
		}
		// Single-sided printing has just page 0.
		if (pi > 0) {
			return Printable.NO_SUCH_PAGE;
		}
		graphics = (Graphics2D) pg;
		String mode = MainFrame.launchMode;
		// SMART_AUTO clears an area the size of the cheque itself, keeps verticalOffset at 0 and
		// always rotates. A layout with a payment voucher area takes the UP branch below instead.
		if (mode.equalsIgnoreCase("SMART_AUTO") && !layout.hasPv()) {
			int pw = layout.getWidth();
			int ph = layout.getHeight();
			verticalOffset = 0;
			float w1 = ChequeUtils.toInches(pw) * scale;
			float h1 = ChequeUtils.toInches(ph) * scale;
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			graphics.setBackground(Color.WHITE);
			graphics.clearRect(0, 0, (int) w1, (int) h1);
			double sin = Math.abs(Math.sin(1.5707963249999999)), cos = Math.abs(Math.cos(1.5707963249999999));
			float w2 = w1, h2 = h1;
			float neww = (float) (w2 * cos) + (float) (h2 * sin);
			float newh = (float) (h2 * cos) + (float) (w2 * sin);
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			graphics.translate((neww - w2) / 2, (newh - h2) / 2);
			graphics.rotate(1.5707963249999999, w2 / 2, h2 / 2);
			renderPage(true);
			return Printable.PAGE_EXISTS;
		}
		int pw = 297;
		int ph = 210;
		if (layout.hasPv()) {
			mode = "UP";
		}
		// UP prints the cheque at its own size, unrotated, at the top of the page.
		if (mode.equals("UP")) {
			pw = layout.getWidth();
			ph = layout.getHeight();
			verticalOffset = 0;
		} else if (mode.equals("LEFT") || mode.indexOf("AUTO") >= 0) {
			pw = 297;
			ph = 210;
			verticalOffset = 210 - layout.getHeight();
		} else if (mode.equals("RIGHT")) {
			pw = 297;
			ph = 210;
			verticalOffset = 0;
		} else if (mode.equals("CENTER")) {
			pw = 297;
			ph = 210;
			verticalOffset = (210 - layout.getHeight()) / 2;
		}
		float w1 = ChequeUtils.toInches(pw) * scale;
		float h1 = ChequeUtils.toInches(ph) * scale;
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		graphics.setBackground(Color.WHITE);
		graphics.clearRect(0, 0, (int) w1, (int) h1);
		if (mode.equals("LEFT") || mode.equals("RIGHT") || mode.equals("CENTER") || mode.indexOf("AUTO") >= 0) {
			double sin = Math.abs(Math.sin(1.5707963249999999));
			double cos = Math.abs(Math.cos(1.5707963249999999));
			float w2 = w1, h2 = h1;
			float neww = (float) (w2 * cos) + (float) (h2 * sin);
			float newh = (float) (h2 * cos) + (float) (w2 * sin);
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			graphics.translate((neww - w2) / 2, (newh - h2) / 2);
			graphics.rotate(1.5707963249999999, w2 / 2, h2 / 2);
		}
		// Draws the side given at construction onto the printer graphics, with no background,
		// watermark or font-error notice.
		renderPage(true);
		return Printable.PAGE_EXISTS;
	}

	/**
	 * Only the cheque changes. A cached voucher preview from the previous cheque stays until reset
	 * is called.
	 */
	public final void setCheque(Cheque chequeIn) {
		cheque = chequeIn;
	}

	/**
	 * Drops the cached voucher and its image so the next front render reads the .pav file again.
	 */
	public final void reset() {
		this.attachment = null;
		this.previewImage = null;
	}

	/**
	 * From this call on, drawPrintedWatermark draws nothing for this instance.
	 */
	public final void markPrinted(boolean b) {
		this.markedPrinted = true;
	}
}
