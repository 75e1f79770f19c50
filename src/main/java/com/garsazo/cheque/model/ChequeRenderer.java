/*
 * Draws the text for the back of a cheque, either into a BufferedImage for on-screen preview
 * (render, then getImage) or onto a printer page through Printable.print. The constructor reads
 * font colour, back-text size, style, family and anti-aliasing from AppSettings. Both paths share
 * renderImage and drawText, which convert template millimetres to pixels through
 * TextUtils.mmToInch and the 72-unit scale. Printing first reads PRINTER_SETUP to choose the paper
 * size, a vertical offset and whether to rotate the page a quarter turn.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.TextUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.sql.Connection;

public final class ChequeRenderer implements Printable {

    private boolean antiAlias;

    /**
     * 72 units per inch, the resolution of Java 2D user space for printing, and the one used for
     * the preview image too.
     */
    private static float unitScale = 72.00f;

    private int baseFont = 16;

    /**
     * Candidate font sizes for the back text, tried from index 0 to 4 until a line fits; "Auto",
     * the default, fills them with 16, 14, 12, 10, 8.
     */
    private int[] fontArray = { 16, 14, 12, 10, 8 };

    /**
     * Extra millimetres added to the back text's vertical position. Only print sets it, so a
     * preview drawn after a print uses the last print offset.
     */
    private int xOffset = 0;

    private Cheque cheque;

    private BufferedImage image;

    private Graphics2D g;

    // rebuilt at the end of the constructor, once the anti-alias flag has been read
    private FontRenderContext frc = new FontRenderContext(null, this.antiAlias, true);

    private Template data;

    private float scale;

    /**
     * True while printing: renderImage then draws on the printer graphics and skips building the
     * image and drawing the ruler.
     */
    private boolean doRuler = false;

    private boolean showRuler = false;

    private Font customize = null;

    private int textStyle = Font.PLAIN;

    private String fontColor = "#" + TextUtils.toHexColor(Color.BLACK);

    private String fontBackSize = "Auto";

    /**
     * Ruler margin in millimetres: 8 on each axis when the ruler is shown and 0 otherwise. It
     * enlarges the preview image and shifts the text.
     */
    private int xStart, yStart;

    /**
     * Reads font colour, back-text size, bold, italic, font family and the anti-alias flag from
     * settings. Any exception silently ends the reading, so later settings keep their defaults; if
     * no connection is made, fontArray keeps the "Auto" sizes.
     */
    public ChequeRenderer(Cheque cheque, Template template, boolean showRuler) {
        this.antiAlias = true;
        this.showRuler = false;
        this.cheque = cheque;
        this.data = template;
        this.showRuler = showRuler;
        Connection con = null;
        try {
            con = ConnectionManager.getConnection();
            AppSettings cfg = new AppSettings();
            cfg.setKey("FONT_COLOR");
            cfg.load(con);
            if (cfg.getValue().length() > 0) {
                this.fontColor = cfg.getValue();
            }
            cfg.setKey("CHEQUE_BACK_FONT_SIZE");
            cfg.load(con);
            if (cfg.getValue().length() > 0) {
                this.fontBackSize = cfg.getValue();
            }
            // "Auto" fills the five sizes from baseFont downward in steps of 2: 16, 14, 12, 10, 8.
            if (this.fontBackSize.equals("Auto")) {
                int increment = 0;
                for (int ii = 0; ii < 5; ++ii) {
                    this.fontArray[ii] = this.baseFont - increment;
                    increment += 2;
                }
            } else {
                // Any other value is parsed as one size and used for all five slots, so drawText
                // never shrinks the text. A value that is not a number throws, and the remaining
                // settings keep their defaults.
                for (int ii = 0; ii < 5; ++ii) {
                    this.fontArray[ii] = Integer.parseInt(this.fontBackSize);
                }
            }
            cfg.setKey("FONT_BOLD");
            cfg.load(con);
            if (cfg.getValue().equalsIgnoreCase("true")) {
                // Font.BOLD is 1 and Font.ITALIC is 2, so adding them gives the same style as
                // or-ing them: 3 for bold italic.
                this.textStyle += Font.BOLD;
            }
            cfg.setKey("FONT_ITALIC");
            cfg.load(con);
            if (cfg.getValue().equalsIgnoreCase("true")) {
                this.textStyle += Font.ITALIC;
            }
            cfg.setKey("FONT");
            cfg.load(con);
            // A named family replaces SansSerif in drawText; the size 12 here is replaced by each
            // candidate size through deriveFont.
            if (cfg.getValue().length() > 0 && !cfg.getValue().trim().equals("Default Font")) {
                this.customize = new Font(cfg.getValue(), this.textStyle, 12);
            }
            cfg.setKey("ANTI_ALIASING");
            cfg.load(con);
            // Unlike the bold and italic flags, this comparison is case-sensitive: only the exact
            // "TRUE" turns anti-aliasing on. If reading stops before this key, the flag stays true
            // from the start of the constructor.
            if (cfg.getValue().equals("TRUE")) {
                this.antiAlias = true;
            } else {
                this.antiAlias = false;
            }
            con.close();
        } catch (Exception ex) {
        } finally {
            ChequeRenderer.closeQuietly(con);
        }
        this.frc = new FontRenderContext(null, this.antiAlias, true);
    }

    /**
     * Exceptions from close are dropped so that cleanup in a finally block cannot replace the
     * outcome of the try.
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
     * Builds the preview image; read it afterwards with getImage.
     */
    public final void render() {
        this.renderImage(false);
    }

    private void renderImage(boolean forPrint) {
        this.doRuler = forPrint;
        this.scale = ChequeRenderer.unitScale;
        if (this.showRuler) {
            this.xStart = 8;
            this.yStart = 8;
        } else {
            this.xStart = 0;
            this.yStart = 0;
        }
        // The image is sized to the template plus the ruler margin. For a 100 by 50 mm template
        // with the ruler shown, the image covers 108 by 58 mm at 72 units per inch.
        if (!this.doRuler) {
            float width = TextUtils.mmToInch(this.data.getWidth() + this.xStart) * this.scale;
            float height = TextUtils.mmToInch(this.data.getHeight() + this.yStart) * this.scale;
            this.image = new BufferedImage((int) width, (int) height, BufferedImage.TYPE_INT_RGB);
            this.g = this.image.createGraphics();
            this.g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            this.g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            this.g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            this.g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            this.g.setBackground(Color.WHITE);
            this.g.clearRect(0, 0, (int) width, (int) height);
            // Paints the margin strips grey, then draws the axis lines. There is a short tick
            // every 5 mm and a longer tick with a number every 10 mm; the horizontal ruler runs
            // across the template width and the vertical one down its height.
            if (this.showRuler) {
                this.g.setBackground(TextUtils.parseColor("#E9E9E9"));
                this.g.clearRect(0, 0, (int) (width), (int) (TextUtils.mmToInch(this.yStart) * this.scale));
                this.g.clearRect(0, 0, (int) (TextUtils.mmToInch(this.xStart) * this.scale), (int) (height));
                this.g.setPaint(TextUtils.parseColor(this.fontColor));
                this.g.draw(new Line2D.Double(TextUtils.mmToInch(this.xStart) * this.scale, TextUtils.mmToInch(this.yStart) * this.scale, width, TextUtils.mmToInch(this.yStart) * this.scale));
                for (int i1 = 0; i1 < this.data.getWidth(); ++i1) {
                    float top = TextUtils.mmToInch(i1 + this.xStart) * this.scale;
                    if (i1 % 10 == 0) {
                        float left = TextUtils.mmToInch(3) * this.scale;
                        float bottom = TextUtils.mmToInch((this.yStart - 3 + 3)) * this.scale;
                        this.g.draw(new Line2D.Double(top, left, top, bottom));
                        Font f = new Font("SansSerif", this.textStyle, 10);
                        TextLayout tl = new TextLayout(String.valueOf(i1), f, this.frc);
                        tl.draw(this.g, top, left);
                    } else if (i1 % 5 == 0) {
                        float left = TextUtils.mmToInch(5) * this.scale;
                        float bottom = TextUtils.mmToInch((this.yStart - 5 + 5)) * this.scale;
                        this.g.draw(new Line2D.Double(top, left, top, bottom));
                    }
                }
                this.g.draw(new Line2D.Double(TextUtils.mmToInch(this.xStart) * this.scale, TextUtils.mmToInch(this.yStart) * this.scale, TextUtils.mmToInch(this.xStart) * this.scale, height));
                for (int i1 = 0; i1 < this.data.getHeight(); ++i1) {
                    float top = TextUtils.mmToInch(i1 + this.yStart) * this.scale;
                    if (i1 % 10 == 0) {
                        float left = TextUtils.mmToInch(3) * this.scale;
                        float bottom = TextUtils.mmToInch((this.yStart - 3 + 3)) * this.scale;
                        this.g.draw(new Line2D.Double(left, top, bottom, top));
                        Font f = new Font("SansSerif", this.textStyle, 10);
                        TextLayout tl = new TextLayout(String.valueOf(i1), f, this.frc);
                        tl.draw(this.g, left - tl.getAdvance() + 10.0f, top);
                    } else if (i1 % 5 == 0) {
                        float left = TextUtils.mmToInch(5) * this.scale;
                        float bottom = TextUtils.mmToInch((this.xStart - 5 + 5)) * this.scale;
                        this.g.draw(new Line2D.Double(left, top, bottom, top));
                    }
                }
            }
        }
        this.drawText();
    }

    private void drawText() {
        int y = 0;
        // The text starts at the cheque's back position, shifted by the ruler margin and, when
        // printing, by xOffset.
        float top = TextUtils.mmToInch(this.cheque.getChequeBackY() + this.xOffset + this.yStart) * this.scale;
        float left = TextUtils.mmToInch(this.cheque.getChequeBackX() + this.xStart) * this.scale;
        float right = TextUtils.mmToInch(this.data.getWidth()) * this.scale;
        float bottom = TextUtils.mmToInch(this.data.getHeight()) * this.scale;
        String chequeBack = this.cheque.getChequeBack();
        // Returns before anything is drawn if the text is blank, so the text font chosen below is
        // never null when the drawing loop runs.
        if (chequeBack.trim().length() == 0) {
            return;
        }
        String _chequeBack[] = chequeBack.split("\n");
        // After the loop, f holds the smallest font chosen for any non-blank line, and every line
        // is drawn with it.
        Font f = new Font("SansSerif", this.textStyle, this.fontArray[0]);
        Font fit = null;
        for (int ii = 0; ii < _chequeBack.length; ++ii) {
            float currentWidth = 0, currentHeight = 0;
            // Tries the five sizes in order and stops at the first whose advance fits the template
            // width and whose ascent fits its height. If none fits, the 8 from the last slot is
            // kept. For example, a line too wide at 16 but fitting at 14 takes 14.
            for (int jj = 0; jj < 5; ++jj) {
                if (_chequeBack[ii].trim().length() > 0) {
                    f = new Font("SansSerif", this.textStyle, this.fontArray[jj]);
                    if (this.customize != null) {
                        f = this.customize.deriveFont((float) this.fontArray[jj]);
                    }
                    TextLayout tl = new TextLayout(_chequeBack[ii], f, this.frc);
                    currentWidth = tl.getAdvance();
                    currentHeight = tl.getAscent();
                    if (currentWidth > right || currentHeight > bottom) {
                        if (jj != 4) {
                            continue;
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // Lines that are only whitespace do not take part in choosing the font. For example,
            // lines that fit at 14 and at 10 make every line draw at 10.
            if (_chequeBack[ii].trim().length() > 0 && (fit == null || f.getSize2D() < fit.getSize2D())) {
                fit = f;
            }
        }
        f = fit;
        if (chequeBack.trim().length() > 0) {
            this.g.setPaint(TextUtils.parseColor(this.fontColor));
            for (int ii = 0; ii < _chequeBack.length; ++ii) {
                // A line holding only spaces is still drawn and advances by its ascent plus 1. An
                // empty line advances by a fixed 10 units.
                if (_chequeBack[ii].length() > 0) {
                    TextLayout tl = new TextLayout(_chequeBack[ii], f, this.frc);
                    y += tl.getAscent() + 1;
                    tl.draw(this.g, left, top + y);
                } else {
                    y += 10;
                }
            }
        }
    }

    public final BufferedImage getImage() {
        return this.image;
    }

    /*
     * (non-Javadoc)
     * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat, int)
     */
    @Override
    public final int print(Graphics graphics, PageFormat format, int pageIndex) {

        if (pageIndex > 0) {
            return NO_SUCH_PAGE;
        }
        this.g = (Graphics2D) graphics;
        String sType = "LEFT";
        AppSettings setup = new AppSettings();
        setup.setKey("PRINTER_SETUP");
        Connection con = null;
        try {
            con = ConnectionManager.getConnection();
            setup.load(con);
            con.close();
        } catch (Exception ex) {

        } finally {
            ChequeRenderer.closeQuietly(con);
        }
        if (setup.getValue() != null && setup.getValue().length() > 0) {
            sType = setup.getValue();
        }
        int paperWidth = 297;
        int paperHeight = 210;
        // UP uses the template's own size with no offset. LEFT and AUTO push the text down by 210
        // minus the template height, RIGHT uses no offset, and CENTER uses half of that gap. For a
        // template 90 mm high, LEFT gives 120 and CENTER gives 60. Any other value keeps 297 by
        // 210 and the previous offset, and skips the rotation.
        if (sType.equals("UP")) {
            paperWidth = this.data.getWidth();
            paperHeight = this.data.getHeight();
            this.xOffset = 0;
        } else if (sType.equals("LEFT") || sType.equals("AUTO")) {
            paperWidth = 297;
            paperHeight = 210;
            this.xOffset = 210 - this.data.getHeight();
        } else if (sType.equals("RIGHT")) {
            paperWidth = 297;
            paperHeight = 210;
            this.xOffset = 0;
        } else if (sType.equals("CENTER")) {
            paperWidth = 297;
            paperHeight = 210;
            this.xOffset = (210 - this.data.getHeight()) / 2;
        }

        float width = TextUtils.mmToInch(paperWidth) * ChequeRenderer.unitScale;
        float height = TextUtils.mmToInch(paperHeight) * ChequeRenderer.unitScale;

        this.g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        this.g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        this.g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        this.g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        this.g.setBackground(Color.WHITE);
        // Clears the unrotated paper area to white before any transform is applied.
        this.g.clearRect(0, 0, (int) width, (int) height);

        if (sType.equals("LEFT") || sType.equals("RIGHT") || sType.equals("CENTER") || sType.equals("AUTO")) {
            // The angle is a quarter turn, so sin is about 1 and cos about 0. newWidth then equals
            // the paper height and newHeight the paper width, and the translate plus the rotation
            // about the page centre turn the 297 by 210 layout onto the page.
            double sin = Math.abs(Math.sin(1.5707963249999999));
            double cos = Math.abs(Math.cos(1.5707963249999999));
            float px = width, py = height;
            float newWidth = (float) (px * cos) + (float) (py * sin);
            float newHeight = (float) (py * cos) + (float) (px * sin);
            this.g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            this.g.translate((newWidth - px) / 2, (newHeight - py) / 2);
            this.g.rotate(1.5707963249999999, px / 2, py / 2);
        }

        // Passing true makes renderImage draw the text straight onto the printer graphics instead
        // of building a preview image.
        this.renderImage(true);
        return PAGE_EXISTS;
    }

    /**
     * Swaps the cheque so the same renderer, with its settings already loaded, can draw another
     * cheque.
     */
    public final void setCheque(Cheque cheque) {
        this.cheque = cheque;
    }
}
