/*
 * Lists the dictionary's languages, each with a numeric value, a three-letter abbreviation, a code
 * page and a font API limit. A SparseArray filled in a static block maps values back to constants,
 * and a linear search does the same for abbreviations. getFont picks the bundled font for a
 * language from the language itself, the store and the device's Android API level.
 */
package com.jaldeno.dictionary;

import android.os.Build;
import android.util.SparseArray;

public enum eLang {
	/**
	 * Arguments are value, abbr3, codePage and fontMaxApiLevel; every constant here uses the
	 * four-argument form.
	 */
	LANG_NEUTRAL (0,"",36,4),
	LANG_AFRIKAANS (54,"AFR",1,4),
	LANG_ALBANIAN (28,"ALB",2,4),
	LANG_ARABIC (1,"ARA",36,7),
	LANG_ARMENIAN (43,"ARM",36,4),
	LANG_ASSAMESE (77,"ASS",36,4),
	/**
	 * fontMaxApiLevel is 4, 7, 10 or 13 across these constants; at 13, as for LANG_AZERI, getFont
	 * returns FreeSerif on devices up to API 13.
	 */
	LANG_AZERI (44,"AZE",36,13),
	LANG_BASQUE (45,"BAS",3,4),
	LANG_BELARUSIAN (35,"BEL",6,4),
	LANG_BENGALI (69,"BEN",36,4),
	LANG_BULGARIAN (2,"BUL",5,4),
	LANG_CATALAN (3,"CAT",7,4),
	LANG_CHINESE (4,"CHI",65,4),
	LANG_CROATIAN (26,"CRO",10,4),
	LANG_CZECH (5,"CZE",11,4),
	LANG_DANISH (6,"DAN",12,4),
	LANG_DUTCH (19,"DUT",13,4),
	LANG_ENGLISH (9,"ENG",15,4),
	LANG_ESTONIAN (37,"EST",16,4),
	LANG_FAEROESE (56,"FAE",36,4),
	LANG_FARSI (41,"FAR",36,10),
	LANG_FINNISH (11,"FIN",16,4),
	LANG_FRENCH (12,"FRE",19,4),
	LANG_GEORGIAN (55,"GEO",36,13),
	LANG_GERMAN (7,"DEU",20,4),
	LANG_GREEK (8,"GRE",22,4),
	LANG_GUJARATI (71,"GUJ",36,4),
	LANG_HEBREW (13,"HEB",36,7),
	LANG_HINDI (57,"HIN",36,4),
	LANG_HUNGARIAN (14,"HUN",24,4),
	LANG_ICELANDIC (15,"ICE",25,4),
	LANG_INDONESIAN (33,"IND",26,4),
	LANG_ITALIAN (16,"ITA",28,4),
	LANG_JAPANESE (17,"JAP",36,4),
	LANG_KANNADA (75,"KAN",36,4),
	LANG_KASHMIRI (96,"KAS",36,4),
	LANG_KAZAK (63,"KAZ",36,13),
	LANG_KONKANI (87,"KON",36,4),
	LANG_KOREAN (18,"KOR",68,4),
	LANG_LATVIAN (38,"LAV",31,4),
	LANG_LITHUANIAN (39,"LIT",32,4),
	LANG_MACEDONIAN (47,"MAC",33,4),
	LANG_MALAY (62,"MAL",34,4),
	LANG_MALAYALAM (76,"MLM",36,4),
	LANG_MANIPURI (88,"MLT",36,4),
	LANG_MARATHI (78,"MAR",36,4),
	LANG_NEPALI (97,"NEP",36,4),
	LANG_NORWEGIAN (20,"NOR",39,4),
	LANG_ORIYA (72,"ORI",36,4),
	LANG_POLISH (21,"POL",43,4),
	LANG_PORTUGUESE (22,"POR",44,4),
	LANG_PUNJABI (70,"PUN",36,4),
	LANG_ROMANIAN (24,"ROM",48,4),
	LANG_RUSSIAN (25,"RUS",49,4),
	LANG_SANSKRIT (79,"SAN",36,4),
	/**
	 * Shares value 26 with LANG_CROATIAN; the later put in the static block wins, so fromInt(26)
	 * returns LANG_SERBIAN.
	 */
	LANG_SERBIAN (26,"SRB",36,4),
	LANG_SINDHI (89,"SIN",36,4),
	LANG_SLOVAK (27,"SLO",52,4),
	LANG_SLOVENIAN (36,"SLV",53,4),
	LANG_SPANISH (10,"SPA",54,4),
	LANG_SWAHILI (65,"SWA",55,4),
	LANG_SWEDISH (29,"SWE",56,4),
	LANG_TAMIL (73,"TAM",36,4),
	LANG_TATAR (68,"TAT",58,13),
	LANG_TELUGU (74,"TEL",36,4),
	LANG_THAI (30,"THA",36,4),
	LANG_TURKISH (31,"TUR",59,4),
	LANG_UKRAINIAN (34,"UKR",60,4),
	LANG_URDU (32,"URD",36,4),
	LANG_UZBEK (67,"UZB",36,4),
	LANG_VIETNAMESE (42,"VIE",36,10),
	/**
	 * Declaration order need not follow the values, since lookups by value go through the
	 * SparseArray.
	 */
	LANG_UNKNOWN (255,"",36,4),
	LANG_PUSHTO (23,"PUS",36,4),
	LANG_DARI (40,"DAR",36,4),
	LANG_BOSNIAN (46,"BOS",36,4),
	LANG_YIDDISH (48,"YID",62,4),
	/**
	 * Shares CRO with LANG_CROATIAN, and the three Japanese variants below share JAP with
	 * LANG_JAPANESE; because fromAbbr3 returns the first match, it never returns these later
	 * constants.
	 */
	LANG_CROATIAN_LATIN (49,"CRO",36,4),
	LANG_JAPANESE_KANJI (50,"JAP",67,4),
	LANG_JAPANESE_KANA (51,"JAP",67,4),
	LANG_JAPANESE_ROMANJI (52,"JAP",36,4),
	LANG_TAGALOG (53,"TGL",57,4),
	LANG_CREOLE (58,"HAT",36,4),
	LANG_SERBIAN_LATIN (66,"SRL",36,4),
	LANG_KYRGYZ (64,"KIR",36,4),
	LANG_MONGOLIAN (80,"MON",36,13),
	LANG_GALICIAN (86,"GLG",36,4),
	LANG_SYRIAC (90,"",36,4),
	LANG_DIVEHI (101,"",36,4),

	/**
	 * Values from 112 upward continue the numbering. A new constant needs a value no other
	 * constant uses, or fromInt will return whichever of the two was declared later.
	 */
	LANG_ACHINESE (112,"ACE",36,4),
	LANG_AKAN (113,"AKA",36,13),
	LANG_ALABAMA (114,"AKZ",36,13),
	LANG_AYMARA (115,"AYM",36,4),
	LANG_BALINESE (116,"BAN",36,4),
	LANG_BARI (117,"BFA",36,4),
	LANG_BATAK (118,"BYA",36,4),
	LANG_BIKOL (119,"BIK",36,4),
	LANG_BRETON (120,"BRE",4,4),
	LANG_BUGINESE (121,"BUG",36,4),
	LANG_CEBUANO (122,"CEB",36,4),
	LANG_CHOCTAW (123,"CHO",36,13),
	LANG_CHORTI (124,"CAA",36,4),
	LANG_CHUANG (125,"ZHA",36,4),
	LANG_DAKOTA (126,"DAK",36,4),
	LANG_DYERMA (127,"DJE",36,4),
	LANG_EFIK (128,"EFI",36,4),
	LANG_ESPERANTO (129,"EPO",36,4),
	LANG_EWE (130,"EWE",36,13),
	LANG_FANG (131,"FAN",36,4),
	LANG_FIJIAN (132,"FIJ",36,4),
	LANG_FOOCHOW (133,"CDO",36,4),
	LANG_FRISIAN (134,"FRY",36,4),
	LANG_FULANI (135,"FUL",36,13),
	LANG_GAN (136,"GAN",36,4),
	LANG_GANDA (137,"LUG",36,4),
	LANG_GUARANI (138,"GRN",36,13),
	LANG_HAINANESE (139,"NAN",36,4),
	LANG_HAUSA (140,"HAU",36,13),
	LANG_HILIGAYNON (141,"HIL",36,4),
	LANG_HMONG (142,"HMN",36,4),
	LANG_HUNANESE (143,"HSN",36,4),
	LANG_IGBO (144,"IBO",36,4),
	LANG_ILOCANO (145,"ILO",36,4),
	LANG_JAVANESE (146,"JAV",36,4),
	LANG_KALENJIN (147,"KLN",36,4),
	LANG_KAMBA (148,"KAM",36,4),
	LANG_KAQCHIKEL (149,"CAK",36,4),
	LANG_KAREN (150,"KAR",36,4),
	LANG_KIKUYU (151,"KIK",36,4),
	LANG_KINYARWANDA (152,"KIN",36,4),
	LANG_KISII (153,"GUZ",36,4),
	LANG_KUSAAL (154,"KUS",36,13),
	LANG_LATIN (155,"LAT",36,4),
	LANG_LINGALA (156,"LIN",36,4),
	LANG_LUO (157,"LUO",36,4),
	LANG_MADURESE (158,"MAD",36,4),
	LANG_MAKASSAR (159,"MAK",36,4),
	LANG_MALTESE (160,"MLT",36,13),
	LANG_MANADO (161,"XMM",36,4),
	LANG_MAORI (162,"MRI",25,4),
	LANG_MAPUDUNGUN (163,"ARN",36,4),
	LANG_MAASAI (164,"MAS",36,4),
	LANG_MEDANESE (165,"MED",36,4),
	LANG_MINANGKABAU (166,"MIN",36,4),
	LANG_NAVAJO (167,"NAV",36,13),
	LANG_NDEBELE (168,"",36,4),
	LANG_NINGLISH (169,"NIN",36,4),
	LANG_NYANJA (170,"NYA",36,4),
	LANG_OJIBWA (171,"OJI",36,4),
	LANG_PANAY (172,"",36,4),
	LANG_PAPIAMENTO (173,"PAP",36,4),
	LANG_PROVENCAL (174,"PRV",36,4),
	LANG_QUECHUA (175,"QUE",36,4),
	LANG_ROMANSH (176,"ROH",36,4),
	LANG_RUNASIMI (177,"QXN",36,4),
	LANG_RUNDI (178,"RUN",36,4),
	LANG_SANGO (179,"SAG",36,4),
	LANG_SARA (180,"SRE",36,4),
	LANG_SCOTS (181,"SCO",36,4),
	LANG_SEPEDI (182,"NSO",36,4),
	LANG_SHONA (183,"SNA",36,4),
	LANG_SICHUANESE (184,"CMN",36,4),
	LANG_SIDAMO (185,"SID",36,4),
	LANG_SOMALI (186,"SOM",36,4),
	LANG_SOTHO (187,"SOT",36,4),
	LANG_SUNDANESE (188,"SUN",36,4),
	LANG_SWATI (189,"SSW",36,4),
	LANG_TEOCHEW (190,"TEC",36,4),
	LANG_TESO (191,"TEO",36,4),
	LANG_TSONGA (192,"TSO",36,4),
	LANG_TSWANA (193,"TSN",36,4),
	LANG_TUMBUKA (194,"TUM",36,4),
	LANG_TURKMEN (195,"TUK",36,4),
	LANG_VENDA (196,"VEN",36,4),
	LANG_WINNEBAGO (197,"WIN",36,4),
	LANG_WOLOF (198,"WOL",36,4),
	LANG_XHOSA (199,"XHO",36,4),
	LANG_YAO (200,"YAO",36,4),
	LANG_YOLNGU (201,"AUS",36,4),
	LANG_YUCATEC (202,"YUA",36,4),
	LANG_ZULU (203,"ZUL",36,4),
	LANG_GAGAUZ (204,"GAG",36,4),
	LANG_KARAKALPAK (205,"KAA",36,4),
	LANG_KASHUBIAN (206,"CSB",36,4),
	LANG_LOMBARD (207,"LMO",36,4),
	LANG_SAMOAN (208,"SMO",50,4),
	LANG_SILESIAN (209,"SZL",36,4),
	LANG_CRIMEAN (210,"CRH",36,4),
    LANG_TONGA (211,"TON",36,13),
    LANG_BASHKIR (212,"BAK",36,13),
    LANG_BURYAT (213,"BUA",36,13),
    LANG_CHECHEN (214,"CHE",8,4),
    LANG_CHUKCHI (215,"CKT",36,13),
    LANG_CHUVASH (216,"CHV",36,13),
    LANG_DUNGAN (217,"DNG",36,13),
    LANG_ERZYA (218,"MYV",36,4),
    LANG_EVENKI (219,"EVN",36,13),
    LANG_KHAKHAS (220,"KJH",36,13),
    LANG_KHANTY (221,"KCA",36,4),
    LANG_KORYAK (222,"KPY",36,13),
    LANG_KRYMCHAK (223,"JCT",36,13),
    LANG_KUMYK (224,"KUM",36,4),
    LANG_MANSI (225,"MNS",36,13),
    LANG_MARI (226,"CHM",36,13),
    LANG_MOKSHA (227,"MDF",36,4),
    LANG_NANAI (228,"GLD",36,4),
    LANG_NIVKH (229,"NIV",36,13),
    LANG_TAJIK (230,"TGK",36,13),
    LANG_UIGHUR (231,"UIG",36,13),
    LANG_YAKUT (232,"SAH",36,4),
    LANG_KARAIM (233,"KDR",36,4),
    LANG_KOMI (234,"KOM",36,13),
    LANG_KURDISH (235,"KUR",36,4),
    /**
     * Shares ENG with LANG_ENGLISH, which fromAbbr3 finds first. MenuAdapter's English checks
     * compare against value 9, so they never match this constant (236).
     */
    LANG_ENGLISH_UNI (236,"ENG",36,4),
    LANG_AMHARIC (237,"AMH",36,13),
	LANG_YUE (238,"YUE",36,4),
	/**
	 * abbr3 is not always three letters; this one has two.
	 */
	LANG_WU (239,"WU",36,4),
	LANG_HOKKIEN (240,"HOK",36,4),
	LANG_HAKKA (241,"HAK",36,4),
	LANG_BALUCHI (242,"BAL",36,4)
	;

	/**
	 * Filled once when the class initialises; each put replaces any earlier constant with the same
	 * value.
	 */
	private static final SparseArray<eLang> lookup = new SparseArray<eLang>();
	static
	{
		for (eLang l : values())
			lookup.put(l.value, l);
	}

	/**
	 * The two- and three-argument forms default codePage to 36 and fontMaxApiLevel to 4; none of
	 * the constants calls them.
	 */
	private eLang(int value, String abbr) {
		this.value = value;
		this.abbr3 = abbr;
		this.codePage = 36;
		this.fontMaxApiLevel = 4;
	}	
	private eLang(int value, String abbr,int codePage) {
		this.value = value;
		this.abbr3 = abbr;
		this.codePage = codePage;
		this.fontMaxApiLevel = 4;
	}
	private eLang(int value, String abbr,int codePage,int fontMaxApiLevel) {
		this.value = value;
		this.abbr3 = abbr;
		this.codePage = codePage;
		this.fontMaxApiLevel = fontMaxApiLevel;
	}
		
	public final int value;
	public final String abbr3;
	public final int codePage;
	public final int fontMaxApiLevel;//highest API level on which the bundled font is still used
	
	/**
	 * Case-insensitive scan in declaration order that returns the first match, so fromAbbr3("eng")
	 * gives LANG_ENGLISH, not LANG_ENGLISH_UNI; returns null when nothing matches, a null argument
	 * included.
	 */
	public static eLang fromAbbr3(String abbr) {
		for (eLang l : values())
			if (l.abbr3.equalsIgnoreCase(abbr))
				return l;
		return null;
	}
	/**
	 * Returns null for a value that no constant carries, for example fromInt(300).
	 */
	public static eLang fromInt(int n) {
		return lookup.get(n);
	}

	/**
	 * Returns the font file name with ".ttf" when postfix is true, or the bare name otherwise, and
	 * null when no bundled font applies. The checks run in order: Armenian, Yolngu and Oriya get
	 * FreeSerif; Hindi gets sildunir; Vietnamese on NOOK gets FreeSerif; any other language gets
	 * FreeSerif when fontMaxApiLevel is at least SDK_INT, when it is Farsi on NOOK, or in the
	 * special edition. Example: LANG_ENGLISH (level 4) on API 13 gets null outside the special
	 * edition.
	 */
	public static String getFont(eLang lang, boolean postfix) {
		String sFont = "";

		if (LANG_ARMENIAN == lang || LANG_YOLNGU == lang || LANG_ORIYA == lang)
		{		
			sFont = postfix?"FreeSerif.ttf":"FreeSerif";
		} else
			if (LANG_HINDI == lang) {
				sFont = postfix?"sildunir.ttf":"sildunir";
			} else if (LANG_VIETNAMESE==lang&&StoreType.NOOK==AppInfo.store)
			{
				sFont = postfix?"FreeSerif.ttf":"FreeSerif";
			}
			else if (lang.fontMaxApiLevel>=Build.VERSION.SDK_INT||(StoreType.NOOK==AppInfo.store && LANG_FARSI==lang)||AppUtils.isSpecialEdition())
			{
				sFont=postfix?"FreeSerif.ttf":"FreeSerif";
			}
		// sFont still refers to the initial literal only when no branch assigned it, and that case
		// returns null.
		return sFont == "" ? null : sFont;
	}
}
