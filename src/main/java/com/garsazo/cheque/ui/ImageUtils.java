/*
 * Image helpers for file filters, scaling, thumbnails and loading. readImageFile is the main path:
 * it reads the image header for the size, rejects anything over 2000 pixels on a side with a
 * dialog, then decodes with ImageIO and paints the result onto white so it is opaque. When that
 * decode throws, it retries JPEGs that carry an Adobe APP14 marker by reading the raw four-channel
 * raster and converting it to RGB in convertCmykRaster. A caught IOException in that retry, a null
 * decode, and an empty or missing file all give the bundled placeholder image.
 */
package com.garsazo.cheque.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * The Class ImageUtils.
 */
public class ImageUtils {
    /**
     * Gets the supported extensions.
     *
     * @return the supported extensions
     */
    public static ArrayList getSupportedExtensions() {
        // A new list is built on each call, so callers can change it without affecting others.
        final ArrayList extensions = new ArrayList();
        extensions.add("gif");
        extensions.add("jpg");
        extensions.add("jpeg");
        extensions.add("png");
        return extensions;
    }

    /**
     * Gets the extension filter string.
     *
     * @return the extension filter string
     */
    public static String getExtensionFilterString() {
        // Joins the list as "*.gif; *.jpg; *.jpeg; *.png", putting the separator only between
        // entries.
        String str = "";
        final ArrayList extensions = getSupportedExtensions();
        for (int i = 0; i < extensions.size(); i++) {
            if (str.length() > 0) {
                str = str + "; ";
            }
            str = str + "*." + (String) extensions.get(i);
        }
        return str;
    }

    /**
     * Scale icon.
     *
     * @param img
     *            the img
     * @param scaleFactor
     *            the scale factor
     * @return the image icon
     */
    public static ImageIcon scaleIcon(final Image img, final double scaleFactor) {
        // Dimensions are truncated, so a 33-pixel-wide image at factor 1.5 becomes 49 pixels, not
        // 50.
        final int width = (int) (img.getWidth(null) * scaleFactor);
        final int height = (int) (img.getHeight(null) * scaleFactor);
        final Image scaledImg = img.getScaledInstance(width, height, Image.SCALE_SMOOTH);
        return new ImageIcon(scaledImg);
    }

    /**
     * Scale to box.
     *
     * @param originalImage
     *            the original image
     * @param maxWidth
     *            the max width
     * @param maxHeight
     *            the max height
     * @return the buffered image
     */
    public static BufferedImage scaleToBox(final BufferedImage originalImage, final int maxWidth, final int maxHeight) {

        // Calculate scale ratio (maintain aspect ratio)
        final double widthRatio = (double) maxWidth / originalImage.getWidth();
        final double heightRatio = (double) maxHeight / originalImage.getHeight();
        // The smaller ratio wins so that both sides fit: 800x600 into a 400x400 box gives 0.5 and
        // about 0.67, hence 400x300. Nothing limits the ratio to 1, so small images are enlarged
        // until they touch the box.
        final double scale = widthRatio < heightRatio ? widthRatio : heightRatio;

        // Calculate scaled dimensions
        final int scaledWidth = (int) (originalImage.getWidth() * scale);
        final int scaledHeight = (int) (originalImage.getHeight() * scale);

        // Create scaled image
        final BufferedImage scaledImage = new BufferedImage(scaledWidth, scaledHeight,
                BufferedImage.TYPE_INT_ARGB_PRE);
        // Bilinear interpolation is set only for this single draw, and the graphics context is
        // released right after.
        final Graphics2D g2d = scaledImage.createGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2d.drawImage(originalImage, 0, 0, scaledWidth, scaledHeight, null);
        g2d.dispose();

        return scaledImage;
    }

    /**
     * Unlike scaleToBox, this only shrinks. An image already within maxSize on both sides is
     * returned as the same object rather than a copy, and null is passed through as null.
     */
    public static BufferedImage shrinkToMaxSize(final BufferedImage originalImage, final int maxSize) {
        if (originalImage == null) {
            return null;
        }

        final int originalWidth = originalImage.getWidth();
        final int originalHeight = originalImage.getHeight();

        // Check if shrinking is needed
        if (originalWidth <= maxSize && originalHeight <= maxSize) {
            return originalImage;
        }

        // Calculate the scale factor to fit within maxSize x maxSize
        final double widthScale = (double) maxSize / originalWidth;
        final double heightScale = (double) maxSize / originalHeight;
        // With maxSize 400, 1600x800 gives factors 0.25 and 0.5, and the smaller one yields 400x200.
        final double scaleFactor = Math.min(widthScale, heightScale);

        // Calculate new dimensions
        final int newWidth = (int) (originalWidth * scaleFactor);
        final int newHeight = (int) (originalHeight * scaleFactor);

        // Create a new BufferedImage with the original image type or ARGB if type is unknown
        final int imageType = originalImage.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB
                : originalImage.getType();
        // The BufferedImage constructor rejects TYPE_CUSTOM, so such images fall back to ARGB
        // above. Any other source type is kept.
        final BufferedImage shrunkImage = new BufferedImage(newWidth, newHeight, imageType);

        // Draw the original image onto the new smaller image with high-quality rendering
        final Graphics2D g2d = shrunkImage.createGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.drawImage(originalImage, 0, 0, newWidth, newHeight, null);
        g2d.dispose();

        return shrunkImage;
    }

    /**
     * Treats the string as a file path.
     */
    public static BufferedImage readImage(final String fileName) {
        return readImageFile(new File(fileName));
    }

    /**
     * Returns null when the size check fails. Empty or missing files and the decode failures
     * caught below give the placeholder from loadDefaultImage.
     */
    public static BufferedImage readImageFile(final File file) {

        ImageInputStream sizeStream = null;
        ImageReader sizeReader = null;
        try {
            sizeStream = ImageIO.createImageInputStream(file);
            // createImageInputStream returns null when no stream provider accepts the input, so
            // that case is sent into the same no-reader IOException.
            final Iterator sizeReaders = sizeStream == null ? null : ImageIO.getImageReaders(sizeStream);
            if (sizeReaders == null || !sizeReaders.hasNext()) {
                // This exception, like any other IOException from reading the header, reaches the
                // handler below, which does nothing, so the method goes on to the full decode.
                throw new IOException("No ImageReaders found");
            }
            sizeReader = (ImageReader) sizeReaders.next();
            sizeReader.setInput(sizeStream);
            // Reads the width and height of the first image from the header only, so an oversized
            // image is rejected without decoding its pixels.
            final int width = sizeReader.getWidth(0);
            final int height = sizeReader.getHeight(0);
            // Limit image size to 2000x2000 pixels
            if (width > 2000 || height > 2000) {

                final Messages messages = new Messages();
                final String[] msg = new String[] { messages.formatString("imageFrame.imageSizeAlert",
                        new String[] { String.valueOf(width), String.valueOf(height) }) };

                ChequeRecord.showDialog(new JFrame(), messages.getString("imageFrame.image"),
                        messages.getString("imageFrame.imageSize"), msg);
                // The finally block still runs on this return and releases the reader and the
                // stream.
                return null;
            }
        } catch (final IOException ex) {
        } finally {
            if (sizeReader != null) {
                sizeReader.dispose();
            }
            if (sizeStream != null) {
                try {
                    sizeStream.close();
                } catch (final IOException closeEx) {
                }
            }
        }
        BufferedImage image = null;

        // length() is 0 for both an empty file and a missing file, so either one skips decoding
        // and gets the placeholder.
        if (file.length() > 0) {

            try {
                // ── 1. 标准解码路径 ──────────────────────────────
                image = ImageIO.read(file);
                // ImageIO.read returns null without throwing when no reader fits.
                // flattenOnBackground passes that null on, and the placeholder is used below. Only
                // a thrown exception, such as a JPEG the standard reader cannot convert, reaches
                // the fallback.
                image = flattenOnBackground(image, Color.WHITE); // 把透明区域刷成白色
            } catch (final Exception e) {
                e.printStackTrace();
                ImageInputStream iis = null;
                ImageReader reader = null;
                // ── 2. 兜底：按 Adobe JPEG（CMYK/YCCK）读取 ──────────────────
                try {
                    // A missing file goes straight to the IOException below.
                    if (file.exists()) {
                        iis = ImageIO
                                .createImageInputStream(file);
                        final Iterator readers = ImageIO.getImageReaders(iis);
                        if (readers != null && readers.hasNext()) {
                            reader = (ImageReader) readers.next();
                            reader.setInput(iis);
                            final String format = reader.getFormatName();
                            // Only JPEGs whose native metadata holds an app14Adobe node take this
                            // path. Anything else falls through to the thrown IOException.
                            if ("JPEG".equalsIgnoreCase(format) || "JPG".equalsIgnoreCase(format)) {
                                final javax.imageio.metadata.IIOMetadata metadata = reader.getImageMetadata(0);
                                final javax.imageio.metadata.IIOMetadataNode root = (javax.imageio.metadata.IIOMetadataNode) metadata
                                        .getAsTree(metadata.getNativeMetadataFormatName());
                                final org.w3c.dom.NodeList list = root
                                        .getElementsByTagName("app14Adobe");
                                if (list.getLength() > 0) {
                                    final javax.imageio.metadata.IIOMetadataNode adobe = (javax.imageio.metadata.IIOMetadataNode) list
                                            .item(0);
                                    // convertCmykRaster treats transform 2 as YCCK and every other
                                    // value as plain CMYK.
                                    final int transform = Integer
                                            .parseInt(adobe.getAttribute("transform"));
                                    // readRaster returns the raw sample bands without any colour
                                    // conversion, which is what lets four-channel data be read
                                    // here.
                                    final java.awt.image.Raster raster = reader
                                            .readRaster(0, reader.getDefaultReadParam());
                                    // These are closed and set to null before returning so the
                                    // finally block does not close them a second time.
                                    if (iis != null) {
                                        iis.close();
                                    }
                                    reader.dispose();
                                    reader = null;
                                    iis = null;
                                    image = flattenOnBackground(
                                            convertCmykRaster(raster, transform), Color.WHITE);
                                    return image;
                                }
                            }
                        }
                    }
                    // Any other image that failed to decode ends in the IOException handler below,
                    // and the placeholder is used.
                    throw new IOException("No ImageReaders found");
                } catch (final IOException ex) {
                    // Leaves image null so the placeholder is loaded after this block.
                    ex.printStackTrace();
                    image = null; // 显式为 null 更易读
                } finally {
                    if (reader != null) {
                        reader.dispose();
                    }
                    if (iis != null) {
                        try {
                            iis.close();
                        } catch (final IOException closeEx) {
                        }
                    }
                }
            }
        }
        // Reached with null after a failed fallback, an empty or missing file, or a null from
        // ImageIO.read.
        if (image == null) {
            image = loadDefaultImage();
        }

        return image;
    }

    /* 加载默认的占位图片 */
    private static BufferedImage loadDefaultImage() {
        // The placeholder is read from the classpath on every call, with no caching, and an
        // IOException leaves the result null.
        BufferedImage image = null;
        try {
            image = ImageIO
                    .read(ImageUtils.class.getResource("/com/garsazo/cheque/support/images/null8.png"));
        } catch (final IOException e1) {
            e1.printStackTrace();
        }
        return image;
    }

    /* 把任意透明图刷成指定背景颜色 */
    private static BufferedImage flattenOnBackground(final BufferedImage src, final Color bg) {
        if (src == null) {
            return null;
        }
        final int w = src.getWidth();
        final int h = src.getHeight();
        // 新建一张“不透明”图
        final BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // TYPE_INT_RGB has no alpha channel, so filling with bg first and then drawing src on top
        // leaves bg wherever src was transparent. Even an already opaque source is copied.
        final Graphics2D g = out.createGraphics();
        g.setColor(bg); // 背景色
        g.fillRect(0, 0, w, h); // 先铺满
        g.drawRenderedImage(src, null); // 再把原图盖上（透明部分露出背景）
        g.dispose();
        return out;
    }

    /* 把 Adobe JPEG 的 CMYK/YCCK 光栅转换成 RGB 图像 */
    private static BufferedImage convertCmykRaster(final java.awt.image.Raster raster, final int transform) {
        final java.awt.image.Raster r = raster;
        final int w = raster.getWidth();
        final int h = raster.getHeight();
        // Holds three interleaved bytes per pixel in R, G, B order, filled as j steps by 3 while i
        // steps one pixel.
        final byte[] rgb = new byte[w * h * 3];
        if (transform == 2) { // YCCK
            // The raster must have at least four bands, and band 3 is read as K in both branches.
            final float[] Y = r.getSamples(0, 0, w, h, 0, (float[]) null);
            final float[] Cb = r.getSamples(0, 0, w, h, 1, (float[]) null);
            final float[] Cr = r.getSamples(0, 0, w, h, 2, (float[]) null);
            final float[] kArr = r.getSamples(0, 0, w, h, 3, (float[]) null);
            for (int i = 0, j = 0; i < Y.length; i++, j += 3) {
                float kk = 220 - kArr[i];
                // Y, Cb and Cr are inverted from 255 before the conversion, while K is handled
                // separately in kk.
                float yy = 255 - Y[i], cb = 255 - Cb[i], cr = 255 - Cr[i];
                double rf = (yy + 1.402 * (cr - 128) - kk - 128)
                        * 0.65f + 128;
                double gf = (yy - 0.34414 * (cb - 128)
                        - 0.71414 * (cr - 128) - kk - 128) * 0.65f
                        + 128;
                double bf = (yy + 1.772 * (cb - 128) - kk - 128)
                        * 0.65f + 128;
                // Each result is clamped to the range 0 to 255 and rounded by adding .5. The
                // narrowing cast keeps the low eight bits, which the byte raster reads back as 0
                // to 255.
                rgb[j] = (byte) (rf < 0 ? 0 : rf > 255 ? 255 : rf + .5);
                rgb[j + 1] = (byte) (gf < 0 ? 0 : gf > 255 ? 255 : gf + .5);
                rgb[j + 2] = (byte) (bf < 0 ? 0 : bf > 255 ? 255 : bf + .5);
            }
        } else { // 普通 CMYK
            final int[] C = r.getSamples(0, 0, w, h, 0, (int[]) null);
            final int[] M = r.getSamples(0, 0, w, h, 1, (int[]) null);
            final int[] Y2 = r.getSamples(0, 0, w, h, 2, (int[]) null);
            final int[] K = r.getSamples(0, 0, w, h, 3, (int[]) null);
            for (int i = 0, j = 0; i < C.length; i++, j += 3) {
                int c = 255 - C[i];
                int m = 255 - M[i];
                int y = 255 - Y2[i];
                int k = 255 - K[i];
                float kk = k / 255f;
                // With the inverted values c and k, each channel is 255 minus min(255, c*k/255 +
                // k). A K sample of 0 gives k=255 and a black pixel, while C and K samples of 255
                // give c=0 and k=0, and so a red channel of 255.
                rgb[j] = (byte) (255 - Math.min(255, c * kk + k));
                rgb[j + 1] = (byte) (255 - Math.min(255, m * kk + k));
                rgb[j + 2] = (byte) (255 - Math.min(255, y * kk + k));
            }
        }
        // 把 byte[] 包回 Raster / BufferedImage
        final DataBufferByte buf = new DataBufferByte(rgb, rgb.length);
        // A scanline stride of w*3 and a pixel stride of 3, with band offsets 0, 1 and 2, match
        // the array layout built above.
        final WritableRaster wraster = Raster.createInterleavedRaster(buf, w, h, w * 3, 3,
                new int[] { 0, 1, 2 }, null);
        // 创建一个标准的 sRGB 颜色空间
        final ColorSpace srgbColorSpace = ColorSpace.getInstance(ColorSpace.CS_sRGB);
        // 创建一个不透明的 ColorModel
        final ComponentColorModel colorModel = new ComponentColorModel(srgbColorSpace,
                false, // 不含透明度通道
                true, // 预乘 alpha
                Transparency.OPAQUE,
                DataBuffer.TYPE_BYTE);

        // 创建 BufferedImage
        return new BufferedImage(colorModel, wraster, true, null);
    }

    /**
     * Aims for a width of 500 and derives the height from the aspect ratio, then caps the height
     * at the height argument. A 1000x800 image with height 300 first gives 500x400, which is over
     * the cap, so it becomes 375x300.
     */
    public static BufferedImage createThumbnail(final BufferedImage image, final int width,
            final int height) {

        final int MAX_WIDTH = 500;
        final int MAX_HEIGHT = height;

        // Starting from a fixed width of 500 means images narrower than 500 pixels are enlarged.
        int newWidth = MAX_WIDTH;
        // Multiplying before dividing keeps the integer ratio from truncating to zero, and the
        // result still rounds down.
        int newHeight = newWidth * image.getHeight() / image.getWidth();

        if (newHeight > MAX_HEIGHT) {
            newHeight = MAX_HEIGHT;
            newWidth = newHeight * image.getWidth() / image.getHeight();
        }

        final BufferedImage thumbnail = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_ARGB);

        final Graphics2D g = thumbnail.createGraphics();
        g.drawImage(image.getScaledInstance(newWidth, newHeight, BufferedImage.SCALE_SMOOTH), 0, 0, null);

        return thumbnail;
    }

}
