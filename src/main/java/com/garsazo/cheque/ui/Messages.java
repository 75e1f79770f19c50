/*
 * Looks up UI text for one language, taken from MainFrame.language, from a given code, or from the
 * JVM's user.language when the code is empty. Each lookup loads the bundle through
 * ResourceBundle.getBundle. When a key is missing, it logs the key and tries a second bundle in
 * English; if that fails too, it returns an empty string. Most getters forward to getString2, and
 * formatString fills numbered placeholders.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages {
	private String language;

	public Messages() {
		this.language = MainFrame.language;
	}

	public Messages(final String language) {
		// An empty code falls back to the user.language property; a null code throws
		// NullPointerException here.
		if (language.length() == 0) {
			this.language = System.getProperty("user.language");
		} else {
			this.language = language;
		}
	}

	public final String getString2(final String key) {
		String value = "";
		try {
			final ResourceBundle res = ResourceBundle.getBundle("com.garsazo.cheque.support.resources.Resources",
					new Locale(this.language));
			value = res.getString(key);
		} catch (MissingResourceException e2) {
			System.out.println("Missing : " + key);
			// Any failure in the English fallback is swallowed, leaving the empty string.
			try {
				final ResourceBundle res = ResourceBundle
						.getBundle("com.garsazo.easydoc.support.resources.Resources", new Locale("en"));
				value = res.getString(key);
			} catch (Exception ex) {
			}
		}
		return value;
	}

	public final String getString(final String key) {
		return this.getString2(key);
	}

	public final String getText(final String key) {
		return this.getString2(key);
	}

	public final String getMessage(final String key) {
		return this.getString2(key);
	}

	public final String get(final String key) {
		return this.getString2(key);
	}

	public final String translate(final String key) {
		return this.getString2(key);
	}

	public final String getString2(final String key, final String[] args) {
		return this.formatString(key, args);
	}

	public final String getFormattedText(final String key, final String[] args) {
		return this.formatString(key, args);
	}

	/**
	 * Placeholders count from 1: text "Cheque {1} of {2}" with args "3","10" becomes "Cheque 3 of
	 * 10", each placeholder passed once to ChequeUtils.replaceFirst.
	 */
	public final String formatString(final String key, final String[] args) {
		String text = this.getString2(key);
		for (int i = 0; i < args.length; ++i) {
			text = ChequeUtils.replaceFirst(text, "{" + (i + 1) + "}", args[i]);
		}
		return text;
	}

	/**
	 * Reads aboutBox.mesg6 from the primary bundle only, with no English fallback; key appears
	 * just in the log line when that entry is missing.
	 */
	public final String getAboutText(final String key) {
		String text = "";
		try {
			final ResourceBundle res = ResourceBundle.getBundle("com.garsazo.cheque.support.resources.Resources",
					new Locale(this.language));
			text = res.getString("aboutBox.mesg6");
		} catch (MissingResourceException e2) {
			System.out.println("Missing Resources: " + key);
			e2.printStackTrace();
		}
		return text;
	}

	public final String getLanguage() {
		return this.language;
	}

	public final String getFontName() {
		// Only English gets a named font; other languages get an empty name.
		if (this.language.equalsIgnoreCase("en")) {
			return "Arial";
		}
		return "";
	}

	public final void setLanguage(final String language) {
		this.language = language;
	}
}
