/*
 * Renders a cheque template either into an off-screen preview image or onto a printer page. The
 * template supplies the boxes and the cheque supplies the values: date, payee, amount in figures
 * and words, crossing stamps, a description, a payment-voucher image and back-side text. The
 * constructor reads the account and application settings once over a database connection into
 * fields: fill markers, colours, font and five candidate font sizes. redraw and print both lead
 * into renderPage, which picks the side and calls the per-field draw methods in a fixed order.
 * Most draw methods convert their box with marginX, marginY, pageShift and scale, skip boxes whose
 * four values are all zero, and step down through the candidate font sizes until the text fits.
 * All of them paint through the shared graphics field, which renderPage, drawLoadingScreen or
 * print must set before any drawing happens.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.app.AppSettings;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.io.StringUtils;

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
 * Implements Printable, so a print job calls print once per page index. The same instance also
 * serves the on-screen preview through redraw and getPageImage. Every draw method reads state that
 * renderPage or print writes, such as graphics, scale, pageShift, side and the margins. One
 * instance therefore renders for only one target at a time.
 */
public final class ChequePrinter implements Printable {
    
    /**
     * Replaced by AppSettings.rendererTheme in the constructor. drawAmountNumeric and
     * buildAmountWords branch on exact values such as India, French, German or an Arabic_ prefix.
     * Any other value falls through to the default formatting and the default word converter.
     */
    private String locale = "Standard";
    /**
     * Largest automatic font size. When a size setting is Auto, the five candidate sizes step down
     * by two from it, giving 16, 14, 12, 10 and 8.
     */
    private int baseFontSize = 16;
    protected static int defaultDpi = 72;
    /**
     * Vertical offset in template units, added to every Top coordinate and to the stamp positions.
     * Only print assigns it, from the orientation, so the preview keeps whatever value the last
     * print left, which is 0 before any print.
     */
    private int pageShift = 0;
    /**
     * Multiplier from template units to drawing units. renderPage and drawLoadingScreen reset it
     * to pointsPerInch, and every position and box size is computed as StringUtils.toFloat(value)
     * * scale.
     */
    private float scale;
    /**
     * Source of scale and of the page size in print; the draw methods never read it directly.
     */
    private static float pointsPerInch = 72;
    /**
     * True while renderPage draws onto the printer's Graphics instead of the preview image. It
     * stops renderPage from allocating an image and drawing rulers, and it suppresses the PRINTED
     * watermark and the unsupported-font warning.
     */
    private boolean isDuplexPass = false;
    /**
     * Set only when the FONT setting names something other than Default Font. It is created at 12
     * points, and each draw method derives the size it needs from it; when it is null, SansSerif
     * is used.
     */
    private Font customFont = null;
    /**
     * Text placed around the payee, the amount in words and the amount in figures when the
     * matching star flag is on. A non-empty ASTERISK setting replaces it.
     */
    private String fillMarker = "***";
    /**
     * Defaults that hold only if the settings cannot be read: payee and words markers off, figures
     * markers on. A successful read overwrites each flag with its setting.
     */
    private boolean starPayee = false;
    private boolean starAmountWords = false;
    private boolean starAmountNumbers = true;
    /**
     * Each position string is compared with AFTER, ignoring case. AFTER puts the marker only after
     * the text; every other value, including an empty setting, puts it on both sides.
     */
    private String starPayeePosition = "BEFORE_AFTER";
    private String starAmountWordsPosition = "BEFORE_AFTER";
    private String starAmountNumbersPosition = "BEFORE_AFTER";
    /**
     * Passed unchanged to StringUtils.toChineseWords. A non-empty CHINESE_CHING setting replaces
     * it.
     */
    private String chineseChingStyle = "CHINESE_CHING_1";
    private boolean amountWordsCaps = false;
    private boolean antiAliasing = true;
    /**
     * Colours are kept as hex strings and converted with StringUtils.parseColor each time a draw
     * method sets its paint.
     */
    private String fontColor = "#"+StringUtils.toHex(Color.BLACK);
    private String acPayeeColor = "#"+StringUtils.toHex(Color.BLACK);
    /**
     * Either the word Auto or a number written as text; the constructor uses it to fill
     * frontFontSizes.
     */
    private String frontFontSize = "Auto";
    private String backFontSize = "Auto";
    /**
     * Paint for the VOID stamp and the font warning.
     */
    private final String redColor = "#"+StringUtils.toHex(Color.RED);
    /**
     * Five candidate sizes, tried from index 0 to 4 by every shrink-to-fit loop. Index 4 is the
     * last resort and is drawn even when the text still overflows.
     */
    private final int[] frontFontSizes = new int[5];
    private final int[] backFontSizes = new int[5];
    /**
     * True when FONT_SIZE holds a number. renderPage then sends the three-box amount words to
     * drawAmountWordsSplit, which works at one size, instead of drawAmountWordsWrapped.
     */
    private boolean fixedFontSize = false;
    /**
     * Indexed directly by Calendar.MONTH, which runs from 0 to 11, so no offset is needed.
     */
    private final String[] monthAbbreviations = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", 
                        "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    /**
     * Full month names for the formats ending in 3, indexed the same way as the abbreviations.
     */
    private final String[] monthNames = {"January", "February", "March", "April", "May", "June", 
            "July", "August", "September", "October", "November", "December"};
    /**
     * A template box whose top, left, width and height are all zero means the field is not on this
     * template, and the matching draw method returns early.
     */
    private Cheque cheque;
    private Template layout;
    /**
     * When true, the preview shows rulers and outlines of the field boxes. It also substitutes
     * sample text for the payee and the description.
     */
    private boolean showGuides = false;
    /*
     * Left and top margins that leave room for the rulers when guides are shown
     */
    private int marginX;
    private int marginY;
    
    /**
     * Preview target, created by renderPage(false) or drawLoadingScreen. print never replaces it,
     * so getPageImage returns the last preview.
     */
    private BufferedImage pageImage;
    /**
     * Drawing surface shared by every draw method: the preview image's Graphics2D or, during
     * print, the Graphics the print job passes in.
     */
    private Graphics2D graphics;
    /**
     * Number style of the cheque's account, passed to most word converters in buildAmountWords.
     */
    private String numberStyle = "AFTER";
    /**
     * Voucher parsed from the cheque's .pav file and the image rendered from it. Both stay cached
     * across redraws until reset clears them.
     */
    private PaymentVoucher pavDocument = null;
    private BufferedImage pavImage = null;
    /**
     * FRONT, BACK or DUPLEX. renderPage draws fields only for FRONT or BACK, so print switches a
     * DUPLEX instance to one of them around each renderPage call.
     */
    private String side = "FRONT";
    /**
     * Built with an identity transform, the anti-aliasing setting and fractional metrics on. Every
     * TextLayout here is measured with it, so the advances and ascents used in the fit tests match
     * what is drawn.
     */
    private FontRenderContext fontRenderContext;
    
    /**
     * Shorthand for a front-side renderer.
     */
    public ChequePrinter(Cheque cheque, Template layout, boolean showGuides) {
        this(cheque, layout, showGuides, "FRONT");
    }
    
    /**
     * Stores the inputs and loads every setting over one connection. No drawing happens here, so
     * redraw, drawLoadingScreen or print must run before the image or the printer page has
     * content.
     */
    public ChequePrinter(Cheque cheque, Template layout, boolean showGuides, String side) {
        
        this.cheque = cheque;
        this.layout = layout;
        this.showGuides = showGuides;
        this.side = side;
        
        locale = AppSettings.rendererTheme;
        
        // All reads share one try block. Any exception, including a NumberFormatException from a
        // non-numeric font size, abandons the remaining reads. Fields not yet read keep their
        // defaults, and the catch discards the error.
        Connection conn = null;
        try {
            
            conn = ConnectionFactory.getConnection();
            
            // The account record is looked up by the cheque's account id only to obtain
            // numberStyle for the word converters.
            Account account = new Account();
            account.setId(cheque.getAccountId());
            account.load(conn);
            numberStyle = account.getNumberStyle();
            
            // One AppPaths object is reused for every key. Each setKey and load replaces its
            // value, so each value is used before the next key is loaded.
            AppPaths ap = new AppPaths();
            
            ap.setKey("ASTERISK");
            ap.load(conn);
            // An empty ASTERISK value keeps the default marker instead of producing no marker.
            if (ap.getValue().length() > 0) fillMarker = ap.getValue();
            
            ap.setKey("STAR_PAYEE");
            ap.load(conn);
            // Any value other than TRUE, compared ignoring case, turns the flag off. Once the
            // settings load, the field defaults no longer matter.
            if (ap.getValue().equalsIgnoreCase("TRUE")) starPayee = true;
            else starPayee = false;
            
            ap.setKey("STAR_AMOUNT_WORD");
            ap.load(conn);
            if (ap.getValue().equalsIgnoreCase("TRUE")) starAmountWords = true;
            else starAmountWords = false;
            
            ap.setKey("STAR_AMOUNT_NUMBER");
            ap.load(conn);
            if (ap.getValue().equalsIgnoreCase("TRUE")) starAmountNumbers = true;
            else starAmountNumbers = false;
            
            // Position values are stored as read, even when empty. Per the field comment, an empty
            // value puts markers on both sides.
            ap.setKey("STAR_PAYEE_BA");
            ap.load(conn);
            starPayeePosition = ap.getValue();
            
            ap.setKey("STAR_AMOUNT_WORD_BA");
            ap.load(conn);
            starAmountWordsPosition = ap.getValue();
            
            ap.setKey("STAR_AMOUNT_NUMBER_BA");
            ap.load(conn);
            starAmountNumbersPosition = ap.getValue();
            
            ap.setKey("AMOUNT_WORDS_CAPS");
            ap.load(conn);
            if (ap.getValue().equalsIgnoreCase("TRUE")) amountWordsCaps = true;
            else amountWordsCaps = false;
            
            ap.setKey("CHINESE_CHING");
            ap.load(conn);
            if (ap.getValue().length() > 0) chineseChingStyle = ap.getValue();
            
            ap.setKey("FONT_COLOR");
            ap.load(conn);
            if (ap.getValue().length() > 0) fontColor = ap.getValue();
            
            ap.setKey("ACPAYEE_COLOR");
            ap.load(conn);
            if (ap.getValue().length() > 0) acPayeeColor = ap.getValue();
            
            ap.setKey("FONT_SIZE");
            ap.load(conn);
            if (ap.getValue().length() > 0) frontFontSize = ap.getValue();
            
            // Auto fills the sizes with 16 - 2i, giving 16, 14, 12, 10 and 8. A number such as 11
            // fills all five slots with 11, so every shrink loop tries the same size five times. A
            // number also selects the fixed-size split path for the amount words.
            if (frontFontSize.equals("Auto")) {
                fixedFontSize = false;
                for (int i = 0; i < 5; i++) {
                    frontFontSizes[i] = baseFontSize - (i << 1);
                }
            } else {
                fixedFontSize = true;
                for (int i = 0; i < 5; i++) {
                    frontFontSizes[i] = Integer.parseInt(frontFontSize);
                }
            }
            
            ap.setKey("CHEQUE_BACK_FONT_SIZE");
            ap.load(conn);
            if (ap.getValue().length() > 0) backFontSize = ap.getValue();
            
            // Back sizes follow the same rule, but they do not touch fixedFontSize, which concerns
            // only the front.
            if (backFontSize.equals("Auto")) {
                for (int i = 0; i < 5; i++) {
                    backFontSizes[i] = baseFontSize - (i << 1);
                }
            } else {
                for (int i = 0; i < 5; i++) {
                    backFontSizes[i] = Integer.parseInt(backFontSize);
                }
            }
            
            ap.setKey("FONT");
            ap.load(conn);
            // Default Font, after trimming, means no custom font. Any other name builds a 12-point
            // plain font, and java.awt.Font falls back to its default family when the name is not
            // installed.
            if (ap.getValue().length() > 0 && !ap.getValue().trim().equals("Default Font")) {
                customFont = new Font(ap.getValue(), Font.PLAIN, 12);
            }
            
            ap.setKey("ANTI_ALIASING");
            ap.load(conn);
            // Unlike the other flags, this one is compared case-sensitively, so only the exact
            // string TRUE enables anti-aliased text metrics.
            if (ap.getValue().equals("TRUE")) antiAliasing = true;
            else antiAliasing = false;
            
        } catch (Exception ignore) {
        } finally {
            // The connection is closed whether or not the reads succeeded, and an error while
            // closing is ignored.
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception ignore) {}
            }
        }
        
        // Built after the settings so the anti-aliasing choice is applied. renderPage rebuilds it
        // the same way on every pass.
        fontRenderContext = new FontRenderContext(null, antiAliasing, true);
        
    }
    
    /**
     * Shows an interim screen while real content is prepared. It allocates a white image the size
     * of the template, with no ruler margins, and writes the localized loading message. It
     * replaces pageImage and graphics, so the next redraw overwrites this screen completely.
     */
    public final void drawLoadingScreen() {
        
        scale = pointsPerInch;
        
        // Width and height are the template size converted with toFloat and multiplied by scale
        // (72). The int casts truncate, so a fractional size loses up to one pixel.
        float width = (float) (StringUtils.toFloat(layout.getWidth()) * scale);
        float height = (float) (StringUtils.toFloat(layout.getHeight()) * scale);
        
        pageImage = new BufferedImage(
                (int) width,
                (int) height,
                BufferedImage.TYPE_INT_RGB
        );

        graphics = pageImage.createGraphics();
        // These rendering hints are set whatever the antiAliasing setting says. That setting only
        // affects the FontRenderContext used to lay out text.
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        
        graphics.setBackground(Color.WHITE);
        graphics.clearRect(0, 0, (int) width, (int) height);
        
        Font font = new Font("SansSerif", Font.PLAIN, 16);
        
        Messages msg = new Messages();
        
        graphics.setPaint(Color.BLACK);
        
        // The text comes from Messages under the ccFrame.loading key. The point (20, 20) is the
        // baseline start, so the glyphs rise above y = 20.
        TextLayout sc = new TextLayout(
                msg.getString("ccFrame.loading"),
                font,
                fontRenderContext
        );
        
        sc.draw(
                graphics,
                20,
                20
        );
    }
    
    /**
     * Renders the preview: a fresh image sized for the template plus any ruler margins, then the
     * selected side.
     */
    public final void redraw() {
        renderPage(false);
    }
    
    /**
     * Shared render step for preview and printing. isDuplexPass is true for every printer pass,
     * duplex or single-sided, and it skips creating pageImage so drawing goes to the graphics that
     * print installed. Order matters: scale, the FontRenderContext and the margins must be set
     * before any draw method reads them.
     */
    private void renderPage(boolean isDuplexPass) {
        
        this.isDuplexPass = isDuplexPass;
        
        scale = pointsPerInch;
        
        fontRenderContext = new FontRenderContext(null, antiAliasing, true);
        
        /*
         * Reserve margins for the rulers when guides are shown
         */
        if (this.showGuides) {
            marginX = 8;
            marginY = 8;
        }
        else {
            marginX = 0;
            marginY = 0;
        }
        
        // Only the preview pass allocates an image. The image grows by the margins, so the rulers
        // occupy the top and left strips, and every field moves right and down by the same
        // amounts.
        if (!this.isDuplexPass) {
            
            // Margins are added before conversion. With guides on, a 200 by 90 template gives an
            // image of toFloat(208) * 72 by toFloat(98) * 72 pixels, truncated to int.
            float width = (float) (StringUtils.toFloat(layout.getWidth() + marginX) * scale);
            float height = (float) (StringUtils.toFloat(layout.getHeight() + marginY) * scale);

            pageImage = new BufferedImage(
                    (int) width,
                    (int) height,
                    BufferedImage.TYPE_INT_RGB
            );
            
            graphics = pageImage.createGraphics();
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

            graphics.setBackground(Color.WHITE);
            graphics.clearRect(0, 0, (int) width, (int) height);
            
            // The two cleared strips form the ruler background along the top and the left edge,
            // overlapping in the top-left corner.
            if (showGuides) {
                
                graphics.setBackground(StringUtils.parseColor("#E9E9E9"));
                graphics.clearRect(
                        0, 0,
                        (int) (width),
                        (int) (StringUtils.toFloat(marginY) * scale)
                );
                graphics.clearRect(
                    0, 0,
                    (int) (StringUtils.toFloat(marginX) * scale),
                    (int) (height)
                );

                // Rulers are drawn in the configured font colour.
                graphics.setPaint(StringUtils.parseColor(fontColor));

                /*
                 * Top ruler, offset by the margins
                 */
                graphics.draw(new Line2D.Double(
                        StringUtils.toFloat(marginX) * scale,
                        StringUtils.toFloat(marginY) * scale,
                        (float) (width),
                        StringUtils.toFloat(marginY) * scale
                ));

                // Top ruler: a short tick every 5 units and a longer, numbered tick every 10,
                // counted from the template's left edge. Each label is drawn with its baseline at
                // the upper end of its tick.
                for (int i = 0; i < layout.getWidth(); i++) {

                    float x = StringUtils.toFloat(i+marginX) * scale;

                    if (i % 10 == 0) {

                        float y1 = StringUtils.toFloat(3) * scale;
                        float y2 = StringUtils.toFloat(marginY-3+3) * scale;

                        graphics.draw(new Line2D.Double(x, y1, x, y2));

                        Font font = new Font("SansSerif", Font.PLAIN, 10);
                        TextLayout sc = new TextLayout(String.valueOf(i), font, fontRenderContext);

                        sc.draw(graphics, x, y1);

                    } else if (i % 5 == 0) {

                        float y1 = StringUtils.toFloat(5) * scale;
                        float y2 = StringUtils.toFloat(marginY-5+5) * scale;

                        graphics.draw(new Line2D.Double(x, y1, x, y2));
                    }
                }

                // Vertical rule along the left margin, from the top margin down to the bottom of
                // the image.
                graphics.draw(new Line2D.Double(
                        StringUtils.toFloat(marginX) * scale,
                        StringUtils.toFloat(marginY) * scale,
                        StringUtils.toFloat(marginX) * scale,
                        height
                ));

                // The left ruler mirrors the top one with the axes swapped. Here y1 and y2 are
                // horizontal positions, and y is each tick's vertical position counted from the
                // top margin.
                for (int i = 0; i < layout.getHeight(); i++) {

                    float y = StringUtils.toFloat(i+marginY) * scale;

                    if (i % 10 == 0) {

                        float y1 = StringUtils.toFloat(3) * scale;
                        float y2 = StringUtils.toFloat(marginY-3+3) * scale;

                        graphics.draw(new Line2D.Double(y1, y, y2, y));

                        Font font = new Font("SansSerif", Font.PLAIN, 10);
                        TextLayout sc = new TextLayout(String.valueOf(i), font, fontRenderContext);

                        // The label is placed so that its right end sits at y1 + 10. A wider
                        // number such as 100 therefore starts further left than a single digit.
                        sc.draw(graphics, y1-sc.getAdvance()+10, y);

                    } else if (i % 5 == 0) {

                        float y1 = StringUtils.toFloat(5) * scale;
                        float y2 = StringUtils.toFloat(marginX-5+5) * scale;

                        graphics.draw(new Line2D.Double(y1, y, y2, y));
                    }
                }
            }
        
        }
        
        // BACK draws only the free text and returns. FRONT draws every front field. Any other side
        // value, such as DUPLEX outside print, leaves only the blank page and the rulers.
        if (side.equalsIgnoreCase("BACK")) {
            this.drawBackText();
            return;
        } else if (side.equalsIgnoreCase("FRONT")) {
            // The PRINTED watermark is drawn first, so the fields paint over it, and it appears
            // only in preview.
            if (!this.isDuplexPass) this.drawPrintedStamp();
            this.drawDate();
            this.drawAmountLine();
            this.drawPayee();
            this.drawFillerLine();
            
            // With no third words box, the one- or two-box layout is used. Otherwise fixedFontSize
            // chooses between the fixed-size and the automatic-size three-box variants.
            if (layout.getText3Top() == 0 && layout.getText3Left() == 0 && layout.getText3Width() == 0 && layout.getText3Height() == 0) {
            	this.drawAmountWords();
            } else {
            	if (fixedFontSize) {
            		this.drawAmountWordsSplit();
            	} else {
            		this.drawAmountWordsWrapped();
            	}
            }
           
            
            // Each field sets its own paint before drawing, so this order only decides which field
            // lands on top where boxes overlap; the voucher image comes last.
            this.drawAmountNumeric();
            this.drawAcPayee();
            this.drawNonNegotiable();
            this.drawTransferable();
            this.drawFirstPayeeOnly();
            this.drawPayableOnDate();
            this.drawDescription();
            this.drawVoidStamp();
            this.drawPavImage();
        }
        
        return;
        
    }

    /**
     * Draws the free back-side text at the cheque's own back X/Y position rather than in a
     * template box. It uses one font size for the whole text and draws line by line downward. Each
     * line's fit is checked against the full template width and height, not against the room left
     * below the start point.
     */
    private void drawBackText() {
        
        float y = StringUtils.toFloat(cheque.getChequeBackY() + pageShift + marginY) * scale;
        float x = StringUtils.toFloat(cheque.getChequeBackX() + marginX) * scale;

        float width = StringUtils.toFloat(layout.getWidth()) * scale;
        float height = StringUtils.toFloat(layout.getHeight()) * scale;
        
        String text = cheque.getChequeBack();

        // Blank or whitespace-only text draws nothing.
        if (text.trim().length() == 0) {
            return;
        }
        
        /*
         * Split text into lines by newline break
         */
        String[] textLines = text.split("\n");
        
        // Starting font. The sizing loop replaces it whenever at least one line is non-blank.
        Font font = new Font("SansSerif", Font.PLAIN, backFontSizes[0]);
        
        /*
         * Calculate font scale
         */
        int fontIndex = 0;
        // Sizing pass. fontIndex only moves forward, so each line starts at the size the previous
        // line needed, and the result is the smallest size any line required. Example with sizes
        // 16 to 8: if line one fits at 16 and line two first fits at 12, all lines use 12. A line
        // that still overflows at index 4 keeps the smallest size.
        for (int j = 0; j < textLines.length; j++) {
            for (int k = fontIndex; k < 5; k++) {

                if (textLines[j].trim().length() > 0) {
                
                    font = new Font("SansSerif", Font.PLAIN, backFontSizes[k]);
                    if (customFont != null) {
                        font = customFont.deriveFont((float) backFontSizes[k]);
                    }
                    fontIndex = k;

                    TextLayout sc = new TextLayout(
                            textLines[j],
                            font,
                            fontRenderContext
                    );
                    
                    float cx = sc.getAdvance();
                    float cy = sc.getAscent();

                    if (cx > width || cy > height) {
                        if (k == 4) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        
        /*
         * Render text paragraph line by line
         */
        int ofs = 0;
        if (text.trim().length() > 0) {
            
            graphics.setPaint(StringUtils.parseColor(fontColor));
            
            for (int j = 0; j < textLines.length; j++) {
                if (textLines[j].length() > 0) {

                    TextLayout sc = new TextLayout(textLines[j], font, fontRenderContext);
                    
                    // Each non-empty line moves down by its ascent plus one before drawing, so the
                    // first baseline lies one ascent below y. ofs is an int, so each step
                    // truncates: an ascent of 11.6 adds 12. Empty lines add a fixed 10.
                    ofs += sc.getAscent() + 1;
                    
                    sc.draw(graphics, x, y + ofs);

                } else {
                    ofs += 10;
                }
            }
        }
        
    }

    /**
     * Draws the payment voucher image into the voucher box and builds it only once, caching it in
     * pavImage. With guides on, a renderer with no document is used. Otherwise the voucher is read
     * from the .pav file beside the cheque file. reset must be called to force a reload.
     */
    private void drawPavImage() {
        
        if (layout.getPvTop() == 0 && layout.getPvLeft() == 0 && layout.getPvWidth() == 0 && layout.getPvHeight() == 0) {
            return;
        }
        
        // A zero width or height would make the 210 * height / width size below divide by zero or
        // give an empty image, so such boxes are skipped.
        if (layout.getPvWidth() == 0 || layout.getPvHeight() == 0) {
            return;
        }
        
        float y = StringUtils.toFloat(layout.getPvTop() + pageShift + marginY) * scale;
        float x = StringUtils.toFloat(layout.getPvLeft() + marginX) * scale;

        float width = StringUtils.toFloat(layout.getPvWidth()) * scale;
        float height = StringUtils.toFloat(layout.getPvHeight()) * scale;
        
        if (pavImage == null) {
            
            if (!showGuides) {
                
                /*
                 * Load PAV data for current cheque
                 */
                File pavFile = new File(cheque.getFile().getParent(), StringUtils.replaceSuffix(cheque.getFile().getName(), ".chq", ".pav"));

                try {

                    if (pavFile.exists()) {
                        
                        String entities = FileManager.readContent(pavFile);
                        
                        if (entities.length() > 0) {
                            
                            ArrayList<PaymentVoucher> vouchers = PaymentVoucher.parseVouchers(entities.trim());
                            
                            // Only a file holding exactly one voucher is used. Zero or several
                            // vouchers leave pavDocument unset, so the method returns below and
                            // the next redraw reads the file again.
                            if (vouchers.size() == 1) {
                                
                                pavDocument = vouchers.get(0);
                                
                                /*
                                 * Refresh voucher with cheque data
                                 */
                                Customer customer = pavDocument.getCustomer();
                                // The parsed voucher takes the cheque's current payee, date and
                                // amount in words, so the image shows the cheque's values even
                                // when the file holds different ones.
                                customer.setName(cheque.getPayee());
                                
                                pavDocument.setDate(cheque.getDate());
                                pavDocument.setCustomer(customer);
                                pavDocument.setAmountStr(cheque.getAmountWords());
                                
                            }
                            
                        }
                        
                    }

                } catch (IOException ignore) {};

                /*
                 * Exit here if voucher for given cheque does not exist!
                 */
                if (pavDocument == null) {
                    return;
                }

                // The voucher is rendered 210 units wide, with a height that keeps the box's
                // proportions by integer division. A 150 by 100 box gives 210 by 140; a 100 by 33
                // box gives 210 by 69.
                pavImage = new LabelRenderer(pavDocument).render(
                        210,
                        210 * layout.getPvHeight() / layout.getPvWidth()
                );
                
            } else {
                
                // In guide mode the renderer gets no voucher data, at the same proportional size,
                // so the preview shows the voucher layout without any file.
                pavImage = new LabelRenderer().render(
                        210,
                        210 * layout.getPvHeight() / layout.getPvWidth()
                );
            }

        }
        
        if (pavImage != null) {
            
            // Fits the image into the box without distortion. First it tries matching the box
            // width; if the resulting height overflows, it matches the box height instead.
            // Example: a 200 by 100 box and a 210 by 140 image give 200 by 133.3, which is too
            // tall, so 150 by 100 is used.
            float pavImageWidth = width;
            float pavImageHeight = (pavImageWidth / pavImage.getWidth() * pavImage.getHeight());

            float pavImageAltWidth = (height / pavImage.getHeight() * pavImage.getWidth());
            float pavImageAltHeight = height;

            float pavImageDrawWidth = 0f;
            float pavImageDrawHeight = 0f;

            if (pavImageWidth <= width && pavImageHeight <= height) {
                pavImageDrawWidth = pavImageWidth;
                pavImageDrawHeight = pavImageHeight;
            } else if (pavImageAltWidth <= width && pavImageAltHeight <= height) {
                pavImageDrawWidth = pavImageAltWidth;
                pavImageDrawHeight = pavImageAltHeight;
            }

            // When neither candidate fits, the image is not drawn.
            if (pavImageDrawWidth == 0f || pavImageDrawHeight == 0f) {
                return;
            }

            graphics.setPaint(StringUtils.parseColor(fontColor));
            
            // As with text baselines, the box's Top value marks its bottom edge, so the image's
            // top-left corner goes at y - height.
            graphics.drawImage(
                pavImage,
                (int) StringUtils.snapTo(x, 0),
                (int) StringUtils.snapTo(y - height, 0),
                (int) StringUtils.snapTo(pavImageDrawWidth, 0),
                (int) StringUtils.snapTo(pavImageDrawHeight, 0),
                null
            );

            if (showGuides) {
                graphics.setPaint(StringUtils.parseColor("#FF0000"));
                graphics.drawRect(
                    (int) x,
                    (int) (y - height),
                    (int) width,
                    (int) height
                
                );
            }

        }
        
    }
    
    /**
     * Builds the date text from the template's format code, separator and padding, then draws it
     * either spread evenly across the box or as one string shrunk to fit. A date whose millisecond
     * value is not above StringUtils.defaultDateLimit counts as unset and draws nothing.
     */
    private void drawDate() {
        
        if (layout.getDateTop() == 0 && layout.getDateLeft() == 0 && layout.getDateWidth() == 0 && layout.getDateHeight() == 0) {
            return;
        }
        
        if (cheque.getDate().getTime() > StringUtils.defaultDateLimit) {
            
            float y = StringUtils.toFloat(layout.getDateTop() + pageShift + marginY) * scale;
            float x = StringUtils.toFloat(layout.getDateLeft() + marginX) * scale;
            
            float width = StringUtils.toFloat(layout.getDateWidth()) * scale;
            float height = StringUtils.toFloat(layout.getDateHeight()) * scale;
            
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(cheque.getDate().getTime());
            
            String dateStr = "";
            
            String dateFormat = layout.getDateFormat();
            
            StringBuffer pad1 = new StringBuffer();
            StringBuffer pad2 = new StringBuffer();
            
            boolean dateDistributed = layout.getDateDistributed();
            
            // Padding widths become one space per two units, rounded up. A pad of 5 runs i = 0, 2,
            // 4 and gives three spaces; a pad of 0 gives none.
            for (int i = 0; i < layout.getPad1(); i+=2) {
                pad1.append(" ");
            }
            
            for (int i = 0; i < layout.getPad2(); i+=2) {
                pad2.append(" ");
            }
            
            String dateSeparator1 = pad1.toString();
            String dateSeparator2 = pad2.toString();
            
            // Any separator other than the word space replaces both paddings. A distributed date
            // then clears both anyway, because its spacing comes from the even character
            // placement.
            if (!layout.getDateSeparator().equalsIgnoreCase("space")) {
                dateSeparator1 = layout.getDateSeparator();
                dateSeparator2 = layout.getDateSeparator();
            }
            
            if (dateDistributed) {
                dateSeparator1 = "";
                dateSeparator2 = "";
            }
            
            // Each format code fixes the order of year, month and day, and the suffix picks the
            // style. No suffix uses month abbreviations, 1 uses two-digit month numbers, 2 adds a
            // two-digit year, and 3 spells the month in full. ROC uses numeric months and a year
            // equal to the calendar year minus 1911. An unrecognised code leaves the string empty,
            // so nothing is drawn.
            if (dateFormat.equals("ROC")) {
                dateStr = dateStr + (c.get(Calendar.YEAR) - 1911);
                dateStr = dateStr + dateSeparator1;
                
                // Month and day are padded to two digits. Month index 2 becomes 03, and day 7
                // becomes 07.
                if (c.get(Calendar.MONTH) + 1 < 10)
                dateStr = dateStr + "0" + (c.get(Calendar.MONTH) + 1);
                else
                dateStr = dateStr + (c.get(Calendar.MONTH) + 1);
                dateStr = dateStr + dateSeparator2;
                
                if (c.get(Calendar.DAY_OF_MONTH) < 10)
                dateStr = dateStr + "0" + c.get(Calendar.DAY_OF_MONTH);
                else
                dateStr = dateStr + c.get(Calendar.DAY_OF_MONTH);
            } else if (dateFormat.equals("YMD")) {
                dateStr = dateStr + c.get(Calendar.YEAR);
                dateStr = dateStr + dateSeparator1;
                dateStr = dateStr + monthAbbreviations[c.get(Calendar.MONTH)];
                dateStr = dateStr + dateSeparator2;
                if (c.get(Calendar.DAY_OF_MONTH) < 10)
                    dateStr = dateStr + "0" + c.get(Calendar.DAY_OF_MONTH);
                else
                    dateStr = dateStr + c.get(Calendar.DAY_OF_MONTH);
            } else if (dateFormat.equals("MDY")) {
                dateStr = dateStr + monthAbbreviations[c.get(Calendar.MONTH)];
                dateStr = dateStr + dateSeparator1;
                if (c.get(Calendar.DAY_OF_MONTH) < 10)
                    dateStr = dateStr + "0" + c.get(Calendar.DAY_OF_MONTH);
                else
                    dateStr = dateStr + c.get(Calendar.DAY_OF_MONTH);
                dateStr = dateStr + dateSeparator2;
                dateStr = dateStr + c.get(Calendar.YEAR);
            } else if (dateFormat.equals("DMY")) {
                if (c.get(Calendar.DAY_OF_MONTH) < 10)
                    dateStr = dateStr + "0" + c.get(Calendar.DAY_OF_MONTH);
                else
                    dateStr = dateStr + c.get(Calendar.DAY_OF_MONTH);
                dateStr = dateStr + dateSeparator1;
                dateStr = dateStr + monthAbbreviations[c.get(Calendar.MONTH)];
                dateStr = dateStr + dateSeparator2;
                dateStr = dateStr + c.get(Calendar.YEAR);
            } else if (dateFormat.equals("YMD1")) {
                dateStr = dateStr + c.get(Calendar.YEAR);
                dateStr = dateStr + dateSeparator1;
                if (c.get(Calendar.MONTH) + 1 < 10)
                    dateStr = dateStr + "0" + (c.get(Calendar.MONTH) + 1);
                else
                    dateStr = dateStr + (c.get(Calendar.MONTH) + 1);
                dateStr = dateStr + dateSeparator2;
                if (c.get(Calendar.DAY_OF_MONTH) < 10)
                    dateStr = dateStr + "0" + c.get(Calendar.DAY_OF_MONTH);
                else
                    dateStr = dateStr + c.get(Calendar.DAY_OF_MONTH);
            } else if (dateFormat.equals("MDY1")) {
                if (c.get(Calendar.MONTH) + 1 < 10)
                    dateStr = dateStr + "0" + (c.get(Calendar.MONTH) + 1);
                else
                    dateStr = dateStr + (c.get(Calendar.MONTH) + 1);
                dateStr = dateStr + dateSeparator1;
                if (c.get(Calendar.DAY_OF_MONTH) < 10)
                    dateStr = dateStr + "0" + c.get(Calendar.DAY_OF_MONTH);
                else
                    dateStr = dateStr + c.get(Calendar.DAY_OF_MONTH);
                dateStr = dateStr + dateSeparator2;
                dateStr = dateStr + c.get(Calendar.YEAR);
            } else if (dateFormat.equals("DMY1")) {
                if (c.get(Calendar.DAY_OF_MONTH) < 10)
                    dateStr = dateStr + "0" + c.get(Calendar.DAY_OF_MONTH);
                else
                    dateStr = dateStr + c.get(Calendar.DAY_OF_MONTH);
                dateStr = dateStr + dateSeparator1;
                if (c.get(Calendar.MONTH) + 1 < 10)
                    dateStr = dateStr + "0" + (c.get(Calendar.MONTH) + 1);
                else
                    dateStr = dateStr + (c.get(Calendar.MONTH) + 1);
                dateStr = dateStr + dateSeparator2;
                dateStr = dateStr + c.get(Calendar.YEAR);
            } else if (dateFormat.equals("YMD2")) {
                // substring(2) keeps the last two digits of a four-digit year.
                dateStr = dateStr + String.valueOf(c.get(Calendar.YEAR)).substring(2);
                dateStr = dateStr + dateSeparator1;
                if (c.get(Calendar.MONTH) + 1 < 10)
                    dateStr = dateStr + "0" + (c.get(Calendar.MONTH) + 1);
                else
                    dateStr = dateStr + (c.get(Calendar.MONTH) + 1);
                dateStr = dateStr + dateSeparator2;
                if (c.get(Calendar.DAY_OF_MONTH) < 10)
                    dateStr = dateStr + "0" + c.get(Calendar.DAY_OF_MONTH);
                else
                    dateStr = dateStr + c.get(Calendar.DAY_OF_MONTH);
            } else if (dateFormat.equals("MDY2")) {
                if (c.get(Calendar.MONTH) + 1 < 10)
                    dateStr = dateStr + "0" + (c.get(Calendar.MONTH) + 1);
                else
                    dateStr = dateStr + (c.get(Calendar.MONTH) + 1);
                dateStr = dateStr + dateSeparator1;
                if (c.get(Calendar.DAY_OF_MONTH) < 10)
                    dateStr = dateStr + "0" + c.get(Calendar.DAY_OF_MONTH);
                else
                    dateStr = dateStr + c.get(Calendar.DAY_OF_MONTH);
                dateStr = dateStr + dateSeparator2;
                dateStr = dateStr + String.valueOf(c.get(Calendar.YEAR)).substring(2);
            } else if (dateFormat.equals("DMY2")) {
                if (c.get(Calendar.DAY_OF_MONTH) < 10)
                    dateStr = dateStr + "0" + c.get(Calendar.DAY_OF_MONTH);
                else
                    dateStr = dateStr + c.get(Calendar.DAY_OF_MONTH);
                dateStr = dateStr + dateSeparator1;
                if (c.get(Calendar.MONTH) + 1 < 10)
                    dateStr = dateStr + "0" + (c.get(Calendar.MONTH) + 1);
                else
                    dateStr = dateStr + (c.get(Calendar.MONTH) + 1);
                dateStr = dateStr + dateSeparator2;
                dateStr = dateStr + String.valueOf(c.get(Calendar.YEAR)).substring(2);
            } else if (dateFormat.equals("YMD3")) {
                dateStr = dateStr + c.get(Calendar.YEAR);
                dateStr = dateStr + dateSeparator1;
                dateStr = dateStr + monthNames[c.get(Calendar.MONTH)];
                dateStr = dateStr + dateSeparator2;
                if (c.get(Calendar.DAY_OF_MONTH) < 10)
                    dateStr = dateStr + "0" + c.get(Calendar.DAY_OF_MONTH);
                else
                    dateStr = dateStr + c.get(Calendar.DAY_OF_MONTH);
            } else if (dateFormat.equals("MDY3")) {
                dateStr = dateStr + monthNames[c.get(Calendar.MONTH)];
                dateStr = dateStr + dateSeparator1;
                if (c.get(Calendar.DAY_OF_MONTH) < 10)
                    dateStr = dateStr + "0" + c.get(Calendar.DAY_OF_MONTH);
                else
                    dateStr = dateStr + c.get(Calendar.DAY_OF_MONTH);
                dateStr = dateStr + dateSeparator2;
                dateStr = dateStr + c.get(Calendar.YEAR);
            } else if (dateFormat.equals("DMY3")) {
                if (c.get(Calendar.DAY_OF_MONTH) < 10)
                    dateStr = dateStr + "0" + c.get(Calendar.DAY_OF_MONTH);
                else
                    dateStr = dateStr + c.get(Calendar.DAY_OF_MONTH);
                dateStr = dateStr + dateSeparator1;
                dateStr = dateStr + monthNames[c.get(Calendar.MONTH)];
                dateStr = dateStr + dateSeparator2;
                dateStr = dateStr + c.get(Calendar.YEAR);
            }
            
            if (layout.getDateTop() == 0 && layout.getDateLeft() == 0 && layout.getDateWidth() == 0 && layout.getDateHeight() == 0) {
                dateStr = "";
            }
            
            // Distributed dates also skip the shrink loop and always use the first font size.
            if (dateStr.trim().length() > 0) {
                
                graphics.setPaint(StringUtils.parseColor(fontColor));
                
                // Distributed mode draws one character per equal slot of width / length. An
                // 8-character string in a 160-unit box puts characters at x, x + 20, x + 40 and so
                // on. With guides on, the outline is drawn once, after the last character.
                if (dateDistributed) {
                    
                    Font font = new Font("SansSerif", Font.PLAIN, frontFontSizes[0]);
                    if (customFont != null) {
                        font = customFont.deriveFont((float) frontFontSizes[0]);
                    }

                    for (int i = 0; i < dateStr.length(); i++) {
                        TextLayout sc = new TextLayout(dateStr.substring(i, i+1), font, fontRenderContext);
                        sc.draw(graphics, x + i * width / dateStr.length() , y);
                        if (showGuides) {
                            if (i == dateStr.length() - 1) {
                                Rectangle2D rect = sc.getBounds();
                                rect.setRect(x, y - height, width, height);
                                graphics.setPaint(StringUtils.parseColor("#FF0000"));
                                graphics.draw(rect);
                            }
                        }
                    }
                    
                } else {
                    
                    // Shrink-to-fit: sizes go from largest to smallest, and the first size whose
                    // advance and ascent both fit is drawn. If none fits, the smallest is drawn
                    // anyway. Only the ascent is compared with the box height, so descenders can
                    // extend below the box's bottom edge, where the baseline sits.
                    for (int i = 0; i < 5; i++) {

                        Font font = new Font("SansSerif", Font.PLAIN, frontFontSizes[i]);
                        if (customFont != null) {
                            font = customFont.deriveFont((float) frontFontSizes[i]);
                        }

                        TextLayout sc = new TextLayout(dateStr, font, fontRenderContext);

                        float cx = sc.getAdvance();
                        float cy = sc.getAscent();

                        if (cx > width || cy > height) {
                            if (i == 4) {
                                sc.draw(graphics, x, y);
                                if (showGuides) {
                                    Rectangle2D rect = sc.getBounds();
                                    rect.setRect(x, y - height, width, height);
                                    graphics.setPaint(StringUtils.parseColor("#FF0000"));
                                    graphics.draw(rect);
                                }
                                break;
                            }
                        } else {
                            sc.draw(graphics, x, y);
                            if (showGuides) {
                                Rectangle2D rect = sc.getBounds();
                                rect.setRect(x, y - height, width, height);
                                graphics.setPaint(StringUtils.parseColor("#FF0000"));
                                graphics.draw(rect);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the cheque's issue text in the issue box, using the date's five-size shrink-to-fit
     * with the baseline on the box's bottom edge.
     */
    private void drawAmountLine() {
        
        if (layout.getIssueTop() == 0 && layout.getIssueLeft() == 0 && layout.getIssueWidth() == 0 && layout.getIssueHeight() == 0) {
            return;
        }
        
        float y = StringUtils.toFloat(layout.getIssueTop() + pageShift + marginY) * scale;
        float x = StringUtils.toFloat(layout.getIssueLeft() + marginX) * scale;

        float width = StringUtils.toFloat(layout.getIssueWidth()) * scale;
        float height = StringUtils.toFloat(layout.getIssueHeight()) * scale;
        
        String line = cheque.getIssue();
        
        if (layout.getIssueTop() == 0 && layout.getIssueLeft() == 0 && layout.getIssueWidth() == 0 && layout.getIssueHeight() == 0) {
            line = "";
        }
        
        if (line.trim().length() > 0) {
            
            graphics.setPaint(StringUtils.parseColor(fontColor));
            
            for (int k = 0; k < 5; k++) {
            
                /*
                 * Calculate font size
                 */
                Font font = new Font("SansSerif", Font.PLAIN, frontFontSizes[k]);
                if (customFont != null) {
                    font = customFont.deriveFont((float) frontFontSizes[k]);
                }

                TextLayout sc = new TextLayout(
                        line,
                        font,
                        fontRenderContext
                );

                float cx = sc.getAdvance();
                float cy = sc.getAscent();

                if (cx > width || cy > height) {
                    if (k == 4) {
                        sc.draw(graphics, x, y);
                        if (showGuides) {
                            Rectangle2D rect = sc.getBounds();
                            rect.setRect(x, y - height, width, height);
                            graphics.setPaint(StringUtils.parseColor("#FF0000"));
                            graphics.draw(rect);
                        }
                        break;
                    }
                } else {
                    sc.draw(graphics, x, y);
                    if (showGuides) {
                        Rectangle2D rect = sc.getBounds();
                        rect.setRect(x, y - height, width, height);
                        graphics.setPaint(StringUtils.parseColor("#FF0000"));
                        graphics.draw(rect);
                    }
                    break;
                }
            }
        }
    }
    
    /**
     * Places the payee name in one box, or across two boxes when the template defines a second. It
     * picks the largest font size at which the words can be divided between them. Text direction
     * comes from the name itself. In preview, a warning is added when the chosen font cannot
     * display the name.
     */
    private void drawPayee() {
        
        if (layout.getPayeeTop() == 0 && layout.getPayeeLeft() == 0 && layout.getPayeeWidth() == 0 && layout.getPayeeHeight() == 0
                && layout.getPayee2Top() == 0 && layout.getPayee2Left() == 0 && layout.getPayee2Width() == 0 && layout.getPayee2Height() == 0)
            return;
        
        boolean fontCheck = true;
        
        float textY = 0;
        float textX = 0;
        float textWidth = 0;
        float textHeight = 0;
        float textY2 = 0;
        float textX2 = 0;
        float textWidth2 = 0;
        float textHeight2 = 0;
        boolean onlyOneBlockExists = false;
        // When the payee is empty, the coordinates stay zero, and the guide outlines below are
        // drawn as zero-size boxes at the origin.
        if (cheque.getPayee().length() > 0) {
            
            textY = StringUtils.toFloat(layout.getPayeeTop() + pageShift + marginY) * scale;
            textX = StringUtils.toFloat(layout.getPayeeLeft() + marginX) * scale;
            textWidth = StringUtils.toFloat(layout.getPayeeWidth()) * scale;
            textHeight = StringUtils.toFloat(layout.getPayeeHeight()) * scale;
            
            textY2 = StringUtils.toFloat(layout.getPayee2Top() + pageShift + marginY) * scale;
            textX2 = StringUtils.toFloat(layout.getPayee2Left() + marginX) * scale;
            textWidth2 = StringUtils.toFloat(layout.getPayee2Width()) * scale;
            textHeight2 = StringUtils.toFloat(layout.getPayee2Height()) * scale;
            
            // An all-zero second box means single-box mode; start is later set to the last token,
            // so the name is never divided.
            if (layout.getPayee2Top() == 0 && layout.getPayee2Left() == 0 && layout.getPayee2Width() == 0 && layout.getPayee2Height() == 0) {
                textY2 = 0;
                textX2 = 0;
                textWidth2 = 0;
                textHeight2 = 0;
                onlyOneBlockExists = true;
            }
            
            // With guides on, setPayee writes a sample name into the cheque object, so getPayee
            // below returns it. The two-box sample is long enough to exercise the split.
            if (showGuides) {
                if (onlyOneBlockExists) {
                    cheque.setPayee("Name of Payee");
                } else {
                    cheque.setPayee("Name of Payee with a very very very very very very long company name (that splits into two lines)");
                }
            }
            
            String text = cheque.getPayee();

            String separator;
            String[] textLines;
            
            // CJK text has no spaces to break on, so each character becomes a token and tokens are
            // joined with no separator. Other text is split on single spaces and rejoined with one
            // space.
            if (StringUtils.isCjk(text)) {
            	
            	separator = "";
            	
            	// Markers are added as tokens of their own, so they move between boxes like
            	// characters. AFTER needs one extra slot; any other position needs two, one at
            	// each end.
            	if (starPayee) {
                 	
                    if (starPayeePosition.equalsIgnoreCase("AFTER")) {
                 		textLines = new String[text.length() + 1];
                 	} else {
                 		textLines = new String[text.length() + 2];
                 	}

                 } else {
                 	textLines = new String[text.length()];
                 }

                 if (starPayee) {

                 	if (starPayeePosition.equalsIgnoreCase("AFTER")) {
                 		for (int i = 0; i < text.length(); i++) {
                 			textLines[i] = text.substring(i, i+1);
                 		}
                 		textLines[text.length()] = " " + fillMarker;
                 	} else {
                 		textLines[0] = fillMarker + " ";
                 		for (int i = 0; i < text.length(); i++) {
                 			textLines[i+1] = text.substring(i, i+1);
                 		}
                 		// text.length()+2-1 is the last slot of the array of length + 2.
                 		textLines[text.length()+2-1] = " " + fillMarker;
                 	}

                 } else {
                 	
                 	/*
                     * Split string into characters
                     */
                 	for (int i = 0; i < text.length(); i++) {
                 		textLines[i] = text.substring(i, i+1);
                 	}
                 }

            	
            } else {
            	
            	separator = " ";

                if (starPayee) {

                    if (starPayeePosition.equalsIgnoreCase("AFTER")) {
                        text += " " + fillMarker;
                    } else {
                        // With markers on both sides, the first and last space-separated words are
                        // the markers themselves, so they split like any other word.
                        text = fillMarker + " " + text + " " + fillMarker;
                    }

                }

                /*
                 * Split string into words
                 */
                textLines = text.split(" ");
            	
            }
            
            /*
             * Create dummy paragraph layout to detect the text direction
             */
            TextLayout directionLayout = new TextLayout(
                    text,
                    new Font("SansSerif", Font.PLAIN, 12),
                    fontRenderContext
            );
            
            // Paint is set once; the warning at the end changes it and then restores it.
            graphics.setPaint(StringUtils.parseColor(fontColor));
            
            boolean textDrawn = false;
            
            // The outer loop runs over the five sizes, and the inner loop moves the split point j
            // backwards from the last token. part1 holds tokens 0..j for the first box, and part2
            // holds the rest for the second. Example with tokens A B C: j = 2 tries 'A B C '
            // alone, j = 1 tries 'A B ' and 'C ', and j = 0 tries 'A ' and 'B C '. Both parts keep
            // a trailing separator.
            for (int k = 0; k < 5; k++) {
                    
                /*
                 * Calculate font size
                 */
                int start = 0;

                if (onlyOneBlockExists) {
                    start = textLines.length - 1;
                }

                for (int j = textLines.length-1; j >= start; j--) {

                    StringBuffer part1Buf = new StringBuffer();
                    StringBuffer part2Buf = new StringBuffer();

                    for (int m = 0; m <= j; m++) {
                    	part1Buf.append(textLines[m] + separator);
                    }
                    String part1 = part1Buf.toString();

                    for (int m = j+1; m < textLines.length; m++) {
                    	part2Buf.append(textLines[m] + separator);
                    }
                    String part2 = part2Buf.toString();

                    Font font = new Font("SansSerif", Font.PLAIN, frontFontSizes[k]);
                    if (customFont != null) {
                        font = customFont.deriveFont((float) frontFontSizes[k]);
                    }

                    // Font.canDisplayUpTo returns -1 when every character can be shown; any other
                    // index marks the font unsuitable. The flag reflects the last font tested and
                    // is acted on after drawing.
                    if (StringUtils.isFontCheckEnabled() && font.canDisplayUpTo(cheque.getPayee()) != -1) {
                        fontCheck = false;
                    } else {
                        fontCheck = true;
                    }

                    TextLayout sc = new TextLayout(
                            part1,
                            font,
                            fontRenderContext
                    );

                    float s1 = 0f;
                    float s2 = 0f;
                    // Right-to-left text is rebuilt as an RTL paragraph and right-aligned. Its
                    // start is offset by the unused width of its box: s1 for the first box, s2 for
                    // the second.
                    if (!directionLayout.isLeftToRight()) {
                        AttributedString as = new AttributedString(part1);
                        as.addAttribute(TextAttribute.FONT, font);
                        as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                        AttributedCharacterIterator paragraph = as.getIterator();
                        sc = new TextLayout(paragraph, fontRenderContext);
                        s1 = textWidth - sc.getAdvance();
                    }

                    float cx = sc.getAdvance();
                    float cy = sc.getAscent();

                    if (part2.length() > 0) {

                        Font font2 = new Font("SansSerif", Font.PLAIN, frontFontSizes[k]);
                        if (customFont != null) {
                            font2 = customFont.deriveFont((float) frontFontSizes[k]);
                        }

                        TextLayout sc2 = new TextLayout(part2, font2, fontRenderContext);

                        if (!directionLayout.isLeftToRight()) {
                            AttributedString as2 = new AttributedString(part2);
                            as2.addAttribute(TextAttribute.FONT, font);
                            as2.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                            AttributedCharacterIterator paragraph2 = as2.getIterator();
                            sc2 = new TextLayout(paragraph2, fontRenderContext);
                            s2 = textWidth2 - sc2.getAdvance();
                        }

                        float cx2 = sc2.getAdvance();
                        float cy2 = sc2.getAscent();

                        // Two-part case: draw when both parts fit their boxes. As a last resort,
                        // draw anyway at the smallest size once the split has reached j = 0.
                        if ((cx <= textWidth && cy <= textHeight && cx2 <= textWidth2 && cy2 <= textHeight2)) {
                            sc.draw(graphics, textX + s1, textY);
                            sc2.draw(graphics, textX2 + s2, textY2);
                            textDrawn = true;
                            break;
                        } else if (k == 4 && j == 0) {
                            sc.draw(graphics, textX + s1, textY);
                            sc2.draw(graphics, textX2 + s2, textY2);
                            textDrawn = true;
                            break;
                        }

                    } else {

                        if (cx <= textWidth && cy <= textHeight) {
                            sc.draw(graphics, textX + s1, textY);
                            textDrawn = true;
                            break;
                        } else {
                            // In single-box mode, j == start is the only try, so at the smallest
                            // size the full name is drawn even if it overflows.
                            if (k == 4 && j == start) {
                                sc.draw(graphics, textX + s1, textY);
                                textDrawn = true;
                                break;
                            }
                        }

                    }

                    // Once the first part is narrow enough, moving more words out would only make
                    // the second part longer. The search therefore moves on to the next smaller
                    // size.
                    if (cx <= textWidth) {
                        break;
                    }

                }

                if (textDrawn) {
                    break;
                }

            }

            // Reached when no size drew anything, for example when the width check ended the inner
            // loop at the smallest size before j reached 0. It retries at the smallest size and
            // draws the first split whose first part fits, checking only that part. If no split
            // fits, nothing is drawn.
            if (!textDrawn) {
                
                for (int j = textLines.length-1; j >= 0; j--) {

                    StringBuffer part1Buf = new StringBuffer();
                    StringBuffer part2Buf = new StringBuffer();

                    for (int m = 0; m <= j; m++) {
                    	part1Buf.append(textLines[m] + separator);
                    }
                    String part1 = part1Buf.toString();

                    for (int m = j+1; m < textLines.length; m++) {
                    	part2Buf.append(textLines[m] + separator);
                    }
                    String part2 = part2Buf.toString();

                    Font font = new Font("SansSerif", Font.PLAIN, frontFontSizes[4]);
                    if (customFont != null) {
                        font = customFont.deriveFont((float) frontFontSizes[4]);
                    }

                    float s1 = 0f;
                    float s2 = 0f;

                    TextLayout sc = new TextLayout(
                            part1,
                            font,
                            fontRenderContext
                    );

                    if (!directionLayout.isLeftToRight()) {
                        AttributedString as = new AttributedString(part1);
                        as.addAttribute(TextAttribute.FONT, font);
                        as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                        AttributedCharacterIterator paragraph = as.getIterator();
                        sc = new TextLayout(paragraph, fontRenderContext);
                        s1 = textWidth - sc.getAdvance();
                    }

                    float cx = sc.getAdvance();
                    float cy = sc.getAscent();

                    if (part2.length() > 0) {

                        Font font2 = new Font("SansSerif", Font.PLAIN, frontFontSizes[4]);
                        if (customFont != null) {
                            font2 = customFont.deriveFont((float) frontFontSizes[4]);
                        }

                        TextLayout sc2 = new TextLayout(part2, font2, fontRenderContext);

                        if (!directionLayout.isLeftToRight()) {
                            AttributedString as2 = new AttributedString(part2);
                            as2.addAttribute(TextAttribute.FONT, font);
                            as2.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                            AttributedCharacterIterator paragraph2 = as2.getIterator();
                            sc2 = new TextLayout(paragraph2, fontRenderContext);
                            s2 = textWidth2 - sc2.getAdvance();
                        }

                        if (cx <= textWidth && cy <= textHeight) {
                            sc.draw(graphics, textX + s1, textY);
                            sc2.draw(graphics, textX2 + s2, textY2);
                            break;
                        }

                    } else {

                        if (cx <= textWidth && cy <= textHeight) {
                            sc.draw(graphics, textX + s1, textY);
                        }

                    }
                }
            }

        }

        // Outlines use the computed boxes even when the name is empty, and the second outline is
        // zero-size in single-box mode.
        if (showGuides) {
            Rectangle2D.Float rect = new Rectangle2D.Float(textX, textY - textHeight, textWidth, textHeight);
            graphics.setPaint(StringUtils.parseColor("#FF0000"));
            graphics.draw(rect);

            Rectangle2D.Float rect2 = new Rectangle2D.Float(textX2, textY2 - textHeight2, textWidth2, textHeight2);
            graphics.setPaint(StringUtils.parseColor("#FF0000"));
            graphics.draw(rect2);
        }

        // The warning appears only in preview and only when the last font check failed. Its three
        // lines are placed 16, 10 and 4 units above the template's bottom edge, at the largest
        // front size, and the paint is restored afterwards.
        if (fontCheck == false && isDuplexPass == false) {

            Font font = new Font("SansSerif", Font.PLAIN, frontFontSizes[0]);

            graphics.setPaint(StringUtils.parseColor(redColor));

            float xfi = StringUtils.toFloat(4 + marginX) * scale;

            TextLayout sc1 = new TextLayout(
                    "*** It seems that selected font does not support the input characters.",
                    font,
                    fontRenderContext
            );

            float yfi1 = StringUtils.toFloat(layout.getHeight() + pageShift + marginY - 16) * scale;
            sc1.draw(graphics, xfi, yfi1);

            TextLayout sc2 = new TextLayout(
                    "Please close this Window and choose another font",
                    font,
                    fontRenderContext
            );

            float yfi2 = StringUtils.toFloat(layout.getHeight() + pageShift + marginY - 10) * scale;
            sc2.draw(graphics, xfi, yfi2);

            TextLayout sc3 = new TextLayout(
                    "in menu \"Settings > Printer & Font\"",
                    font,
                    fontRenderContext
            );

            float yfi3 = StringUtils.toFloat(layout.getHeight() + pageShift + marginY - 4) * scale;
            sc3.draw(graphics, xfi, yfi3);

            graphics.setPaint(StringUtils.parseColor(fontColor));
        }

    }
    
    /**
     * Fills the bearer box with a run of x characters unless the cheque is a bearer cheque. The
     * font stays at 12 points; instead, the run is shortened one character at a time until it
     * fits. A box too small for even one character still gets one.
     */
    private void drawFillerLine() {
        
        if (layout.getBearerTop() == 0 && layout.getBearerLeft() == 0 && layout.getBearerWidth() == 0 && layout.getBearerHeight() == 0) {
            return;
        }
        
        if (cheque.isBearer()) {
            return;
        }
            
        float y = StringUtils.toFloat(layout.getBearerTop() + pageShift + marginY) * scale;
        float x = StringUtils.toFloat(layout.getBearerLeft() + marginX) * scale;
        
        float width = StringUtils.toFloat(layout.getBearerWidth()) * scale;
        float height = StringUtils.toFloat(layout.getBearerHeight()) * scale;
        
        String fill = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx";
        
        if (layout.getBearerTop() == 0 && layout.getBearerLeft() == 0 && layout.getBearerWidth() == 0 && layout.getBearerHeight() == 0) {
            fill = "";
        }
        
        if (fill.trim().length() > 0) {

            /*
             * Draw the filler text, shortened until it fits
             */
            graphics.setPaint(StringUtils.parseColor(fontColor));

            // k is the number of characters kept, counting down from the full run to one.
            for (int k = fill.length(); k > 0; k--) {

                Font font = new Font("SansSerif", Font.PLAIN, 12);
                if (customFont != null) {
                    font = customFont.deriveFont(12);
                }

                TextLayout sc = new TextLayout(fill.substring(0, k), font, fontRenderContext);

                float cx = sc.getAdvance();
                float cy = sc.getAscent();

                if (cx > width || cy > height) {
                    if (k == 1) {
                        sc.draw(graphics, x, y);
                        if (showGuides) {
                            Rectangle2D rect = sc.getBounds();
                            rect.setRect(x, y - height, width, height);
                            graphics.setPaint(StringUtils.parseColor("#FF0000"));
                            graphics.draw(rect);
                        }
                        break;
                    }
                } else {
                    sc.draw(graphics, x, y);
                    if (showGuides) {
                        Rectangle2D rect = sc.getBounds();
                        rect.setRect(x, y - height, width, height);
                        graphics.setPaint(StringUtils.parseColor("#FF0000"));
                        graphics.draw(rect);
                    }
                    break;
                }
            }

        }
    }
    
    private void drawAmountNumeric() {

        if (layout.getAmountTop() == 0 && layout.getAmountLeft() == 0 && layout.getAmountWidth() == 0 && layout.getAmountHeight() == 0) {
            return;
        }
        
        // !(amount > 0.0) rejects zero and negative amounts, and NaN too.
        if (!(cheque.getAmount() > 0.0)) {
            return;
        }

        float y = StringUtils.toFloat(layout.getAmountTop() + pageShift + marginY) * scale;
        float x = StringUtils.toFloat(layout.getAmountLeft() + marginX) * scale;
        float width = StringUtils.toFloat(layout.getAmountWidth()) * scale;
        float height = StringUtils.toFloat(layout.getAmountHeight()) * scale;

        String decimals = "0.00";
        boolean listFormat = false;
        String payeeFormat = "";

        // Per-account settings keyed by account id: the decimal part of the number pattern,
        // whether to replace a zero fraction, and the text that replaces it.
        if (AppSettings.balanceFormats.containsKey(cheque.getAccountId())) {
            decimals = (String) AppSettings.balanceFormats.get(cheque.getAccountId());
        }
        if (AppSettings.listFormats.containsKey(cheque.getAccountId())) {
            listFormat = ((Boolean) AppSettings.listFormats.get(cheque.getAccountId()));
        }
        if (AppSettings.payeeFormats.containsKey(cheque.getAccountId())) {
            payeeFormat = ((String) AppSettings.payeeFormats.get(cheque.getAccountId()));
        }

        // With the default decimals 0.00 the pattern is #,###,##0.00. The grouping uses the last
        // group of three, so 1234.5 formats as 1,234.50.
        DecimalFormat df = new DecimalFormat("#,###,##"+decimals);
        String amountStr = "";

        // For India, amounts from 100000 upward group the thousands part in pairs. 1234567.89
        // splits into 1234, formatted with #,## as 12,34, then a comma, then the remainder 567.89
        // formatted with #,000.00, giving 12,34,567.89. The 000 keeps three digits, so a remainder
        // of 5.5 becomes 005.50. Decimals of 0 drop the fraction.
        if (cheque.getAmount() >= 100000.0 && locale.equals("India")) {

            df.applyPattern("#,##");
            amountStr = df.format((int) (cheque.getAmount() / 1000.0)) + ",";

            df.applyPattern("#,000.00");
            if (decimals.equals("0")) {
                df.applyPattern("#,000");
            }

            // The remainder is the amount minus its whole thousands, taken through an int cast.
            amountStr += df.format(cheque.getAmount() - ((int) (cheque.getAmount() / 1000.0) * 1000));

        } else {

            amountStr = df.format(cheque.getAmount());

        }

        // List format replaces a zero fraction with the account's text. With a suffix S, 1,234.00
        // becomes 1,234S; a non-zero fraction is left as it is.
        if (listFormat) {

            if (amountStr.endsWith(".00")) {
                amountStr = StringUtils.replaceSuffix(amountStr, ".00", payeeFormat);
            } else if (amountStr.endsWith(".000")) {
                amountStr = StringUtils.replaceSuffix(amountStr, ".000", payeeFormat);
            }

        }

        /*
         * Get markers for amount numbers
         */
        if (starAmountNumbers) {

            if (starAmountNumbersPosition.equalsIgnoreCase("AFTER")) {
                amountStr += " " + fillMarker;
            } else {
                amountStr = fillMarker + " " + amountStr + " " + fillMarker;
            }

        }

        if (layout.getAmountTop() == 0 && layout.getAmountLeft() == 0 && layout.getAmountWidth() == 0 && layout.getAmountHeight() == 0) {
            amountStr = "";
        }

        // Separators are converted after formatting and after the markers are added. French turns
        // 1,234.50 into 1 234,50. German swaps through a temporary #, so 1,234.50 becomes 1.234,50
        // without the two replacements undoing each other.
        if (locale.equals("French")) {
            amountStr = StringUtils.replaceText(StringUtils.replaceText(amountStr, ",", " "), ".", ",");
        } else if (locale.equals("German")) {
            amountStr = StringUtils.replaceText(StringUtils.replaceText(StringUtils.replaceText(amountStr, ",", "#"), ".", ","), "#", ".");
        }

        if (amountStr.trim().length() > 0) {

            graphics.setPaint(StringUtils.parseColor(fontColor));
            
            // Same five-size shrink-to-fit as the other single-line fields.
            for (int i = 0; i < 5; i++) {

                Font font = new Font("SansSerif", Font.PLAIN, frontFontSizes[i]);
                if (customFont != null) {
                    font = customFont.deriveFont((float) frontFontSizes[i]);
                }

                TextLayout sc = new TextLayout(amountStr, font, fontRenderContext);

                float cx = sc.getAdvance();
                float cy = sc.getAscent();

                if (cx > width || cy > height) {
                    if (i == 4) {
                        sc.draw(graphics, x, y);
                        if (showGuides) {
                            Rectangle2D rect = sc.getBounds();
                            rect.setRect(x, y - height, width, height);
                            graphics.setPaint(StringUtils.parseColor("#FF0000"));
                            graphics.draw(rect);
                        }
                        break;
                    }
                } else {
                    sc.draw(graphics, x, y);
                    if (showGuides) {
                        Rectangle2D rect = sc.getBounds();
                        rect.setRect(x, y - height, width, height);
                        graphics.setPaint(StringUtils.parseColor("#FF0000"));
                        graphics.draw(rect);
                    }

                    break;
                }
            }
        }
    }

    /**
     * When the cheque is crossed, draws the fixed crossing text between two horizontal lines in
     * the separate crossing colour. Fitting requires the ascent plus 2 units within the box
     * height. The baseline is raised 4 units, the lower line sits 2 units above the box bottom,
     * and the upper line sits ascent + 2 above it; both span the text's advance.
     */
    private void drawAcPayee() {
        
        if (layout.getCrossedTop() == 0 && layout.getCrossedLeft() == 0 && layout.getCrossedWidth() == 0 && layout.getCrossedHeight() == 0) {
            return;
        }
        
        if (!cheque.isCrossed()) {
            return;
        }
        
        float y = StringUtils.toFloat(layout.getCrossedTop() + pageShift + marginY) * scale;
        float x = StringUtils.toFloat(layout.getCrossedLeft() + marginX) * scale;

        float width = StringUtils.toFloat(layout.getCrossedWidth()) * scale;
        float height = StringUtils.toFloat(layout.getCrossedHeight()) * scale;
        
        String text = "A/C PAYEE ONLY";
        
        if (layout.getCrossedTop() == 0 && layout.getCrossedLeft() == 0 && layout.getCrossedWidth() == 0 && layout.getCrossedHeight() == 0) {
            text = "";
        }
        
        if (text.trim().length() > 0) {
            graphics.setPaint(StringUtils.parseColor(acPayeeColor));
            
            for (int k = 0; k < 5; k++) {
            
                /*
                 * Calculate font size
                 */
                Font font = new Font("SansSerif", Font.PLAIN, frontFontSizes[k]);
                if (customFont != null) {
                    font = customFont.deriveFont((float) frontFontSizes[k]);
                }

                TextLayout sc = new TextLayout(
                        text,
                        font,
                        fontRenderContext
                );

                float cx = sc.getAdvance();
                float cy = sc.getAscent();

                if (cx > width || (cy+2) > height) {
                    if (k == 4) {
                        graphics.draw(new Line2D.Double(x, y - sc.getAscent() - 2, x + cx, y - sc.getAscent() - 2));
                        sc.draw(graphics, x, y - 4);
                        graphics.draw(new Line2D.Double(x, y - 2, x + cx, y - 2));
                        if (showGuides) {
                            Rectangle2D rect = sc.getBounds();
                            rect.setRect(x, y - height, width, height);
                            graphics.setPaint(StringUtils.parseColor("#FF0000"));
                            graphics.draw(rect);
                        }
                        break;
                    }
                } else {
                    graphics.draw(new Line2D.Double(x, y - sc.getAscent() - 2, x + cx, y - sc.getAscent() - 2));
                    sc.draw(graphics, x, y - 4);
                    graphics.draw(new Line2D.Double(x, y - 2, x + cx, y - 2));
                    if (showGuides) {
                        Rectangle2D rect = sc.getBounds();
                        rect.setRect(x, y - height, width, height);
                        graphics.setPaint(StringUtils.parseColor("#FF0000"));
                        graphics.draw(rect);
                    }
                    break;
                }
            }
        }
    }
    
    /**
     * Same layout as the crossing text, but the text comes from the template, and the lines appear
     * only when it reads Not Transferable, ignoring case. Besides the box check, the text is
     * cleared when the template reports no such field.
     */
    private void drawTransferable() {
        
        if (layout.getNotTransferableTop() == 0 && layout.getNotTransferableLeft() == 0 && layout.getNotTransferableWidth() == 0 && layout.getNotTransferableHeight() == 0) {
            return;
        }
        
        if (!cheque.isNotTransferable()) {
            return;
        }
        
        float y = StringUtils.toFloat(layout.getNotTransferableTop() + pageShift + marginY) * scale;
        float x = StringUtils.toFloat(layout.getNotTransferableLeft() + marginX) * scale;

        float width = StringUtils.toFloat(layout.getNotTransferableWidth()) * scale;
        float height = StringUtils.toFloat(layout.getNotTransferableHeight()) * scale;
        
        String text = layout.getNotTransferableText();
            
        // An empty result skips drawing even though the box exists.
        if (!layout.hasNotTransferable()) {
            text = "";
        }
        
        if (text.trim().length() > 0) {
            graphics.setPaint(StringUtils.parseColor(fontColor));
            
            for (int k = 0; k < 5; k++) {
            
                /*
                 * Calculate font size
                 */
                Font font = new Font("SansSerif", Font.PLAIN, frontFontSizes[k]);
                if (customFont != null) {
                    font = customFont.deriveFont((float) frontFontSizes[k]);
                }

                TextLayout sc = new TextLayout(
                        text,
                        font,
                        fontRenderContext
                );

                float cx = sc.getAdvance();
                float cy = sc.getAscent();

                if (cx > width || (cy+2) > height) {
                    if (k == 4) {
                        if (text.equalsIgnoreCase("Not Transferable")) {
                            graphics.draw(new Line2D.Double(x, y - sc.getAscent() - 2, x + cx, y - sc.getAscent() - 2));
                        }
                        sc.draw(graphics, x, y - 4);
                        if (text.equalsIgnoreCase("Not Transferable")) {
                            graphics.draw(new Line2D.Double(x, y - 2, x + cx, y - 2));
                        }
                        if (showGuides) {
                            Rectangle2D rect = sc.getBounds();
                            rect.setRect(x, y - height, width, height);
                            graphics.setPaint(StringUtils.parseColor("#FF0000"));
                            graphics.draw(rect);
                        }
                        break;
                    }
                } else {
                    if (text.equalsIgnoreCase("Not Transferable")) {
                        graphics.draw(new Line2D.Double(x, y - sc.getAscent() - 2, x + cx, y - sc.getAscent() - 2));
                    }
                    sc.draw(graphics, x, y - 4);
                    if (text.equalsIgnoreCase("Not Transferable")) {
                        graphics.draw(new Line2D.Double(x, y - 2, x + cx, y - 2));
                    }
                    if (showGuides) {
                        Rectangle2D rect = sc.getBounds();
                        rect.setRect(x, y - height, width, height);
                        graphics.setPaint(StringUtils.parseColor("#FF0000"));
                        graphics.draw(rect);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same pattern as drawTransferable for the non-negotiable text; the lines appear only for the
     * words Non Negotiable, ignoring case.
     */
    private void drawNonNegotiable() {
        
        if (layout.getNonNegotiableTop() == 0 && layout.getNonNegotiableLeft() == 0 && layout.getNonNegotiableWidth() == 0 && layout.getNonNegotiableHeight() == 0) {
            return;
        }
        
        if (!cheque.isNonNegotiable()) {
            return;
        }
        
        float y = StringUtils.toFloat(layout.getNonNegotiableTop() + pageShift + marginY) * scale;
        float x = StringUtils.toFloat(layout.getNonNegotiableLeft() + marginX) * scale;

        float width = StringUtils.toFloat(layout.getNonNegotiableWidth()) * scale;
        float height = StringUtils.toFloat(layout.getNonNegotiableHeight()) * scale;
        
        String text = layout.getNonNegotiableText();
        
        if (layout.getNonNegotiableTop() == 0 && layout.getNonNegotiableLeft() == 0 && layout.getNonNegotiableWidth() == 0 && layout.getNonNegotiableHeight() == 0) {
            text = "";
        }
        
        if (text.trim().length() > 0) {
            graphics.setPaint(StringUtils.parseColor(fontColor));
            
            for (int k = 0; k < 5; k++) {
            
                /*
                 * Calculate font size
                 */
                Font font = new Font("SansSerif", Font.PLAIN, frontFontSizes[k]);
                if (customFont != null) {
                    font = customFont.deriveFont((float) frontFontSizes[k]);
                }

                TextLayout sc = new TextLayout(
                        text,
                        font,
                        fontRenderContext
                );

                float cx = sc.getAdvance();
                float cy = sc.getAscent();

                if (cx > width || (cy+2) > height) {
                    if (k == 4) {
                        if (text.equalsIgnoreCase("Non Negotiable")) {
                            graphics.draw(new Line2D.Double(x, y - sc.getAscent() - 2, x + cx, y - sc.getAscent() - 2));
                        }
                        sc.draw(graphics, x, y - 4);
                        if (text.equalsIgnoreCase("Non Negotiable")) {
                            graphics.draw(new Line2D.Double(x, y - 2, x + cx, y - 2));
                        }
                        if (showGuides) {
                            Rectangle2D rect = sc.getBounds();
                            rect.setRect(x, y - height, width, height);
                            graphics.setPaint(StringUtils.parseColor("#FF0000"));
                            graphics.draw(rect);
                        }
                        break;
                    }
                } else {
                    if (text.equalsIgnoreCase("Non Negotiable")) {
                        graphics.draw(new Line2D.Double(x, y - sc.getAscent() - 2, x + cx, y - sc.getAscent() - 2));
                    }
                    sc.draw(graphics, x, y - 4);
                    if (text.equalsIgnoreCase("Non Negotiable")) {
                        graphics.draw(new Line2D.Double(x, y - 2, x + cx, y - 2));
                    }
                    if (showGuides) {
                        Rectangle2D rect = sc.getBounds();
                        rect.setRect(x, y - height, width, height);
                        graphics.setPaint(StringUtils.parseColor("#FF0000"));
                        graphics.draw(rect);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same pattern for the first-payee-only text, with lines only for the words First Payee Only,
     * ignoring case.
     */
    private void drawFirstPayeeOnly() {
        
        if (layout.getFirstPayeeOnlyTop() == 0 && layout.getFirstPayeeOnlyLeft() == 0 && layout.getFirstPayeeOnlyWidth() == 0 && layout.getFirstPayeeOnlyHeight() == 0) {
            return;
        }
        
        if (!cheque.isFirstPayeeOnly()) {
            return;
        }
        
        float y = StringUtils.toFloat(layout.getFirstPayeeOnlyTop() + pageShift + marginY) * scale;
        float x = StringUtils.toFloat(layout.getFirstPayeeOnlyLeft() + marginX) * scale;

        float width = StringUtils.toFloat(layout.getFirstPayeeOnlyWidth()) * scale;
        float height = StringUtils.toFloat(layout.getFirstPayeeOnlyHeight()) * scale;
        
        String text = layout.getFirstPayeeOnlyText();
        
        if (layout.getFirstPayeeOnlyTop() == 0 && layout.getFirstPayeeOnlyLeft() == 0 && layout.getFirstPayeeOnlyWidth() == 0 && layout.getFirstPayeeOnlyHeight() == 0) {
            text = "";
        }
        
        if (text.trim().length() > 0) {
            graphics.setPaint(StringUtils.parseColor(fontColor));
            
            for (int k = 0; k < 5; k++) {
            
                /*
                 * Calculate font size
                 */
                Font font = new Font("SansSerif", Font.PLAIN, frontFontSizes[k]);
                if (customFont != null) {
                    font = customFont.deriveFont((float) frontFontSizes[k]);
                }

                TextLayout sc = new TextLayout(
                        text,
                        font,
                        fontRenderContext
                );

                float cx = sc.getAdvance();
                float cy = sc.getAscent();

                if (cx > width || (cy+2) > height) {
                    if (k == 4) {
                        if (text.equalsIgnoreCase("First Payee Only")) {
                            graphics.draw(new Line2D.Double(x, y - sc.getAscent() - 2, x + cx, y - sc.getAscent() - 2));
                        }
                        sc.draw(graphics, x, y - 4);
                        if (text.equalsIgnoreCase("First Payee Only")) {
                            graphics.draw(new Line2D.Double(x, y - 2, x + cx, y - 2));
                        }
                        if (showGuides) {
                            Rectangle2D rect = sc.getBounds();
                            rect.setRect(x, y - height, width, height);
                            graphics.setPaint(StringUtils.parseColor("#FF0000"));
                            graphics.draw(rect);
                        }
                        break;
                    }
                } else {
                    if (text.equalsIgnoreCase("First Payee Only")) {
                        graphics.draw(new Line2D.Double(x, y - sc.getAscent() - 2, x + cx, y - sc.getAscent() - 2));
                    }
                    sc.draw(graphics, x, y - 4);
                    if (text.equalsIgnoreCase("First Payee Only")) {
                        graphics.draw(new Line2D.Double(x, y - 2, x + cx, y - 2));
                    }
                    if (showGuides) {
                        Rectangle2D rect = sc.getBounds();
                        rect.setRect(x, y - height, width, height);
                        graphics.setPaint(StringUtils.parseColor("#FF0000"));
                        graphics.draw(rect);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Draws the cheque's self-defined component text in the template's component box, shrunk to
     * fit like the other single-line fields. In guide mode the template's own text, or a default
     * label when that is blank, replaces the cheque value.
     */
    private void drawDescription() {
        
        if (layout.getComponent().getTop() == 0 && layout.getComponent().getLeft() == 0 && layout.getComponent().getHeight() == 0 && layout.getComponent().getWidth() == 0) {
            return;
        }
        
        float y = StringUtils.toFloat(layout.getComponent().getTop() + pageShift + marginY) * scale;
        float x = StringUtils.toFloat(layout.getComponent().getLeft() + marginX) * scale;

        float width = StringUtils.toFloat(layout.getComponent().getWidth()) * scale;
        float height = StringUtils.toFloat(layout.getComponent().getHeight()) * scale;
        
        String text = cheque.getComponent();
        
        if (showGuides) {
            if (layout.getComponent().getText().trim().equals("")) {
                text = "Self Defined Component";
            } else {
                text = layout.getComponent().getText().trim();
            }
        }
            
        if (layout.getComponent().getTop() == 0 && layout.getComponent().getLeft() == 0 && layout.getComponent().getHeight() == 0 && layout.getComponent().getWidth() == 0) {
            text = "";
        }
        
        if (text.trim().length() > 0) {
            graphics.setPaint(StringUtils.parseColor(fontColor));
            
            for (int k = 0; k < 5; k++) {
            
                /*
                 * Calculate font size
                 */
                Font font = new Font("SansSerif", Font.PLAIN, frontFontSizes[k]);
                if (customFont != null) {
                    font = customFont.deriveFont((float) frontFontSizes[k]);
                }

                TextLayout sc = new TextLayout(
                        text,
                        font,
                        fontRenderContext
                );

                float cx = sc.getAdvance();
                float cy = sc.getAscent();

                if (cx > width || cy > height) {
                    if (k == 4) {
                        sc.draw(graphics, x, y);
                        if (showGuides) {
                            Rectangle2D rect = sc.getBounds();
                            rect.setRect(x, y - height, width, height);
                            graphics.setPaint(StringUtils.parseColor("#FF0000"));
                            graphics.draw(rect);
                        }
                        break;
                    }
                } else {
                    sc.draw(graphics, x, y);
                    if (showGuides) {
                        Rectangle2D rect = sc.getBounds();
                        rect.setRect(x, y - height, width, height);
                        graphics.setPaint(StringUtils.parseColor("#FF0000"));
                        graphics.draw(rect);
                    }
                    break;
                }
            }
        }
    }
    
    /**
     * Same pattern for the payable-on-date-only text, with lines only for the words Payable
     * On-Date Only, ignoring case.
     */
    private void drawPayableOnDate() {
        
        if (layout.getPayableOnDateOnlyTop() == 0 && layout.getPayableOnDateOnlyLeft() == 0 && layout.getPayableOnDateOnlyWidth() == 0 && layout.getPayableOnDateOnlyHeight() == 0) {
            return;
        }
        
        if (!cheque.isPayableOnDateOnly()) {
            return;
        }
        
        float y = StringUtils.toFloat(layout.getPayableOnDateOnlyTop() + pageShift + marginY) * scale;
        float x = StringUtils.toFloat(layout.getPayableOnDateOnlyLeft() + marginX) * scale;

        float width = StringUtils.toFloat(layout.getPayableOnDateOnlyWidth()) * scale;
        float height = StringUtils.toFloat(layout.getPayableOnDateOnlyHeight()) * scale;
        
        String text = layout.getPayableOnDateOnlyText();
        
        if (layout.getPayableOnDateOnlyTop() == 0 && layout.getPayableOnDateOnlyLeft() == 0 && layout.getPayableOnDateOnlyWidth() == 0 && layout.getPayableOnDateOnlyHeight() == 0) {
            text = "";
        }
        
        if (text.trim().length() > 0) {
            graphics.setPaint(StringUtils.parseColor(fontColor));
            
            for (int k = 0; k < 5; k++) {
            
                /*
                 * Calculate font size
                 */
                Font font = new Font("SansSerif", Font.PLAIN, frontFontSizes[k]);
                if (customFont != null) {
                    font = customFont.deriveFont((float) frontFontSizes[k]);
                }

                TextLayout sc = new TextLayout(
                        text,
                        font,
                        fontRenderContext
                );

                float cx = sc.getAdvance();
                float cy = sc.getAscent();

                if (cx > width || (cy+2) > height) {
                    if (k == 4) {
                        if (text.equalsIgnoreCase("Payable On-Date Only")) {
                            graphics.draw(new Line2D.Double(x, y - sc.getAscent() - 2, x + cx, y - sc.getAscent() - 2));
                        }
                        sc.draw(graphics, x, y - 4);
                        if (text.equalsIgnoreCase("Payable On-Date Only")) {
                            graphics.draw(new Line2D.Double(x, y - 2, x + cx, y - 2));
                        }
                        if (showGuides) {
                            Rectangle2D rect = sc.getBounds();
                            rect.setRect(x, y - height, width, height);
                            graphics.setPaint(StringUtils.parseColor("#FF0000"));
                            graphics.draw(rect);
                        }
                        break;
                    }
                } else {
                    if (text.equalsIgnoreCase("Payable On-Date Only")) {
                        graphics.draw(new Line2D.Double(x, y - sc.getAscent() - 2, x + cx, y - sc.getAscent() - 2));
                    }
                    sc.draw(graphics, x, y - 4);
                    if (text.equalsIgnoreCase("Payable On-Date Only")) {
                        graphics.draw(new Line2D.Double(x, y - 2, x + cx, y - 2));
                    }
                    if (showGuides) {
                        Rectangle2D rect = sc.getBounds();
                        rect.setRect(x, y - height, width, height);
                        graphics.setPaint(StringUtils.parseColor("#FF0000"));
                        graphics.draw(rect);
                    }
                    break;
                }
            }
        }
    }
    
    /**
     * Draws a bold 24-point VOID between two lines, centred on the template area, with no fit
     * check. x is half the template width minus half the text advance, plus the left margin. The
     * baseline is half the height minus half the ascent, plus the top margin and pageShift, so the
     * stamp follows the cheque on a shifted printer page.
     */
    private void drawVoidStamp() {
        
        if (!cheque.isVoid()) {
            return;
        }
        
        float width = StringUtils.toFloat(layout.getWidth()) * scale;
        float height = StringUtils.toFloat(layout.getHeight()) * scale;

        String text = "VOID";

        graphics.setPaint(StringUtils.parseColor(redColor));

        Font font = new Font("SansSerif", Font.BOLD, 24);

        TextLayout sc = new TextLayout(text, font, fontRenderContext);

        float cx = sc.getAdvance();
        float cy = sc.getAscent();

        /*
         * Centre the stamp on the cheque
         */
        float x = (width / 2 - cx / 2) + StringUtils.toFloat(marginX) * scale;
        float y = (height / 2 - cy / 2) + StringUtils.toFloat(marginY + pageShift) * scale;

        graphics.draw(new Line2D.Double(x, y - sc.getAscent() - 2, x + cx, y - sc.getAscent() - 2));
        sc.draw(graphics, x, y - 4);
        graphics.draw(new Line2D.Double(x, y - 2, x + cx, y - 2));
        
    }

    /**
     * Preview watermark, drawn only for cheques marked as printed. A large PRINTED is centred
     * horizontally, with its baseline 24 units above the bottom of the template area. It is framed
     * by lines at 20 units and at ascent + 20 units above that bottom.
     */
    private void drawPrintedStamp() {
        
        if (!cheque.isPrinted()) {
            return;
        }
        
        float width = StringUtils.toFloat(layout.getWidth()) * scale;
        float height = StringUtils.toFloat(layout.getHeight()) * scale;

        String text = "PRINTED";

        graphics.setPaint(StringUtils.parseColor("#FACFE2"));

        Font font = new Font("SansSerif", Font.BOLD, 48);

        TextLayout sc = new TextLayout(text, font, fontRenderContext);

        float cx = sc.getAdvance();

        /*
         * Centre the stamp horizontally near the bottom edge
         */
        float x = (width / 2 - cx / 2) + StringUtils.toFloat(marginX) * scale;
        float y = height + StringUtils.toFloat(marginY) * scale;

        graphics.draw(new Line2D.Double(x, y - sc.getAscent() - 20, x + cx, y - sc.getAscent() - 20));
        sc.draw(graphics, x, y - 24);
        graphics.draw(new Line2D.Double(x, y - 20, x + cx, y - 20));
        
    }
    
    /**
     * Writes the amount in words across one or two boxes with drawPayee's search. Sizes go from
     * large to small, and at each size the split point moves backwards so the first box holds as
     * many tokens as fit. Chinese amounts arrive as ready-made tokens joined without spaces; other
     * languages come from buildAmountWords split on spaces. If the amount is not positive, only
     * the guides are drawn.
     */
    private void drawAmountWords() {
        
    	if (layout.getText1Top() == 0 && layout.getText1Left() == 0 && layout.getText1Width() == 0 && layout.getText1Height() == 0
                && layout.getText2Top() == 0 && layout.getText2Left() == 0 && layout.getText2Width() == 0 && layout.getText2Height() == 0) {
            return;
        }
        
        float textY = 0;
        float textX = 0;
        float textWidth = 0;
        float textHeight = 0;
        float textY2 = 0;
        float textX2 = 0;
        float textWidth2 = 0;
        float textHeight2 = 0;
        boolean onlyOneBlockExists = false;
        if (cheque.getAmount() > 0.0) {
            
            textY = StringUtils.toFloat(layout.getText1Top() + pageShift + marginY) * scale;
            textX = StringUtils.toFloat(layout.getText1Left() + marginX) * scale;
            textWidth = StringUtils.toFloat(layout.getText1Width()) * scale;
            textHeight = StringUtils.toFloat(layout.getText1Height()) * scale;
            
            textY2 = StringUtils.toFloat(layout.getText2Top() + pageShift + marginY) * scale;
            textX2 = StringUtils.toFloat(layout.getText2Left() + marginX) * scale;
            textWidth2 = StringUtils.toFloat(layout.getText2Width()) * scale;
            textHeight2 = StringUtils.toFloat(layout.getText2Height()) * scale;
            
            if (layout.getText2Top() == 0 && layout.getText2Left() == 0 && layout.getText2Width() == 0 && layout.getText2Height() == 0) {
                textY2 = 0;
                textX2 = 0;
                textWidth2 = 0;
                textHeight2 = 0;
                onlyOneBlockExists = true;
            }
            
            String[] textLines;
        	String text;
        	String separator;
            if ((cheque.getLang().equals("CHI") || cheque.getLang().equals("SCHI"))) {
            	separator = "";
            	ArrayList<String> lineArray = new ArrayList<String>();
                // CHI and SCHI differ only in the boolean passed to the converter, whose list
                // replaces the empty initial one.
                if (cheque.getLang().equals("CHI")) {
                	lineArray = StringUtils.toChineseWords(cheque.getAmount(), false, cheque.getAccountId(), chineseChingStyle);
                } else if (cheque.getLang().equals("SCHI")) {
                	lineArray = StringUtils.toChineseWords(cheque.getAmount(), true, cheque.getAccountId(), chineseChingStyle);
                }
                
                // Markers become tokens of their own: at the end for AFTER, at both ends
                // otherwise.
                if (starAmountWords) {
                 	
                    if (starAmountWordsPosition.equalsIgnoreCase("AFTER")) {
                    	lineArray.add(fillMarker);
                 	} else {
                 		lineArray.add(0, fillMarker);
                 		lineArray.add(fillMarker);
                 	}

                }
                
                // Copies the list into an array so the split loops can index tokens.
                int i = 0;
                textLines = new String[lineArray.size()];
                for (String line : lineArray) {
                	textLines[i++] = line;
                }
                
            } else {
            	
            	separator = " ";
            	text = buildAmountWords();
                
                /*
                 * Split string into words
                 */
                textLines = text.split(" ");
            }
            
            graphics.setPaint(StringUtils.parseColor(fontColor));
            
            boolean textDrawn = false;
            
            for (int k = 0; k < 5; k++) {
                
                /*
                 * Calculate font size
                 */
                int start = 0;

                if (onlyOneBlockExists) {
                    start = textLines.length - 1;
                }

                for (int j = textLines.length-1; j >= start; j--) {

                    StringBuffer part1Buf = new StringBuffer();
                    StringBuffer part2Buf = new StringBuffer();

                    for (int m = 0; m <= j; m++) {
                    	part1Buf.append(textLines[m] + separator);
                    }
                    String part1 = part1Buf.toString();

                    for (int m = j+1; m < textLines.length; m++) {
                    	part2Buf.append(textLines[m] + separator);
                    }
                    String part2 = part2Buf.toString();

                    // For German, each part is rebuilt by removing every space, which joins the
                    // tokens, and turning each # into a space. Only # characters therefore produce
                    // visible spaces in German output.
                    if (locale.equalsIgnoreCase("German")) {
                        part1 = part1.replaceAll(" ", "").replaceAll("#", " ");
                        part2 = part2.replaceAll(" ", "").replaceAll("#", " ");
                    }

                    Font font = new Font("SansSerif", Font.PLAIN, frontFontSizes[k]);
                    if (customFont != null) {
                        font = customFont.deriveFont((float) frontFontSizes[k]);
                    }

                    TextLayout sc = new TextLayout(part1, font, fontRenderContext);

                    float s1 = 0f;
                    float s2 = 0f;
                    // Here right-to-left handling depends on the global renderer theme, whereas
                    // drawPayee takes the direction from the text.
                    if (AppSettings.rendererTheme.startsWith("Arabic_")) {
                        AttributedString as = new AttributedString(part1);
                        as.addAttribute(TextAttribute.FONT, font);
                        as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                        AttributedCharacterIterator paragraph = as.getIterator();
                        sc = new TextLayout(paragraph, fontRenderContext);
                        s1 = textWidth - sc.getAdvance();
                    }

                    float cx = sc.getAdvance();
                    float cy = sc.getAscent();

                    if (part2.length() > 0) {

                        Font font2 = new Font("SansSerif", Font.PLAIN, frontFontSizes[k]);
                        if (customFont != null) {
                            font2 = customFont.deriveFont((float) frontFontSizes[k]);
                        }

                        TextLayout sc2 = new TextLayout(part2, font2, fontRenderContext);

                        if (AppSettings.rendererTheme.startsWith("Arabic_")) {
                            AttributedString as2 = new AttributedString(part2);
                            as2.addAttribute(TextAttribute.FONT, font);
                            as2.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                            AttributedCharacterIterator paragraph2 = as2.getIterator();
                            sc2 = new TextLayout(paragraph2, fontRenderContext);
                            s2 = textWidth2 - sc2.getAdvance();
                        }

                        float cx2 = sc2.getAdvance();
                        float cy2 = sc2.getAscent();

                        // Same accept rules as drawPayee: both parts fit, or the smallest size
                        // with j = 0 as a last resort.
                        if ((cx <= textWidth && cy <= textHeight && cx2 <= textWidth2 && cy2 <= textHeight2)) {
                            sc.draw(graphics, textX + s1, textY);
                            sc2.draw(graphics, textX2 + s2, textY2);
                            textDrawn = true;
                            break;
                        } else if (k == 4 && j == 0) {
                            sc.draw(graphics, textX + s1, textY);
                            sc2.draw(graphics, textX2 + s2, textY2);
                            textDrawn = true;
                            break;
                        }

                    } else {

                        if (cx <= textWidth && cy <= textHeight) {
                            sc.draw(graphics, textX + s1, textY);
                            textDrawn = true;
                            break;
                        } else {
                            if (k == 4 && j == start) {
                                sc.draw(graphics, textX + s1, textY);
                                textDrawn = true;
                                break;
                            }
                        }

                    }

                    // A narrow enough first part ends this size's split search, as in drawPayee.
                    if (cx <= textWidth) {
                        break;
                    }

                }

                if (textDrawn) {
                    break;
                }
                
            }
            
            // Fallback at the smallest size, as in drawPayee; only the first part is checked.
            if (!textDrawn) {
                
                for (int j = textLines.length-1; j >= 0; j--) {

                    StringBuffer part1Buf = new StringBuffer();
                    StringBuffer part2Buf = new StringBuffer();

                    for (int m = 0; m <= j; m++) {
                    	part1Buf.append(textLines[m] + separator);
                    }
                    String part1 = part1Buf.toString();

                    for (int m = j+1; m < textLines.length; m++) {
                    	part2Buf.append(textLines[m] + separator);
                    }
                    String part2 = part2Buf.toString();

                    if (locale.equalsIgnoreCase("German")) {
                        part1 = part1.replaceAll(" ", "").replaceAll("#", " ");
                        part2 = part2.replaceAll(" ", "").replaceAll("#", " ");
                    }

                    Font font = new Font("SansSerif", Font.PLAIN, frontFontSizes[4]);
                    if (customFont != null) {
                        font = customFont.deriveFont((float) frontFontSizes[4]);
                    }

                    TextLayout sc = new TextLayout(part1, font, fontRenderContext);

                    float s1 = 0f;
                    float s2 = 0f;
                    if (AppSettings.rendererTheme.startsWith("Arabic_")) {
                        AttributedString as = new AttributedString(part1);
                        as.addAttribute(TextAttribute.FONT, font);
                        as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                        AttributedCharacterIterator paragraph = as.getIterator();
                        sc = new TextLayout(paragraph, fontRenderContext);
                        s1 = textWidth - sc.getAdvance();
                    }

                    float cx = sc.getAdvance();
                    float cy = sc.getAscent();

                    if (part2.length() > 0) {

                        Font font2 = new Font("SansSerif", Font.PLAIN, frontFontSizes[4]);
                        if (customFont != null) {
                            font2 = customFont.deriveFont((float) frontFontSizes[4]);
                        }

                        TextLayout sc2 = new TextLayout(part2, font2, fontRenderContext);

                        if (AppSettings.rendererTheme.startsWith("Arabic_")) {
                            AttributedString as2 = new AttributedString(part2);
                            as2.addAttribute(TextAttribute.FONT, font);
                            as2.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                            AttributedCharacterIterator paragraph2 = as2.getIterator();
                            sc2 = new TextLayout(paragraph2, fontRenderContext);
                            s2 = textWidth2 - sc2.getAdvance();
                        }

                        if (cx <= textWidth && cy <= textHeight) {
                            sc.draw(graphics, textX + s1, textY);
                            sc2.draw(graphics, textX2 + s2, textY2);
                            break;
                        }

                    } else {

                        if (cx <= textWidth && cy <= textHeight) {
                            sc.draw(graphics, textX + s1, textY);
                        }

                    }
                }
            }
            
        }
        
        // Outlines are drawn even when the amount is not positive; the boxes are then zero-size at
        // the origin.
        if (showGuides) {
            Rectangle2D.Float rect = new Rectangle2D.Float(textX, textY - textHeight, textWidth, textHeight);
            graphics.setPaint(StringUtils.parseColor("#FF0000"));
            graphics.draw(rect);
            
            Rectangle2D.Float rect2 = new Rectangle2D.Float(textX2, textY2 - textHeight2, textWidth2, textHeight2);
            graphics.setPaint(StringUtils.parseColor("#FF0000"));
            graphics.draw(rect2);
        }
        
    }
    
    /**
     * Fixed-size variant for up to three boxes, used when FONT_SIZE is numeric and a third box
     * exists. The font size never changes. It finds the longest prefix that fits the first box.
     * The rest goes into the second box or, when that overflows and a third box exists, is divided
     * between the second and third boxes.
     */
    private void drawAmountWordsSplit() {
        
    	if (layout.getText1Top() == 0 && layout.getText1Left() == 0 && layout.getText1Width() == 0 && layout.getText1Height() == 0
                && layout.getText2Top() == 0 && layout.getText2Left() == 0 && layout.getText2Width() == 0 && layout.getText2Height() == 0) {
            return;
        }
        
        float textY = 0;
        float textX = 0;
        float textWidth = 0;
        float textHeight = 0;
        float textY2 = 0;
        float textX2 = 0;
        float textWidth2 = 0;
        float textHeight2 = 0;
        float textY3 = 0;
        float textX3 = 0;
        float textWidth3 = 0;
        float textHeight3 = 0;
        boolean onlyOneBlockExists = false;
        boolean onlyTwoBlocksExist = false;
        
        if (cheque.getAmount() > 0.0) {
            
            textY = StringUtils.toFloat(layout.getText1Top() + pageShift + marginY) * scale;
            textX = StringUtils.toFloat(layout.getText1Left() + marginX) * scale;
            textWidth = StringUtils.toFloat(layout.getText1Width()) * scale;
            textHeight = StringUtils.toFloat(layout.getText1Height()) * scale;
            
            textY2 = StringUtils.toFloat(layout.getText2Top() + pageShift + marginY) * scale;
            textX2 = StringUtils.toFloat(layout.getText2Left() + marginX) * scale;
            textWidth2 = StringUtils.toFloat(layout.getText2Width()) * scale;
            textHeight2 = StringUtils.toFloat(layout.getText2Height()) * scale;
            
            if (layout.getText2Top() == 0 && layout.getText2Left() == 0 && layout.getText2Width() == 0 && layout.getText2Height() == 0) {
                textY2 = 0;
                textX2 = 0;
                textWidth2 = 0;
                textHeight2 = 0;
                onlyOneBlockExists = true;
            }
            
            textY3 = StringUtils.toFloat(layout.getText3Top() + pageShift + marginY) * scale;
            textX3 = StringUtils.toFloat(layout.getText3Left() + marginX) * scale;
            textWidth3 = StringUtils.toFloat(layout.getText3Width()) * scale;
            textHeight3 = StringUtils.toFloat(layout.getText3Height()) * scale;
            
            // The third box is ignored when there is no second box or when it is all zeros.
            // onlyTwoBlocksExist then lets the second box take the whole remainder even when it
            // overflows.
            if (onlyOneBlockExists || (layout.getText3Top() == 0 && layout.getText3Left() == 0 && layout.getText3Width() == 0 && layout.getText3Height() == 0)) {
                textY3 = 0;
                textX3 = 0;
                textWidth3 = 0;
                textHeight3 = 0;
                onlyTwoBlocksExist = true;
            }
            
            String[] textLines;
        	String text;
        	String separator;
            if ((cheque.getLang().equals("CHI") || cheque.getLang().equals("SCHI"))) {
            	separator = "";
            	ArrayList<String> lineArray = new ArrayList<String>();
                if (cheque.getLang().equals("CHI")) {
                	lineArray = StringUtils.toChineseWords(cheque.getAmount(), false, cheque.getAccountId(), chineseChingStyle);
                } else if (cheque.getLang().equals("SCHI")) {
                	lineArray = StringUtils.toChineseWords(cheque.getAmount(), true, cheque.getAccountId(), chineseChingStyle);
                }
                
                if (starAmountWords) {
                 	
                    if (starAmountWordsPosition.equalsIgnoreCase("AFTER")) {
                    	lineArray.add(fillMarker);
                 	} else {
                 		lineArray.add(0, fillMarker);
                 		lineArray.add(fillMarker);
                 	}

                }
                
                int i = 0;
                textLines = new String[lineArray.size()];
                for (String line : lineArray) {
                	textLines[i++] = line;
                }
            	
            } else {
            	
            	separator = " ";
            	text = buildAmountWords();
                
                /*
                 * Split string into words
                 */
                textLines = text.split(" ");
            	
            }
            
            graphics.setPaint(StringUtils.parseColor(fontColor));
            
            // In fixed mode all five size slots hold the same number, so slot 0 is the size used
            // throughout.
            Font font = new Font("SansSerif", Font.PLAIN, frontFontSizes[0]);
            if (customFont != null) {
                font = customFont.deriveFont((float) frontFontSizes[0]);
            }
            
            /*
             * Start from last word
             */
            int start = 0;

            if (onlyOneBlockExists) {
                start = textLines.length - 1;
            }

            // i is the index of the last word in the first box, counting down from the whole text.
            // A prefix that is too wide is skipped, except at i == start, which is accepted
            // regardless. Example with words W0 to W4 and a first box that holds three: i = 4 and
            // 3 are skipped, and i = 2 puts W0 W1 W2 in the first box.
            for (int i = textLines.length-1; i >= start; i--) {

                StringBuffer part1Buf = new StringBuffer();
                StringBuffer part2Buf = new StringBuffer();

                for (int j = 0; j <= i; j++) {
                	part1Buf.append(textLines[j] + separator);
                }
                String part1 = part1Buf.toString();

                for (int j = i+1; j < textLines.length; j++) {
                	part2Buf.append(textLines[j] + separator);
                }
                String part2 = part2Buf.toString();
                
                if (locale.equalsIgnoreCase("German")) {
                    part1 = part1.replaceAll(" ", "").replaceAll("#", " ");
                    part2 = part2.replaceAll(" ", "").replaceAll("#", " ");
                }

                TextLayout sc1 = null;
                TextLayout sc2 = null;
                float cx1 = 0f;
                float cy1 = 0f;
                float cx2 = 0f;
                float cy2 = 0f;

                float s1 = 0f;
                float s2 = 0f;
                float s3 = 0f;
                sc1 = new TextLayout(part1, font, fontRenderContext);
                if (AppSettings.rendererTheme.startsWith("Arabic_")) {
                    AttributedString as = new AttributedString(part1);
                    as.addAttribute(TextAttribute.FONT, font);
                    as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                    AttributedCharacterIterator paragraph = as.getIterator();
                    sc1 = new TextLayout(paragraph, fontRenderContext);
                    s1 = textWidth - sc1.getAdvance();
                }
                cx1 = sc1.getAdvance();
                cy1 = sc1.getAscent();

                // A prefix that holds the whole text is drawn alone in the first box.
                if ((cx1 <= textWidth && cy1 <= textHeight) || i == start) {
                    if (part2.length() == 0) {
                        sc1.draw(graphics, textX + s1, textY);
                        if (showGuides) {
                            Rectangle2D rect = sc1.getBounds();
                            rect.setRect(textX, textY - textHeight, textWidth, textHeight);
                            graphics.setPaint(StringUtils.parseColor("#FF0000"));
                            graphics.draw(rect);
                        }
                        break;
                    }
                } else {
                    continue;
                }

                sc2 = new TextLayout(part2, font, fontRenderContext);
                if (AppSettings.rendererTheme.startsWith("Arabic_")) {
                    AttributedString as = new AttributedString(part2);
                    as.addAttribute(TextAttribute.FONT, font);
                    as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                    AttributedCharacterIterator paragraph = as.getIterator();
                    sc2 = new TextLayout(paragraph, fontRenderContext);
                    s2 = textWidth2 - sc2.getAdvance();
                }
                cx2 = sc2.getAdvance();
                cy2 = sc2.getAscent();

                // The remainder goes to the second box when it fits there or when there is no
                // third box.
                if ((cx2 <= textWidth2 && cy2 <= textHeight2) || onlyTwoBlocksExist) {
                    sc1.draw(graphics, textX + s1, textY);
                    sc2.draw(graphics, textX2 + s2, textY2);
                    if (showGuides) {
                        Rectangle2D rect = sc1.getBounds();
                        rect.setRect(textX, textY - textHeight, textWidth, textHeight);
                        graphics.setPaint(StringUtils.parseColor("#FF0000"));
                        graphics.draw(rect);
                        Rectangle2D rect2 = sc2.getBounds();
                        rect2.setRect(textX2, textY2 - textHeight2, textWidth2, textHeight2);
                        graphics.setPaint(StringUtils.parseColor("#FF0000"));
                        graphics.draw(rect2);
                    }
                    break;
                }

                /*
                 * Split the rest between the second and third blocks
                 */
                int start2 = i + 1;
                int end2 = textLines.length - 1;

                String so2 = "";
                String so3 = "";

                // k is the last word for the second box, counting down. The first k whose text
                // fits the second box, or k == start2 as a last resort, is used, and the rest goes
                // to the third box without a size check. Example: for remainder W3 W4 W5 with a
                // second box that fits two words, k = 5 fails and k = 4 gives W3 W4, leaving W5
                // for the third box.
                for (int k = end2; k >= start2; k--) {

                    StringBuffer s1Buf = new StringBuffer();
                    StringBuffer s2Buf = new StringBuffer();

                    for (int l = start2; l <= k; l++) {
                        s1Buf.append(textLines[l] + separator);
                    }
                    so2 = s1Buf.toString();

                    for (int l = k+1; l <= end2; l++) {
                        s2Buf.append(textLines[l] + separator);
                    }
                    so3 = s2Buf.toString();
                    
                    if (locale.equalsIgnoreCase("German")) {
                        so2 = so2.replaceAll(" ", "").replaceAll("#", " ");
                        so3 = so3.replaceAll(" ", "").replaceAll("#", " ");
                    }

                    sc2 = new TextLayout(so2, font, fontRenderContext);
                    if (AppSettings.rendererTheme.startsWith("Arabic_")) {
                        AttributedString as = new AttributedString(so2);
                        as.addAttribute(TextAttribute.FONT, font);
                        as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                        AttributedCharacterIterator paragraph = as.getIterator();
                        sc2 = new TextLayout(paragraph, fontRenderContext);
                        s2 = textWidth2 - sc2.getAdvance();
                    }
                    cx2 = sc2.getAdvance();
                    cy2 = sc2.getAscent();

                    if ((cx2 <= textWidth2 && cy2 <= textHeight2) || k == start2) {

                        if (so3.length() == 0) {
                            sc1.draw(graphics, textX + s1, textY);
                            sc2.draw(graphics, textX2 + s2, textY2);
                            if (showGuides) {
                                Rectangle2D rect = sc1.getBounds();
                                rect.setRect(textX, textY - textHeight, textWidth, textHeight);
                                graphics.setPaint(StringUtils.parseColor("#FF0000"));
                                graphics.draw(rect);
                                Rectangle2D rect2 = sc2.getBounds();
                                rect2.setRect(textX2, textY2 - textHeight2, textWidth2, textHeight2);
                                graphics.setPaint(StringUtils.parseColor("#FF0000"));
                                graphics.draw(rect2);
                            }
                            break;
                        }

                        TextLayout sc3b = new TextLayout(so3, font, fontRenderContext);
                        if (AppSettings.rendererTheme.startsWith("Arabic_")) {
                            AttributedString as = new AttributedString(so3);
                            as.addAttribute(TextAttribute.FONT, font);
                            as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                            AttributedCharacterIterator paragraph = as.getIterator();
                            sc3b = new TextLayout(paragraph, fontRenderContext);
                            s3 = textWidth3 - sc3b.getAdvance();
                        }
                        sc1.draw(graphics, textX + s1, textY);
                        sc2.draw(graphics, textX2 + s2, textY2);
                        sc3b.draw(graphics, textX3 + s3, textY3);
                        if (showGuides) {
                            Rectangle2D rect = sc1.getBounds();
                            rect.setRect(textX, textY - textHeight, textWidth, textHeight);
                            graphics.setPaint(StringUtils.parseColor("#FF0000"));
                            graphics.draw(rect);
                            Rectangle2D rect2 = sc2.getBounds();
                            rect2.setRect(textX2, textY2 - textHeight2, textWidth2, textHeight2);
                            graphics.setPaint(StringUtils.parseColor("#FF0000"));
                            graphics.draw(rect2);
                            Rectangle2D rect3 = sc3b.getBounds();
                            rect3.setRect(textX3, textY3 - textHeight3, textWidth3, textHeight3);
                            graphics.setPaint(StringUtils.parseColor("#FF0000"));
                            graphics.draw(rect3);
                        }
                        break;
                    }

                }
                // Once a first-box prefix is accepted, the outer loop ends here, and the inner
                // loop has already drawn, at k == start2 at the latest. Exactly one layout is
                // drawn per call.
                break;
            }

        }

        // The outer outlines are drawn over any drawn inside the loop; unused boxes appear as
        // zero-size outlines at the origin.
        if (showGuides) {
            Rectangle2D.Float rect = new Rectangle2D.Float(textX, textY - textHeight, textWidth, textHeight);
            graphics.setPaint(StringUtils.parseColor("#FF0000"));
            graphics.draw(rect);

            Rectangle2D.Float rect2 = new Rectangle2D.Float(textX2, textY2 - textHeight2, textWidth2, textHeight2);
            graphics.setPaint(StringUtils.parseColor("#FF0000"));
            graphics.draw(rect2);

            Rectangle2D.Float rect3 = new Rectangle2D.Float(textX3, textY3 - textHeight3, textWidth3, textHeight3);
            graphics.setPaint(StringUtils.parseColor("#FF0000"));
            graphics.draw(rect3);
        }
    }
    
    /**
     * Automatic-size three-box variant, used when FONT_SIZE is Auto and a third box exists. For
     * each size from largest to smallest, it takes the longest prefix that fits the first box and
     * tries the remainder in the second box. If the remainder overflows, it divides it between the
     * second and third boxes; if that also fails, the next smaller size is tried. At the smallest
     * size the last candidates are accepted even when they overflow.
     */
    private void drawAmountWordsWrapped() {
        
    	if (layout.getText1Top() == 0 && layout.getText1Left() == 0 && layout.getText1Width() == 0 && layout.getText1Height() == 0
                && layout.getText2Top() == 0 && layout.getText2Left() == 0 && layout.getText2Width() == 0 && layout.getText2Height() == 0) {
            return;
        }
        
        float textY = 0;
        float textX = 0;
        float textWidth = 0;
        float textHeight = 0;
        float textY2 = 0;
        float textX2 = 0;
        float textWidth2 = 0;
        float textHeight2 = 0;
        float textY3 = 0;
        float textX3 = 0;
        float textWidth3 = 0;
        float textHeight3 = 0;
        boolean onlyOneBlockExists = false;
        boolean onlyTwoBlocksExist = false;
        
        if (cheque.getAmount() > 0.0) {
            
            textY = StringUtils.toFloat(layout.getText1Top() + pageShift + marginY) * scale;
            textX = StringUtils.toFloat(layout.getText1Left() + marginX) * scale;
            textWidth = StringUtils.toFloat(layout.getText1Width()) * scale;
            textHeight = StringUtils.toFloat(layout.getText1Height()) * scale;
            
            textY2 = StringUtils.toFloat(layout.getText2Top() + pageShift + marginY) * scale;
            textX2 = StringUtils.toFloat(layout.getText2Left() + marginX) * scale;
            textWidth2 = StringUtils.toFloat(layout.getText2Width()) * scale;
            textHeight2 = StringUtils.toFloat(layout.getText2Height()) * scale;
            
            if (layout.getText2Top() == 0 && layout.getText2Left() == 0 && layout.getText2Width() == 0 && layout.getText2Height() == 0) {
                textY2 = 0;
                textX2 = 0;
                textWidth2 = 0;
                textHeight2 = 0;
                onlyOneBlockExists = true;
            }
            
            textY3 = StringUtils.toFloat(layout.getText3Top() + pageShift + marginY) * scale;
            textX3 = StringUtils.toFloat(layout.getText3Left() + marginX) * scale;
            textWidth3 = StringUtils.toFloat(layout.getText3Width()) * scale;
            textHeight3 = StringUtils.toFloat(layout.getText3Height()) * scale;
            
            if (onlyOneBlockExists || (layout.getText3Top() == 0 && layout.getText3Left() == 0 && layout.getText3Width() == 0 && layout.getText3Height() == 0)) {
                textY3 = 0;
                textX3 = 0;
                textWidth3 = 0;
                textHeight3 = 0;
                onlyTwoBlocksExist = true;
            }
            
            String[] textLines;
        	String text;
        	String separator;
            if ((cheque.getLang().equals("CHI") || cheque.getLang().equals("SCHI"))) {
            	separator = "";
            	ArrayList<String> lineArray = new ArrayList<String>();
                if (cheque.getLang().equals("CHI")) {
                	lineArray = StringUtils.toChineseWords(cheque.getAmount(), false, cheque.getAccountId(), chineseChingStyle);
                } else if (cheque.getLang().equals("SCHI")) {
                	lineArray = StringUtils.toChineseWords(cheque.getAmount(), true, cheque.getAccountId(), chineseChingStyle);
                }
                
                if (starAmountWords) {
                 	
                    if (starAmountWordsPosition.equalsIgnoreCase("AFTER")) {
                    	lineArray.add(fillMarker);
                 	} else {
                 		lineArray.add(0, fillMarker);
                 		lineArray.add(fillMarker);
                 	}

                }
                
                int i = 0;
                textLines = new String[lineArray.size()];
                for (String line : lineArray) {
                	textLines[i++] = line;
                }
            	
            } else {
            	
            	separator = " ";
            	text = buildAmountWords();
                
                /*
                 * Split string into words
                 */
                textLines = text.split(" ");
            	
            }
            
            graphics.setPaint(StringUtils.parseColor(fontColor));
            
            boolean textDrawn = false;
            
            for (int k = 0; k < 5; k++) {
                
                Font font = new Font("SansSerif", Font.PLAIN, frontFontSizes[k]);
                if (customFont != null) {
                    font = customFont.deriveFont((float) frontFontSizes[k]);
                }
                
                int start = 0;

                if (onlyOneBlockExists) {
                    start = textLines.length - 1;
                }

                for (int j = textLines.length-1; j >= start; j--) {

                    StringBuffer part1Buf = new StringBuffer();
                    StringBuffer part2Buf = new StringBuffer();

                    for (int m = 0; m <= j; m++) {
                    	part1Buf.append(textLines[m] + separator);
                    }
                    String part1 = part1Buf.toString();

                    for (int m = j+1; m < textLines.length; m++) {
                    	part2Buf.append(textLines[m] + separator);
                    }
                    String part2 = part2Buf.toString();

                    if (locale.equalsIgnoreCase("German")) {
                        part1 = part1.replaceAll(" ", "").replaceAll("#", " ");
                        part2 = part2.replaceAll(" ", "").replaceAll("#", " ");
                    }

                    float s1 = 0f;
                    float s2 = 0f;
                    float s3 = 0f;

                    TextLayout sc1 = new TextLayout(part1, font, fontRenderContext);
                    if (AppSettings.rendererTheme.startsWith("Arabic_")) {
                        AttributedString as = new AttributedString(part1);
                        as.addAttribute(TextAttribute.FONT, font);
                        as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                        AttributedCharacterIterator paragraph = as.getIterator();
                        sc1 = new TextLayout(paragraph, fontRenderContext);
                        s1 = textWidth - sc1.getAdvance();
                    }

                    float cx = sc1.getAdvance();
                    float cy = sc1.getAscent();

                    boolean fitIntoFirst = false;
                    if (cx <= textWidth && cy <= textHeight) {
                        fitIntoFirst = true;
                    }

                    /*
                     * Move words to the next block until the first part fits,
                     * unless this is the last try with the smallest font
                     */
                    if (!fitIntoFirst && (k != 4 || j != start)) {
                        continue;
                    }

                    // No remainder: the whole text fits the first box at this size.
                    if (part2.length() == 0) {

                        sc1.draw(graphics, textX + s1, textY);
                        textDrawn = true;
                        break;

                    }

                    TextLayout sc2 = new TextLayout(part2, font, fontRenderContext);
                    if (AppSettings.rendererTheme.startsWith("Arabic_")) {
                        AttributedString as2 = new AttributedString(part2);
                        as2.addAttribute(TextAttribute.FONT, font);
                        as2.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                        AttributedCharacterIterator paragraph2 = as2.getIterator();
                        sc2 = new TextLayout(paragraph2, fontRenderContext);
                        s2 = textWidth2 - sc2.getAdvance();
                    }
                    float cx2 = sc2.getAdvance();
                    float cy2 = sc2.getAscent();

                    boolean fitIntoSecond = false;
                    if (cx2 <= textWidth2 && cy2 <= textHeight2) {
                        fitIntoSecond = true;
                    }

                    // Without a third box, the second box must take the remainder even when it
                    // overflows.
                    if (fitIntoSecond || onlyTwoBlocksExist) {

                        sc1.draw(graphics, textX + s1, textY);
                        sc2.draw(graphics, textX2 + s2, textY2);
                        textDrawn = true;
                        break;

                    }

                    /*
                     * Split the rest between the second and third blocks
                     */
                    int start2 = j + 1;
                    int end2 = textLines.length - 1;

                    // n is the last word for the second box. The second box accepts its part when
                    // it fits, or at the smallest size once n reaches start2. The third box
                    // accepts its part when it fits, or at any point at the smallest size. If
                    // nothing is accepted, the loop ends without drawing.
                    for (int n = end2; n >= start2; n--) {

                        StringBuffer s3Buf = new StringBuffer();
                        StringBuffer s4Buf = new StringBuffer();

                        for (int l = start2; l <= n; l++) {
                            s3Buf.append(textLines[l] + separator);
                        }
                        String so3 = s3Buf.toString();

                        for (int l = n + 1; l <= end2; l++) {
                            s4Buf.append(textLines[l] + separator);
                        }
                        String so4 = s4Buf.toString();

                        if (locale.equalsIgnoreCase("German")) {
                            so3 = so3.replaceAll(" ", "").replaceAll("#", " ");
                            so4 = so4.replaceAll(" ", "").replaceAll("#", " ");
                        }

                        TextLayout sc3 = new TextLayout(so3, font, fontRenderContext);
                        if (AppSettings.rendererTheme.startsWith("Arabic_")) {
                            AttributedString as = new AttributedString(so3);
                            as.addAttribute(TextAttribute.FONT, font);
                            as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                            AttributedCharacterIterator paragraph = as.getIterator();
                            sc3 = new TextLayout(paragraph, fontRenderContext);
                            // In this section s2 is recomputed for the second box's new text, and
                            // s3 holds the third box's right-align offset.
                            s2 = textWidth2 - sc3.getAdvance();
                        }

                        float cx3 = sc3.getAdvance();
                        float cy3 = sc3.getAscent();

                        if ((cx3 <= textWidth2 && cy3 <= textHeight2) || (k == 4 && n == start2)) {

                            if (so4.length() == 0) {

                                sc1.draw(graphics, textX + s1, textY);
                                sc3.draw(graphics, textX2 + s2, textY2);
                                textDrawn = true;
                                break;

                            }

                            TextLayout sc4 = new TextLayout(so4, font, fontRenderContext);
                            if (AppSettings.rendererTheme.startsWith("Arabic_")) {
                                AttributedString as = new AttributedString(so4);
                                as.addAttribute(TextAttribute.FONT, font);
                                as.addAttribute(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
                                AttributedCharacterIterator paragraph = as.getIterator();
                                sc4 = new TextLayout(paragraph, fontRenderContext);
                                s3 = textWidth3 - sc4.getAdvance();
                            }

                            float cx4 = sc4.getAdvance();
                            float cy4 = sc4.getAscent();

                            if ((cx4 <= textWidth3 && cy4 <= textHeight3) || k == 4) {

                                sc1.draw(graphics, textX + s1, textY);
                                sc3.draw(graphics, textX2 + s2, textY2);
                                sc4.draw(graphics, textX3 + s3, textY3);
                                textDrawn = true;
                                break;

                            }

                        }

                    }

                    // Only the first prefix that fits the first box is examined at each size. If
                    // its remainder cannot be placed, the j loop ends and the next smaller size is
                    // tried.
                    break;

                }

                if (textDrawn) {
                    break;
                }

            }
        }
        
        if (showGuides) {
            Rectangle2D.Float rect = new Rectangle2D.Float(textX, textY - textHeight, textWidth, textHeight);
            graphics.setPaint(StringUtils.parseColor("#FF0000"));
            graphics.draw(rect);
            
            Rectangle2D.Float rect2 = new Rectangle2D.Float(textX2, textY2 - textHeight2, textWidth2, textHeight2);
            graphics.setPaint(StringUtils.parseColor("#FF0000"));
            graphics.draw(rect2);
            
            Rectangle2D.Float rect3 = new Rectangle2D.Float(textX3, textY3 - textHeight3, textWidth3, textHeight3);
            graphics.setPaint(StringUtils.parseColor("#FF0000"));
            graphics.draw(rect3);
        }
    }
    
    /**
     * Produces the amount in words as one space-separated string for the current locale, then
     * applies upper case and the fill markers. Every converter except the Spanish and Arabic ones
     * also receives the account id and numberStyle.
     */
    private String buildAmountWords() {
    	
    	String text = "";
    	
    	if (locale.equals("India")) {
            text = StringUtils.toIndianWords(cheque.getAmount(), cheque.getAccountId(), numberStyle);
        } else if (locale.equals("Indonesia")) {
            text = StringUtils.toIndonesianWords(cheque.getAmount(), cheque.getAccountId(), numberStyle);
        } else if (locale.equals("French")) {
            text = StringUtils.toFrenchWords(cheque.getAmount(), cheque.getAccountId(), numberStyle);
        } else if (locale.equals("Spanish")) {
            text = StringUtils.toSpanishWords(cheque.getAmount());
        } else if (locale.equals("German")) {
            text = StringUtils.toGermanWords(cheque.getAmount(), cheque.getAccountId(), numberStyle);
        } else if (locale.startsWith("Arabic_")) {
            // The text after the seven-character Arabic_ prefix is passed on to the converter.
            text = StringUtils.toArabicWords(cheque.getAmount(), locale.substring(7));
        } else if (locale.equals("Custom_COMMA_DASH")) {
            text = StringUtils.toCustomWords(cheque.getAmount(), cheque.getAccountId(), numberStyle);
        } else {
            text = StringUtils.toWords(cheque.getAmount(), cheque.getAccountId(), numberStyle);
        }

        if (amountWordsCaps) {
            text = text.toUpperCase();
            // Upper-casing in Java turns the sharp s into SS, so for German the word DREISSIG is
            // changed back to use the sharp s.
            if (locale.equals("German")) {
                if (text.indexOf("DREISSIG") >= 0) {
                    text = text.replace("DREISSIG", "DREI\u00dfIG");
                }
            }
        }

        // Markers are added after upper-casing, so a marker keeps its own case.
        if (starAmountWords) {
            if (starAmountWordsPosition.equalsIgnoreCase("AFTER")) {
                text += " " + fillMarker;
            } else {
                text = fillMarker + " " + text + " " + fillMarker;
            }
        }
        
        return text;
    }
    
    /**
     * Returns the image from the last redraw or drawLoadingScreen. It is null until one of them
     * has run, and print does not touch it.
     */
    public final BufferedImage getPageImage() {
        return pageImage;
    }
    
    /**
     * The print system calls this for each page index until it gets NO_SUCH_PAGE. A DUPLEX
     * instance reports pages 0 and 1, front then back; any other side reports only page 0.
     * graphics is replaced by the printer's Graphics, so every draw method paints onto the page.
     */
    @Override
    public final int print(Graphics g, PageFormat pf, int pageNum) {
        
        if (side.equalsIgnoreCase("DUPLEX")) {
            
            // Page indices start at 0, so rejecting pageNum > 1 leaves exactly two pages.
            if (pageNum > 1) {
                return Printable.NO_SUCH_PAGE;
            }

            graphics = (Graphics2D) g;
            
            String orientation = AppSettings.orientation;
            int pageWidth = 297; // A4 in landscape
            int pageHeight = 210; // A4 in landscape
            // Templates with a voucher box always print upright at the template's own size.
            if (layout.hasPv()) {
            	orientation = "UP";
            }
            // pageShift moves every field down on the landscape page. LEFT and AUTO push the
            // cheque to the far edge, CENTER centres it, and RIGHT and UP leave it at the top.
            // Example: a 90-unit-high cheque gets 210 - 90 = 120 for LEFT and (210 - 90) / 2 = 60
            // for CENTER. An unknown orientation keeps the landscape size and leaves pageShift as
            // it was.
            if (orientation.equals("UP")) {
                pageWidth = layout.getWidth();
                pageHeight = layout.getHeight();
                pageShift = 0;
            } else if (orientation.equals("LEFT") || orientation.equals("AUTO")) {
                pageWidth = 297; // A4 in landscape
                pageHeight = 210; // A4 in landscape
                pageShift = 210 - layout.getHeight();
            } else if (orientation.equals("RIGHT")) {
                pageWidth = 297; // A4 in landscape
                pageHeight = 210; // A4 in landscape
                pageShift = 0;
            } else if (orientation.equals("CENTER")) {
                pageWidth = 297; // A4 in landscape
                pageHeight = 210; // A4 in landscape
                pageShift = (210 - layout.getHeight()) / 2;
            }

            float pWidth = StringUtils.toFloat(pageWidth) * pointsPerInch;
            float pHeight = StringUtils.toFloat(pageHeight) * pointsPerInch;

            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

            graphics.setBackground(Color.WHITE);
            // The page is cleared to white over its full size before the rotation is applied.
            graphics.clearRect(0, 0, (int) pWidth, (int) pHeight);

            // The rotation angle is just under half pi radians, so its sine is about 1 and its
            // cosine about 0. neww is then about h and newh about w. The page is first translated
            // by half the difference between the sides in each direction, then rotated about the
            // centre of the w by h area.
            if (orientation.equals("LEFT") || orientation.equals("RIGHT") || orientation.equals("CENTER") || orientation.equals("AUTO")) {
                /*
                 * Rotate the page by a quarter turn
                 */
                double sin = Math.abs(Math.sin(1.5707963249999999));
                double cos = Math.abs(Math.cos(1.5707963249999999));
                float w = pWidth;
                float h = pHeight;
                float neww = (float) (w * cos) + (float) (h * sin);
                float newh = (float) (h * cos) + (float) (w * sin);
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                graphics.translate((neww - w) / 2, (newh - h) / 2);
                graphics.rotate(1.5707963249999999, w / 2, h / 2);
            }

            // side is switched only for the duration of renderPage and then restored to DUPLEX, so
            // the call for the other page still takes the duplex branch.
            if (pageNum == 0) {
                side = "FRONT";
                renderPage(true);
                side = "DUPLEX";
            } else {
                side = "BACK";
                renderPage(true);
                side = "DUPLEX";
            }

            return Printable.PAGE_EXISTS;

        } else {

            if (pageNum > 0) {
                return Printable.NO_SUCH_PAGE;
            }

            // Single-sided jobs follow the same set-up as duplex pages.
            graphics = (Graphics2D) g;
            
            String orientation = AppSettings.orientation;
            int pageWidth = 297; // A4 in landscape
            int pageHeight = 210; // A4 in landscape
            if (layout.hasPv()) {
            	orientation = "UP";
            }
            if (orientation.equals("UP")) {
                pageWidth = layout.getWidth();
                pageHeight = layout.getHeight();
                pageShift = 0;
            } else if (orientation.equals("LEFT") || orientation.equals("AUTO")) {
                pageWidth = 297; // A4 in landscape
                pageHeight = 210; // A4 in landscape
                pageShift = 210 - layout.getHeight();
            } else if (orientation.equals("RIGHT")) {
                pageWidth = 297; // A4 in landscape
                pageHeight = 210; // A4 in landscape
                pageShift = 0;
            } else if (orientation.equals("CENTER")) {
                pageWidth = 297; // A4 in landscape
                pageHeight = 210; // A4 in landscape
                pageShift = (210 - layout.getHeight()) / 2;
            }

            float pWidth = StringUtils.toFloat(pageWidth) * pointsPerInch;
            float pHeight = StringUtils.toFloat(pageHeight) * pointsPerInch;

            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

            graphics.setBackground(Color.WHITE);
            graphics.clearRect(0, 0, (int) pWidth, (int) pHeight);

            if (orientation.equals("LEFT") || orientation.equals("RIGHT") || orientation.equals("CENTER") || orientation.equals("AUTO")) {
                /*
                 * Rotate the page by a quarter turn
                 */
                double sin = Math.abs(Math.sin(1.5707963249999999));
                double cos = Math.abs(Math.cos(1.5707963249999999));
                float w = pWidth;
                float h = pHeight;
                float neww = (float) (w * cos) + (float) (h * sin);
                float newh = (float) (h * cos) + (float) (w * sin);
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                graphics.translate((neww - w) / 2, (newh - h) / 2);
                graphics.rotate(1.5707963249999999, w / 2, h / 2);
            }

            // Single-sided jobs render the instance's own side without changing it.
            renderPage(true);

            return Printable.PAGE_EXISTS;

        }

    }

    /**
     * Swaps the cheque without reloading settings, so numberStyle and the other values read in the
     * constructor stay as loaded for the first cheque's account. reset must also be called, or
     * drawPavImage keeps showing the previous cheque's voucher.
     */
    public final void setCheque(Cheque cheque) {
        this.cheque = cheque;
    }

    /**
     * Clears the cached voucher, so the next drawPavImage reads the .pav file again, or renders
     * the guide voucher.
     */
    public final void reset() {
        pavDocument = null;
        pavImage = null;
    }

}
