/*
 * Holds the names and precision of one currency, or of the gram unit, chosen by code: English
 * singular and plural names, Arabic names in four grammatical forms for both the main unit and the
 * subunit, the number of decimal places, and two format flags. The constructor does all the work.
 * It compares the code case-insensitively against the CurrencyCodes constants in a fixed order and
 * fills the fields from the first branch that matches. Any code that matches none of them falls
 * through to Jordanian dinar values. Fields without a private modifier are package-private, so
 * other classes in this package read them directly.
 */
package com.garsazo.cheque.ui;

final class CurrencyInfo
{
	//- Data Fields -----------------------------------------------------------

	private String currencyCode;
	/**
	 * Set from a_currencyCode.toString(). For a String that is the same text, so it equals
	 * currencyCode in every branch that assigns both.
	 */
	private String normalizedCode;
	
	/**
	 * Of the branches below, only SYRIA sets this to true.
	 */
	boolean alternateFormat;         // is it Lira in Amount in Figures
	private String englishNameSingular;    // English name of the currency singular
	private String englishNamePlural;     // English name of the currency plural
	
	// English name of the fractional subunit  
	private String subunitSingular;
	private String subunitPlural;

	String arabicSingular ;       // Arabic name of the currency single form
	String arabicDual;           // Arabic name of the currency dual form  
	String arabicPlural;          // Arabic name of the currency plural form  
	String arabicIndefinite; 
	String arabicSubunitSingular;  // Arabic name of the fractional subunit  
	String arabicSubunitDual;      
	String arabicSubunitPlural;  
	String arabicSubunitIndefinite;  
	
	/**
	 * This is 3 for the Jordan, Bahrain, Tunisia, Kuwait and Oman branches and for the default,
	 * and 2 for the others. For example, an amount of 1.5 splits into 1 unit and 500 of the
	 * subunit at 3 places, or into 1 unit and 50 at 2 places.
	 */
	int decimalPlaces;            // decimal places used  
	boolean special;                  // set only for the Saudi Riyal

	/**
	 * Kept from the constructor argument; the branch tests compare against the static constants of
	 * CurrencyCodes, not against this instance.
	 */
	private CurrencyCodes currencyCatalog;

	//- Ctors -----------------------------------------------------------------
	
	public CurrencyInfo
	(
		CurrencyCodes a_currencyCatalog,
		String a_currencyCode
	)
	{
		// Assigned before any matching, so it is set whichever branch runs.
		currencyCatalog = a_currencyCatalog;

		// Branches are tested top to bottom and the first match wins. Because of equalsIgnoreCase,
		// lower-case or mixed-case codes select the same branch as the constant. A null code
		// throws NullPointerException here, after only currencyCatalog has been set.
		if // UAE
		(
			a_currencyCode.equalsIgnoreCase(CurrencyCodes.UAE)
		)
		{
			currencyCode   = a_currencyCode;
			normalizedCode = a_currencyCode.toString();

			alternateFormat	       = false;
			englishNameSingular    = "UAE Dirham";
			englishNamePlural      = "UAE Dirhams";
			// The English subunit word is the same in singular and plural here and in every other
			// Fils branch.
			subunitSingular        = "Fils";
			subunitPlural     	   = "Fils";
			// The Arabic name is stored in four forms, for the unit and again for the subunit, so
			// that a form can be picked by count; nothing in this class inflects words.
			arabicSingular         = "درهم إماراتي";
			arabicDual        	   = "درهمان إماراتيان";
			arabicPlural           = "دراهم إماراتية";
			arabicIndefinite       = "درهماً إماراتياً";
			arabicSubunitSingular  = "فلس";
			arabicSubunitDual      = "فلسان";
			arabicSubunitPlural    = "فلوس";
			arabicSubunitIndefinite= "فلساً";
			// Two decimal places for the dirham.
			decimalPlaces          = 2;
			special                = false;				
		}
		else if // Jordon
		(
			a_currencyCode.equalsIgnoreCase(CurrencyCodes.JORDAN)
		)
		{
			currencyCode  = a_currencyCode;
			normalizedCode= a_currencyCode.toString();

			alternateFormat			= false;
			englishNameSingular 	= "Jordanian Dinar";
			englishNamePlural 		= "Jordanian Dinars";
			subunitSingular 		= "Fils";
			subunitPlural 			= "Fils";
			arabicSingular 			= "دينار أردني";
			arabicDual 				= "ديناران أردنيان";
			arabicPlural 			= "دنانير أردنية";
			arabicIndefinite 		= "ديناراً أردنياً";
			arabicSubunitSingular 	= "فلس";
			arabicSubunitDual 		= "فلسان";
			arabicSubunitPlural 	= "فلوس";
			arabicSubunitIndefinite = "فلساً";
			// Three decimal places here, against two in the UAE branch above.
			decimalPlaces 			= 3;
			special 				= false;			
		}
		else if // Bahrain
		(
			a_currencyCode.equalsIgnoreCase(CurrencyCodes.BAHRAIN)
		)
		{
			currencyCode = a_currencyCode;
			normalizedCode = a_currencyCode.toString();

			alternateFormat 		= false;
			englishNameSingular 	= "Bahraini Dinar";
			englishNamePlural 		= "Bahraini Dinars";
			subunitSingular 		= "Fils";
			subunitPlural 			= "Fils";
			arabicSingular 			= "دينار بحريني";
			arabicDual 				= "ديناران بحرينيان";
			arabicPlural 			= "دنانير بحرينية";
			arabicIndefinite 		= "ديناراً بحرينياً";
			arabicSubunitSingular 	= "فلس";
			arabicSubunitDual 		= "فلسان";
			arabicSubunitPlural 	= "فلوس";
			arabicSubunitIndefinite = "فلساً";
			decimalPlaces 			= 3;
			special 				= false;			
		}
		else if // Saudi
		(
				a_currencyCode.equalsIgnoreCase(CurrencyCodes.SAUDI)
		)
		{
			currencyCode   = a_currencyCode;
			normalizedCode = a_currencyCode.toString();

			alternateFormat        = false;
			englishNameSingular    = "Saudi Riyal";
			englishNamePlural      = "Saudi Riyals";
			subunitSingular        = "Halala";
			subunitPlural          = "Halalas";

			arabicSingular         = "ريال سعودي";
			arabicDual             = "ريالان سعوديان";
			arabicPlural           = "ريالات سعودية";
			arabicIndefinite       = "ريالاً سعودياً";
			arabicSubunitSingular  = "هللة";
			arabicSubunitDual      = "هللتان";
			arabicSubunitPlural    = "هللات";
			// In this branch the Arabic subunit indefinite form is the same string as the
			// singular.
			arabicSubunitIndefinite= "هللة";

			decimalPlaces          = 2;
			// This is the only branch that sets special to true, as its existing comment says.
			special                = true;				
		}
		else if // Syria
		(
			a_currencyCode.equalsIgnoreCase(CurrencyCodes.SYRIA)
		)
		{
			currencyCode = a_currencyCode;
			normalizedCode = a_currencyCode.toString();

			// This is the only branch that turns alternateFormat on. Its Arabic indefinite form is
			// also the same string as the singular.
			alternateFormat 		= true;
			englishNameSingular 	= "Syrian Pound";
			englishNamePlural 		= "Syrian Pounds";
			subunitSingular			= "Piaster";
			subunitPlural 			= "Piasteres";
			arabicSingular 			= "ليرة سورية";
			arabicDual 				= "ليرتان سوريتان";
			arabicPlural 			= "ليرات سورية";
			arabicIndefinite		= "ليرة سورية";
			arabicSubunitSingular 	= "قرش";
			arabicSubunitDual 		= "قرشان";
			arabicSubunitPlural 	= "قروش";
			arabicSubunitIndefinite = "قرشاً";
			decimalPlaces 			= 2;
			special 				= false;			
		}
		else if // Tunisian
		(
			a_currencyCode.equalsIgnoreCase(CurrencyCodes.TUNISIA)
		)
		{
			currencyCode           = a_currencyCode;
			normalizedCode         = a_currencyCode.toString();

			alternateFormat        = false;
			englishNameSingular    = "Tunisian Dinar";
			englishNamePlural      = "Tunisian Dinars";
			subunitSingular        = "milim";
			subunitPlural          = "millimes";

			arabicSingular         = "دينار تونسي";
			arabicDual             = "ديناران تونسيان";
			arabicPlural           = "دنانير تونسية";
			arabicIndefinite       = "ديناراً تونسياً";
			arabicSubunitSingular  = "مليم";
			arabicSubunitDual      = "مليمان";
			arabicSubunitPlural    = "مليمات";
			arabicSubunitIndefinite= "مليماً";

			decimalPlaces          = 3;
			special                = false;
		}
		else if // grams
		(
			a_currencyCode.equalsIgnoreCase(CurrencyCodes.GRAM)
		)
		{
			// The GRAM branch fills the same fields with a weight unit, taking milligrams as the
			// subunit.
			currencyCode   = a_currencyCode;
			normalizedCode = a_currencyCode.toString();

			alternateFormat        = false;
			englishNameSingular    = "Gram";
			englishNamePlural      = "Grams";
			subunitSingular        = "Milligram";
			subunitPlural     	   = "Milligrams";
			arabicSingular         = "جرام";
			arabicDual        	   = "جرامان";
			arabicPlural           = "جرامات";
			arabicIndefinite       = "جراماً";
			arabicSubunitSingular  = "ملجرام";
			arabicSubunitDual      = "ملجرامان";
			arabicSubunitPlural    = "ملجرامات";
			arabicSubunitIndefinite= "ملجراماً";
			decimalPlaces          = 2;
			special                = false;				
		}
		else if // Qatar
		(
				a_currencyCode.equalsIgnoreCase(CurrencyCodes.QATAR)
		)
		{
			// Qatar's subunit takes the same Arabic word as the UAE's main unit, but here it fills
			// the subunit fields.
			currencyCode = a_currencyCode;
			normalizedCode = a_currencyCode.toString();

			alternateFormat = false;
			englishNameSingular = "Qatari Riyal";
			englishNamePlural = "Qatari Riyals";
			subunitSingular = "Dirham";
			subunitPlural = "Dirhams";
			arabicSingular = "ريال قطري";
			arabicDual = "ريالان قطريان";
			arabicPlural = "ريالات قطرية";
			arabicIndefinite = "ريالاً قطرياً";
			arabicSubunitSingular = "درهم";
			arabicSubunitDual = "درهمان";
			arabicSubunitPlural = "دراهم";
			arabicSubunitIndefinite = "درهماً";
			decimalPlaces = 2;
			special = false;			
		}
		else if // Kuwait
		(
			a_currencyCode.equalsIgnoreCase(CurrencyCodes.KUWAIT)
		)
		{
			currencyCode = a_currencyCode;
			normalizedCode = a_currencyCode.toString();

			alternateFormat 		= false;
			englishNameSingular 	= "Kuwaiti Dinar";
			englishNamePlural 		= "Kuwaiti Dinars";
			subunitSingular 		= "Fils";
			subunitPlural 			= "Fils";
			arabicSingular 			= "دينار كويتي";
			arabicDual 				= "ديناران كويتيان";
			arabicPlural 			= "دنانير كويتية";
			arabicIndefinite 		= "ديناراً كويتياً";
			arabicSubunitSingular 	= "فلس";
			arabicSubunitDual 		= "فلسان";
			arabicSubunitPlural 	= "فلوس";
			arabicSubunitIndefinite = "فلساً";
			decimalPlaces 			= 3;
			special 				= false;
		}
		else if // Oman
		(
			a_currencyCode.equalsIgnoreCase(CurrencyCodes.OMAN)
		)
		{
			currencyCode = a_currencyCode;
			normalizedCode = a_currencyCode.toString();

			alternateFormat 		= false;
			englishNameSingular 	= "Omani Rial";
			englishNamePlural 		= "Omani Rials";
			subunitSingular 		= "Baisa";
			subunitPlural 			= "Baisas";
			arabicSingular 			= "ريال عماني";
			arabicDual 				= "ريالان عمانيان";
			arabicPlural 			= "ريالات عمانية";
			arabicIndefinite 		= "ريالا عمانياً";
			arabicSubunitSingular 	= "بيسة";
			arabicSubunitDual 		= "بيستان";
			arabicSubunitPlural 	= "بيسات";
			// As in the Saudi branch, the Arabic subunit indefinite form repeats the singular
			// string.
			arabicSubunitIndefinite = "بيسة";
			decimalPlaces 			= 3;
			special 				= false;
		}
		else if // Egypt
		(
			a_currencyCode.equalsIgnoreCase(CurrencyCodes.EGYPT)
		)
		{
			alternateFormat = false;
			englishNameSingular 	= "Egyptian Pound";
			englishNamePlural 		= " Egyptian Pounds";
			subunitSingular 		= " Piastre";
			subunitPlural 			= " Piastres";
			arabicSingular 			= "جنية مصري";
			arabicDual 				= " جنية مصري ";
			arabicPlural 			= " جنية مصري ";
			arabicIndefinite 		= " جنية مصري";
			arabicSubunitSingular 	= "قرش";
			arabicSubunitDual 		= " قرش ";
			arabicSubunitPlural 	= "قرش";
			arabicSubunitIndefinite = " قرش";
			decimalPlaces 			= 2;
			special 				= false;			
		}
		else // Jordon by default
		{
			// Every code that reaches this branch keeps its own text as currencyCode but gets
			// Jordanian dinar names and 3 decimal places. For example, a code with no matching
			// constant is treated like JORDAN.
			currencyCode  = a_currencyCode;
			normalizedCode= a_currencyCode.toString();

			alternateFormat = false;
			englishNameSingular = "Jordanian Dinar";
			englishNamePlural = "Jordanian Dinars";
			subunitSingular = "Fils";
			subunitPlural = "Fils";
			arabicSingular = "دينار أردني";
			arabicDual = "ديناران أردنيان";
			arabicPlural = "دنانير أردنية";
			// This string, and the Arabic subunit plural and indefinite strings below, differ from
			// the ones the explicit JORDAN branch assigns. A maintainer must not assume the two
			// paths produce identical text.
			arabicIndefinite = "دينارا أردنيا";
			arabicSubunitSingular = "فلس";
			arabicSubunitDual = "فلسان";
			arabicSubunitPlural = "فلس";
			arabicSubunitIndefinite = "فلسا";
			// Three decimal places, the same as the JORDAN branch, so amounts split the same way
			// on either path.
			decimalPlaces = 3;
			special = false;			
		}
	}
}
