/*
 * Pure constant data with no methods: each xxxAttrs array lists int ids in ascending order, and
 * each xxxIndexN constant holds N, the position of one entry in the array sharing its prefix, so
 * alphaAttrs[alphaIndex3] is 2130903340. The index constants are declared in mixed blocks rather
 * than beside their arrays, and some positions have none. Positions are plain numbers, so
 * inserting or removing an array entry shifts every later position, and each index constant past
 * that point must be renumbered to keep reading the same id. The same id can sit at different
 * positions in different arrays, so an index is only valid with its own array.
 */
package resources.ids;

/**
 * Styleable ID：每组 attr 数组（xxxAttrs）及其中各项的下标（xxxIndexN）
 */
public final class StyleableResIds {
    public static final int deltaIndex1 = 1;
    public static final int golfIndex2 = 2;
    public static final int uniformIndex7 = 7;

    public static final int deltaIndex2 = 2;
    public static final int golfIndex3 = 3;
    public static final int romeoIndex0 = 0;
    public static final int uniformIndex8 = 8;

    public static final int deltaIndex3 = 3;
    public static final int golfIndex4 = 4;
    public static final int romeoIndex1 = 1;
    public static final int uniformIndex9 = 9;

    public static final int deltaIndex4 = 4;
    public static final int golfIndex5 = 5;
    public static final int romeoIndex2 = 2;
    public static final int uniformIndex10 = 10;

    public static final int deltaIndex5 = 5;
    public static final int romeoIndex3 = 3;
    /**
     * uniformAttrs has 16 entries; positions 11, 13 and 15 have no index constant, so the
     * numbering jumps from uniformIndex10 to uniformIndex12 and then to uniformIndex14.
     */
    public static final int uniformIndex12 = 12;

    public static final int deltaIndex6 = 6;
    /**
     * hotelIndex0 and indiaIndex0 both read 2130903123, because indiaAttrs holds only the first
     * entry of hotelAttrs.
     */
    public static final int hotelIndex0 = 0;
    public static final int romeoIndex4 = 4;
    public static final int uniformIndex14 = 14;

    /**
     * deltaIndex7 is the last deltaAttrs position with a constant; deltaAttrs has nine entries,
     * and position 8, holding 2130903690, has none.
     */
    public static final int deltaIndex7 = 7;
    public static final int hotelIndex1 = 1;
    public static final int romeoIndex5 = 5;

    public static final int romeoIndex6 = 6;
    public static final int victorIndex0 = 0;

    /**
     * echoIndex3 is the only constant for echoAttrs; of its 13 entries only position 3, value
     * 2130903170, is named.
     */
    public static final int echoIndex3 = 3;
    public static final int indiaIndex0 = 0;
    public static final int romeoIndex7 = 7;
    public static final int victorIndex1 = 1;

    public static final int romeoIndex8 = 8;
    public static final int victorIndex2 = 2;

    public static final int foxtrotIndex0 = 0;
    public static final int julietIndex0 = 0;
    public static final int romeoIndex9 = 9;
    public static final int victorIndex3 = 3;

    public static final int foxtrotIndex1 = 1;
    public static final int julietIndex1 = 1;
    public static final int victorIndex4 = 4;

    public static final int foxtrotIndex2 = 2;
    public static final int sierraIndex0 = 0;
    public static final int victorIndex5 = 5;

    public static final int foxtrotIndex3 = 3;
    public static final int kiloIndex0 = 0;
    public static final int sierraIndex1 = 1;
    public static final int victorIndex6 = 6;

    public static final int foxtrotIndex4 = 4;
    public static final int kiloIndex1 = 1;
    public static final int sierraIndex2 = 2;
    public static final int victorIndex7 = 7;

    public static final int foxtrotIndex5 = 5;
    public static final int kiloIndex2 = 2;
    public static final int sierraIndex3 = 3;
    public static final int victorIndex8 = 8;

    public static final int foxtrotIndex6 = 6;
    public static final int sierraIndex4 = 4;
    public static final int victorIndex9 = 9;

    public static final int foxtrotIndex7 = 7;
    public static final int limaIndex0 = 0;
    public static final int sierraIndex5 = 5;
    /**
     * victorAttrs has 44 entries; position 10, value 2130903146, has no constant, so the sequence
     * jumps from victorIndex9 to victorIndex11, and positions 38 and 39 are skipped the same way.
     */
    public static final int victorIndex11 = 11;

    public static final int foxtrotIndex8 = 8;
    public static final int limaIndex1 = 1;
    public static final int victorIndex12 = 12;

    public static final int foxtrotIndex9 = 9;
    public static final int limaIndex2 = 2;
    public static final int tangoIndex0 = 0;
    public static final int victorIndex13 = 13;

    public static final int foxtrotIndex10 = 10;
    public static final int limaIndex3 = 3;
    public static final int tangoIndex1 = 1;
    public static final int victorIndex14 = 14;

    public static final int foxtrotIndex11 = 11;
    public static final int limaIndex4 = 4;
    public static final int tangoIndex2 = 2;
    public static final int victorIndex15 = 15;

    public static final int foxtrotIndex12 = 12;
    public static final int limaIndex5 = 5;
    public static final int tangoIndex3 = 3;
    public static final int victorIndex16 = 16;

    public static final int foxtrotIndex13 = 13;
    public static final int limaIndex6 = 6;
    public static final int tangoIndex4 = 4;
    public static final int victorIndex17 = 17;

    public static final int foxtrotIndex14 = 14;
    public static final int limaIndex7 = 7;
    public static final int tangoIndex5 = 5;
    public static final int victorIndex18 = 18;

    public static final int foxtrotIndex15 = 15;
    public static final int limaIndex8 = 8;
    public static final int tangoIndex6 = 6;
    public static final int victorIndex19 = 19;

    public static final int foxtrotIndex16 = 16;
    public static final int limaIndex9 = 9;
    public static final int tangoIndex7 = 7;
    public static final int victorIndex20 = 20;

    public static final int alphaIndex0 = 0;
    public static final int foxtrotIndex17 = 17;
    public static final int limaIndex10 = 10;
    public static final int tangoIndex8 = 8;
    public static final int victorIndex21 = 21;

    public static final int alphaIndex1 = 1;
    public static final int foxtrotIndex18 = 18;
    public static final int limaIndex11 = 11;
    public static final int tangoIndex9 = 9;
    public static final int victorIndex22 = 22;

    public static final int alphaIndex2 = 2;
    public static final int foxtrotIndex19 = 19;
    public static final int limaIndex12 = 12;
    public static final int tangoIndex10 = 10;
    public static final int victorIndex23 = 23;

    public static final int alphaIndex3 = 3;
    public static final int foxtrotIndex20 = 20;
    public static final int limaIndex13 = 13;
    public static final int tangoIndex11 = 11;
    public static final int victorIndex24 = 24;

    public static final int alphaIndex4 = 4;
    public static final int foxtrotIndex21 = 21;
    public static final int limaIndex14 = 14;
    public static final int tangoIndex12 = 12;
    public static final int victorIndex25 = 25;

    public static final int alphaIndex5 = 5;
    public static final int foxtrotIndex22 = 22;
    public static final int limaIndex15 = 15;
    public static final int tangoIndex13 = 13;
    public static final int victorIndex26 = 26;

    public static final int alphaIndex6 = 6;
    public static final int foxtrotIndex23 = 23;
    /**
     * limaAttrs positions 16 and 17, which hold 2130903687 and 2130903690, have no constants, so
     * limaIndex15 is followed by limaIndex18.
     */
    public static final int limaIndex18 = 18;
    public static final int tangoIndex14 = 14;
    public static final int victorIndex27 = 27;

    public static final int foxtrotIndex24 = 24;
    public static final int limaIndex19 = 19;
    public static final int tangoIndex15 = 15;
    public static final int victorIndex28 = 28;

    public static final int bravoIndex0 = 0;
    public static final int foxtrotIndex25 = 25;
    public static final int tangoIndex16 = 16;
    public static final int victorIndex29 = 29;

    public static final int bravoIndex1 = 1;
    public static final int foxtrotIndex26 = 26;
    public static final int mikeIndex0 = 0;
    public static final int tangoIndex17 = 17;
    public static final int victorIndex30 = 30;

    public static final int foxtrotIndex27 = 27;
    public static final int mikeIndex1 = 1;
    public static final int tangoIndex18 = 18;
    public static final int victorIndex31 = 31;

    public static final int charlieIndex0 = 0;
    public static final int foxtrotIndex28 = 28;
    public static final int mikeIndex2 = 2;
    public static final int tangoIndex19 = 19;
    public static final int victorIndex32 = 32;

    public static final int charlieIndex1 = 1;
    public static final int foxtrotIndex29 = 29;
    public static final int mikeIndex3 = 3;
    public static final int tangoIndex20 = 20;
    public static final int victorIndex33 = 33;

    public static final int charlieIndex2 = 2;
    public static final int foxtrotIndex30 = 30;
    public static final int mikeIndex4 = 4;
    public static final int tangoIndex21 = 21;
    public static final int victorIndex34 = 34;

    public static final int charlieIndex3 = 3;
    public static final int foxtrotIndex31 = 31;
    /**
     * mikeAttrs positions 5 to 7, holding 2130903687, 2130903690 and 2130903734, have no
     * constants; mikeIndex8 and mikeIndex9 name the last two of its ten entries.
     */
    public static final int mikeIndex8 = 8;
    public static final int tangoIndex22 = 22;
    public static final int victorIndex35 = 35;

    public static final int charlieIndex4 = 4;
    public static final int foxtrotIndex32 = 32;
    public static final int mikeIndex9 = 9;
    public static final int tangoIndex23 = 23;
    public static final int victorIndex36 = 36;

    public static final int charlieIndex5 = 5;
    public static final int foxtrotIndex33 = 33;
    public static final int tangoIndex24 = 24;
    public static final int victorIndex37 = 37;

    public static final int charlieIndex6 = 6;
    public static final int foxtrotIndex34 = 34;
    /**
     * novemberAttrs and oscarAttrs hold the same single value, so novemberIndex0 and oscarIndex0
     * select the same id.
     */
    public static final int novemberIndex0 = 0;
    public static final int victorIndex40 = 40;

    public static final int charlieIndex7 = 7;
    public static final int foxtrotIndex35 = 35;
    public static final int uniformIndex0 = 0;
    public static final int victorIndex41 = 41;

    public static final int charlieIndex8 = 8;
    /**
     * foxtrotAttrs has 40 entries and position 36, value 2130903690, is the only one without a
     * constant, so foxtrotIndex35 is followed by foxtrotIndex37.
     */
    public static final int foxtrotIndex37 = 37;
    public static final int oscarIndex0 = 0;
    public static final int uniformIndex1 = 1;
    public static final int victorIndex42 = 42;

    public static final int charlieIndex9 = 9;
    public static final int foxtrotIndex38 = 38;
    public static final int uniformIndex2 = 2;
    public static final int victorIndex43 = 43;

    public static final int charlieIndex10 = 10;
    public static final int foxtrotIndex39 = 39;
    /**
     * papaIndex0 and papaIndex1 name 2130903687 and 2130903690, a pair that also sits in
     * deltaAttrs, foxtrotAttrs, limaAttrs, mikeAttrs and victorAttrs; in each of those the
     * 2130903690 slot has no constant.
     */
    public static final int papaIndex0 = 0;
    public static final int uniformIndex3 = 3;

    public static final int charlieIndex11 = 11;
    public static final int papaIndex1 = 1;
    public static final int uniformIndex4 = 4;
    public static final int whiskeyIndex0 = 0;

    public static final int golfIndex0 = 0;
    public static final int uniformIndex5 = 5;
    public static final int whiskeyIndex1 = 1;

    public static final int deltaIndex0 = 0;
    public static final int golfIndex1 = 1;
    public static final int quebecIndex0 = 0;
    public static final int uniformIndex6 = 6;
    public static final int whiskeyIndex2 = 2;

    /**
     * Seven entries, all named by alphaIndex0 to alphaIndex6; 2130903340 at position 3 also
     * appears in charlieAttrs, limaAttrs and sierraAttrs at other positions, so each array needs
     * its own index.
     */
    public static final int[] alphaAttrs = {16842964, 16843919, 16844096, 2130903340, 2130903357, 2130903545,
            2130903546};
    /**
     * Two entries, read through bravoIndex0 and bravoIndex1.
     */
    public static final int[] bravoAttrs = {2130903543, 2130903544};
    /**
     * Twelve entries, every position named by charlieIndex0 to charlieIndex11; position 0 equals
     * deltaAttrs[0] and limaAttrs[5].
     */
    public static final int[] charlieAttrs = {2130903115, 2130903340, 2130903458, 2130903460, 2130903462,
            2130903463, 2130903465, 2130903468, 2130903469, 2130903470, 2130903473, 2130903592};
    /**
     * Nine entries ending with 2130903687 and 2130903690; deltaIndex0 to deltaIndex7 cover all but
     * the last.
     */
    public static final int[] deltaAttrs = {2130903115, 2130903125, 2130903126, 2130903127, 2130903129,
            2130903130, 2130903131, 2130903687, 2130903690};
    /**
     * Thirteen entries, of which only position 3 has a constant.
     */
    public static final int[] echoAttrs = {16843071, 16843072, 2130903169, 2130903170, 2130903171, 2130903173,
            2130903174, 2130903175, 2130903263, 2130903264, 2130903265, 2130903266, 2130903267};
    /**
     * Forty entries, positions 0 to 39; the first six are the smaller ids, so foxtrotIndex6 reads
     * 2130903181.
     */
    public static final int[] foxtrotAttrs = {16842804, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130903181, 2130903182, 2130903184, 2130903186, 2130903187, 2130903188, 2130903190, 2130903191,
            2130903192, 2130903193, 2130903194, 2130903195, 2130903196, 2130903201, 2130903202, 2130903203,
            2130903205, 2130903209, 2130903210, 2130903211, 2130903212, 2130903213, 2130903214, 2130903215,
            2130903350, 2130903430, 2130903441, 2130903445, 2130903672, 2130903687, 2130903690, 2130903694,
            2130903807, 2130903810};
    /**
     * Six entries, golfIndex0 to golfIndex5, with no gaps.
     */
    public static final int[] golfAttrs = {2130903180, 2130903197, 2130903198, 2130903199, 2130903700,
            2130903701};
    /**
     * Two entries; indiaAttrs repeats the first.
     */
    public static final int[] hotelAttrs = {2130903123, 2130903124};
    /**
     * A one-entry array equal to hotelAttrs without its second value.
     */
    public static final int[] indiaAttrs = {2130903123};
    /**
     * Two entries, read through julietIndex0 and julietIndex1.
     */
    public static final int[] julietAttrs = {2130903466, 2130903549};
    /**
     * Three entries; kiloIndex2 reads 2130903413.
     */
    public static final int[] kiloAttrs = {16843017, 16843264, 2130903413};
    /**
     * Twenty entries; positions 16 and 17 have no constant, and 16843237 at position 4 is also
     * foxtrotAttrs[5] and mikeAttrs[0].
     */
    public static final int[] limaAttrs = {16843191, 16843192, 16843193, 16843194, 16843237, 2130903115,
            2130903116, 2130903277, 2130903340, 2130903440, 2130903442, 2130903443, 2130903444, 2130903446,
            2130903447, 2130903672, 2130903687, 2130903690, 2130903739, 2130903740};
    /**
     * Ten entries; its last two values, 2130903739 and 2130903740, are also the last two of
     * limaAttrs, at positions 18 and 19 there.
     */
    public static final int[] mikeAttrs = {16843237, 2130903172, 2130903181, 2130903183, 2130903672, 2130903687,
            2130903690, 2130903734, 2130903739, 2130903740};
    /**
     * One entry, identical in value to oscarAttrs.
     */
    public static final int[] novemberAttrs = {2130903862};
    /**
     * Same single value as novemberAttrs, but a separate array object, so writing to one does not
     * change the other.
     */
    public static final int[] oscarAttrs = {2130903862};
    /**
     * Two entries; the same pair recurs in five larger arrays above.
     */
    public static final int[] papaAttrs = {2130903687, 2130903690};
    /**
     * One entry, read by quebecIndex0.
     */
    public static final int[] quebecAttrs = {2130903128};
    /**
     * Ten entries; values skip from 2130903276 to 2130903278 but positions stay consecutive,
     * romeoIndex0 to romeoIndex9, so romeoIndex5 reads 2130903278.
     */
    public static final int[] romeoAttrs = {2130903272, 2130903273, 2130903274, 2130903275, 2130903276,
            2130903278, 2130903279, 2130903280, 2130903281, 2130903282};
    /**
     * Six entries; sierraIndex0 reads 16843039, which is also foxtrotAttrs[3].
     */
    public static final int[] sierraAttrs = {16843039, 2130903073, 2130903086, 2130903112, 2130903340,
            2130903585};
    /**
     * Twenty-five entries, every position named; values skip from 2130903773 to 2130903775 but
     * positions do not, so tangoIndex21 reads 2130903773 and tangoIndex22 reads 2130903775.
     */
    public static final int[] tangoAttrs = {2130903752, 2130903753, 2130903754, 2130903755, 2130903756,
            2130903757, 2130903758, 2130903759, 2130903760, 2130903761, 2130903762, 2130903763, 2130903764,
            2130903765, 2130903766, 2130903767, 2130903768, 2130903769, 2130903770, 2130903771, 2130903772,
            2130903773, 2130903775, 2130903776, 2130903777};
    /**
     * Sixteen entries; positions 11, 13 and 15 are unnamed, position 3 equals foxtrotAttrs[1] and
     * position 4 equals victorAttrs[0].
     */
    public static final int[] uniformAttrs = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903403, 2130903411, 2130903783,
            2130903809};
    /**
     * Forty-four entries, the longest array; positions 10, 38 and 39 have no constant.
     */
    public static final int[] victorAttrs = {16842906, 16843088, 2130903138, 2130903139, 2130903140, 2130903141,
            2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903283, 2130903284, 2130903285,
            2130903286, 2130903287, 2130903288, 2130903343, 2130903344, 2130903345, 2130903346, 2130903347,
            2130903352, 2130903353, 2130903354, 2130903426, 2130903427, 2130903428, 2130903429, 2130903433,
            2130903434, 2130903435, 2130903436, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640,
            2130903687, 2130903690, 2130903727, 2130903728, 2130903729, 2130903730};
    /**
     * Three entries; position 0 equals foxtrotAttrs[0].
     */
    public static final int[] whiskeyAttrs = {16842804, 2130903348, 2130903349};
}
