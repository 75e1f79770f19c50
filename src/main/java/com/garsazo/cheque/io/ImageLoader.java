package com.garsazo.cheque.io;

import com.garsazo.cheque.app.MainFrame;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * An <code>ImageLoader</code> class is used to load image icons.
 * This class replaces images with flat images,
 * if the <code>FLAT</code> or <code>DARK</code> visual theme is selected.
 *
 */

public class ImageLoader {

	/**
    Load the image.
   */
   public static ImageIcon loadIcon(String path) {
   	  // replace images/flatimages folders if FLAT or DARK theme is selected
   	  if(MainFrame.lookAndFeel.equals("FLAT") || MainFrame.lookAndFeel.equals("DARK")) {
	  	  // Strips the seven-character "images/" prefix, so "images/locking32.png" becomes
	  	  // "flatimages/locking32.png". Paths with any other prefix are left as they are.
	  	  if(path.startsWith("images/")) path = "flatimages/"+path.substring(7);
  	  }
  	  // end replace

      ImageIcon image = null;
      URL imgURL = ImageLoader.class.getResource("/com/garsazo/cheque/support/"+path);
	  // A missing resource yields a null icon rather than an exception, so callers must be ready
	  // for null.
	  if (imgURL != null) {
		  image = new ImageIcon(imgURL);
		  image = StringUtils.scaleIcon(image);
	  }
      return image;
   }

   /** The name some windows use for loadIcon. */
   public static ImageIcon getIcon(String path) {
      return loadIcon(path);
   }
}
