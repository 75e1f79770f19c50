/*
 * Looks up user-interface text by key for one language code, fills numbered placeholders, and
 * picks a font name for that language. The language comes from the constructor, from the main
 * frame's current language, or from setLanguage. Each lookup reads the resource bundle for that
 * language at call time.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Localizer {
    private String locale;
    
    public Localizer (String locale) {
    	// An empty code falls back to the JVM's user.language property.
    	if ( locale.length() == 0 )
    		this.locale = System.getProperty("user.language");
    	else
    		this.locale = locale;
    }

    public Localizer() {
    	this.locale = MainFrame.language;
    }

    public final String getText (final String key) {
    	String retval = "";
    	try {
    		retval = ResourceBundle.getBundle("com.garsazo.cheque.support.resources.Resources", new Locale(this.locale)).getString(key);
    	} catch (MissingResourceException canfind) {
    		System.out.println("Missing : " + key);
    		// When the key is missing, an English bundle is tried; if that also fails, the caller
    		// gets an empty string.
    		try {
    			retval = ResourceBundle.getBundle("com.garsazo.easydoc.support.resources.Resources", new Locale("en")).getString(key);
    		} catch (Exception ex) {
    			// no fallback text available
    		} // end catch
    	} // end catch
    	return retval;
    } // end method getText
    
    public final String getFormattedText (final String key, final String[] values) {
    	String retval = this.getText(key);
    	for (int i = 0; i < values.length; i++) {
    		// Markers are one-based: with values {"A","B"}, {1} becomes A and {2} becomes B.
    		String replaceString = "{" + (i + 1) + "}";
    		retval = TextUtils.replace(retval, replaceString, values[i]);
    	} // end for
    	return retval;
    } // end method getFormattedText
    
    public final String getLanguage() {
    	return this.locale;
    } // end method getLanguage
    
    public final String getFontName() {
    	String fontName = "";
    	if (this.locale.equalsIgnoreCase("en"))
    		fontName = "Arial";
    	return fontName;
    } // end method getFontName
    
    public final void setLanguage (String language) {
    	this.locale = language;
    } // end method setLanguage
} // end class Localizer
