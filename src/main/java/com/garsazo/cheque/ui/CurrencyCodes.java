package com.garsazo.cheque.ui;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Writes an amount in Arabic words for one of the currencies below (the text after "Arabic_" in
 * the number style), with the names CurrencyInfo gives for that code.
 */
public final class CurrencyCodes
{
	//- Currency codes ---------------------------------------------------------

	public static final String UAE     = "AED";
	public static final String JORDAN  = "JOD";
	public static final String BAHRAIN = "BHD";
	public static final String SAUDI   = "SAR";
	public static final String SYRIA   = "SYP";
	public static final String TUNISIA = "TND";
	public static final String GRAM    = "GRAM";
	public static final String QATAR   = "QAR";
	public static final String KUWAIT  = "KWD";
	public static final String OMAN    = "OMR";
	public static final String EGYPT   = "EGP";

	//- Number words -----------------------------------------------------------

	// Index n is the word for n, as used with a masculine noun (index 0 unused).
	private static final String[] onesMasculine = { "", "واحد", "اثنان", "ثلاثة", "أربعة",
			"خمسة", "ستة", "سبعة", "ثمانية", "تسعة", "عشرة" };

	// The same for a feminine noun: 1 and 2 agree with the noun, 3 to 10 take the other form.
	private static final String[] onesFeminine = { "", "واحدة", "اثنتان", "ثلاث", "أربع",
			"خمس", "ست", "سبع", "ثماني", "تسع", "عشر" };

	private static final String[] tens = { "", "", "عشرون", "ثلاثون", "أربعون", "خمسون",
			"ستون", "سبعون", "ثمانون", "تسعون" };

	private static final String[] hundreds = { "", "مائة", "مئتان", "ثلاثمائة", "أربعمائة",
			"خمسمائة", "ستمائة", "سبعمائة", "ثمانمائة", "تسعمائة" };

	// Scale words: singular, dual, plural (3 to 10) and the accusative form (11 to 99).
	private static final String[][] scales = {
			{ "ألف", "ألفان", "آلاف", "ألفاً" },
			{ "مليون", "مليونان", "ملايين", "مليوناً" },
			{ "مليار", "ملياران", "مليارات", "ملياراً" } };

	private static final String AND = " و";

	//- Conversion -------------------------------------------------------------

	/**
	 * The amount is rounded half up to the currency's decimal places; the whole part is followed
	 * by the currency name and any fraction by the subunit name, joined by "و". A code that
	 * CurrencyInfo does not know is written as Jordanian Dinar.
	 */
	public static String format(BigDecimal value, String code)
	{
		CurrencyInfo info = new CurrencyInfo(new CurrencyCodes(), code);

		BigDecimal amount = value.abs().setScale(info.decimalPlaces, RoundingMode.HALF_UP);
		long whole = amount.longValue();
		long fraction = amount.subtract(new BigDecimal(whole)).movePointRight(info.decimalPlaces)
				.longValue();

		// alternateFormat marks a feminine currency name, special a feminine subunit name.
		String text = countNoun(whole, info.alternateFormat, info.arabicSingular, info.arabicDual,
				info.arabicPlural, info.arabicIndefinite);

		if (fraction > 0)
		{
			String subunit = countNoun(fraction, info.special, info.arabicSubunitSingular,
					info.arabicSubunitDual, info.arabicSubunitPlural, info.arabicSubunitIndefinite);
			if (whole == 0)
			{
				return subunit;
			}
			text = text + AND + subunit;
		}
		return text;
	}

	/**
	 * The number and its noun in the form Arabic uses for that count: one takes the singular
	 * alone, two the dual alone, 3 to 10 the plural, 11 to 99 the accusative singular, and round
	 * or larger numbers the singular.
	 */
	private static String countNoun(long n, boolean feminine, String singular, String dual,
			String plural, String indefinite)
	{
		singular = singular.trim();
		if (n == 0)
		{
			return "صفر " + singular;
		}
		if (n == 1)
		{
			return singular;
		}
		if (n == 2)
		{
			return dual.trim();
		}

		String words = numberWords(n, feminine);
		long lastTwo = n % 100;
		if (lastTwo >= 3 && lastTwo <= 10)
		{
			return words + " " + plural.trim();
		}
		if (lastTwo >= 11)
		{
			return words + " " + indefinite.trim();
		}
		return words + " " + singular;
	}

	/**
	 * The words for n, in groups of three digits from the largest; the last group agrees with a
	 * noun of the given gender, the groups before it with the masculine scale words.
	 */
	private static String numberWords(long n, boolean feminine)
	{
		StringBuilder words = new StringBuilder();
		long[] groups = { n / 1000000000L % 1000, n / 1000000L % 1000, n / 1000L % 1000, n % 1000 };

		for (int g = 0; g < groups.length; g++)
		{
			int group = (int) groups[g];
			if (group == 0)
			{
				continue;
			}
			String part;
			if (g == groups.length - 1)
			{
				part = groupWords(group, feminine);
			}
			else
			{
				boolean last = true;
				for (int later = g + 1; later < groups.length; later++)
				{
					last = last && groups[later] == 0;
				}
				part = scaleWords(group, scales[groups.length - 2 - g], last);
			}
			if (words.length() > 0)
			{
				words.append(AND);
			}
			words.append(part);
		}
		return words.toString();
	}

	// A count of thousands, millions or billions with its scale word. When nothing follows, the
	// noun comes next and 11 to 99 take the singular scale word.
	private static String scaleWords(int group, String[] scale, boolean last)
	{
		if (group == 1)
		{
			return scale[0];
		}
		if (group == 2)
		{
			return scale[1];
		}
		int lastTwo = group % 100;
		String count = groupWords(group, false);
		if (lastTwo >= 3 && lastTwo <= 10)
		{
			return count + " " + scale[2];
		}
		if (lastTwo >= 11 && !last)
		{
			return count + " " + scale[3];
		}
		return count + " " + scale[0];
	}

	// The words for 1 to 999.
	private static String groupWords(int n, boolean feminine)
	{
		String[] ones = feminine ? onesFeminine : onesMasculine;
		String hundredWords = hundreds[n / 100];
		int rest = n % 100;
		String restWords = "";

		if (rest > 0 && rest <= 10)
		{
			restWords = ones[rest];
		}
		else if (rest == 11)
		{
			restWords = feminine ? "إحدى عشرة" : "أحد عشر";
		}
		else if (rest == 12)
		{
			restWords = feminine ? "اثنتا عشرة" : "اثنا عشر";
		}
		else if (rest < 20 && rest > 0)
		{
			restWords = ones[rest - 10] + (feminine ? " عشرة" : " عشر");
		}
		else if (rest >= 20)
		{
			restWords = tens[rest / 10];
			int unit = rest % 10;
			if (unit > 0)
			{
				String unitWords = (unit == 1 && feminine) ? "إحدى" : ones[unit];
				restWords = unitWords + AND + restWords;
			}
		}

		if (hundredWords.length() == 0)
		{
			return restWords;
		}
		if (restWords.length() == 0)
		{
			return hundredWords;
		}
		return hundredWords + AND + restWords;
	}
}
