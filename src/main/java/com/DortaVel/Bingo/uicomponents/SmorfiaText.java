/*
 * Holds a fixed list of 90 labelled strings in number order, each starting with its own number,
 * and returns the one for a given number.
 */
package com.DortaVel.Bingo.uicomponents;

import java.util.ArrayList;

public class SmorfiaText {

	/**
	 * Also the first list entry, so getText(1) returns this same string.
	 */
	public static final String SMORFIA_1="1 - L'Italia";
	/**
	 * Index i holds the string for number i+1, so inserting, removing or reordering entries shifts
	 * every later lookup.
	 */
	ArrayList<String> texts=new ArrayList<String>();
	
	/**
	 * The add order is the lookup order, so entries must stay contiguous from 1 to 90 with no gaps
	 * or duplicates.
	 */
	public SmorfiaText()
	{
		texts.add(SMORFIA_1);
		texts.add("2 - 'A piccerella");
		texts.add("3 - 'A jatta");
		texts.add("4 - 'O puorco");
		texts.add("5 - 'A mano");
		texts.add("6 - Chella ca guarda 'nterra");
		texts.add("7 - 'O vasetto");
		texts.add("8 - 'A Maronna");
		texts.add("9 - 'A figliata");
		texts.add("10 - 'E fasule");
		texts.add("11 - 'E suricille"); 
		texts.add("12 - 'O surdato");
		texts.add("13 - Sant'Antuono");
		texts.add("14 - 'O mbriaco");
		texts.add("15 - 'O guaglione");
		texts.add("16 - 'O culo");
		texts.add("17 - 'A desgrazia");
		texts.add("18 - 'O sang");
		texts.add("19 - 'A resata");
		texts.add("20 - 'A festa");
		texts.add("21 - 'A femmena annura");
		texts.add("22 - 'O pazzo"); 
		texts.add("23 - 'O scemo");
		texts.add("24 - 'E Gguardie");
		texts.add("25 - Natale");
		texts.add("26 - Nanninella");
		texts.add("27 - 'O cantaro"); 
		texts.add("28 - E zizze"); 
		texts.add("29 - 'O pate d' 'e criature"); 
		texts.add("30 - 'E palle d' 'o tenente");
		texts.add("31 - 'O patrone 'e casa");
		texts.add("32 - 'O capitone"); 
		texts.add("33 - L'anne 'e Cristo");
		texts.add("34 - 'A capa");
		texts.add("35 - 'Aucielluzzo");
		texts.add("36 - 'E castagnelle");
		texts.add("37 - 'O monaco");
		texts.add("38 - 'E mmazzate");
		texts.add("39 - 'A fune nganno");
		texts.add("40 - 'A noja");
		texts.add("41 - 'O curtiello");
		texts.add("42 - 'O ccafe");
		texts.add("43 - Onna Pereta fore o barcone"); 
		texts.add("44 - 'E ccancelle");
		texts.add("45 - 'O vino bbuono");
		texts.add("46 - 'E denare");
		texts.add("47 - 'O muorto");
		texts.add("48 - ''O muorto che pparla");
		texts.add("49 - 'A carne");
		texts.add("50 - 'O ppane");
		texts.add("51 - 'O ciardino");

		texts.add("52 - 'A mamma");
		texts.add("53 - 'O viecchio");
		texts.add("54 - 'O cappiello");
		texts.add("55 - 'A museca");
		texts.add("56 - 'A caduta");
		texts.add("57 - 'O scartellato");
		texts.add("58 - 'O regalo");
		texts.add("59 - 'E pile");
		texts.add("60 - 'O lamiento");
		texts.add("61 - 'O cacciatore");
		texts.add("62 - 'O muorto acciso"); 
		texts.add("63 - 'A sposa");
		texts.add("64 - ''A sciammeria");
		texts.add("65 - 'O chianto");
		texts.add("66 - 'E ddoje zetelle");
		texts.add("67 - 'O totaro dint' 'a chitarra"); 
		texts.add("68 - 'A zuppa cotta");
		texts.add("69 - sott'e 'ncoppa");
		texts.add("70 - 'O palazzo");
		texts.add("71 - l'omm 'e mmerd"); 
		texts.add("72 - 'A maraviglia");
		texts.add("73 - 'O spitale");
		texts.add("74 - 'A grotta");
		texts.add("75 - Pulecenella");
		texts.add("76 - 'A funtana");
		texts.add("77 - 'E ccosc' d' 'e ffemmn");
		texts.add("78 - 'A bella figliola");
		texts.add("79 - 'O mariuolo");
		texts.add("80 - 'A vocca");
		texts.add("81 - 'E sciure");
		texts.add("82 - 'A tavula apparicchiata");
		texts.add("83 - 'O maletiempo");
		texts.add("84 - 'A chiesa");
		texts.add("85 - L'Anema d' 'o priatorio");
		texts.add("86 - 'A puteca");
		texts.add("87 - 'E perucchie");
		texts.add("88 - E casecavalle");
		texts.add("89 - 'A vecchia");
		texts.add("90 - 'A paura");
	}
	/**
	 * Maps number n to index n-1: getText(1) returns SMORFIA_1 and getText(90) the last entry. A
	 * number below 1 or above 90 makes ArrayList.get throw IndexOutOfBoundsException, so callers
	 * must keep within that range.
	 */
	public String getText(int number)
	{
		return texts.get(number-1);
	}
	
}
