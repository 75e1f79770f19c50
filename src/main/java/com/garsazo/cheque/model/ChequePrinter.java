/*
 * Draws a cheque onto a Graphics2D: date, payee, amount in figures and in words, crossing labels,
 * filler line, a component field and VOID/PRINTED stamps. For screen preview the target is an
 * in-memory image built by render() and read with getImage(). For printing it is the page graphics
 * passed to the Printable print() callback. Each constructor reads display settings from
 * AppSettings over one database connection into fields that every draw method reads. renderPage
 * sets mode, margins and scale, then calls the draw methods in a fixed order, each placing text in
 * a Template box scaled through TextUtils.toUnits and scale. Most fields shrink text through
 * fontSizes until it fits, and payee and amount-in-words text can be split piece by piece over two
 * or three boxes.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.TextUtils;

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
import java.sql.Connection;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Renders a cheque on a graphics context
 */
public final class ChequePrinter implements Printable {

  /**
   * Cheque whose data is drawn; it can be swapped with setCheque, and drawPayee calls setPayee on
   * it with sample text when guides are shown.
   */
  private Cheque cheque;
  /**
   * Template holding each field's box as top, left, width and height; the draw methods treat a box
   * whose four values are all zero as "field turned off" and return early.
   */
  private Template layout;
  /**
   * Drawing target shared by every draw method: renderPage(false) and createBlankImage create it
   * from image, while print() replaces it with the printer's Graphics before rendering.
   */
  private Graphics2D graphics;
  /**
   * Screen preview image; it is created only by renderPage(false) and createBlankImage, so
   * getImage returns null until one of them has run on this instance.
   */
  private BufferedImage image;
  // created before the anti-aliasing setting is loaded
  private FontRenderContext fontContext = new FontRenderContext(null, false, true);
  /**
   * Number and wording style; both constructors overwrite this default with MainFrame.numberStyle,
   * and it selects amount grouping and separators in drawAmountNumbers and the word converter in
   * amountInWords.
   */
  private String language = "Standard";

  protected static int dpi = 72;
  /**
   * baseFontSize is the largest size in "Auto" mode; pageOffsetY is added to every field's top in
   * layout units and is set by print() from the printer setup.
   */
  private int baseFontSize = 16, pageOffsetY = 0;
  /**
   * Multiplier applied after TextUtils.toUnits to turn layout units into drawing units; renderPage
   * and createBlankImage set it to baseScale (72) at the start of each run.
   */
  private float scale;
  /**
   * True only while print() is rendering; screen-only output such as the PRINTED stamp and the
   * unsupported-font warning is skipped when it is set.
   */
  private boolean printMode = false;
  /**
   * Room kept for the rulers, in layout units: renderPage sets both to 8 when guides are shown and
   * 0 otherwise, and every field adds them to its left and top.
   */
  private int marginLeft, marginTop;
  /**
   * Set when the FONT setting names a face; it is created at 12 points with fontStyle, and each
   * draw method derives the size it is trying from it. While null, SansSerif is used.
   */
  private Font customFont = null;
  /**
   * Style built as a sum: PLAIN is 0, bold adds 1 and italic adds 2, so both settings on give 3,
   * the same value as Font.BOLD | Font.ITALIC.
   */
  private int fontStyle = Font.PLAIN;
  /**
   * Text placed around the payee, the amount in words and the amount in figures when the matching
   * star flag below is on; a blank ASTERISK setting keeps this default.
   */
  private String asteriskText = "***";
  private boolean starPayee = false;
  private boolean starAmountWords = false;
  private boolean starAmountNumbers = true;
  /**
   * Asterisk positions: the draw code only tests for "AFTER", which appends one asterisk text; any
   * other value, including the default, puts one before and one after.
   */
  private String payeeStarPosition = "BEFORE_AFTER";
  private String amountWordsStarPosition = "BEFORE_AFTER";
  private String amountNumbersStarPosition = "BEFORE_AFTER";
  /**
   * When true, amountInWords upper-cases the words; the Chinese word path does not go through
   * amountInWords and is not affected.
   */
  private boolean amountWordsCaps = false;
  /**
   * antiAliasing drives both the font render context and the text hints set in renderPage;
   * showGuides turns on rulers, margins, red box outlines and sample payee and component text.
   */
  private boolean antiAliasing = true, showGuides;
  /**
   * Colours are kept as "#"-prefixed strings and parsed by TextUtils.parseColor each time a field
   * is painted.
   */
  private String fontColor = "#" + TextUtils.toHexColor(Color.BLACK);
  private String acPayeeColor = "#" + TextUtils.toHexColor(Color.BLACK);
  private String fontSize = "Auto";
  /**
   * Colour for the VOID stamp and for the screen-only unsupported-font warning in drawPayee.
   */
  private final String voidColor = "#" + TextUtils.toHexColor(Color.RED);
  /**
   * Five sizes tried from index 0 upward until text fits its box; in "Auto" mode they are 16, 14,
   * 12, 10 and 8, and with a fixed size all five hold the same number.
   */
  private final int[] fontSizes = new int[5];
  /**
   * True when FONT_SIZE holds a number; for a template with a third word box renderPage then uses
   * drawAmountInWordsPaired rather than drawAmountInWordsTriple.
   */
  private boolean fixedFontSize = false;
  /**
   * Indexed directly with Calendar.MONTH, which counts from 0, so index 0 is the first month.
   */
  private final String[] shortMonthNames = {
      "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"
  };
  private final String[] longMonthNames = {
      "January", "February", "March", "April", "May", "June", "July",
      "August", "September", "October", "November", "December"
  };
  /**
   * Drawing units per converted layout unit; renderPage copies it into scale, and print()
   * multiplies paper sizes by it directly.
   */
  private static float baseScale = 72;
  /**
   * Label position taken from the account by the constructors and handed to the word converters in
   * amountInWords.
   */
  private String currencyName = "AFTER";
  /**
   * Set by markAsPrinted; once true, drawPrintedStamp leaves the PRINTED stamp off screen renders.
   */
  private boolean printedStamped = false;

  /**
   * Loads the cheque's Account by its id over the new connection to obtain the label position,
   * then reads every display setting with the same connection and one reused AppSettings object.
   */
  public ChequePrinter(Cheque cheque, Template layout, boolean showGuides) {
    this.cheque = cheque;
    this.layout = layout;
    this.showGuides = showGuides;
    this.language = MainFrame.numberStyle;

    // Settings are read in this order from one connection. If any step throws, the fields not yet
    // reached keep their initial values and the connection is closed.
    Connection con = null;
    try {
      con = ConnectionManager.getConnection();
      
      // The account is read before any setting, so a failure here leaves every display field at
      // its default, including a fontSizes array of five zeros.
      Account act = new Account();
      act.setId(cheque.getActId());
      act.load(con);
      currencyName = act.getLabelPosition();

      // One AppSettings object serves all keys: each setKey followed by load replaces what
      // getValue returns, so a value must be used before the next key is loaded.
      AppSettings setting = new AppSettings();

      // asterisk text and where to place it
      setting.setKey("ASTERISK");
      setting.load(con);
      // Only a non-empty value replaces the default asterisk text; a blank setting keeps "***".
      if (setting.getValue().length() > 0) {
        asteriskText = setting.getValue();
      }
      setting.setKey("STAR_PAYEE");
      setting.load(con);
      // Any value other than "true" in some letter case turns the flag off, so a blank STAR_PAYEE
      // disables asterisks around the payee.
      if (setting.getValue().equalsIgnoreCase("TRUE")) {
        starPayee = true;
      } else {
        starPayee = false;
      }
      setting.setKey("STAR_AMOUNT_WORD");
      setting.load(con);
      if (setting.getValue().equalsIgnoreCase("TRUE")) {
        starAmountWords = true;
      } else {
        starAmountWords = false;
      }
      // Unlike the payee and word flags, this one defaults to true in the field, but a successful
      // read of a non-"true" value still turns it off.
      setting.setKey("STAR_AMOUNT_NUMBER");
      setting.load(con);
      if (setting.getValue().equalsIgnoreCase("TRUE")) {
        starAmountNumbers = true;
      } else {
        starAmountNumbers = false;
      }
      setting.setKey("STAR_PAYEE_BA");
      setting.load(con);
      // Position values are stored exactly as read, including blank; drawPayee, drawAmountNumbers
      // and amountInWords only compare them with "AFTER", so a blank value means before and after.
      payeeStarPosition = setting.getValue();
      setting.setKey("STAR_AMOUNT_WORD_BA");
      setting.load(con);
      amountWordsStarPosition = setting.getValue();
      setting.setKey("STAR_AMOUNT_NUMBER_BA");
      setting.load(con);
      amountNumbersStarPosition = setting.getValue();
      setting.setKey("AMOUNT_WORDS_CAPS");
      setting.load(con);
      if (setting.getValue().equalsIgnoreCase("TRUE")) {
        amountWordsCaps = true;
      } else {
        amountWordsCaps = false;
      }
      setting.setKey("FONT_COLOR");
      setting.load(con);
      // A blank colour keeps black for the text; ACPAYEE_COLOR below is separate and used only by
      // drawAccountPayeeOnly.
      if (setting.getValue().length() > 0) {
        fontColor = setting.getValue();
      }
      setting.setKey("ACPAYEE_COLOR");
      setting.load(con);
      if (setting.getValue().length() > 0) {
        acPayeeColor = setting.getValue();
      }
      setting.setKey("FONT_SIZE");
      setting.load(con);
      if (setting.getValue().length() > 0) {
        fontSize = setting.getValue();
      }
      // "Auto" fills decreasing sizes: i << 1 equals 2 * i, so the array becomes 16, 14, 12, 10, 8
      // for the default base size of 16.
      if (fontSize.equals("Auto")) {
        fixedFontSize = false;
        for (int i = 0; i < 5; i++) {
          fontSizes[i] = baseFontSize - (i << 1);
        }
      } else {
        // A fixed size fills all five slots with one number, so the shrink loops draw at that size
        // even when text overflows. A non-numeric value makes Integer.parseInt throw; the catch
        // below then leaves fontSizes at zeros and the later settings at their defaults.
        fixedFontSize = true;
        for (int i = 0; i < 5; i++) {
          fontSizes[i] = Integer.parseInt(fontSize);
        }
      }
      setting.setKey("FONT_BOLD");
      setting.load(con);
      if (setting.getValue().equalsIgnoreCase("true")) {
        // Read after FONT_SIZE and before FONT because the custom font created below takes this
        // style; the increments assume fontStyle starts at PLAIN (0).
        ++fontStyle;
      }
      setting.setKey("FONT_ITALIC");
      setting.load(con);
      if (setting.getValue().equalsIgnoreCase("true")) {
        fontStyle += 2;
      }
      setting.setKey("FONT");
      setting.load(con);
      // A blank value or "Default Font" (after trimming) keeps customFont null so the SansSerif
      // fallback is used everywhere.
      if (setting.getValue().length() > 0 && !setting.getValue().trim().equals("Default Font")) {
        customFont = new Font(setting.getValue(), fontStyle, 12);
      }
      setting.setKey("ANTI_ALIASING");
      setting.load(con);
      // Only the exact upper-case value "TRUE" turns anti-aliasing on, unlike the case-insensitive
      // flag checks above.
      if (setting.getValue().equals("TRUE")) {
        antiAliasing = true;
      } else {
        antiAliasing = false;
      }
      // Rebuilt now that the setting is known, because the field initializer created the context
      // before it was read; the last constructor argument of FontRenderContext turns fractional
      // metrics on.
      fontContext = new FontRenderContext(null, antiAliasing, true);

      con.close();
    } catch (Exception ex) {
      // Closes the connection if one was opened and discards any error from closing, so no
      // exception from the settings reads leaves the constructor.
      closeQuietly(con);
    }
  }

  /**
   * Same settings sequence as the other constructor, but the caller supplies an already loaded
   * Account, so no account query is made and the label position is taken before the connection is
   * opened.
   */
  public ChequePrinter(Cheque cheque, Account act, Template layout, boolean showGuides) {
    this.cheque = cheque;
    this.layout = layout;
    this.showGuides = showGuides;
    this.language = MainFrame.numberStyle;

    Connection con = null;
    try {
      // Read before connecting, so even when the connection or a later setting fails, currencyName
      // still holds the account's label position.
      currencyName = act.getLabelPosition();

      con = ConnectionManager.getConnection();

      AppSettings setting = new AppSettings();

      // asterisk text and where to place it
      setting.setKey("ASTERISK");
      setting.load(con);
      if (setting.getValue().length() > 0) {
        asteriskText = setting.getValue();
      }
      setting.setKey("STAR_PAYEE");
      setting.load(con);
      if (setting.getValue().equalsIgnoreCase("TRUE")) {
        starPayee = true;
      } else {
        starPayee = false;
      }
      setting.setKey("STAR_AMOUNT_WORD");
      setting.load(con);
      if (setting.getValue().equalsIgnoreCase("TRUE")) {
        starAmountWords = true;
      } else {
        starAmountWords = false;
      }
      setting.setKey("STAR_AMOUNT_NUMBER");
      setting.load(con);
      if (setting.getValue().equalsIgnoreCase("TRUE")) {
        starAmountNumbers = true;
      } else {
        starAmountNumbers = false;
      }
      setting.setKey("STAR_PAYEE_BA");
      setting.load(con);
      payeeStarPosition = setting.getValue();
      setting.setKey("STAR_AMOUNT_WORD_BA");
      setting.load(con);
      amountWordsStarPosition = setting.getValue();
      setting.setKey("STAR_AMOUNT_NUMBER_BA");
      setting.load(con);
      amountNumbersStarPosition = setting.getValue();
      setting.setKey("AMOUNT_WORDS_CAPS");
      setting.load(con);
      if (setting.getValue().equalsIgnoreCase("TRUE")) {
        amountWordsCaps = true;
      } else {
        amountWordsCaps = false;
      }
      setting.setKey("FONT_COLOR");
      setting.load(con);
      if (setting.getValue().length() > 0) {
        fontColor = setting.getValue();
      }
      setting.setKey("ACPAYEE_COLOR");
      setting.load(con);
      if (setting.getValue().length() > 0) {
        acPayeeColor = setting.getValue();
      }
      setting.setKey("FONT_SIZE");
      setting.load(con);
      if (setting.getValue().length() > 0) {
        fontSize = setting.getValue();
      }
      if (fontSize.equals("Auto")) {
        fixedFontSize = false;
        for (int i = 0; i < 5; i++) {
          fontSizes[i] = baseFontSize - (i << 1);
        }
      } else {
        fixedFontSize = true;
        for (int i = 0; i < 5; i++) {
          fontSizes[i] = Integer.parseInt(fontSize);
        }
      }
      setting.setKey("FONT_BOLD");
      setting.load(con);
      if (setting.getValue().equalsIgnoreCase("true")) {
        ++fontStyle;
      }
      setting.setKey("FONT_ITALIC");
      setting.load(con);
      if (setting.getValue().equalsIgnoreCase("true")) {
        fontStyle += 2;
      }
      setting.setKey("FONT");
      setting.load(con);
      if (setting.getValue().length() > 0 && !setting.getValue().trim().equals("Default Font")) {
        customFont = new Font(setting.getValue(), fontStyle, 12);
      }
      setting.setKey("ANTI_ALIASING");
      setting.load(con);
      if (setting.getValue().equals("TRUE")) {
        antiAliasing = true;
      } else {
        antiAliasing = false;
      }
      fontContext = new FontRenderContext(null, antiAliasing, true);

      con.close();
    } catch (Exception ex) {
      closeQuietly(con);
    }
  }

  /**
   * Render the cheque on the screen
   */
  public void render() {
    // Screen renders build a new image sized to the template plus any ruler margins; read it
    // afterwards with getImage.
    renderPage(false);
  }

  /**
   * Render the cheque on a screen graphics or printer graphics
   */
  private void renderPage(boolean mode) {
    // Stored in the field so renderPage itself and drawPayee can tell screen output from print
    // output.
    this.printMode = mode;

    // scale is reset on each render, so changing baseScale affects the next render only.
    this.scale = baseScale;

    if (this.showGuides) {
      // Margins are chosen by showGuides in both modes, so printing with guides on also shifts
      // every field by 8 units right and down.
      marginLeft = 8;
      marginTop = 8;
    } else {
      marginLeft = 0;
      marginTop = 0;
    }

    float pageWidth = 0, pageHeight = 0;

    // In print mode no image is created: print() has already put the printer graphics, and any
    // rotation, into the graphics field.
    if (!printMode) {
      // Canvas size in drawing units is (template size + margin) passed through TextUtils.toUnits
      // and multiplied by scale; the int casts below drop any fraction.
      pageWidth =
          TextUtils.toUnits(layout.getWidth() + marginLeft) * scale;

      pageHeight =
          TextUtils.toUnits(layout.getHeight() + marginTop) * scale;

      image = new BufferedImage((int) pageWidth, (int) pageHeight, BufferedImage.TYPE_INT_RGB);
      graphics = image.createGraphics();

      // Preview hints start at full quality so the rulers and labels are smooth; the two
      // anti-aliasing hints are set again from antiAliasing after the rulers are drawn.
      graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
      graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

      /* clear the canvas */
      graphics.setBackground(Color.WHITE);
      // White background first, so areas no field draws on stay white in the preview image.
      graphics.clearRect(0, 0, (int) pageWidth, (int) pageHeight);

      /* draw the rulers */
      if (showGuides) {
        // Two clears paint the grey ruler strips, one across the top margin and one down the left
        // margin, before the ticks are drawn over them.
        graphics.setBackground(TextUtils.parseColor("#E9E9E9"));

        graphics.clearRect(
            0,
            0,
            (int) pageWidth,
            (int) (TextUtils.toUnits(marginTop) * scale));

        graphics.clearRect(
            0,
            0,
            (int) (TextUtils.toUnits(marginLeft) * scale),
            (int) pageHeight);

        // Ruler ticks and labels use the text colour.
        graphics.setPaint(TextUtils.parseColor(fontColor));

        graphics.draw(new Line2D.Double(
            TextUtils.toUnits(marginLeft) * scale, TextUtils.toUnits(marginTop) * scale,
            pageWidth, TextUtils.toUnits(marginTop) * scale));

        // One pass per layout unit across the width: each multiple of 10 gets a long tick and its
        // number as a label, each other multiple of 5 a shorter tick. For example unit 20 gets a
        // labelled tick, 25 a plain tick and 23 nothing.
        for (int Count = 0; Count < layout.getWidth(); Count++) {
          float dx = TextUtils.toUnits(Count + marginLeft) * scale;

          if (Count % 10 == 0) {
            float y1 = TextUtils.toUnits(3) * scale;
            float y2 = TextUtils.toUnits(marginTop - 3 + 3) * scale;

            graphics.draw(new Line2D.Double(dx, y1, dx, y2));

            // Ruler labels use SansSerif at 10 points with the configured style, independent of
            // customFont.
            Font dummyFont = new Font("SansSerif", fontStyle, 10);
            TextLayout dummyLayout = new TextLayout(String.valueOf(Count), dummyFont, fontContext);
            dummyLayout.draw(graphics, dx, y1);
          } else if (Count % 5 == 0) {
            float y1 = TextUtils.toUnits(5) * scale;
            float y2 = TextUtils.toUnits(marginTop - 5 + 5) * scale;

            graphics.draw(new Line2D.Double(dx, y1, dx, y2));
          }
        } /* End for */

        graphics.draw(new Line2D.Double(
            TextUtils.toUnits(marginLeft) * scale, TextUtils.toUnits(marginTop) * scale,
            TextUtils.toUnits(marginLeft) * scale, pageHeight));

        // Same tick pattern down the left side; each label is moved left by its own advance so
        // wider numbers extend further left from the same point.
        for (int Count = 0; Count < layout.getHeight(); Count++) {
          float dy = TextUtils.toUnits(Count + marginTop) * scale;

          if (Count % 10 == 0) {
            float x1 = TextUtils.toUnits(3) * scale;
            float x2 = TextUtils.toUnits(marginTop - 3 + 3) * scale;

            graphics.draw(new Line2D.Double(x1, dy, x2, dy));

            Font dummyFont = new Font("SansSerif", fontStyle, 10);
            TextLayout dummyLayout = new TextLayout(String.valueOf(Count), dummyFont, fontContext);
            dummyLayout.draw(graphics, x1 - dummyLayout.getAdvance() + 10, dy);
          } else if (Count % 5 == 0) {
            float x1 = TextUtils.toUnits(5) * scale;
            float x2 = TextUtils.toUnits(marginLeft - 5 + 5) * scale;

            graphics.draw(new Line2D.Double(x1, dy, x2, dy));
          }
        } /* End for */
      } /* End If showGuideds */
    } /* End if !PrintMode */

    // These hints follow the ANTI_ALIASING setting and apply to all field text, in both screen and
    // print mode.
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAliasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, antiAliasing ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

    // The PRINTED stamp is painted before every field, so field text ends up over it.
    if (!printMode) {
      drawPrintedStamp();
    }
    // Fields are drawn in this fixed order; the VOID stamp comes last so it lies on top of
    // everything else.
    drawDate();
    drawExtraLine();
    drawPayee();
    drawFillerLine();

    // An all-zero third text box selects the two-box word layout; otherwise the fixed-size flag
    // picks between the paired layout (one size, spill into more boxes) and the triple layout
    // (spill, then shrink).
    if ((layout.getText3Top() == 0) &&
        (layout.getText3Left() == 0) &&
        (layout.getText3Width() == 0) &&
        (layout.getText3Height() == 0)) {
      drawAmountInWords();
    } else {
      if (fixedFontSize) {
        drawAmountInWordsPaired();
      } else {
        drawAmountInWordsTriple();
      }
    }

    drawAmountNumbers();
    drawAccountPayeeOnly();
    drawNonNegotiable();
    drawNotTransferable();
    drawFirstPayeeOnly();
    drawPayableOnDate();
    drawComponent();
    drawVoidStamp();
  }

  /**
   * Create a cheque image for the current Layout Design
   */
  public void createBlankImage() {
    // Like the screen branch of renderPage but with no margins, rulers or fields: it replaces
    // image and graphics with a white canvas of the template's size.
    this.scale = baseScale;

    float pageWidth =
        TextUtils.toUnits(layout.getWidth()) * scale;

    float pageHeight =
        TextUtils.toUnits(layout.getHeight()) * scale;

    image = new BufferedImage((int) pageWidth, (int) pageHeight, BufferedImage.TYPE_INT_RGB);
    graphics = image.createGraphics();

    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

    /* clear the canvas */
    graphics.setBackground(Color.WHITE);
    graphics.clearRect(0, 0, (int) pageWidth, (int) pageHeight);
  }

  private void drawDate() {
    // The date is skipped entirely when its box is all zeros.
    if ((layout.getDateTop() == 0) &&
        (layout.getDateLeft() == 0) &&
        (layout.getDateWidth() == 0) &&
        (layout.getDateHeight() == 0)) {
      return;
    }

    // Only cheque dates later than TextUtils.cutoffMillis are drawn; an earlier date leaves the
    // date box empty.
    if (cheque.getDate().getTime() > TextUtils.cutoffMillis) {
      // top is later passed as the text baseline, so the box spans from top - boxHeight down to
      // top, which is how the guide rectangle is drawn.
      float top = TextUtils.toUnits(layout.getDateTop() + pageOffsetY + marginTop) * scale;
      float left = TextUtils.toUnits(layout.getDateLeft() + marginLeft) * scale;
      float boxWidth = TextUtils.toUnits(layout.getDateWidth()) * scale;
      float boxHeight = TextUtils.toUnits(layout.getDateHeight()) * scale;

      TextLayout textLayout;
      // Calendar.getInstance uses the default time zone, so the day printed depends on the
      // machine's zone setting.
      Calendar dateTime = Calendar.getInstance();
      dateTime.setTimeInMillis(cheque.getDate().getTime());

      String dateText = "";
      String dateFormat = layout.getDateFormat();
      StringBuffer sb1 = new StringBuffer(); // first separator
      StringBuffer sb2 = new StringBuffer(); // second separator
      boolean distribute = layout.isDateDistributed();
      // Padding gives one space per two units, rounding up: a pad of 5 runs i = 0, 2 and 4 and
      // yields three spaces, and a pad of 0 gives none.
      for (int i = 0; i < layout.getPad1(); i += 2) {
        sb1.append(" ");
      }
      for (int i = 0; i < layout.getPad2(); i += 2) {
        sb2.append(" ");
      }
      String delim1 = sb1.toString();
      String delim2 = sb2.toString();

      // Any separator other than "space" (in any case) replaces both padded gaps with that
      // separator.
      if (!layout.getDateSeparator().equalsIgnoreCase("space")) {
        delim1 = layout.getDateSeparator();
        delim2 = layout.getDateSeparator();
      }

      // Distributed dates drop all separators, because each character gets its own evenly spaced
      // slot below.
      if (distribute) {
        delim1 = "";
        delim2 = "";
      }

      // Codes: YMD, MDY and DMY use short month names; suffix 1 uses a two-digit month number;
      // suffix 2 does the same and also shortens the year; suffix 3 uses long month names. Days
      // and numeric months below 10 get a leading zero. An unknown code leaves dateText empty, so
      // nothing is drawn.
      if (dateFormat.equals("YMD")) {
        dateText += dateTime.get(Calendar.YEAR);
        dateText += delim1;
        dateText += shortMonthNames[dateTime.get(Calendar.MONTH)];
        dateText += delim2;
        if (dateTime.get(Calendar.DATE) < 10) {
          dateText += "0" + dateTime.get(Calendar.DATE);
        } else {
          dateText += dateTime.get(Calendar.DATE);
        }
      } else if (dateFormat.equals("MDY")) {
        dateText += shortMonthNames[dateTime.get(Calendar.MONTH)];
        dateText += delim1;
        if (dateTime.get(Calendar.DATE) < 10) {
          dateText += "0" + dateTime.get(Calendar.DATE);
        } else {
          dateText += dateTime.get(Calendar.DATE);
        }
        dateText += delim2;
        dateText += dateTime.get(Calendar.YEAR);
      } else if (dateFormat.equals("DMY")) {
        if (dateTime.get(Calendar.DATE) < 10) {
          dateText += "0" + dateTime.get(Calendar.DATE);
        } else {
          dateText += dateTime.get(Calendar.DATE);
        }
        dateText += delim1;
        dateText += shortMonthNames[dateTime.get(Calendar.MONTH)];
        dateText += delim2;
        dateText += dateTime.get(Calendar.YEAR);
      } else if (dateFormat.equals("YMD1")) {
        dateText += dateTime.get(Calendar.YEAR);
        dateText += delim1;
        // Calendar.MONTH counts from 0, so 1 is added before the zero-padding test.
        if ((dateTime.get(Calendar.MONTH) + 1) < 10) {
          dateText += "0" + (dateTime.get(Calendar.MONTH) + 1);
        } else {
          dateText += (dateTime.get(Calendar.MONTH) + 1);
        }
        dateText += delim2;
        if (dateTime.get(Calendar.DATE) < 10) {
          dateText += "0" + dateTime.get(Calendar.DATE);
        } else {
          dateText += dateTime.get(Calendar.DATE);
        }
      } else if (dateFormat.equals("MDY1")) {
        if ((dateTime.get(Calendar.MONTH) + 1) < 10) {
          dateText += "0" + (dateTime.get(Calendar.MONTH) + 1);
        } else {
          dateText += (dateTime.get(Calendar.MONTH) + 1);
        }
        dateText += delim1;
        if (dateTime.get(Calendar.DATE) < 10) {
          dateText += "0" + dateTime.get(Calendar.DATE);
        } else {
          dateText += dateTime.get(Calendar.DATE);
        }
        dateText += delim2;
        dateText += dateTime.get(Calendar.YEAR);
      } else if (dateFormat.equals("DMY1")) {
        if (dateTime.get(Calendar.DATE) < 10) {
          dateText += "0" + dateTime.get(Calendar.DATE);
        } else {
          dateText += dateTime.get(Calendar.DATE);
        }
        dateText += delim1;
        if ((dateTime.get(Calendar.MONTH) + 1) < 10) {
          dateText += "0" + (dateTime.get(Calendar.MONTH) + 1);
        } else {
          dateText += (dateTime.get(Calendar.MONTH) + 1);
        }
        dateText += delim2;
        dateText += dateTime.get(Calendar.YEAR);
      } else if (dateFormat.equals("YMD2")) {
        // substring(2) drops the first two characters, so a four-digit year keeps only its last
        // two digits.
        dateText += String.valueOf(dateTime.get(Calendar.YEAR)).substring(2);
        dateText += delim1;
        if ((dateTime.get(Calendar.MONTH) + 1) < 10) {
          dateText += "0" + (dateTime.get(Calendar.MONTH) + 1);
        } else {
          dateText += (dateTime.get(Calendar.MONTH) + 1);
        }
        dateText += delim2;
        if (dateTime.get(Calendar.DATE) < 10) {
          dateText += "0" + dateTime.get(Calendar.DATE);
        } else {
          dateText += dateTime.get(Calendar.DATE);
        }
      } else if (dateFormat.equals("MDY2")) {
        if ((dateTime.get(Calendar.MONTH) + 1) < 10) {
          dateText += "0" + (dateTime.get(Calendar.MONTH) + 1);
        } else {
          dateText += (dateTime.get(Calendar.MONTH) + 1);
        }
        dateText += delim1;
        if (dateTime.get(Calendar.DATE) < 10) {
          dateText += "0" + dateTime.get(Calendar.DATE);
        } else {
          dateText += dateTime.get(Calendar.DATE);
        }
        dateText += delim2;
        dateText += String.valueOf(dateTime.get(Calendar.YEAR)).substring(2);
      } else if (dateFormat.equals("DMY2")) {
        if (dateTime.get(Calendar.DATE) < 10) {
          dateText += "0" + dateTime.get(Calendar.DATE);
        } else {
          dateText += dateTime.get(Calendar.DATE);
        }
        dateText += delim1;
        if ((dateTime.get(Calendar.MONTH) + 1) < 10) {
          dateText += "0" + (dateTime.get(Calendar.MONTH) + 1);
        } else {
          dateText += (dateTime.get(Calendar.MONTH) + 1);
        }
        dateText += delim2;
        dateText += String.valueOf(dateTime.get(Calendar.YEAR)).substring(2);
      } else if (dateFormat.equals("YMD3")) {
        dateText += dateTime.get(Calendar.YEAR);
        dateText += delim1;
        dateText += longMonthNames[dateTime.get(Calendar.MONTH)];
        dateText += delim2;
        if (dateTime.get(Calendar.DATE) < 10) {
          dateText += "0" + dateTime.get(Calendar.DATE);
        } else {
          dateText += dateTime.get(Calendar.DATE);
        }
      } else if (dateFormat.equals("MDY3")) {
        dateText += longMonthNames[dateTime.get(Calendar.MONTH)];
        dateText += delim1;
        if (dateTime.get(Calendar.DATE) < 10) {
          dateText += "0" + dateTime.get(Calendar.DATE);
        } else {
          dateText += dateTime.get(Calendar.DATE);
        }
        dateText += delim2;
        dateText += dateTime.get(Calendar.YEAR);
      } else if (dateFormat.equals("DMY3")) {
        if (dateTime.get(Calendar.DATE) < 10) {
          dateText += "0" + dateTime.get(Calendar.DATE);
        } else {
          dateText += dateTime.get(Calendar.DATE);
        }
        dateText += delim1;
        dateText += longMonthNames[dateTime.get(Calendar.MONTH)];
        dateText += delim2;
        dateText += dateTime.get(Calendar.YEAR);
      }

      //--------------------------------------------------------------------------------
      // START :- REMOVE LABEL AREA IF SET ALL TO 0
      if ((layout.getDateTop() == 0) &&
          (layout.getDateLeft() == 0) &&
          (layout.getDateWidth() == 0) &&
          (layout.getDateHeight() == 0)) {
        dateText = "";
      }
      // END :- REMOVE LABEL AREA IF SET ALL TO 0
      //--------------------------------------------------------------------------------

      if (dateText.trim().length() > 0) {
        // Paint is set once here; the guide outline below switches it to red, and the next field
        // sets its own colour again.
        graphics.setPaint(TextUtils.parseColor(fontColor));

        // Character Count is drawn at left + Count * boxWidth / length at the largest size, with
        // no fit test; for example 8 characters in a box 160 wide start at 0, 20, 40 and so on up
        // to 140.
        if (distribute) {
          Font font = new Font("SansSerif", fontStyle, fontSizes[0]);
          if (customFont != null) {
            font = customFont.deriveFont((float) fontSizes[0]);
          }

          for (int Count = 0; Count < dateText.length(); Count++) {
            textLayout = new TextLayout(dateText.substring(Count, Count + 1), font, fontContext);

            float dx = left + ((Count * boxWidth) / dateText.length());
            textLayout.draw(graphics, dx, top);

            // The box outline is drawn once, after the last character.
            if (showGuides) {
              if (Count == (dateText.length() - 1)) {
                Rectangle2D rect = textLayout.getBounds();
                rect.setRect(left, (top - boxHeight), boxWidth, boxHeight);

                graphics.setPaint(TextUtils.parseColor("#FF0000"));
                graphics.draw(rect);
              }
            }
          } /* End for */

          return;
        } /* End if distribute */

        // Shrink to fit: sizes are tried from the largest, a size is skipped while the advance
        // exceeds the box width or the ascent exceeds its height, and the last size is drawn even
        // if it still overflows.
        for (int Count = 0; Count < fontSizes.length; Count++) {
          Font font = new Font("SansSerif", fontStyle, fontSizes[Count]);
          if (customFont != null) {
            font = customFont.deriveFont((float) fontSizes[Count]);
          }

          textLayout = new TextLayout(dateText, font, fontContext);

          float sw = textLayout.getAdvance();
          float sh = textLayout.getAscent();
          if ((sw > boxWidth || sh > boxHeight) && Count < fontSizes.length - 1) {
            continue;
          }

          textLayout.draw(graphics, left, top);

          if (showGuides) {
            // text layout bounding rectangle
            Rectangle2D rect = textLayout.getBounds();
            // The text bounds object is only reused as a rectangle holder; it is reset to the
            // whole box, not the text.
            rect.setRect(left, (top - boxHeight), boxWidth, boxHeight);

            graphics.setPaint(TextUtils.parseColor("#FF0000"));
            graphics.draw(rect);
          }

          break;
        } /* End for */
      } /* End If */
    } /* End if */
  }

  /**
   * Draws cheque.getDataPath() in the issue box using the same largest-first shrink loop as the
   * date; a blank value draws nothing.
   */
  private void drawExtraLine() {
    if ((layout.getIssueTop() == 0) &&
        (layout.getIssueLeft() == 0) &&
        (layout.getIssueWidth() == 0) &&
        (layout.getIssueHeight() == 0)) {
      return;
    }

    // Same placement as the other fields: top is the baseline, offset by pageOffsetY and the top
    // margin.
    float top = TextUtils.toUnits(layout.getIssueTop() + pageOffsetY + marginTop) * scale;
    float left = TextUtils.toUnits(layout.getIssueLeft() + marginLeft) * scale;
    float boxWidth = TextUtils.toUnits(layout.getIssueWidth()) * scale;
    float boxHeight = TextUtils.toUnits(layout.getIssueHeight()) * scale;

    TextLayout textLayout;
    String dataPath = cheque.getDataPath();

    //--------------------------------------------------------------------------------
    // START :- REMOVE LABEL AREA IF SET ALL TO 0
    if ((layout.getIssueTop() == 0) &&
        (layout.getIssueLeft() == 0) &&
        (layout.getIssueWidth() == 0) &&
        (layout.getIssueHeight() == 0)) {
      dataPath = "";
    }
    // END :- REMOVE LABEL AREA IF SET ALL TO 0
    //--------------------------------------------------------------------------------

    if (dataPath.trim().length() > 0) {
      graphics.setPaint(TextUtils.parseColor(fontColor));

      // At a fixed size every slot holds the same size, so an overflowing value is drawn anyway on
      // the fifth try.
      for (int Count = 0; Count < fontSizes.length; Count++) {
        Font font = new Font("SansSerif", fontStyle, fontSizes[Count]);
        if (customFont != null) {
          font = customFont.deriveFont((float) fontSizes[Count]);
        }

        textLayout = new TextLayout(dataPath, font, fontContext);

        float sw = textLayout.getAdvance();
        float sh = textLayout.getAscent();
        if ((sw > boxWidth || sh > boxHeight) && Count < fontSizes.length - 1) {
          continue;
        }

        textLayout.draw(graphics, left, top);

        if (showGuides) {
          Rectangle2D rect = textLayout.getBounds();
          rect.setRect(left, (top - boxHeight), boxWidth, boxHeight);

          graphics.setPaint(TextUtils.parseColor("#FF0000"));
          graphics.draw(rect);
        }

        break;
      } /* End for */
    } /* End if */
  }

  /**
   * Returns early only when both payee boxes are all zero; a payee with just a second box still
   * gets laid out.
   */
  private void drawPayee() {
    if (
        (layout.getPayeeTop() == 0) &&
        (layout.getPayeeLeft() == 0) &&
        (layout.getPayeeWidth() == 0) &&
        (layout.getPayeeHeight() == 0) &&
        (layout.getPayee2Top() == 0) &&
        (layout.getPayee2Left() == 0) &&
        (layout.getPayee2Width() == 0) &&
        (layout.getPayee2Height() == 0)) {
      return;
    }

    float top = 0, left = 0, boxWidth = 0, boxHeight = 0;
    float top2 = 0, left2 = 0, boxWidth2 = 0, boxHeight2 = 0;
    // toSplit is set when there is no second box, so the payee must fit on one line.
    boolean toSplit = false;
    // Updated by canDisplayUpTo on every fitting attempt; when the last attempt leaves it false on
    // a screen render, a warning is drawn under the cheque.
    boolean supportAsianScript = true;

    // An empty payee skips layout and drawing but still reaches the guide outlines and the font
    // warning below.
    if (cheque.getPayee().length() > 0) {
      top = TextUtils.toUnits(layout.getPayeeTop() + pageOffsetY + marginTop) * scale;
      left = TextUtils.toUnits(layout.getPayeeLeft() + marginLeft) * scale;
      boxWidth = TextUtils.toUnits(layout.getPayeeWidth()) * scale;
      boxHeight = TextUtils.toUnits(layout.getPayeeHeight()) * scale;
      top2 = TextUtils.toUnits(layout.getPayee2Top() + pageOffsetY + marginTop) * scale;
      left2 = TextUtils.toUnits(layout.getPayee2Left() + marginLeft) * scale;
      boxWidth2 = TextUtils.toUnits(layout.getPayee2Width()) * scale;
      boxHeight2 = TextUtils.toUnits(layout.getPayee2Height()) * scale;

      if (
          (layout.getPayee2Top() == 0) &&
          (layout.getPayee2Left() == 0) &&
          (layout.getPayee2Width() == 0) &&
          (layout.getPayee2Height() == 0)) {
        top2 = left2 = boxWidth2 = boxHeight2 = 0;
        toSplit = true;
      }

      //--------------------------------------------------------------------------------
      // START :- SAMPLE PAYEE TEXT FOR THE LAYOUT GUIDES
      if (showGuides) {
        // Guides replace the payee through setPayee on the shared Cheque: a short sample for one
        // box, a long sample that needs both boxes otherwise.
        if (toSplit) {
          cheque.setPayee("Name of Payee");
        } else {
          cheque.setPayee("Name of Payee with a very very very very very very long company name (that splits into two lines)");
        }
      }
      // END :- SAMPLE PAYEE TEXT FOR THE LAYOUT GUIDES
      //--------------------------------------------------------------------------------

      String token = " ";
      // Read after the guide step, so guide renders lay out the sample text.
      String payee = cheque.getPayee();
      String[] parts = null;

//------------------------------------------------------------------------------
// ENSURE THAT PAYEE CAN BE SPLITED INTO WORD FOR CJK FONT
// SO THAT WE CAN ESTIMATE FOR THE PROPERTY PIXEL FOR SPLITING
//------------------------------------------------------------------------------
if( TextUtils.containsCjk( payee ) ) {
	// CJK text becomes one part per character with an empty join token, so lines can break between
	// any two characters without inserting spaces.
	token = "";
	
	// Array size: one slot per character plus one for a trailing asterisk part, or two for before
	// and after; e.g. a 4-character name with BEFORE_AFTER gives 6 parts, asterisks at 0 and 5.
	if( starPayee ) {
		if( payeeStarPosition.equalsIgnoreCase("AFTER") ) {
			parts = new String[ payee.length() + 1 ]; //+1 for star
		} else {
			parts = new String[ payee.length() + 2 ]; //+2 for double star
		}
	} else {
		parts = new String[ payee.length() ];
	}
	
	if( starPayee ) {
		if( payeeStarPosition.equalsIgnoreCase("AFTER") ) {
			for (int Count = 0; Count < payee.length(); Count++) {
	  		parts[ Count ] = payee.substring( Count, Count + 1 );
			}
			// Asterisk parts carry their own space because the empty CJK token adds none; payee
			// itself stays unstarred in this branch.
			parts[ payee.length() ] = " " + asteriskText;	  			
		} else {
			parts[ 0 ] = asteriskText + " ";		  			
			for (int Count = 0; Count < payee.length(); Count++) {
	  		parts[ 1 + Count ] = payee.substring( Count, Count + 1 );
			}
			parts[ ( payee.length() + 2 - 1 ) ] = " " + asteriskText;
		}
	} else {
		for (int Count = 0; Count < payee.length(); Count++) {
	  	parts[ Count ] = payee.substring( Count, Count + 1 );
		}
	}
} else {	// NON-CJK Script - We use SPACE as word splitter
	// Non-CJK: asterisks are joined into the payee string and the result is split on single
	// spaces, so each word and each space-free asterisk text becomes a part; double spaces yield
	// empty parts.
	if( starPayee ) {
  	if( payeeStarPosition.equalsIgnoreCase( "AFTER" ) ) {
  		payee += " " + asteriskText;
  	} else { // BEFORE_AFTER
  		payee = asteriskText + " " + payee + " " + asteriskText;
  	}
	}
	parts = payee.split(" ");
}
//------------------------------------------------------------------------------
//------------------------------------------------------------------------------

      TextLayout noDisplayLayout = new TextLayout( payee, new Font("SansSerif", fontStyle, 12), fontContext);
      
      // noDisplayLayout, measured at a fixed 12 points, is not drawn; its isLeftToRight result
      // decides for every attempt below whether lines are rebuilt right to left and right-aligned.
      graphics.setPaint(TextUtils.parseColor(fontColor));

      // renderDone stops the size loop once any layout has been drawn; if it stays false, the
      // smallest-size fallback after the loop runs.
      boolean renderDone = false;

      for (int Count = 0; Count < fontSizes.length; Count++) {
        int endi = 0;
        // With no second box endi is the last index, so the only split tried is the whole text on
        // line one.
        if (toSplit) {
          endi = parts.length - 1;
        }
        /* first and/or second line */
        for (int i = parts.length - 1; i >= endi; i--) {
          int k = -1;
          String part = "";
          StringBuffer sbuf = new StringBuffer();
          for (k = 0; k <= i; k++) {
            sbuf.append(parts[k] + token);
          }
          part = sbuf.toString();

          String part2 = "";
          sbuf = new StringBuffer();
          for (k = i + 1; k < parts.length; k++) {
            sbuf.append(parts[k] + token);
          }
          part2 = sbuf.toString();

          Font font = new Font("SansSerif", fontStyle, fontSizes[Count]);
          if (customFont != null) {
            font = customFont.deriveFont((float) fontSizes[Count]);
          }
          // canDisplayUpTo returns -1 when the font has glyphs for the whole string; it is run on
          // the cheque's payee, which during guide renders is the sample text.
          if(font.canDisplayUpTo( cheque.getPayee() ) != -1) {
            supportAsianScript = false;
          } else {
            supportAsianScript = true;
          }

          TextLayout textLayout = new TextLayout( part, font, fontContext);
          float dx = 0;
          float dy = 0;

          //------------------------------------------------------------------------------
          // START ADJUSTMENT XY FOR RTL LANGUAGE
          if ( !noDisplayLayout.isLeftToRight() ) {
						// Right-to-left rebuild: the line is laid out again with RUN_DIRECTION_RTL
						// and shifted by boxWidth minus its advance so it ends at the box's right
						// edge.
						AttributedString aString = new AttributedString(part);
						aString.addAttribute(TextAttribute.FONT, font);
            aString.addAttribute( TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL );
            AttributedCharacterIterator iterator = aString.getIterator();						
            textLayout = new TextLayout(iterator, fontContext);
            dx = boxWidth - textLayout.getAdvance();
          }
          // END ADJUSTMENT XY FOR RTL LANGUAGE
          //------------------------------------------------------------------------------

          float sw = textLayout.getAdvance();
          float sh = textLayout.getAscent();

          // part2 is non-empty only for i below the last index, so this branch covers two-line
          // attempts.
          if (part2.length() > 0) {
            Font font2 = new Font("SansSerif", fontStyle, fontSizes[Count]);
            if (customFont != null) {
              font2 = customFont.deriveFont((float) fontSizes[Count]);
            }

            TextLayout textLayout2 = new TextLayout(part2, font2, fontContext);
            float dy2 = 0;
            float dx2 = 0;

            //------------------------------------------------------------------------------
            // START ADJUSTMENT XY FOR RTL LANGUAGE
            if ( !noDisplayLayout.isLeftToRight() ) {
      							AttributedString aString2 = new AttributedString(part2);
      							aString2.addAttribute(TextAttribute.FONT, font);
                    aString2.addAttribute( TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL );
                    AttributedCharacterIterator iterator2 = aString2.getIterator();		
                    textLayout2 = new TextLayout(iterator2, fontContext);
                    dx2 = boxWidth2 - textLayout2.getAdvance();
            }
            // END ADJUSTMENT XY FOR RTL LANGUAGE
            //------------------------------------------------------------------------------

            float sw2 = textLayout2.getAdvance();
            float sh2 = textLayout2.getAscent();
            // The i > 0 clause means the final split (i = 0) at the smallest size is drawn even
            // when it overflows; otherwise a too-wide first line moves one more part to line two.
            if ((sw > boxWidth || sh > boxHeight || sw2 > boxWidth2 || sh2 > boxHeight2) && (Count < fontSizes.length - 1 || i > 0)) {
              if (sw > boxWidth) {
                continue;
              }
              /* first line fits the width, try the next font size */
              break;
            }
            // Both lines use the same size; line two is placed in its own box with its own RTL
            // offset.
            textLayout.draw(graphics, left + dx, top + dy);
            textLayout2.draw(graphics, left2 + dx2, top2 + dy2);

            renderDone = true;

            break;
          } else {
            // One-line case: with a second box endi is 0, so an overflowing single line moves on
            // to splitting; with no second box the last size is drawn regardless because i equals
            // endi.
            if ((sw > boxWidth || sh > boxHeight) && (Count < fontSizes.length - 1 || i > endi)) {
              if (sw > boxWidth) {
                continue;
              }
              /* first line fits the width, try the next font size */
              break;
            }
            textLayout.draw(graphics, left + dx, top + dy);

            renderDone = true;

            break;
          }
        } /* End for i */

        if (renderDone) {
          break;
        }
      } /* End for Count */

      // Fallback at the smallest size: splits are tried from all parts downward, skipping those
      // whose first line overflows; the second line is not measured here.
      if (!renderDone) {
        /* draw at the smallest point size */
        for (int i = parts.length - 1; i >= 0; i--) {
          int k = -1;
          String part = "";
          StringBuffer sbuf = new StringBuffer();
          for (k = 0; k <= i; k++) {
            sbuf.append(parts[k] + token);
          }
          part = sbuf.toString();

          String part2 = "";
          sbuf = new StringBuffer();
          for (k = i + 1; k < parts.length; k++) {
            sbuf.append(parts[k] + token);
          }
          part2 = sbuf.toString();

          Font font = new Font("SansSerif", fontStyle, fontSizes[fontSizes.length - 1]);
          if (customFont != null) {
            font = customFont.deriveFont((float) fontSizes[fontSizes.length - 1]);
          }

          TextLayout textLayout = new TextLayout(part, font, fontContext);
          float dx = 0;
          float dy = 0;

          //------------------------------------------------------------------------------
          // START ADJUSTMENT XY FOR RTL LANGUAGE
          if ( !noDisplayLayout.isLeftToRight() ) {
      						AttributedString aString = new AttributedString(part);
      						aString.addAttribute(TextAttribute.FONT, font);
                  aString.addAttribute( TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL );
                  AttributedCharacterIterator iterator = aString.getIterator();						
                  textLayout = new TextLayout(iterator, fontContext);
                  dx =  boxWidth - textLayout.getAdvance();
          }
          // END ADJUSTMENT XY FOR RTL LANGUAGE
          //------------------------------------------------------------------------------

          float sw = textLayout.getAdvance();
          float sh = textLayout.getAscent();

          if (part2.length() > 0) {
            Font font2 = new Font("SansSerif", fontStyle, fontSizes[fontSizes.length - 1]);
            if (customFont != null) {
              font2 = customFont.deriveFont((float) fontSizes[fontSizes.length - 1]);
            }

            TextLayout textLayout2 = new TextLayout(part2, font2, fontContext);
            float dy2 = 0;
            float dx2 = 0;

            //------------------------------------------------------------------------------
            // START ADJUSTMENT XY FOR RTL LANGUAGE
            if ( !noDisplayLayout.isLeftToRight() ) {
      							AttributedString aString2 = new AttributedString(part2);
      							aString2.addAttribute(TextAttribute.FONT, font);
                    aString2.addAttribute( TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL );
                    AttributedCharacterIterator iterator2 = aString2.getIterator();		
                    textLayout2 = new TextLayout(iterator2, fontContext);
                    dx2 = boxWidth2 - textLayout2.getAdvance();
            }
            // END ADJUSTMENT XY FOR RTL LANGUAGE
            //------------------------------------------------------------------------------

            if (sw > boxWidth || sh > boxHeight) {
              continue;
            }
            textLayout.draw(graphics, left + dx, top + dy);
            textLayout2.draw(graphics, left2 + dx2, top2 + dy2);

            break;
          } else {
            if (sw > boxWidth || sh > boxHeight) {
              continue;
            }
            textLayout.draw(graphics, left + dx, top + dy);
          }
        } /* End for at smallest font size */
      } /* End
			 if not renderDone
			 */
    } /* End if */

    // Outlines of both payee boxes in red, drawn whether or not any payee text was placed.
    if (showGuides) {
      Rectangle2D rect = new Rectangle2D.Float(left, (top - boxHeight), boxWidth, boxHeight);
      graphics.setPaint(TextUtils.parseColor("#FF0000"));
      graphics.draw(rect);

      Rectangle2D rect2 = new Rectangle2D.Float(left2, (top2 - boxHeight2), boxWidth2, boxHeight2);
      graphics.setPaint(TextUtils.parseColor("#FF0000"));
      graphics.draw(rect2);
    }

    // Screen-only warning in voidColor: three lines placed 16, 10 and 4 units above the template's
    // bottom edge, followed by a reset of the paint to fontColor.
    if (!supportAsianScript && !printMode) {
      Font font = new Font("SansSerif", fontStyle, fontSizes[0]);
      graphics.setPaint(TextUtils.parseColor(voidColor));

      TextLayout textLayout = new TextLayout("*** It seems that selected font does not support the input characters." , font, fontContext);
      float dx = TextUtils.toUnits(4 + marginLeft) * scale;
      float dy = TextUtils.toUnits(layout.getHeight() + pageOffsetY + marginTop - 16) * scale;
      textLayout.draw(graphics, dx, dy);

      textLayout = new TextLayout("Please close this Window and choose another font", font, fontContext);
      dx = TextUtils.toUnits(4 + marginLeft) * scale;
      dy = TextUtils.toUnits(layout.getHeight() + pageOffsetY + marginTop - 10) * scale;
      textLayout.draw(graphics, dx, dy);

      textLayout = new TextLayout("in menu \"Settings > Printer & Font\"", font, fontContext);
      dx = TextUtils.toUnits(4 + marginLeft) * scale;
      dy = TextUtils.toUnits(layout.getHeight() + pageOffsetY + marginTop - 4) * scale;
      textLayout.draw(graphics, dx, dy);

      graphics.setPaint(TextUtils.parseColor(fontColor));
    }
  }

  /**
   * Fills the bearer box with a run of x characters, which is drawn when isBearer() is false.
   */
  private void drawFillerLine() {
    if (
        (layout.getBearerTop() == 0) &&
        (layout.getBearerLeft() == 0) &&
        (layout.getBearerWidth() == 0) &&
        (layout.getBearerHeight() == 0)) {
      return;
    }

    if (!cheque.isBearer()) {
      float top = TextUtils.toUnits(layout.getBearerTop() + pageOffsetY + marginTop) * scale;
      float left = TextUtils.toUnits(layout.getBearerLeft() + marginLeft) * scale;
      float boxWidth = TextUtils.toUnits(layout.getBearerWidth()) * scale;
      float boxHeight = TextUtils.toUnits(layout.getBearerHeight()) * scale;

      TextLayout textLayout;
      // Fifty x characters; the loop below shortens the run from the end until it fits the box.
      String bearerText = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx";

      //--------------------------------------------------------------------------------
      // START :- REMOVE LABEL AREA IF SET ALL TO 0
      if ((layout.getBearerTop() == 0) &&
          (layout.getBearerLeft() == 0) &&
          (layout.getBearerWidth() == 0) &&
          (layout.getBearerHeight() == 0)) {
        bearerText = "";
      }
      // END :- REMOVE LABEL AREA IF SET ALL TO 0
      //--------------------------------------------------------------------------------

      if (bearerText.trim().length() > 0) {
        graphics.setPaint(TextUtils.parseColor(fontColor));

        // Trims characters rather than shrinking the font: at a fixed size of 12 the lengths 50,
        // 49 and so on are tried, the longest that fits is drawn, and a single x is drawn even if
        // it overflows.
        for (int Count = bearerText.length(); Count > 0; Count--) {
          Font font = new Font("SansSerif", fontStyle, 12);
          if (customFont != null) {
            font = customFont.deriveFont(12f);
          }

          textLayout = new TextLayout(bearerText.substring(0, Count), font, fontContext);

          float sw = textLayout.getAdvance();
          float sh = textLayout.getAscent();

          if ((sw > boxWidth || sh > boxHeight) && Count != 1) {
            continue;
          }

          textLayout.draw(graphics, left, top);

          if (showGuides) {
            Rectangle2D rect = textLayout.getBounds();
            rect.setRect(left, (top - boxHeight), boxWidth, boxHeight);

            graphics.setPaint(TextUtils.parseColor("#FF0000"));
            graphics.draw(rect);
          }

          break;
        } /* End for */
      } /* End if */
    } /* End if !Bearer */
  }

  /**
   * Formats the amount in figures with per-account decimals, optional decimal replacement,
   * asterisks and country separators, then shrinks it to fit its box.
   */
  private void drawAmountNumbers() {
    //--------------------------------------------------------------------------------
    // START :- REMOVE LABEL AREA IF SET ALL TO 0
    if (
        (layout.getAmountTop() == 0) &&
        (layout.getAmountLeft() == 0) &&
        (layout.getAmountWidth() == 0) &&
        (layout.getAmountHeight() == 0)) {
      return;
    }
    // END :- REMOVE LABEL AREA IF SET ALL TO 0
    //--------------------------------------------------------------------------------

    if (cheque.getAmount() > 0) {
      float top = TextUtils.toUnits(layout.getAmountTop() + pageOffsetY + marginTop) * scale;
      float left = TextUtils.toUnits(layout.getAmountLeft() + marginLeft) * scale;
      float boxWidth = TextUtils.toUnits(layout.getAmountWidth()) * scale;
      float boxHeight = TextUtils.toUnits(layout.getAmountHeight()) * scale;

      TextLayout textLayout;

      String decimalStr = "0.00";
      boolean removeDecimal = false;
      String decimalText = "";
      // Per-account settings come from MainFrame maps keyed by account id: balanceFormats supplies
      // the decimal part of the pattern, accountCustomerNames a Boolean switch and
      // accountCustomerIds replacement text. Absent keys keep "0.00", false and "".
      if (MainFrame.balanceFormats.containsKey(cheque.getActId())) {
        decimalStr = (String) (MainFrame.balanceFormats.get(cheque.getActId()));
      }
      if (MainFrame.accountCustomerNames.containsKey(cheque.getActId())) {
        removeDecimal = ((Boolean) MainFrame.accountCustomerNames.get(cheque.getActId())).booleanValue();
      }
      if (MainFrame.accountCustomerIds.containsKey(cheque.getActId())) {
        decimalText = (String) (MainFrame.accountCustomerIds.get(cheque.getActId()));
      }

      // With the default "0.00" the pattern is "#,###,##0.00", which groups by three: 1234.5
      // formats as "1,234.50".
      DecimalFormat decimalFormat = new DecimalFormat("#,###,##" + decimalStr);
      String amountText = "";
      // Indian grouping for 100000 or more: thousands are grouped in twos and the rest formatted
      // separately. 1234567.5 gives "12,34" + "," + "567.50" = "12,34,567.50". This branch uses a
      // fixed two-decimal pattern whatever balanceFormats holds.
      if (cheque.getAmount() >= 100000 && language.equals("India")) {
        decimalFormat.applyPattern("#,##");
        amountText += decimalFormat.format((int) (cheque.getAmount() / 1000)) + ",";
        decimalFormat.applyPattern("#,000.00");
        amountText += decimalFormat.format(cheque.getAmount() - ((int) (cheque.getAmount() / 1000) * 1000));
      } else {
        amountText += decimalFormat.format(cheque.getAmount());
      }
      
      // When enabled, a trailing ".00" or ".000" is passed to TextUtils.replaceFirst together with
      // decimalText; amounts with other endings are left as formatted.
      if (removeDecimal) {
        if (amountText.endsWith(".00")) {
          amountText = TextUtils.replaceFirst(amountText, ".00", decimalText);
        } else if (amountText.endsWith(".000")) {
          amountText = TextUtils.replaceFirst(amountText, ".000", decimalText);
        }
      }

      //------------------------------------------------------------------------------
      // START PRINT ASTERISK or STAR
      if (starAmountNumbers) {
        // Asterisks are added before the separator swap below, so any dots or commas in
        // asteriskText are swapped too.
        if (amountNumbersStarPosition.equalsIgnoreCase("AFTER")) {
          amountText += " " + asteriskText;
        } else { // BEFORE_AFTER
          amountText = asteriskText + " " + amountText + " " + asteriskText;
        }
      }
      if ( layout.getAmountTop() == 0 && layout.getAmountLeft() == 0 && layout.getAmountWidth() == 0 && layout.getAmountHeight() == 0 ) {
        amountText = "";
      }
      // END PRINT ASTERISK or STAR
      //------------------------------------------------------------------------------

      //------------------------------------------------------------------------------
      // START SWITCHING STYLE FOR DIFFERENT COUNTRIES
      if (language.equals("French")) {
        amountText = TextUtils.replace(TextUtils.replace(amountText, ",", " "), ".", ",");
      } else if (language.equals("German")) {
        amountText = TextUtils.replace(TextUtils.replace(TextUtils.replace(amountText, ",", "#"), ".", ","), "#", ".");
      }
      // END SWITCHING STYLE FOR DIFFERENT COUNTRIES
      //------------------------------------------------------------------------------

      if (amountText.trim().length() > 0) {
        graphics.setPaint(TextUtils.parseColor(fontColor));

        // Same largest-first shrink loop as the date; the last size is drawn even when it
        // overflows.
        for (int Count = 0; Count < fontSizes.length; Count++) {
          Font font = new Font("SansSerif", fontStyle, fontSizes[Count]);
          if (customFont != null) {
            font = customFont.deriveFont((float) fontSizes[Count]);
          }

          textLayout = new TextLayout(amountText, font, fontContext);

          float sw = textLayout.getAdvance();
          float sh = textLayout.getAscent();
          if ((sw > boxWidth || sh > boxHeight) && Count < fontSizes.length - 1) {
            continue;
          }

          textLayout.draw(graphics, left, top);

          if (showGuides) {
            Rectangle2D rect = textLayout.getBounds();
            rect.setRect(left, (top - boxHeight), boxWidth, boxHeight);

            graphics.setPaint(TextUtils.parseColor("#FF0000"));
            graphics.draw(rect);
          }

          break;
        } /* End for Count */
      } /* End if trim().length() > 0 */
    } /* End if */
  }

  /**
   * Draws the fixed "A/C PAYEE ONLY" label between two rules when the cheque is crossed.
   */
  private void drawAccountPayeeOnly() {
    //--------------------------------------------------------------------------------
    // START :- REMOVE LABEL AREA IF SET ALL TO 0
    if ((layout.getCrossedTop() == 0) &&
        (layout.getCrossedLeft() == 0) &&
        (layout.getCrossedWidth() == 0) &&
        (layout.getCrossedHeight() == 0)) {
      return;
    }
    // END :- REMOVE LABEL AREA IF SET ALL TO 0
    //--------------------------------------------------------------------------------

    if (cheque.isCrossed()) {
      float top = TextUtils.toUnits(layout.getCrossedTop() + pageOffsetY + marginTop) * scale;
      float left = TextUtils.toUnits(layout.getCrossedLeft() + marginLeft) * scale;
      float boxWidth = TextUtils.toUnits(layout.getCrossedWidth()) * scale;
      float boxHeight = TextUtils.toUnits(layout.getCrossedHeight()) * scale;

      TextLayout textLayout;
      // Label text is fixed here and painted in acPayeeColor rather than fontColor.
      String label = "A/C PAYEE ONLY";

      //--------------------------------------------------------------------------------
      // START :- REMOVE LABEL AREA IF SET ALL TO 0
      if (
          (layout.getCrossedTop() == 0) &&
          (layout.getCrossedLeft() == 0) &&
          (layout.getCrossedWidth() == 0) &&
          (layout.getCrossedHeight() == 0)) {
        label = "";
      }
      // END:- REMOVE LABEL AREA IF SET ALL TO 0
      //--------------------------------------------------------------------------------

      if (label.trim().length() > 0) {

        graphics.setPaint(TextUtils.parseColor(acPayeeColor));

        for (int Count = 0; Count < fontSizes.length; Count++) {
          Font font = new Font("SansSerif", fontStyle, fontSizes[Count]);
          if (customFont != null) {
            font = customFont.deriveFont((float) fontSizes[Count]);
          }

          textLayout = new TextLayout(label, font, fontContext);
          float sw = textLayout.getAdvance();
          float sh = textLayout.getAscent();

          // The height test adds 2 to leave room for the rules drawn around the text.
          if ((sw > boxWidth || ((sh + 2) > boxHeight)) && Count < fontSizes.length - 1) {
            continue;
          }

          // Baseline goes at top - 4, with one rule at top - ascent - 2 and another at top - 2,
          // each as long as the text's advance.
          graphics.draw(new Line2D.Double(left, top - textLayout.getAscent() - 2, left + sw, top - textLayout.getAscent() - 2));

          textLayout.draw(graphics, left, top - 4);

          graphics.draw(new Line2D.Double(left, top - 2, left + sw, top - 2));

          if (showGuides) {
            Rectangle2D rect = textLayout.getBounds();
            rect.setRect(left, (top - boxHeight), boxWidth, boxHeight);

            graphics.setPaint(TextUtils.parseColor("#FF0000"));
            graphics.draw(rect);
          }

          break;
        } /* End for */
      } /* End if */
    } /* End if IsCrossed */
  }

  /**
   * Draws the template's not-transferable text when the cheque asks for it and the template
   * enables it.
   */
  private void drawNotTransferable() {
    //--------------------------------------------------------------------------------
    // START :- REMOVE LABEL AREA IF SET ALL TO 0
    if ((layout.getNotTransferableTop() == 0) &&
        (layout.getNotTransferableLeft() == 0) &&
        (layout.getNotTransferableWidth() == 0) &&
        (layout.getNotTransferableHeight() == 0)) {
      return;
    }
    // END :- REMOVE LABEL AREA IF SET ALL TO 0
    //--------------------------------------------------------------------------------

    if (cheque.isNotTransferable()) {
      float top = TextUtils.toUnits(layout.getNotTransferableTop() + pageOffsetY + marginTop) * scale;
      float left = TextUtils.toUnits(layout.getNotTransferableLeft() + marginLeft) * scale;
      float boxWidth = TextUtils.toUnits(layout.getNotTransferableWidth()) * scale;
      float boxHeight = TextUtils.toUnits(layout.getNotTransferableHeight()) * scale;

      TextLayout textLayout;
      // Text comes from the template, so its wording can differ from the default.
      String label = layout.getNotTransferableText();

      //--------------------------------------------------------------------------------
      // START :- SKIP THE LABEL IF THE TEMPLATE DISABLES IT
      if (!layout.hasNotTransferable()) {
        // A template with the option disabled gets an empty label, so nothing is drawn.
        label = "";
      }
      // END :- SKIP THE LABEL IF THE TEMPLATE DISABLES IT
      //--------------------------------------------------------------------------------

      if (label.trim().length() > 0) {
        graphics.setPaint(TextUtils.parseColor(fontColor));

        for (int Count = 0; Count < fontSizes.length; Count++) {
          Font font = new Font("SansSerif", fontStyle, fontSizes[Count]);
          if (customFont != null) {
            font = customFont.deriveFont((float) fontSizes[Count]);
          }

          textLayout = new TextLayout(label, font, fontContext);
          float sw = textLayout.getAdvance();
          float sh = textLayout.getAscent();

          // Same fit rule as the crossed label: 2 extra units of height are required for the
          // rules.
          if ((sw > boxWidth || ((sh + 2) > boxHeight)) && Count < fontSizes.length - 1) {
            continue;
          }

          // Rules are added only when the label equals "Not Transferable" ignoring case; other
          // wording is drawn without them.
          if (label.equalsIgnoreCase("Not Transferable")) {
            graphics.draw(new Line2D.Double(left, top - textLayout.getAscent() - 2, left + sw, top - textLayout.getAscent() - 2));
          }

          textLayout.draw(graphics, left, top - 4);

          if (label.equalsIgnoreCase("Not Transferable")) {
            graphics.draw(new Line2D.Double(left, top - 2, left + sw, top - 2));
          }

          if (showGuides) {
            Rectangle2D rect = textLayout.getBounds();
            rect.setRect(left, (top - boxHeight), boxWidth, boxHeight);

            graphics.setPaint(TextUtils.parseColor("#FF0000"));
            graphics.draw(rect);
          }

          break;
        } /* End for */
      } /* End if */
    } /* End if IsNotTransferable */
  }

  /**
   * Draws the template's non-negotiable text when the cheque is flagged, with rules only for the
   * default wording.
   */
  private void drawNonNegotiable() {
    //--------------------------------------------------------------------------------
    // START :- REMOVE LABEL AREA IF SET ALL TO 0
    if ((layout.getNonNegotiableTop() == 0) &&
        (layout.getNonNegotiableLeft() == 0) &&
        (layout.getNonNegotiableWidth() == 0) &&
        (layout.getNonNegotiableHeight() == 0)) {
      return;
    }
    // END :- REMOVE LABEL AREA IF SET ALL TO 0
    //--------------------------------------------------------------------------------

    if (cheque.isNonNegotiable()) {
      float top = TextUtils.toUnits(layout.getNonNegotiableTop() + pageOffsetY + marginTop) * scale;
      float left = TextUtils.toUnits(layout.getNonNegotiableLeft() + marginLeft) * scale;
      float boxWidth = TextUtils.toUnits(layout.getNonNegotiableWidth()) * scale;
      float boxHeight = TextUtils.toUnits(layout.getNonNegotiableHeight()) * scale;

      TextLayout textLayout;
      // Wording comes from the template.
      String label = layout.getNonNegotiableText();

      //--------------------------------------------------------------------------------
      // START :- REMOVE LABEL AREA IF SET ALL TO 0
      if ((layout.getNonNegotiableTop() == 0) &&
          (layout.getNonNegotiableLeft() == 0) &&
          (layout.getNonNegotiableWidth() == 0) &&
          (layout.getNonNegotiableHeight() == 0)) {
        label = "";
      }
      // END:- REMOVE LABEL AREA IF SET ALL TO 0
      //--------------------------------------------------------------------------------

      if (label.trim().length() > 0) {
        graphics.setPaint(TextUtils.parseColor(fontColor));

        for (int Count = 0; Count < fontSizes.length; Count++) {
          Font font = new Font("SansSerif", fontStyle, fontSizes[Count]);
          if (customFont != null) {
            font = customFont.deriveFont((float) fontSizes[Count]);
          }

          textLayout = new TextLayout(label, font, fontContext);
          float sw = textLayout.getAdvance();
          float sh = textLayout.getAscent();

          if ((sw > boxWidth || ((sh + 2) > boxHeight)) && Count < fontSizes.length - 1) {
            continue;
          }

          // Rules are added only for the text "Non Negotiable" in any case.
          if (label.equalsIgnoreCase("Non Negotiable")) {
            graphics.draw(new Line2D.Double(left, top - textLayout.getAscent() - 2, left + sw, top - textLayout.getAscent() - 2));
          }

          textLayout.draw(graphics, left, top - 4);

          if (label.equalsIgnoreCase("Non Negotiable")) {
            graphics.draw(new Line2D.Double(left, top - 2, left + sw, top - 2));
          }

          if (showGuides) {
            Rectangle2D rect = textLayout.getBounds();
            rect.setRect(left, (top - boxHeight), boxWidth, boxHeight);

            graphics.setPaint(TextUtils.parseColor("#FF0000"));
            graphics.draw(rect);
          }

          break;
        } /* End for */
      } /* End if */
    } /* End if IsNonNegotiable */
  }

  /**
   * Draws the template's first-payee-only text when the cheque is flagged, with rules only for the
   * default wording.
   */
  private void drawFirstPayeeOnly() {
    //--------------------------------------------------------------------------------
    // START :- REMOVE LABEL AREA IF SET ALL TO 0
    if ((layout.getFirstPayeeOnlyTop() == 0) &&
        (layout.getFirstPayeeOnlyLeft() == 0) &&
        (layout.getFirstPayeeOnlyWidth() == 0) &&
        (layout.getFirstPayeeOnlyHeight() == 0)) {
      return;
    }
    // END :- REMOVE LABEL AREA IF SET ALL TO 0
    //--------------------------------------------------------------------------------

    if (cheque.isFirstPayeeOnly()) {
      float top = TextUtils.toUnits(layout.getFirstPayeeOnlyTop() + pageOffsetY + marginTop) * scale;
      float left = TextUtils.toUnits(layout.getFirstPayeeOnlyLeft() + marginLeft) * scale;
      float boxWidth = TextUtils.toUnits(layout.getFirstPayeeOnlyWidth()) * scale;
      float boxHeight = TextUtils.toUnits(layout.getFirstPayeeOnlyHeight()) * scale;

      TextLayout textLayout;
      // Wording comes from the template.
      String label = layout.getFirstPayeeText();

      //--------------------------------------------------------------------------------
      // START :- REMOVE LABEL AREA IF SET ALL TO 0
      if (
          (layout.getFirstPayeeOnlyTop() == 0) &&
          (layout.getFirstPayeeOnlyLeft() == 0) &&
          (layout.getFirstPayeeOnlyWidth() == 0) &&
          (layout.getFirstPayeeOnlyHeight() == 0)) {
        label = "";
      }
      // END:-REMOVE LABEL AREA IF SET ALL TO 0
      //--------------------------------------------------------------------------------

      if (label.trim().length() > 0) {
        graphics.setPaint(TextUtils.parseColor(fontColor));

        for (int Count = 0; Count < fontSizes.length; Count++) {
          Font font = new Font("SansSerif", fontStyle, fontSizes[Count]);
          if (customFont != null) {
            font = customFont.deriveFont((float) fontSizes[Count]);
          }

          textLayout = new TextLayout(label, font, fontContext);
          float sw = textLayout.getAdvance();
          float sh = textLayout.getAscent();

          if ((sw > boxWidth || ((sh + 2) > boxHeight)) && Count < fontSizes.length - 1) {
            continue;
          }

          // Rules are added only for the text "First Payee Only" in any case.
          if (label.equalsIgnoreCase("First Payee Only")) {
            graphics.draw(new Line2D.Double(left, top - textLayout.getAscent() - 2, left + sw, top - textLayout.getAscent() - 2));
          }

          textLayout.draw(graphics, left, top - 4);

          if (label.equalsIgnoreCase("First Payee Only")) {
            graphics.draw(new Line2D.Double(left, top - 2, left + sw, top - 2));
          }

          if (showGuides) {
            Rectangle2D rect = textLayout.getBounds();
            rect.setRect(left, (top - boxHeight), boxWidth, boxHeight);

            graphics.setPaint(TextUtils.parseColor("#FF0000"));
            graphics.draw(rect);
          }

          break;
        } /* End for */
      } /* End if */
    } /* End if IsFirstPayeeOnly */
  }

  /**
   * Draw the component field
   */
  private void drawComponent() {
    //--------------------------------------------------------------------------------
    // START :- REMOVE LABEL AREA IF SET ALL TO 0
    if ((layout.getComponent().getTop() == 0) &&
        (layout.getComponent().getLeft() == 0) &&
        (layout.getComponent().getWidth() == 0) &&
        (layout.getComponent().getHeight() == 0)) {
      return;
    }
    // END :- REMOVE LABEL AREA IF SET ALL TO 0
    //--------------------------------------------------------------------------------

    float top = TextUtils.toUnits(layout.getComponent().getTop() + pageOffsetY + marginTop) * scale;
    float left = TextUtils.toUnits(layout.getComponent().getLeft() + marginLeft) * scale;
    float boxWidth = TextUtils.toUnits(layout.getComponent().getWidth()) * scale;
    float boxHeight = TextUtils.toUnits(layout.getComponent().getHeight()) * scale;

    TextLayout textLayout;
    // Normally the cheque's own component text; with guides the template's default value is shown
    // instead, or a fixed placeholder when that is blank.
    String label = cheque.getComponent();

    //--------------------------------------------------------------------------------
    // START :- REMOVE LABEL AREA IF SET ALL TO 0
    if (showGuides) {
      if (layout.getComponent().getDefaultValue().trim().equals("")) {
        label = "Self Defined Component";
      } else {
        label = layout.getComponent().getDefaultValue().trim();
      }
    }
    if ((layout.getComponent().getTop() == 0) &&
        (layout.getComponent().getLeft() == 0) &&
        (layout.getComponent().getWidth() == 0) &&
        (layout.getComponent().getHeight() == 0)) {
      label = "";
    }
    // END:-REMOVE LABEL AREA IF SET ALL TO 0
    //--------------------------------------------------------------------------------

    if (label.trim().length() > 0) {
      graphics.setPaint(TextUtils.parseColor(fontColor));

      for (int Count = 0; Count < fontSizes.length; Count++) {
        Font font = new Font("SansSerif", fontStyle, fontSizes[Count]);
        if (customFont != null) {
          font = customFont.deriveFont((float) fontSizes[Count]);
        }

        textLayout = new TextLayout(label, font, fontContext);
        float sw = textLayout.getAdvance();
        float sh = textLayout.getAscent();

        // Plain shrink loop with no rules; the last size is drawn even if it overflows.
        if ((sw > boxWidth || sh > boxHeight) && Count < fontSizes.length - 1) {
          continue;
        }

        textLayout.draw(graphics, left, top);

        if (showGuides) {
          Rectangle2D rect = textLayout.getBounds();
          rect.setRect(left, (top - boxHeight), boxWidth, boxHeight);

          graphics.setPaint(TextUtils.parseColor("#FF0000"));
          graphics.draw(rect);
        }
        break;
      } /* End for */
    } /* End if */
  }

  /**
   * Draws the template's payable-on-date text when the cheque is flagged, with rules only for the
   * default wording.
   */
  private void drawPayableOnDate() {
    //--------------------------------------------------------------------------------
    // START :- REMOVE LABEL AREA IF SET ALL TO 0
    if (
        (layout.getPayableOnDateOnlyTop() == 0) &&
        (layout.getPayableOnDateOnlyLeft() == 0) &&
        (layout.getPayableOnDateOnlyWidth() == 0) &&
        (layout.getPayableOnDateOnlyHeight() == 0)) {
      return;
    }
    // END :- REMOVE LABEL AREA IF SET ALL TO 0
    //--------------------------------------------------------------------------------

    if (cheque.isPayableOnDateOnly()) {
      float top = TextUtils.toUnits(layout.getPayableOnDateOnlyTop() + pageOffsetY + marginTop) * scale;
      float left = TextUtils.toUnits(layout.getPayableOnDateOnlyLeft() + marginLeft) * scale;
      float boxWidth = TextUtils.toUnits(layout.getPayableOnDateOnlyWidth()) * scale;
      float boxHeight = TextUtils.toUnits(layout.getPayableOnDateOnlyHeight()) * scale;

      TextLayout textLayout;
      // Wording comes from the template.
      String label = layout.getPayableOnDateText();

      //--------------------------------------------------------------------------------
      // START :- REMOVE LABEL AREA IF SET ALL TO 0
      if (
          (layout.getPayableOnDateOnlyTop() == 0) &&
          (layout.getPayableOnDateOnlyLeft() == 0) &&
          (layout.getPayableOnDateOnlyWidth() == 0) &&
          (layout.getPayableOnDateOnlyHeight() == 0)) {
        label = "";
      }
      // END :- REMOVE LABEL AREA IF SET ALL TO 0
      //--------------------------------------------------------------------------------

      if (label.trim().length() > 0) {
        graphics.setPaint(TextUtils.parseColor(fontColor));

        for (int Count = 0; Count < fontSizes.length; Count++) {
          Font font = new Font("SansSerif", fontStyle, fontSizes[Count]);
          if (customFont != null) {
            font = customFont.deriveFont((float) fontSizes[Count]);
          }

          textLayout = new TextLayout(label, font, fontContext);
          float sw = textLayout.getAdvance();
          float sh = textLayout.getAscent();

          if ((sw > boxWidth || ((sh + 2) > boxHeight)) && Count < fontSizes.length - 1) {
            continue;
          }

          // Rules are added only for the text "Payable On-Date Only" in any case.
          if (label.equalsIgnoreCase("Payable On-Date Only")) {
            graphics.draw(new Line2D.Double(left, top - textLayout.getAscent() - 2, left + sw, top - textLayout.getAscent() - 2));
          }

          textLayout.draw(graphics, left, top - 4);

          if (label.equalsIgnoreCase("Payable On-Date Only")) {
            graphics.draw(new Line2D.Double(left, top - 2, left + sw, top - 2));
          }

          if (showGuides) {
            Rectangle2D rect = textLayout.getBounds();
            rect.setRect(left, (top - boxHeight), boxWidth, boxHeight);

            graphics.setPaint(TextUtils.parseColor("#FF0000"));
            graphics.draw(rect);
          }
          break;
        } /* End for */
      } /* End if */
    } /* End if IsPayableOnDateOnly */
  }

  /**
   * Draw the void stamp
   */
  private void drawVoidStamp() {
    // Drawn for voided cheques on screen and on paper, at a fixed bold 24 points in voidColor
    // regardless of the font settings.
    if (cheque.isVoided()) {
      float pageWidth = TextUtils.toUnits(layout.getWidth()) * scale;
      float pageHeight = TextUtils.toUnits(layout.getHeight()) * scale;

      String voidText = "VOID";

      graphics.setPaint(TextUtils.parseColor(voidColor));

      Font font = new Font("SansSerif", Font.BOLD, 24);

      TextLayout textLayout = new TextLayout(voidText, font, fontContext);
      float sw = textLayout.getAdvance();
      float sh = textLayout.getAscent();

      // Centred: half the page width minus half the text width plus the left margin; the vertical
      // position uses half the ascent the same way, and pageOffsetY is not added.
      float left = (pageWidth / 2) - (sw / 2) + (TextUtils.toUnits(marginLeft) * scale);
      float top = (pageHeight / 2) - (sh / 2) + (TextUtils.toUnits(marginTop) * scale);

      graphics.draw(new Line2D.Double(left, top - textLayout.getAscent() - 2, left + sw, top - textLayout.getAscent() - 2));

      textLayout.draw(graphics, left, top - 4);

      graphics.draw(new Line2D.Double(left, top - 2, left + sw, top - 2));
    }
  }

  /**
   * Draw the printed stamp
   */
  private void drawPrintedStamp() {
    // Only called from screen renders; once markAsPrinted has run, the stamp is skipped.
    if (cheque.isPrinted()) {
      if (!printedStamped) {
        float pageWidth = TextUtils.toUnits(layout.getWidth()) * scale;
        float pageHeight = TextUtils.toUnits(layout.getHeight()) * scale;

        String printedText = "PRINTED";

        graphics.setPaint(TextUtils.parseColor("#FACFE2"));

        Font font = new Font("SansSerif", Font.BOLD, 48);

        TextLayout textLayout = new TextLayout(printedText, font, fontContext);
        float sw = textLayout.getAdvance();
        float left = (pageWidth / 2) - (sw / 2) + (TextUtils.toUnits(marginLeft) * scale);
        // top is the template's bottom edge plus the top margin; the baseline sits 24 above it,
        // with rules 20 above it and ascent + 20 above it.
        float top = (pageHeight) + (TextUtils.toUnits(marginTop) * scale);

        graphics.draw(new Line2D.Double(left, top - textLayout.getAscent() - 20, left + sw, top - textLayout.getAscent() - 20));

        textLayout.draw(graphics, left, top - 24);

        graphics.draw(new Line2D.Double(left, top - 20, left + sw, top - 20));
      }
    }
  }

  /**
   * Draw the amount in words
   */
  private void drawAmountInWords() {
    // Returns only when both word boxes are all zero; used when the template has no third box.
    if (
        (layout.getText1Top() == 0) &&
        (layout.getText1Left() == 0) &&
        (layout.getText1Width() == 0) &&
        (layout.getText1Height() == 0) &&
        (layout.getText2Top() == 0) &&
        (layout.getText2Left() == 0) &&
        (layout.getText2Width() == 0) &&
        (layout.getText2Height() == 0)) {
      return;
    }

    float top = 0, left = 0, boxWidth = 0, boxHeight = 0;
    float top2 = 0, left2 = 0, boxWidth2 = 0, boxHeight2 = 0;
    // toSplit is set when there is no second box, so the words must fit on one line.
    boolean toSplit = false;

    // Amounts of zero or less draw no words; the guide outlines below are still drawn.
    if (cheque.getAmount() > 0) {
      top = TextUtils.toUnits(layout.getText1Top() + pageOffsetY + marginTop) * scale;
      left = TextUtils.toUnits(layout.getText1Left() + marginLeft) * scale;
      boxWidth = TextUtils.toUnits(layout.getText1Width()) * scale;
      boxHeight = TextUtils.toUnits(layout.getText1Height()) * scale;
      top2 = TextUtils.toUnits(layout.getText2Top() + pageOffsetY + marginTop) * scale;
      left2 = TextUtils.toUnits(layout.getText2Left() + marginLeft) * scale;
      boxWidth2 = TextUtils.toUnits(layout.getText2Width()) * scale;
      boxHeight2 = TextUtils.toUnits(layout.getText2Height()) * scale;

      if (
          (layout.getText2Top() == 0) &&
          (layout.getText2Left() == 0) &&
          (layout.getText2Width() == 0) &&
          (layout.getText2Height() == 0)) {
        top2 = left2 = boxWidth2 = boxHeight2 = 0;
        toSplit = true;
      }

      String token = " ";
      String[] parts = null;

//------------------------------------------------------------------------------
// ENSURE THAT AMOUNT WORDS CAN BE SPLITED INTO WORD FOR CJK FONT SUCH AS CHINESE
// SO THAT WE CAN ESTIMATE FOR THE PROPERTY PIXEL FOR SPLITING
//------------------------------------------------------------------------------
if( cheque.getLang().equals("CHI") || cheque.getLang().equals("SCHI") ) {
		// "CHI" and "SCHI" get their words from TextUtils.toChineseWords as a list of pieces,
		// passing false or true respectively; pieces join without spaces, and asterisks become
		// extra list items at the back, or at both ends.
		token = "";
		ArrayList<String> arlist = new ArrayList<String>();
		
		if( cheque.getLang().equals("CHI") ) {
			arlist = TextUtils.toChineseWords( cheque.getAmount(), false, cheque.getActId() );
		} else if( cheque.getLang().equals("SCHI") ) {
			arlist = TextUtils.toChineseWords( cheque.getAmount(), true, cheque.getActId() );
		}

		if( starAmountWords ) {
			if( amountWordsStarPosition.equalsIgnoreCase("AFTER") ) {
				arlist.add( "" + asteriskText );
			} else { // BEFORE_AFTER
				arlist.add( 0, "" + asteriskText ); // add to front
				arlist.add( "" + asteriskText );
			}
		}
		
		parts = new String[ arlist.size() ];
		int i = 0;
		for( String s : arlist ) {
			parts[i++] = s;
		}
	} else {	// NON-CJK Script - We use SPACE as word splitter
		// Other languages use amountInWords, which already includes the asterisks and capitals,
		// split on single spaces.
		String str = amountInWords();
		parts = str.split(" ");
	}
//------------------------------------------------------------------------------
//------------------------------------------------------------------------------

      TextLayout textLayout;

      graphics.setPaint(TextUtils.parseColor(fontColor));

      boolean renderDone = false;

      // Same size loop and greedy split as drawPayee: line one takes parts 0..i, line two the
      // rest.
      for (int Count = 0; Count < fontSizes.length; Count++) {
        int endi = 0;
        if (toSplit) {
          endi = parts.length - 1;
        }
        for (int i = parts.length - 1; i >= endi; i--) {
          int k = -1;
          String part = "";
          StringBuffer sbuf = new StringBuffer();
          for (k = 0; k <= i; k++) {
            sbuf.append(parts[k] + token);
          }
          part = sbuf.toString();

          String part2 = "";
          sbuf = new StringBuffer();
          for (k = i + 1; k < parts.length; k++) {
            sbuf.append(parts[k] + token);
          }
          part2 = sbuf.toString();

          if (language.equalsIgnoreCase("German")) { /* drop word gaps, '#' stands for a kept space */
            part = part.replaceAll(" ", "").replaceAll("#", " ");
            part2 = part2.replaceAll(" ", "").replaceAll("#", " ");
          }

          Font font = new Font("SansSerif", fontStyle, fontSizes[Count]);
          if (customFont != null) {
            font = customFont.deriveFont((float) fontSizes[Count]);
          }

          textLayout = new TextLayout(part, font, fontContext);
          float dx = 0;
          float dy = 0;

          // Right-to-left layout is chosen when MainFrame.numberStyle starts with "Arabic_", read
          // directly rather than through the language field.
          if (MainFrame.numberStyle.startsWith("Arabic_")) { /* right to left for Arabic */
            /* right justify */
            AttributedString aString = new AttributedString(part);
            aString.addAttribute(TextAttribute.FONT, font);
            aString.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
            AttributedCharacterIterator iterator = aString.getIterator();
            textLayout = new TextLayout(iterator, fontContext);
            dx = boxWidth - textLayout.getAdvance();
          }

          float sw = textLayout.getAdvance();
          float sh = textLayout.getAscent();

          if (part2.length() > 0) {
            Font font2 = new Font("SansSerif", fontStyle, fontSizes[Count]);
            if (customFont != null) {
              font2 = customFont.deriveFont((float) fontSizes[Count]);
            }

            TextLayout textLayout2 = new TextLayout(part2, font2, fontContext);
            float dy2 = 0;
            float dx2 = 0;

            if (MainFrame.numberStyle.startsWith("Arabic_")) { /* right to left for Arabic */
              AttributedString aString2 = new AttributedString(part2);
              aString2.addAttribute(TextAttribute.FONT, font);
              aString2.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
              AttributedCharacterIterator iterator2 = aString2.getIterator();
              textLayout2 = new TextLayout(iterator2, fontContext);
              dx2 = boxWidth2 - textLayout2.getAdvance();
              /* right justify */
            }

            float sw2 = textLayout2.getAdvance();
            float sh2 = textLayout2.getAscent();

            // At the smallest size the final split i = 0 is drawn even when it overflows; before
            // that, a too-wide line one moves another part down.
            if ((sw > boxWidth || sh > boxHeight || sw2 > boxWidth2 || sh2 > boxHeight2) && (Count < fontSizes.length - 1 || i > 0)) {
              if (sw > boxWidth) {
                continue;
              }
              /* first line fits the width, try the next font size */
              break;
            }
            textLayout.draw(graphics, left + dx, top + dy);
            textLayout2.draw(graphics, left2 + dx2, top2 + dy2);
          } else {
            if ((sw > boxWidth || sh > boxHeight) && (Count < fontSizes.length - 1 || i > endi)) {
              if (sw > boxWidth) {
                continue;
              }
              /* first line fits the width, try the next font size */
              break;
            }
            textLayout.draw(graphics, left + dx, top + dy);
          }
          // Reached after either branch draws, ending both loops.
          renderDone = true;
          break;
        } /* End for i */

        if (renderDone) {
          break;
        }
      } /* End for Count */

      // Smallest-size fallback: line one must fit, line two is drawn whatever its width.
      if (!renderDone) {
        /* draw at the smallest point size */
        for (int i = parts.length - 1; i >= 0; i--) {
          int k = -1;
          String part = "";
          StringBuffer sbuf = new StringBuffer();
          for (k = 0; k <= i; k++) {
            sbuf.append(parts[k] + token);
          }
          part = sbuf.toString();

          String part2 = "";
          sbuf = new StringBuffer();
          for (k = i + 1; k < parts.length; k++) {
            sbuf.append(parts[k] + token);
          }
          part2 = sbuf.toString();

          if (language.equalsIgnoreCase("German")) { /* drop word gaps, '#' stands for a kept space */
            part = part.replaceAll(" ", "").replaceAll("#", " ");
            part2 = part2.replaceAll(" ", "").replaceAll("#", " ");
          }

          Font font = new Font("SansSerif", fontStyle, fontSizes[fontSizes.length - 1]);
          if (customFont != null) {
            font = customFont.deriveFont((float) fontSizes[fontSizes.length - 1]);
          }

          textLayout = new TextLayout(part, font, fontContext);
          float dx = 0;
          float dy = 0;

          if (MainFrame.numberStyle.startsWith("Arabic_")) { /* right to left for Arabic */
            /* right justify */
            AttributedString aString = new AttributedString(part);
            aString.addAttribute(TextAttribute.FONT, font);
            aString.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
            AttributedCharacterIterator iterator = aString.getIterator();
            textLayout = new TextLayout(iterator, fontContext);
            dx = boxWidth - textLayout.getAdvance();
          }

          float sw = textLayout.getAdvance();
          float sh = textLayout.getAscent();

          if (part2.length() > 0) {
            Font font2 = new Font("SansSerif", fontStyle, fontSizes[fontSizes.length - 1]);
            if (customFont != null) {
              font2 = customFont.deriveFont((float) fontSizes[fontSizes.length - 1]);
            }

            TextLayout textLayout2 = new TextLayout(part2, font2, fontContext);
            float dy2 = 0;
            float dx2 = 0;

            if (MainFrame.numberStyle.startsWith("Arabic_")) { /* right to left for Arabic */
              AttributedString aString2 = new AttributedString(part2);
              aString2.addAttribute(TextAttribute.FONT, font);
              aString2.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
              AttributedCharacterIterator iterator2 = aString2.getIterator();
              textLayout2 = new TextLayout(iterator2, fontContext);
              dx2 = boxWidth2 - textLayout2.getAdvance();
            }

            if (sw > boxWidth || sh > boxHeight) {
              continue;
            }
            textLayout.draw(graphics, left + dx, top + dy);
            textLayout2.draw(graphics, left2 + dx2, top2 + dy2);

            break;
          } else {
            if (sw > boxWidth || sh > boxHeight) {
              continue;
            }
            textLayout.draw(graphics, left + dx, top + dy);
          }
        } /* End for at smallest font size */
      } /* End if not renderDone */
    } /* End if */

    // Outlines of both word boxes in red, drawn whether or not any words were placed.
    if (showGuides) {
      Rectangle2D rect = new Rectangle2D.Float(left, (top - boxHeight), boxWidth, boxHeight);
      graphics.setPaint(TextUtils.parseColor("#FF0000"));
      graphics.draw(rect);

      Rectangle2D rect2 = new Rectangle2D.Float(left2, (top2 - boxHeight2), boxWidth2, boxHeight2);
      graphics.setPaint(TextUtils.parseColor("#FF0000"));
      graphics.draw(rect2);
    }
  } /* End drawAmountInWords() */

  /**
   * Three-box layout with a fixed font size: everything is laid out at fontSizes[0], and text that
   * overflows spills into the next box instead of shrinking.
   */
  private void drawAmountInWordsPaired() {
    if (
        (layout.getText1Top() == 0) &&
        (layout.getText1Left() == 0) &&
        (layout.getText1Width() == 0) &&
        (layout.getText1Height() == 0) &&
        (layout.getText2Top() == 0) &&
        (layout.getText2Left() == 0) &&
        (layout.getText2Width() == 0) &&
        (layout.getText2Height() == 0)) {
      return;
    }

    float top = 0, left = 0, boxWidth = 0, boxHeight = 0;
    float top2 = 0, left2 = 0, boxWidth2 = 0, boxHeight2 = 0;
    float top3 = 0, left3 = 0, boxWidth3 = 0, boxHeight3 = 0;
    // toSplit3 is set when there is no third box to spill into.
    boolean toSplit = false, toSplit3 = false;

    if (cheque.getAmount() > 0) {
      top = TextUtils.toUnits(layout.getText1Top() + pageOffsetY + marginTop) * scale;
      left = TextUtils.toUnits(layout.getText1Left() + marginLeft) * scale;
      boxWidth = TextUtils.toUnits(layout.getText1Width()) * scale;
      boxHeight = TextUtils.toUnits(layout.getText1Height()) * scale;
      top2 = TextUtils.toUnits(layout.getText2Top() + pageOffsetY + marginTop) * scale;
      left2 = TextUtils.toUnits(layout.getText2Left() + marginLeft) * scale;
      boxWidth2 = TextUtils.toUnits(layout.getText2Width()) * scale;
      boxHeight2 = TextUtils.toUnits(layout.getText2Height()) * scale;

      if (
          (layout.getText2Top() == 0) &&
          (layout.getText2Left() == 0) &&
          (layout.getText2Width() == 0) &&
          (layout.getText2Height() == 0)) {
        top2 = left2 = boxWidth2 = boxHeight2 = 0;
        toSplit = true;
      }
      top3 = TextUtils.toUnits(layout.getText3Top() + pageOffsetY + marginTop) * scale;
      left3 = TextUtils.toUnits(layout.getText3Left() + marginLeft) * scale;
      boxWidth3 = TextUtils.toUnits(layout.getText3Width()) * scale;
      boxHeight3 = TextUtils.toUnits(layout.getText3Height()) * scale;

      // && binds tighter than ||, so this reads toSplit || (all four third-box values are 0):
      // having no second box also rules out the third.
      if (toSplit || (layout.getText3Top() == 0) &&
          (layout.getText3Left() == 0) &&
          (layout.getText3Width() == 0) &&
          (layout.getText3Height() == 0)) {
        top3 = left3 = boxWidth3 = boxHeight3 = 0;
        toSplit3 = true;
      }

      String token = " ";
      String[] parts = null;

//------------------------------------------------------------------------------
// ENSURE THAT AMOUNT WORDS CAN BE SPLITED INTO WORD FOR CJK FONT SUCH AS CHINESE
// SO THAT WE CAN ESTIMATE FOR THE PROPERTY PIXEL FOR SPLITING
//------------------------------------------------------------------------------
if( cheque.getLang().equals("CHI") || cheque.getLang().equals("SCHI") ) {
		token = "";
		ArrayList<String> arlist = new ArrayList<String>();
		
		if( cheque.getLang().equals("CHI") ) {
			arlist = TextUtils.toChineseWords( cheque.getAmount(), false, cheque.getActId() );
		} else if( cheque.getLang().equals("SCHI") ) {
			arlist = TextUtils.toChineseWords( cheque.getAmount(), true, cheque.getActId() );
		}

		if( starAmountWords ) {
			if( amountWordsStarPosition.equalsIgnoreCase("AFTER") ) {
				arlist.add( "" + asteriskText );
			} else { // BEFORE_AFTER
				arlist.add( 0, "" + asteriskText ); // add to front
				arlist.add( "" + asteriskText );
			}
		}
		
		parts = new String[ arlist.size() ];
		int i = 0;
		for( String s : arlist ) {
			parts[i++] = s;
		}
	} else {	// NON-CJK Script - We use SPACE as word splitter
		String str = amountInWords();
		parts = str.split(" ");
	}
//------------------------------------------------------------------------------
//------------------------------------------------------------------------------

      TextLayout textLayout;

      graphics.setPaint(TextUtils.parseColor(fontColor));

      // One font for every line; with a fixed size fontSizes[0] is that size.
      Font font = new Font("SansSerif", fontStyle, fontSizes[0]);
      if (customFont != null) {
        font = customFont.deriveFont((float) fontSizes[0]);
      }

      int endi = 0;
      if (toSplit) {
        endi = parts.length - 1;
      }

      // Line one: i moves down until parts 0..i fit the first box; the last try, i = endi, is used
      // even if it overflows.
      for (int i = parts.length - 1; i >= endi; i--) {
        int k = -1;
        String part = "";
        StringBuffer sbuf = new StringBuffer();
        for (k = 0; k <= i; k++) {
          sbuf.append(parts[k] + token);
        }
        part = sbuf.toString();

        String part2 = "";
        sbuf = new StringBuffer();
        for (k = i + 1; k < parts.length; k++) {
          sbuf.append(parts[k] + token);
        }
        part2 = sbuf.toString();

        if (language.equalsIgnoreCase("German")) { /* drop word gaps, '#' stands for a kept space */
          part = part.replaceAll(" ", "").replaceAll("#", " ");
          part2 = part2.replaceAll(" ", "").replaceAll("#", " ");
        }

        float dx = 0;
        float dy = 0;
        textLayout = new TextLayout(part, font, fontContext);

        if (MainFrame.numberStyle.startsWith("Arabic_")) { /* right to left for Arabic */
          /* right justify */
          AttributedString aString = new AttributedString(part);
          aString.addAttribute(TextAttribute.FONT, font);
          aString.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
          AttributedCharacterIterator iterator = aString.getIterator();
          textLayout = new TextLayout(iterator, fontContext);
          dx = boxWidth - textLayout.getAdvance();
        }

        float sw = textLayout.getAdvance(); // string width
        float sh = textLayout.getAscent();
        if (sw > boxWidth || sh > boxHeight) {
          if (i != endi) {
            continue;
          }
        }

        // Everything fits on line one: draw it and stop.
        if (part2.length() == 0) { /* one liner */
          textLayout.draw(graphics, left + dx, top + dy);
          if (showGuides) {
            Rectangle2D rect = textLayout.getBounds();
            rect.setRect(left, (top - boxHeight), boxWidth, boxHeight);
            graphics.setPaint(TextUtils.parseColor("#FF0000"));
            graphics.draw(rect);
          }

          break;
        } /* End first line */


        TextLayout textLayout2 = new TextLayout(part2, font, fontContext);
        float dx2 = 0;
        float dy2 = 0;

        if (MainFrame.numberStyle.startsWith("Arabic_")) { /* right to left for Arabic */
          AttributedString aString2 = new AttributedString(part2);
          aString2.addAttribute(TextAttribute.FONT, font);
          aString2.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
          AttributedCharacterIterator iterator2 = aString2.getIterator();
          textLayout2 = new TextLayout(iterator2, fontContext);
          dx2 = boxWidth2 - textLayout2.getAdvance();
        }

        float sw2 = textLayout2.getAdvance();
        float sh2 = textLayout2.getAscent();

        // Line two overflows: without a third box both lines are drawn anyway; otherwise the parts
        // after i are split again between boxes two and three.
        if (sw2 > boxWidth2 || sh2 > boxHeight2) {
          if (toSplit3) {
            textLayout.draw(graphics, left + dx, top + dy);
            textLayout2.draw(graphics, left2 + dx2, top2 + dy2);
            if (showGuides) {
              Rectangle2D rect = textLayout.getBounds();
              rect.setRect(left, (top - boxHeight), boxWidth, boxHeight);
              graphics.setPaint(TextUtils.parseColor("#FF0000"));
              graphics.draw(rect);

              Rectangle2D rect2 = textLayout2.getBounds();
              rect2.setRect(left2, (top2 - boxHeight2), boxWidth2, boxHeight2);
              graphics.setPaint(TextUtils.parseColor("#FF0000"));
              graphics.draw(rect2);
            }
            break;
          }
          // Inner greedy split: line two takes parts endi3..m and line three the rest, with m
          // moving down from the last part; m = endi3 is used even if line two still overflows.
          int endi3 = i + 1;
          int j = parts.length - 1;
          StringBuffer sbuf1 = new StringBuffer();
          StringBuffer sbuf2 = new StringBuffer();
          String line2 = "";
          String line3 = "";
          for (int m = j; m >= endi3; m--) {
            sbuf1 = new StringBuffer();
            sbuf2 = new StringBuffer();

            for (int n = endi3; n <= m; n++) {
              sbuf1.append(parts[n] + token);
            }
            for (int n = m + 1; n <= j; n++) {
              sbuf2.append(parts[n] + token);
            }
            line2 = sbuf1.toString();
            line3 = sbuf2.toString();

            if (language.equalsIgnoreCase("German")) { /* drop word gaps, '#' stands for a kept space */
              line2 = line2.replaceAll(" ", "").replaceAll("#", " ");
              line3 = line3.replaceAll(" ", "").replaceAll("#", " ");
            }

            TextLayout textLayout21 = new TextLayout(line2, font, fontContext);
            if (MainFrame.numberStyle.startsWith("Arabic_")) { /* right to left for Arabic */
              AttributedString aString21 = new AttributedString(line2);
              aString21.addAttribute(TextAttribute.FONT, font);
              aString21.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
              AttributedCharacterIterator iterator21 = aString21.getIterator();
              textLayout21 = new TextLayout(iterator21, fontContext);
              // Right-aligns the re-split line two, replacing the offset computed for the unsplit
              // line.
              dx2 = boxWidth2 - textLayout21.getAdvance();
            }
            float sw21 = textLayout21.getAdvance();
            float sh21 = textLayout21.getAscent();

            if (sw21 > boxWidth2 || sh21 > boxHeight2) {
              if (m != endi3) {
                continue;
              }
            }

            // An empty line three means the remaining parts all stayed on line two, so just two
            // lines are drawn.
            if (line3.length() == 0) {
              textLayout.draw(graphics, left + dx, top + dy);
              textLayout21.draw(graphics, left2 + dx2, top2 + dy2);

              if (showGuides) {
                Rectangle2D rect = textLayout.getBounds();
                rect.setRect(left, (top - boxHeight), boxWidth, boxHeight);
                graphics.setPaint(TextUtils.parseColor("#FF0000"));
                graphics.draw(rect);

                Rectangle2D rect2 = textLayout21.getBounds();
                rect2.setRect(left2, (top2 - boxHeight2), boxWidth2, boxHeight2);
                graphics.setPaint(TextUtils.parseColor("#FF0000"));
                graphics.draw(rect2);
              }

              break;
            } /* End second line */


            // Line three is drawn without any fit check.
            TextLayout textLayout3 = new TextLayout(line3, font, fontContext);
            float dx3 = 0;
            float dy3 = 0;

            if (MainFrame.numberStyle.startsWith("Arabic_")) { /* right to left for Arabic */
              AttributedString aString3 = new AttributedString(line3);
              aString3.addAttribute(TextAttribute.FONT, font);
              aString3.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
              AttributedCharacterIterator iterator3 = aString3.getIterator();
              textLayout3 = new TextLayout(iterator3, fontContext);
              dx3 = boxWidth3 - textLayout3.getAdvance();
            }

            textLayout.draw(graphics, left + dx, top + dy);
            textLayout21.draw(graphics, left2 + dx2, top2 + dy2);
            textLayout3.draw(graphics, left3 + dx3, top3 + dy3);

            if (showGuides) {
              Rectangle2D rect = textLayout.getBounds();
              rect.setRect(left, (top - boxHeight), boxWidth, boxHeight);
              graphics.setPaint(TextUtils.parseColor("#FF0000"));
              graphics.draw(rect);

              Rectangle2D rect2 = textLayout21.getBounds();
              rect2.setRect(left2, (top2 - boxHeight2), boxWidth2, boxHeight2);
              graphics.setPaint(TextUtils.parseColor("#FF0000"));
              graphics.draw(rect2);

              Rectangle2D rect3 = textLayout3.getBounds();
              rect3.setRect(left3, (top3 - boxHeight3), boxWidth3, boxHeight3);
              graphics.setPaint(TextUtils.parseColor("#FF0000"));
              graphics.draw(rect3);
            }

            break;
          }
          // After the three-box attempt the loop over i ends; line one is not shortened further.
          break;
        } /* End second line overflow */

        // Both lines fit their boxes.
        textLayout.draw(graphics, left + dx, top + dy);
        textLayout2.draw(graphics, left2 + dx2, top2 + dy2);

        if (showGuides) {
          Rectangle2D rect = textLayout.getBounds();
          rect.setRect(left, (top - boxHeight), boxWidth, boxHeight);
          graphics.setPaint(TextUtils.parseColor("#FF0000"));
          graphics.draw(rect);

          Rectangle2D rect2 = textLayout2.getBounds();
          rect2.setRect(left2, (top2 - boxHeight2), boxWidth2, boxHeight2);
          graphics.setPaint(TextUtils.parseColor("#FF0000"));
          graphics.draw(rect2);
        }

        break;
      } /* End for */
    } /* End if */

    // Outlines of all three boxes, drawn over the per-line outlines above.
    if (showGuides) {
      Rectangle2D rect = new Rectangle2D.Float(left, (top - boxHeight), boxWidth, boxHeight);
      graphics.setPaint(TextUtils.parseColor("#FF0000"));
      graphics.draw(rect);

      Rectangle2D rect2 = new Rectangle2D.Float(left2, (top2 - boxHeight2), boxWidth2, boxHeight2);
      graphics.setPaint(TextUtils.parseColor("#FF0000"));
      graphics.draw(rect2);

      Rectangle2D rect3 = new Rectangle2D.Float(left3, (top3 - boxHeight3), boxWidth3, boxHeight3);
      graphics.setPaint(TextUtils.parseColor("#FF0000"));
      graphics.draw(rect3);
    }
  } /* End drawAmountInWordsPaired() */

  /**
   * Three-box layout in "Auto" size mode: for each size from the largest it tries the line-one
   * split, then the line-two/three split, moving to a smaller size when nothing fits; at the last
   * size the final attempts are drawn regardless.
   */
  private void drawAmountInWordsTriple() {
    if (
        (layout.getText1Top() == 0) &&
        (layout.getText1Left() == 0) &&
        (layout.getText1Width() == 0) &&
        (layout.getText1Height() == 0) &&
        (layout.getText2Top() == 0) &&
        (layout.getText2Left() == 0) &&
        (layout.getText2Width() == 0) &&
        (layout.getText2Height() == 0)) {
      return;
    }

    float top = 0, left = 0, boxWidth = 0, boxHeight = 0;
    float top2 = 0, left2 = 0, boxWidth2 = 0, boxHeight2 = 0;
    float top3 = 0, left3 = 0, boxWidth3 = 0, boxHeight3 = 0;
    boolean toSplit = false, toSplit3 = false;

    if (cheque.getAmount() > 0) {
      top = TextUtils.toUnits(layout.getText1Top() + pageOffsetY + marginTop) * scale;
      left = TextUtils.toUnits(layout.getText1Left() + marginLeft) * scale;
      boxWidth = TextUtils.toUnits(layout.getText1Width()) * scale;
      boxHeight = TextUtils.toUnits(layout.getText1Height()) * scale;
      top2 = TextUtils.toUnits(layout.getText2Top() + pageOffsetY + marginTop) * scale;
      left2 = TextUtils.toUnits(layout.getText2Left() + marginLeft) * scale;
      boxWidth2 = TextUtils.toUnits(layout.getText2Width()) * scale;
      boxHeight2 = TextUtils.toUnits(layout.getText2Height()) * scale;

      if (
          (layout.getText2Top() == 0) &&
          (layout.getText2Left() == 0) &&
          (layout.getText2Width() == 0) &&
          (layout.getText2Height() == 0)) {
        top2 = left2 = boxWidth2 = boxHeight2 = 0;
        toSplit = true;
      }
      top3 = TextUtils.toUnits(layout.getText3Top() + pageOffsetY + marginTop) * scale;
      left3 = TextUtils.toUnits(layout.getText3Left() + marginLeft) * scale;
      boxWidth3 = TextUtils.toUnits(layout.getText3Width()) * scale;
      boxHeight3 = TextUtils.toUnits(layout.getText3Height()) * scale;

      if (toSplit || (layout.getText3Top() == 0) &&
          (layout.getText3Left() == 0) &&
          (layout.getText3Width() == 0) &&
          (layout.getText3Height() == 0)) {
        top3 = left3 = boxWidth3 = boxHeight3 = 0;
        toSplit3 = true;
      }

      String token = " ";
      String[] parts = null;

//------------------------------------------------------------------------------
// ENSURE THAT AMOUNT WORDS CAN BE SPLITED INTO WORD FOR CJK FONT SUCH AS CHINESE
// SO THAT WE CAN ESTIMATE FOR THE PROPERTY PIXEL FOR SPLITING
//------------------------------------------------------------------------------
if( cheque.getLang().equals("CHI") || cheque.getLang().equals("SCHI") ) {
		token = "";
		ArrayList<String> arlist = new ArrayList<String>();
		
		if( cheque.getLang().equals("CHI") ) {
			arlist = TextUtils.toChineseWords( cheque.getAmount(), false, cheque.getActId() );
		} else if( cheque.getLang().equals("SCHI") ) {
			arlist = TextUtils.toChineseWords( cheque.getAmount(), true, cheque.getActId() );
		}

		if( starAmountWords ) {
			if( amountWordsStarPosition.equalsIgnoreCase("AFTER") ) {
				arlist.add( "" + asteriskText );
			} else { // BEFORE_AFTER
				arlist.add( 0, "" + asteriskText ); // add to front
				arlist.add( "" + asteriskText );
			}
		}
		
		parts = new String[ arlist.size() ];
		int i = 0;
		for( String s : arlist ) {
			parts[i++] = s;
		}
	} else {	// NON-CJK Script - We use SPACE as word splitter
		String str = amountInWords();
		parts = str.split(" ");
	}
//------------------------------------------------------------------------------
//------------------------------------------------------------------------------

      TextLayout textLayout;

      graphics.setPaint(TextUtils.parseColor(fontColor));

      // The label lets any draw leave both loops at once.
      fontLoop:
      for ( int Count = 0; Count < fontSizes.length; Count++ ) {
        Font font = new Font("SansSerif", fontStyle, fontSizes[Count]);
        if ( customFont != null ) {
          font = customFont.deriveFont((float) fontSizes[Count]);
        }

        int endi = 0;
        
        if ( toSplit ) {
          endi = parts.length - 1;
        }

        for ( int i = parts.length - 1; i >= endi; i-- ) {
          int k = -1;
          String part = "";
          StringBuffer sbuf = new StringBuffer();
          for (k = 0; k <= i; k++) {
            sbuf.append(parts[k] + token);
          }
          part = sbuf.toString();

          String part2 = "";
          sbuf = new StringBuffer();
          for ( k = i + 1; k < parts.length; k++ ) {
            sbuf.append( parts[k] + token );
          }
          part2 = sbuf.toString();

          if ( language.equalsIgnoreCase("German") ) { /* drop word gaps, '#' stands for a kept space */
            part = part.replaceAll(" ", "").replaceAll("#", " ");
            part2 = part2.replaceAll(" ", "").replaceAll("#", " ");
          }

          textLayout = new TextLayout(part, font, fontContext);
          float dx = 0;
          float dy = 0;

          if (MainFrame.numberStyle.startsWith("Arabic_")) { /* right to left for Arabic */
            /* right justify */
            AttributedString aString = new AttributedString(part);
            aString.addAttribute(TextAttribute.FONT, font);
            aString.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
            AttributedCharacterIterator iterator = aString.getIterator();
            textLayout = new TextLayout(iterator, fontContext);
            dx = boxWidth - textLayout.getAdvance();
          }

          float sw = textLayout.getAdvance();
          float sh = textLayout.getAscent();

          // Line one keeps shrinking through i; at i = endi the next size is tried, except at the
          // last size, where it is drawn overflowing.
          if ((sw > boxWidth || sh > boxHeight)) {
            if (i != endi || Count < fontSizes.length - 1) {
              continue;
            }
          }

          if (part2.length() == 0) { /* one liner */
            textLayout.draw(graphics, left + dx, top + dy);
            break fontLoop;
          } /* End first line */

          TextLayout textLayout2 = new TextLayout( part2, font, fontContext );
          float dx2 = 0;
          float dy2 = 0;

          if ( MainFrame.numberStyle.startsWith("Arabic_") ) { /* right to left for Arabic */
            AttributedString aString2 = new AttributedString(part2);
            aString2.addAttribute(TextAttribute.FONT, font);
            aString2.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
            AttributedCharacterIterator iterator2 = aString2.getIterator();
            textLayout2 = new TextLayout(iterator2, fontContext);
            dx2 = boxWidth2 - textLayout2.getAdvance();
          }

          float sw2 = textLayout2.getAdvance();
          float sh2 = textLayout2.getAscent();

          if ((sw2 > boxWidth2 || sh2 > boxHeight2)) {
            // No third box: both lines are drawn at this size even though line two overflows.
            if (toSplit3) {
              textLayout.draw(graphics, left + dx, top + dy);
              textLayout2.draw(graphics, left2 + dx2, top2 + dy2);
              break fontLoop;
            }
            // Parts after i are split between boxes two and three, moving m down from the last
            // part as in the paired layout.
            int endi3 = i + 1;
            int j = parts.length - 1;
            StringBuffer sbuf1 = new StringBuffer();
            StringBuffer sbuf2 = new StringBuffer();
            String line2 = "";
            String line3 = "";
            for (int m = j; m >= endi3; m--) {
              sbuf1 = new StringBuffer();
              sbuf2 = new StringBuffer();

              for (int n = endi3; n <= m; n++) {
                sbuf1.append(parts[n] + token);
              }
              for (int n = m + 1; n <= j; n++) {
                sbuf2.append(parts[n] + token);
              }
              line2 = sbuf1.toString();
              line3 = sbuf2.toString();

              if (language.equalsIgnoreCase("German")) { /* drop word gaps, '#' stands for a kept space */
                line2 = line2.replaceAll(" ", "").replaceAll("#", " ");
                line3 = line3.replaceAll(" ", "").replaceAll("#", " ");
              }

              TextLayout textLayout21 = new TextLayout(line2, font, fontContext);
              if (MainFrame.numberStyle.startsWith("Arabic_")) { /* right to left for Arabic */
                AttributedString aString21 = new AttributedString(line2);
                aString21.addAttribute(TextAttribute.FONT, font);
                aString21.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                AttributedCharacterIterator iterator21 = aString21.getIterator();
                textLayout21 = new TextLayout(iterator21, fontContext);
                dx2 = boxWidth2 - textLayout21.getAdvance();
              }
              float sw21 = textLayout21.getAdvance();
              float sh21 = textLayout21.getAscent();

              if (sw21 > boxWidth2 || sh21 > boxHeight2) {
                // Line two must fit unless m has reached endi3 at the last size.
                if (m != endi3 || Count < fontSizes.length - 1) {
                  continue;
                }
              }

              // All remaining parts fit on line two.
              if (line3.length() == 0) {
                textLayout.draw(graphics, left + dx, top + dy);
                textLayout21.draw(graphics, left2 + dx2, top2 + dy2);

                break fontLoop;
              } /* End second line */


              TextLayout textLayout3 = new TextLayout(line3, font, fontContext);
              float dx3 = 0;
              float dy3 = 0;

              if (MainFrame.numberStyle.startsWith("Arabic_")) { /* right to left for Arabic */
                AttributedString aString3 = new AttributedString(line3);
                aString3.addAttribute(TextAttribute.FONT, font);
                aString3.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                AttributedCharacterIterator iterator3 = aString3.getIterator();
                textLayout3 = new TextLayout(iterator3, fontContext);
                dx3 = boxWidth3 - textLayout3.getAdvance();
              }

              float sw3 = textLayout3.getAdvance();
              float sh3 = textLayout3.getAscent();

              // Line three must fit at this size, or the size must be the last; otherwise m moves
              // down and more parts go to line three.
              if (sw3 <= boxWidth3 && sh3 <= boxHeight3 || Count == fontSizes.length - 1) {
                textLayout.draw(graphics, left + dx, top + dy);
                textLayout21.draw(graphics, left2 + dx2, top2 + dy2);
                textLayout3.draw(graphics, left3 + dx3, top3 + dy3);

                break fontLoop;
              }

            }
            /* no fit at this font size, try the next one */
            break;
          } /* End second line overflow */

          // Both lines fit at this size.
          textLayout.draw(graphics, left + dx, top + dy);
          textLayout2.draw(graphics, left2 + dx2, top2 + dy2);

          break fontLoop;
        } /* End for i */
      } /* End for Count */
    } /* End if */

    // Only the three box outlines are drawn here; this method draws no per-line outlines.
    if (showGuides) {
      Rectangle2D rect = new Rectangle2D.Float(left, (top - boxHeight), boxWidth, boxHeight);
      graphics.setPaint(TextUtils.parseColor("#FF0000"));
      graphics.draw(rect);

      Rectangle2D rect2 = new Rectangle2D.Float(left2, (top2 - boxHeight2), boxWidth2, boxHeight2);
      graphics.setPaint(TextUtils.parseColor("#FF0000"));
      graphics.draw(rect2);

      Rectangle2D rect3 = new Rectangle2D.Float(left3, (top3 - boxHeight3), boxWidth3, boxHeight3);
      graphics.setPaint(TextUtils.parseColor("#FF0000"));
      graphics.draw(rect3);
    }
  } /* End drawAmountInWordsTriple() */


  /**
   * Picks the word converter by language: India, Custom_COMMA_DASH, Indonesia, French, German and
   * the default receive the account id and currencyName; Spanish gets only the amount; "Arabic_"
   * styles pass the text after the 7-character prefix, so "Arabic_X" passes "X".
   */
  private String amountInWords() {
    String str = "";

    if (language.equals("India")) {
      str = TextUtils.toIndianWords(cheque.getAmount(), cheque.getActId(), currencyName);
    } else if (language.equals("Custom_COMMA_DASH")) {
      str = TextUtils.amountToWordsBritish(cheque.getAmount(), cheque.getActId(), currencyName);
    } else if (language.equals("Indonesia")) {
      str = TextUtils.amountToWordsIndonesian(cheque.getAmount(), cheque.getActId(), currencyName);
    } else if (language.equals("French")) {
      str = TextUtils.amountToWordsFrench(cheque.getAmount(), cheque.getActId(), currencyName);
    } else if (language.equals("Spanish")) {
      str = TextUtils.toSpanishWords(cheque.getAmount());
    } else if (language.equals("German")) {
      str = TextUtils.amountToWordsGerman(cheque.getAmount(), cheque.getActId(), currencyName);
    } else if (language.startsWith("Arabic_")) {
      str = TextUtils.amountToWordsArabic(cheque.getAmount(), language.substring(7));
    } else {
      str = TextUtils.amountToWords(cheque.getAmount(), cheque.getActId(), currencyName);
    }

    // Capitals are applied before the asterisks, so asteriskText keeps its own case.
    if (amountWordsCaps) {
      /* toUpperCase() turns the German sharp s into SS */
      str = str.toUpperCase();
      // Only the spelling DREISSIG is turned back into DREIßIG; other German words are left with
      // SS.
      if (language.equals("German") && str.indexOf("DREISSIG") >= 0) {
        str = str.replace("DREISSIG", "DREI\u00dfIG");
      }
    }

    //------------------------------------------------------------------------------
    // START PRINT ASTERISK or STAR
    if (starAmountWords) {
      // Asterisks are joined with spaces, so an asterisk text without spaces becomes its own part
      // when the callers split on spaces.
      if (amountWordsStarPosition.equalsIgnoreCase("AFTER")) {
        str += " " + asteriskText;
      } else { // BEFORE_AFTER
        str = asteriskText + " " + str + " " + asteriskText;
      }
    }
    // END PRINT ASTERISK or STAR
    //------------------------------------------------------------------------------

    return str;
  }

  /**
   * Returns the image from the last screen render or createBlankImage; print() does not change it.
   */
  public BufferedImage getImage() {
    return image;
  }

  @Override
  public int print(Graphics g, PageFormat pf, int pageNum) {
    // Only page 0 exists; any later index returns NO_SUCH_PAGE, so the job prints a single page.
    if (pageNum > 0) {
      return Printable.NO_SUCH_PAGE;
    }

    // All draw methods paint onto this printer graphics through the shared field during the
    // renderPage call below.
    this.graphics = (Graphics2D) g;

    // Default paper size in layout units; the setup branches below may replace it with the
    // template's size.
    int paperWidth = 297;
    int paperHeight = 210;

    // "LEFT" is used when the PRINTER_SETUP value read is null or empty; the connection is closed
    // right after the single read.
    String setup = "LEFT";
    AppSettings setting = new AppSettings();
    setting.setKey("PRINTER_SETUP");
    Connection con = null;
    try {
      con = ConnectionManager.getConnection();
      setting.load(con);
      con.close();
    } catch (Exception ex) {
      closeQuietly(con);
    }
    if (setting.getValue() != null && setting.getValue().length() > 0) {
      setup = setting.getValue();
    }

    // if smart auto, we do a 90 clockwise rotation
    if (setup.equalsIgnoreCase("SMART_AUTO")) {
      // SMART_AUTO, matched ignoring case, uses the template's own size as the paper and rotates
      // it a quarter turn.
      paperWidth = layout.getWidth();
      paperHeight = layout.getHeight();

      // reset y offset to 0
      this.pageOffsetY = 0;

      float pageWidth = TextUtils.toUnits(paperWidth) * baseScale;

      float pageHeight = TextUtils.toUnits(paperHeight) * baseScale;

      graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
      graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

      graphics.setBackground(Color.WHITE);
      graphics.clearRect(0, 0, (int) pageWidth, (int) pageHeight);

      // rotate 90 clockwise
      double sin = Math.abs(Math.sin(1.5707963249999999)),
          cos = Math.abs(Math.cos(1.5707963249999999));
      // sin is about 1 and cos about 0, so the rotated size is about h by w. Translating by ((h -
      // w)/2, (w - h)/2) and rotating about the centre puts the turned box at the origin: for w =
      // 400 and h = 200 the shift is (-100, 100).
      float w = pageWidth, h = pageHeight;
      float newWidth = (float) (w * cos) + (float) (h * sin);
      float newHeight = (float) (h * cos) + (float) (w * sin);
      graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      graphics.translate((newWidth - w) / 2, (newHeight - h) / 2);
      graphics.rotate(1.5707963249999999, w / 2, h / 2);

      // printMode skips the image, the rulers and the PRINTED stamp; margins still follow
      // showGuides.
      this.renderPage(true);

      return Printable.PAGE_EXISTS;
    }
    // End if

    paperWidth = 297;
    paperHeight = 210;

    // The remaining values are matched case-sensitively; UP uses the template's size with no
    // rotation and no offset.
    if (setup.equals("UP")) {
      paperWidth = layout.getWidth();
      paperHeight = layout.getHeight();

      // reset y offset to 0
      this.pageOffsetY = 0;
    } else if (setup.equals("LEFT") || setup.equals("AUTO")) {
      // LEFT and AUTO shift the template down by 210 minus its height; a template 90 units high
      // gets pageOffsetY 120.
      paperWidth = 297;
      paperHeight = 210;

      // position the template to bottom of page
      this.pageOffsetY = (210 - layout.getHeight());
    } else if (setup.equals("RIGHT")) {
      paperWidth = 297;
      paperHeight = 210;

      // reset y offset to 0
      this.pageOffsetY = 0;
    } else if (setup.equals("CENTER")) {
      // CENTER halves that gap with integer division: a template 95 high gives (210 - 95) / 2 =
      // 57. Any unlisted value keeps the default size, no rotation, and the previous pageOffsetY.
      paperWidth = 297;
      paperHeight = 210;

      // position the template in the middle of the page
      this.pageOffsetY = (210 - layout.getHeight()) / 2;
    }

    // clearRect runs before any transform, so it clears the unrotated page area.
    float pageWidth = TextUtils.toUnits(paperWidth) * baseScale;

    float pageHeight = TextUtils.toUnits(paperHeight) * baseScale;

    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

    graphics.setBackground(Color.WHITE);
    graphics.clearRect(0, 0, (int) pageWidth, (int) pageHeight);

    // Every setup except UP and unlisted values is rotated the same way as SMART_AUTO.
    if (setup.equals("LEFT") || setup.equals("RIGHT") || setup.equals("CENTER") || setup.equals("AUTO")) {
      // rotate 90 clockwise
      double sin = Math.abs(Math.sin(1.5707963249999999)),
          cos = Math.abs(Math.cos(1.5707963249999999));
      float w = pageWidth, h = pageHeight;
      float newWidth = (float) (w * cos) + (float) (h * sin);
      float newHeight = (float) (h * cos) + (float) (w * sin);
      graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      graphics.translate((newWidth - w) / 2, (newHeight - h) / 2);
      graphics.rotate(1.5707963249999999, w / 2, h / 2);
    }

    // pageOffsetY stays in the field, so a later render() on this instance is shifted by the same
    // amount.
    this.renderPage(true);

    return Printable.PAGE_EXISTS;
  }

  /**
   * Swaps the cheque for the next render; settings loaded by the constructor, including the
   * account's label position, are kept.
   */
  public void setCheque(Cheque cheque) {
    this.cheque = cheque;
  }

  /**
   * Swaps the template; the next render sizes its image from it.
   */
  public void setLayout(Template layout) {
    this.layout = layout;
  }

  /**
   * Closes a non-null connection and discards any exception from close, so callers in catch blocks
   * need no nested handling.
   */
  private static void closeQuietly(Connection con) {
    if (con != null) {
      try {
        con.close();
      } catch (Exception ex) {
      }
    }
  }

  /**
   * Sets printedStamped, so later screen renders on this instance leave out the PRINTED stamp.
   */
  public void markAsPrinted(boolean printedStamped) {
    this.printedStamped = true;
  }
}
