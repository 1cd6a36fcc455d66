/*
 * Supplies 140 constant tables of integer attribute resource ids for reading styled attributes.
 * Reading code hands one table to the Android styled-attribute lookup, and the value for table[i]
 * comes back at index i of the resulting typed array, so a table's order fixes the index every
 * reader uses. Every non-empty table is in ascending numeric order, which the framework's
 * attribute matching relies on. Many ids recur across tables, usually at different positions, so
 * an index only has meaning together with the table it came from. The tables are built once when
 * the class loads and hold no other state.
 */
package unnamed;

/** Groups of attribute resource ids, used when reading styled attributes. */
public class StyleableAttributes {
    /**
     * Eight ids, read at indexes 0 to 7: index 0 yields the value for 16842994 and index 7 the
     * value for 2130772721. The final modifier fixes only the reference, so every caller shares
     * these same elements and none may write into them. Inserting an id anywhere but the end
     * shifts the index of each later entry.
     */
    public static final int[] attrIds1 = {
            16842994,
            2130772149,
            2130772150,
            2130772555,
            2130772556,
            2130772595,
            2130772720,
            2130772721
    };

    /**
     * Five ids. attrIds26 is this same list without 2130772660, so index 2 reads 2130772660 here
     * but 2130772869 there.
     */
    public static final int[] attrIds2 = {
            2130772124,
            2130772126,
            2130772660,
            2130772869,
            2130772870
    };

    /**
     * Four ids. 2130772110 is not in this run and sits alone in attrIds84, so index 2 here reads
     * 2130772111.
     */
    public static final int[] attrIds3 = {
            2130772108,
            2130772109,
            2130772111,
            2130772112
    };

    /**
     * Fifteen ids: 2130772490 at index 0, the contiguous run 2130772644 to 2130772656 at indexes 1
     * to 13, and 2130772796 at index 14. Inside the run the index equals the id minus 2130772643,
     * for example 2130772650 at index 7.
     */
    public static final int[] attrIds4 = {
            2130772490,
            2130772644,
            2130772645,
            2130772646,
            2130772647,
            2130772648,
            2130772649,
            2130772650,
            2130772651,
            2130772652,
            2130772653,
            2130772654,
            2130772655,
            2130772656,
            2130772796
    };

    /**
     * Three ids; 2130772406 at index 2 follows the two smaller ids.
     */
    public static final int[] attrIds5 = {
            16843017,
            16843264,
            2130772406
    };

    /**
     * Three consecutive ids, so the index is the id minus 2130772685.
     */
    public static final int[] attrIds6 = {
            2130772685,
            2130772686,
            2130772687
    };

    /**
     * Two ids; 16843173 also opens attrIds115 at index 0.
     */
    public static final int[] attrIds7 = {
            16843173,
            16844052
    };

    /**
     * The pair 2130772774 and 2130772775 also closes attrIds122, where it sits at indexes 14 and
     * 15 instead of 0 and 1.
     */
    public static final int[] attrIds8 = {
            2130772774,
            2130772775
    };

    /**
     * The largest table, 121 ids at indexes 0 to 120. The two smallest ids take indexes 0 and 1,
     * so 2130772041 reads at index 4 and 2130772053 at index 16, but 2130772055 reads at index 17
     * because 2130772054 is not in this table. 2130772925 is the last entry, at index 120.
     */
    public static final int[] attrIds9 = {
            16842839,
            16842926,
            2130772026,
            2130772027,
            2130772041,
            2130772042,
            2130772043,
            2130772044,
            2130772045,
            2130772046,
            2130772047,
            2130772048,
            2130772049,
            2130772050,
            2130772051,
            2130772052,
            2130772053,
            2130772055,
            2130772056,
            2130772057,
            2130772058,
            2130772059,
            2130772060,
            2130772061,
            2130772062,
            2130772063,
            2130772064,
            2130772065,
            2130772066,
            2130772067,
            2130772068,
            2130772069,
            2130772070,
            2130772071,
            2130772074,
            2130772076,
            2130772077,
            2130772078,
            2130772079,
            2130772092,
            2130772113,
            2130772122,
            2130772143,
            2130772144,
            2130772145,
            2130772146,
            2130772147,
            2130772151,
            2130772152,
            2130772160,
            2130772167,
            2130772172,
            2130772191,
            2130772192,
            2130772193,
            2130772194,
            2130772236,
            2130772237,
            2130772238,
            2130772239,
            2130772241,
            2130772263,
            2130772319,
            2130772320,
            2130772322,
            2130772328,
            2130772330,
            2130772334,
            2130772335,
            2130772336,
            2130772337,
            2130772338,
            2130772447,
            2130772466,
            2130772551,
            2130772554,
            2130772557,
            2130772558,
            2130772559,
            2130772560,
            2130772561,
            2130772562,
            2130772563,
            2130772613,
            2130772614,
            2130772615,
            2130772630,
            2130772632,
            2130772659,
            2130772661,
            2130772662,
            2130772663,
            2130772698,
            2130772702,
            2130772704,
            2130772730,
            2130772731,
            2130772787,
            2130772820,
            2130772821,
            2130772822,
            2130772823,
            2130772825,
            2130772826,
            2130772827,
            2130772828,
            2130772831,
            2130772832,
            2130772864,
            2130772865,
            2130772866,
            2130772867,
            2130772909,
            2130772918,
            2130772919,
            2130772920,
            2130772921,
            2130772922,
            2130772923,
            2130772924,
            2130772925
    };

    /**
     * One id, so index 0 is the only valid index.
     */
    public static final int[] attrIds10 = {
            2130772487
    };

    /**
     * Sixteen ids with the run 2130772353 to 2130772359 at indexes 3 to 9. 2130772849 sits at
     * index 13 here but at index 20 in attrIds16.
     */
    public static final int[] attrIds11 = {
            2130772227,
            2130772228,
            2130772259,
            2130772353,
            2130772354,
            2130772355,
            2130772356,
            2130772357,
            2130772358,
            2130772359,
            2130772691,
            2130772693,
            2130772773,
            2130772849,
            2130772852,
            2130772863
    };

    /**
     * Nine ids; the run 16843052 to 16843057 fills indexes 1 to 6, between 16842926 at index 0 and
     * two larger ids at 7 and 8.
     */
    public static final int[] attrIds12 = {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130772633,
            2130772776
    };

    /**
     * Six ids. 2130772339 is at index 3 here and in attrIds79, at index 1 in attrIds45 and at
     * index 0 in attrIds126.
     */
    public static final int[] attrIds13 = {
            16842964,
            16843919,
            16844096,
            2130772339,
            2130772352,
            2130772548
    };

    /**
     * One id, read at index 0.
     */
    public static final int[] attrIds14 = {
            2130772031
    };

    /**
     * Two ids that are not consecutive, read at indexes 0 and 1.
     */
    public static final int[] attrIds15 = {
            2130772607,
            2130772610
    };

    /**
     * Twenty-nine ids. Indexes 5 to 10 hold 2130772248 to 2130772253, the same six ids attrIds91
     * holds at indexes 3 to 8. 2130772631 sits at index 16.
     */
    public static final int[] attrIds16 = {
            16842927,
            16843072,
            2130772148,
            2130772225,
            2130772226,
            2130772248,
            2130772249,
            2130772250,
            2130772251,
            2130772252,
            2130772253,
            2130772565,
            2130772566,
            2130772581,
            2130772599,
            2130772600,
            2130772631,
            2130772778,
            2130772779,
            2130772780,
            2130772849,
            2130772853,
            2130772854,
            2130772855,
            2130772856,
            2130772857,
            2130772858,
            2130772859,
            2130772860
    };

    /**
     * Seven consecutive ids, so the index is the id minus 2130772911; 2130772917 reads at index 6.
     */
    public static final int[] attrIds17 = {
            2130772911,
            2130772912,
            2130772913,
            2130772914,
            2130772915,
            2130772916,
            2130772917
    };

    /**
     * One id, read at index 0.
     */
    public static final int[] attrIds18 = {
            2130772032
    };

    /**
     * Nine ids, starting with 2130771999 at index 0.
     */
    public static final int[] attrIds19 = {
            2130771999,
            2130772003,
            2130772016,
            2130772018,
            2130772019,
            2130772021,
            2130772037,
            2130772038,
            2130772039
    };

    /**
     * One id; 16843161 is also index 1 of attrIds81 and index 0 of attrIds136.
     */
    public static final int[] attrIds20 = {
            16843161
    };

    /**
     * Eleven ids. 16842804 at index 0 also opens attrIds40, attrIds49 and attrIds74. 2130772395
     * and 2130772809 are at indexes 7 and 10 here and at 11 and 12 in attrIds125.
     */
    public static final int[] attrIds21 = {
            16842804,
            2130772084,
            2130772085,
            2130772087,
            2130772088,
            2130772094,
            2130772375,
            2130772395,
            2130772508,
            2130772549,
            2130772809
    };

    /**
     * Seven ids. 2130772160 is not in this table, so 2130772161 reads at index 5 and 2130772162 at
     * index 6.
     */
    public static final int[] attrIds22 = {
            2130772155,
            2130772156,
            2130772157,
            2130772158,
            2130772159,
            2130772161,
            2130772162
    };

    /**
     * Two consecutive ids at indexes 0 and 1.
     */
    public static final int[] attrIds23 = {
            2130772512,
            2130772513
    };

    /**
     * One id, read at index 0.
     */
    public static final int[] attrIds24 = {
            2130772629
    };

    /**
     * One id, read at index 0.
     */
    public static final int[] attrIds25 = {
            2130772767
    };

    /**
     * Four ids, the same order as attrIds2 minus 2130772660, so 2130772869 is index 2 here.
     */
    public static final int[] attrIds26 = {
            2130772124,
            2130772126,
            2130772869,
            2130772870
    };

    /**
     * Six ids. All but 2130772224 also appear in attrIds91.
     */
    public static final int[] attrIds27 = {
            2130772095,
            2130772096,
            2130772224,
            2130772414,
            2130772781,
            2130772861
    };

    /**
     * Three ids. 2130772468 is not in this table and appears in attrIds133, so 2130772469 reads at
     * index 1.
     */
    public static final int[] attrIds28 = {
            2130772467,
            2130772469,
            2130772470
    };

    /**
     * Fifteen ids; the runs 2130772596 to 2130772598 and 2130772897 to 2130772900 fill indexes 5
     * to 7 and 11 to 14.
     */
    public static final int[] attrIds29 = {
            2130772385,
            2130772386,
            2130772391,
            2130772392,
            2130772393,
            2130772596,
            2130772597,
            2130772598,
            2130772783,
            2130772836,
            2130772893,
            2130772897,
            2130772898,
            2130772899,
            2130772900
    };

    /**
     * Two consecutive ids; 2130772725 is also index 16 of attrIds31.
     */
    public static final int[] attrIds30 = {
            2130772725,
            2130772726
    };

    /**
     * Thirty-two ids at indexes 0 to 31. The run 2130772810 to 2130772819 fills indexes 18 to 27.
     * attrIds63 reads two of these ids, which sit here at indexes 1 and 10.
     */
    public static final int[] attrIds31 = {
            2130772113,
            2130772127,
            2130772176,
            2130772186,
            2130772190,
            2130772191,
            2130772192,
            2130772236,
            2130772240,
            2130772338,
            2130772371,
            2130772384,
            2130772578,
            2130772579,
            2130772602,
            2130772692,
            2130772725,
            2130772807,
            2130772810,
            2130772811,
            2130772812,
            2130772813,
            2130772814,
            2130772815,
            2130772816,
            2130772817,
            2130772818,
            2130772819,
            2130772824,
            2130772829,
            2130772830,
            2130772834
    };

    /**
     * One id, read at index 0.
     */
    public static final int[] attrIds32 = {
            2130772040
    };

    /**
     * Five ids spread across the range, read at indexes 0 to 4.
     */
    public static final int[] attrIds33 = {
            2130772323,
            2130772331,
            2130772709,
            2130772727,
            2130772902
    };

    /**
     * Five ids. 2130772631 at index 4 is index 16 in attrIds16 and index 22 in attrIds91.
     */
    public static final int[] attrIds34 = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130772631
    };

    /**
     * Six ids, identical in order to attrIds120, so an index means the same id in both tables.
     */
    public static final int[] attrIds35 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };

    /**
     * Two ids at indexes 0 and 1.
     */
    public static final int[] attrIds36 = {
            2130772246,
            2130772340
    };

    /**
     * Four consecutive ids, so the index is the id minus 2130772387.
     */
    public static final int[] attrIds37 = {
            2130772387,
            2130772388,
            2130772389,
            2130772390
    };

    /**
     * Eight ids at indexes 0 to 7.
     */
    public static final int[] attrIds38 = {
            2130772090,
            2130772091,
            2130772104,
            2130772229,
            2130772332,
            2130772410,
            2130772729,
            2130772841
    };

    /**
     * One id; 16842931 also opens attrIds78 and attrIds95 at index 0.
     */
    public static final int[] attrIds39 = {
            16842931
    };

    /**
     * Thirty-four ids: the five smallest at indexes 0 to 4, then 29 larger ones. Gaps in its runs
     * are covered by other tables. For example, 2130772183 to 2130772185 sit in attrIds70 instead,
     * so 2130772187 follows 2130772182 directly here.
     */
    public static final int[] attrIds40 = {
            16842804,
            16842923,
            16843039,
            16843087,
            16843237,
            2130772169,
            2130772170,
            2130772171,
            2130772173,
            2130772174,
            2130772175,
            2130772177,
            2130772178,
            2130772179,
            2130772180,
            2130772181,
            2130772182,
            2130772187,
            2130772188,
            2130772189,
            2130772216,
            2130772217,
            2130772218,
            2130772220,
            2130772221,
            2130772222,
            2130772223,
            2130772418,
            2130772452,
            2130772456,
            2130772676,
            2130772718,
            2130772833,
            2130772835
    };

    /**
     * One id, read at index 0.
     */
    public static final int[] attrIds41 = {
            2130772904
    };

    /**
     * Two consecutive ids at indexes 0 and 1.
     */
    public static final int[] attrIds42 = {
            2130772603,
            2130772604
    };

    /**
     * Three ids; 16842994 is index 0 here, index 0 of attrIds1 and index 1 of attrIds106.
     */
    public static final int[] attrIds43 = {
            16842960,
            16842994,
            16842995
    };

    /**
     * Four consecutive ids, so the index is the id minus 2130772591.
     */
    public static final int[] attrIds44 = {
            2130772591,
            2130772592,
            2130772593,
            2130772594
    };

    /**
     * Three ids; 16843039 at index 0 also appears in attrIds40, attrIds79, attrIds101, attrIds103
     * and attrIds140.
     */
    public static final int[] attrIds45 = {
            16843039,
            2130772339,
            2130772580
    };

    /**
     * Six ids. 16843156, 16843230 and 16843231 also appear in attrIds135, where they sit at
     * indexes 4, 5 and 6 instead of 2, 3 and 4.
     */
    public static final int[] attrIds46 = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };

    /**
     * Six consecutive ids, so the index is the id minus 2130772396.
     */
    public static final int[] attrIds47 = {
            2130772396,
            2130772397,
            2130772398,
            2130772399,
            2130772400,
            2130772401
    };

    /**
     * Eight ids at indexes 0 to 7.
     */
    public static final int[] attrIds48 = {
            2130772117,
            2130772118,
            2130772325,
            2130772545,
            2130772546,
            2130772673,
            2130772674,
            2130772862
    };

    /**
     * Three ids; 2130772341 and 2130772342 follow 16842804 at indexes 1 and 2.
     */
    public static final int[] attrIds49 = {
            16842804,
            2130772341,
            2130772342
    };

    /**
     * Two ids at indexes 0 and 1.
     */
    public static final int[] attrIds50 = {
            2130772577,
            2130772724
    };

    /**
     * Five consecutive ids; the next id, 2130772352, is index 4 of attrIds13.
     */
    public static final int[] attrIds51 = {
            2130772347,
            2130772348,
            2130772349,
            2130772350,
            2130772351
    };

    /**
     * Four consecutive ids, so the index is the id minus 2130772768.
     */
    public static final int[] attrIds52 = {
            2130772768,
            2130772769,
            2130772770,
            2130772771
    };

    /**
     * Seven consecutive ids, so 2130772627 reads at index 6.
     */
    public static final int[] attrIds53 = {
            2130772621,
            2130772622,
            2130772623,
            2130772624,
            2130772625,
            2130772626,
            2130772627
    };

    /**
     * Three ids at indexes 0 to 2.
     */
    public static final int[] attrIds54 = {
            2130772080,
            2130772412,
            2130772906
    };

    /**
     * Three ids; 16843033 at index 2 also opens attrIds102 at index 0.
     */
    public static final int[] attrIds55 = {
            16842904,
            16842964,
            16843033
    };

    /**
     * Two consecutive ids at indexes 0 and 1.
     */
    public static final int[] attrIds56 = {
            2130772120,
            2130772121
    };

    /**
     * Ten consecutive ids, so the index is the id minus 2130772735. The next id, 2130772745,
     * begins the run in attrIds104.
     */
    public static final int[] attrIds57 = {
            2130772735,
            2130772736,
            2130772737,
            2130772738,
            2130772739,
            2130772740,
            2130772741,
            2130772742,
            2130772743,
            2130772744
    };

    /**
     * Six ids; 2130772099 at index 0 also leads attrIds100 after one smaller id and appears in
     * attrIds122 and attrIds128.
     */
    public static final int[] attrIds58 = {
            2130772099,
            2130772360,
            2130772361,
            2130772362,
            2130772363,
            2130772420
    };

    /**
     * Ten ids: five smaller ones at indexes 0 to 4, then 2130772394 to 2130772892 at 5 to 9.
     */
    public static final int[] attrIds59 = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130772394,
            2130772402,
            2130772403,
            2130772404,
            2130772892
    };

    /**
     * Two ids at indexes 0 and 1.
     */
    public static final int[] attrIds60 = {
            2130772505,
            2130772772
    };

    /**
     * One id, read at index 0.
     */
    public static final int[] attrIds61 = {
            2130772588
    };

    /**
     * Nine ids; 16842948 at index 1 is index 0 in attrIds68, attrIds101 and attrIds103.
     */
    public static final int[] attrIds62 = {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130772327,
            2130772329,
            2130772586,
            2130772717
    };

    /**
     * Two ids, both also in attrIds31, where they sit at indexes 1 and 10.
     */
    public static final int[] attrIds63 = {
            2130772127,
            2130772371
    };

    /**
     * Ten ids. The gap 2130772428 to 2130772431 is covered by attrIds129, so 2130772433 reads at
     * index 4.
     */
    public static final int[] attrIds64 = {
            2130772424,
            2130772425,
            2130772426,
            2130772427,
            2130772433,
            2130772435,
            2130772436,
            2130772437,
            2130772439,
            2130772445
    };

    /**
     * Three ids; 2130772660 at index 1 is index 2 of attrIds2.
     */
    public static final int[] attrIds65 = {
            2130772101,
            2130772660,
            2130772784
    };

    /**
     * One id, read at index 0.
     */
    public static final int[] attrIds66 = {
            2130772107
    };

    /**
     * Four ids; 2130772278 at index 3 is far above the run 2130772260 to 2130772262.
     */
    public static final int[] attrIds67 = {
            2130772260,
            2130772261,
            2130772262,
            2130772278
    };

    /**
     * Eleven ids at indexes 0 to 10.
     */
    public static final int[] attrIds68 = {
            16842948,
            16842993,
            2130772368,
            2130772369,
            2130772370,
            2130772372,
            2130772373,
            2130772537,
            2130772668,
            2130772728,
            2130772766
    };

    /**
     * Holds no ids, so a read with it returns zero values and no index is valid.
     */
    public static final int[] attrIds69 = {};

    /**
     * Six ids: 2130772168, then the run 2130772183 to 2130772185 at indexes 1 to 3, then two
     * larger ids.
     */
    public static final int[] attrIds70 = {
            2130772168,
            2130772183,
            2130772184,
            2130772185,
            2130772722,
            2130772723
    };

    /**
     * Eight ids, all below the smallest id of attrIds9's larger range.
     */
    public static final int[] attrIds71 = {
            2130772006,
            2130772011,
            2130772022,
            2130772025,
            2130772028,
            2130772033,
            2130772034,
            2130772035
    };

    /**
     * Three ids; 2130772153 and 2130772154 at indexes 1 and 2.
     */
    public static final int[] attrIds72 = {
            16843015,
            2130772153,
            2130772154
    };

    /**
     * Six ids at indexes 0 to 5.
     */
    public static final int[] attrIds73 = {
            2130772318,
            2130772491,
            2130772492,
            2130772611,
            2130772612,
            2130772695
    };

    /**
     * Seven ids; the run 16843117 to 16843120 fills indexes 1 to 4.
     */
    public static final int[] attrIds74 = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };

    /**
     * Thirty-one ids. It equals attrIds116 plus 2130772075 at index 0 and 2130772628 at index 23.
     * So a shared id sits one index higher here up to 2130772628 and two higher after it:
     * 2130772219 is index 1 here and 0 there, and 2130772634 is index 24 here and 22 there.
     */
    public static final int[] attrIds75 = {
            2130772075,
            2130772219,
            2130772230,
            2130772234,
            2130772235,
            2130772289,
            2130772290,
            2130772302,
            2130772432,
            2130772434,
            2130772438,
            2130772440,
            2130772441,
            2130772442,
            2130772443,
            2130772444,
            2130772449,
            2130772459,
            2130772460,
            2130772461,
            2130772462,
            2130772463,
            2130772464,
            2130772628,
            2130772634,
            2130772636,
            2130772637,
            2130772638,
            2130772667,
            2130772682,
            2130772684
    };

    /**
     * One id, read at index 0.
     */
    public static final int[] attrIds76 = {
            2130772374
    };

    /**
     * Four ids; 16843074 at index 0 is index 2 of attrIds108.
     */
    public static final int[] attrIds77 = {
            16843074,
            2130772844,
            2130772845,
            2130772846
    };

    /**
     * Seven ids; 16842931 at index 0 matches attrIds39 and attrIds95.
     */
    public static final int[] attrIds78 = {
            16842931,
            2130772345,
            2130772510,
            2130772511,
            2130772531,
            2130772536,
            2130772538
    };

    /**
     * Twelve ids. 2130772339, 2130772493, 2130772498, 2130772504 and 2130772587 also appear in
     * attrIds126 at other positions.
     */
    public static final int[] attrIds79 = {
            16842964,
            16842973,
            16843039,
            2130772339,
            2130772413,
            2130772493,
            2130772494,
            2130772496,
            2130772498,
            2130772501,
            2130772504,
            2130772587
    };

    /**
     * Twelve ids at indexes 0 to 11; the run 16844048 to 16844051 fills indexes 8 to 11.
     */
    public static final int[] attrIds80 = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    /**
     * Two ids; 16843161 at index 1 is index 0 of attrIds20.
     */
    public static final int[] attrIds81 = {
            16842960,
            16843161
    };

    /**
     * Two ids. 2130772087 and 2130772088, between them, are in attrIds21.
     */
    public static final int[] attrIds82 = {
            2130772086,
            2130772089
    };

    /**
     * Fourteen ids, in consecutive pairs or triples such as 2130772114 to 2130772116 at indexes 0
     * to 2.
     */
    public static final int[] attrIds83 = {
            2130772114,
            2130772115,
            2130772116,
            2130772366,
            2130772367,
            2130772590,
            2130772710,
            2130772711,
            2130772715,
            2130772716,
            2130772871,
            2130772872,
            2130772907,
            2130772908
    };

    /**
     * One id; 2130772110 is the value absent from the run in attrIds3.
     */
    public static final int[] attrIds84 = {
            2130772110
    };

    /**
     * Three consecutive ids at indexes 0 to 2.
     */
    public static final int[] attrIds85 = {
            2130772664,
            2130772665,
            2130772666
    };

    /**
     * Twelve ids at indexes 0 to 11.
     */
    public static final int[] attrIds86 = {
            2130772283,
            2130772284,
            2130772311,
            2130772312,
            2130772315,
            2130772316,
            2130772317,
            2130772643,
            2130772837,
            2130772838,
            2130772840,
            2130772905
    };

    /**
     * Three ids at indexes 0 to 2.
     */
    public static final int[] attrIds87 = {
            2130772279,
            2130772280,
            2130772446
    };

    /**
     * Three consecutive ids at indexes 0 to 2.
     */
    public static final int[] attrIds88 = {
            2130772699,
            2130772700,
            2130772701
    };

    /**
     * Twenty-eight ids. The run 2130772128 to 2130772136 fills indexes 2 to 10, so 2130772130
     * reads at index 4.
     */
    public static final int[] attrIds89 = {
            16842906,
            16843088,
            2130772128,
            2130772129,
            2130772130,
            2130772131,
            2130772132,
            2130772133,
            2130772134,
            2130772135,
            2130772136,
            2130772266,
            2130772267,
            2130772268,
            2130772269,
            2130772343,
            2130772344,
            2130772415,
            2130772416,
            2130772417,
            2130772421,
            2130772422,
            2130772423,
            2130772616,
            2130772617,
            2130772618,
            2130772619,
            2130772620
    };

    /**
     * Seven ids. 2130772137 to 2130772142 continue directly after the run that ends attrIds89's
     * first group, at indexes 1 to 6 here.
     */
    public static final int[] attrIds90 = {
            2130771998,
            2130772137,
            2130772138,
            2130772139,
            2130772140,
            2130772141,
            2130772142
    };

    /**
     * Twenty-nine ids at indexes 0 to 28. 2130772849 is index 27 here, against 13 in attrIds11 and
     * 20 in attrIds16.
     */
    public static final int[] attrIds91 = {
            2130772095,
            2130772096,
            2130772097,
            2130772248,
            2130772249,
            2130772250,
            2130772251,
            2130772252,
            2130772253,
            2130772277,
            2130772324,
            2130772327,
            2130772339,
            2130772414,
            2130772419,
            2130772447,
            2130772448,
            2130772451,
            2130772471,
            2130772499,
            2130772565,
            2130772601,
            2130772631,
            2130772639,
            2130772640,
            2130772778,
            2130772781,
            2130772849,
            2130772861
    };

    /**
     * One id; 16843071 also opens attrIds97 and appears in attrIds101 and attrIds103.
     */
    public static final int[] attrIds92 = {
            16843071
    };

    /**
     * Nineteen consecutive ids, so the index is the id minus 2130772195, and 2130772213 reads at
     * index 18.
     */
    public static final int[] attrIds93 = {
            2130772195,
            2130772196,
            2130772197,
            2130772198,
            2130772199,
            2130772200,
            2130772201,
            2130772202,
            2130772203,
            2130772204,
            2130772205,
            2130772206,
            2130772207,
            2130772208,
            2130772209,
            2130772210,
            2130772211,
            2130772212,
            2130772213
    };

    /**
     * One id, read at index 0.
     */
    public static final int[] attrIds94 = {
            2130772564
    };

    /**
     * Four ids at indexes 0 to 3.
     */
    public static final int[] attrIds95 = {
            16842931,
            16842996,
            16842997,
            16843137
    };

    /**
     * Twenty-seven ids. The run 2130772472 to 2130772485 fills indexes 3 to 16, and 2130772488 is
     * at index 17.
     */
    public static final int[] attrIds96 = {
            2130772093,
            2130772103,
            2130772281,
            2130772472,
            2130772473,
            2130772474,
            2130772475,
            2130772476,
            2130772477,
            2130772478,
            2130772479,
            2130772480,
            2130772481,
            2130772482,
            2130772483,
            2130772484,
            2130772485,
            2130772488,
            2130772694,
            2130772706,
            2130772707,
            2130772708,
            2130772850,
            2130772851,
            2130772894,
            2130772895,
            2130772896
    };

    /**
     * Thirteen ids. 2130771969 at index 2 sits between two smaller ids and ten larger ones.
     */
    public static final int[] attrIds97 = {
            16843071,
            16843072,
            2130771969,
            2130772164,
            2130772254,
            2130772255,
            2130772256,
            2130772257,
            2130772258,
            2130772286,
            2130772287,
            2130772288,
            2130772293
    };

    /**
     * One id, read at index 0.
     */
    public static final int[] attrIds98 = {
            2130772102
    };

    /**
     * One id, read at index 0.
     */
    public static final int[] attrIds99 = {
            2130772081
    };

    /**
     * Three ids. 2130772099 and 2130772100 are at indexes 1 and 2 here but at 4 and 5 in
     * attrIds122 and at 0 and 1 in attrIds128.
     */
    public static final int[] attrIds100 = {
            16842964,
            2130772099,
            2130772100
    };

    /**
     * Eighty ids: 27 smaller ones at indexes 0 to 26, then 53 larger ones. attrIds103 keeps only
     * five of the smaller ids and adds 2130772244 and 2130772539. So 2130771981 is index 27 here
     * and index 5 there, and 2130772245 is index 58 here and index 37 there.
     */
    public static final int[] attrIds101 = {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130771981,
            2130771983,
            2130771985,
            2130771986,
            2130771990,
            2130771991,
            2130771992,
            2130771993,
            2130771995,
            2130772000,
            2130772001,
            2130772002,
            2130772004,
            2130772005,
            2130772007,
            2130772008,
            2130772009,
            2130772010,
            2130772012,
            2130772013,
            2130772014,
            2130772015,
            2130772017,
            2130772020,
            2130772023,
            2130772024,
            2130772029,
            2130772030,
            2130772105,
            2130772106,
            2130772166,
            2130772245,
            2130772514,
            2130772515,
            2130772516,
            2130772517,
            2130772518,
            2130772519,
            2130772520,
            2130772521,
            2130772522,
            2130772523,
            2130772524,
            2130772525,
            2130772526,
            2130772527,
            2130772528,
            2130772529,
            2130772530,
            2130772532,
            2130772533,
            2130772534,
            2130772535
    };

    /**
     * Four ids; 16843033 at index 0 is index 2 of attrIds55.
     */
    public static final int[] attrIds102 = {
            16843033,
            2130772098,
            2130772847,
            2130772848
    };

    /**
     * Sixty ids. The shared larger ids line up with attrIds101 except that 2130772244 is inserted
     * at index 36, which moves every later entry up by one. 2130772539 closes the table at index
     * 59.
     */
    public static final int[] attrIds103 = {
            16842948,
            16843039,
            16843040,
            16843071,
            16843072,
            2130771981,
            2130771983,
            2130771985,
            2130771986,
            2130771990,
            2130771991,
            2130771992,
            2130771993,
            2130771995,
            2130772000,
            2130772001,
            2130772002,
            2130772004,
            2130772005,
            2130772007,
            2130772008,
            2130772009,
            2130772010,
            2130772012,
            2130772013,
            2130772014,
            2130772015,
            2130772017,
            2130772020,
            2130772023,
            2130772024,
            2130772029,
            2130772030,
            2130772105,
            2130772106,
            2130772166,
            2130772244,
            2130772245,
            2130772514,
            2130772515,
            2130772516,
            2130772517,
            2130772518,
            2130772519,
            2130772520,
            2130772521,
            2130772522,
            2130772523,
            2130772524,
            2130772525,
            2130772526,
            2130772527,
            2130772528,
            2130772529,
            2130772530,
            2130772532,
            2130772533,
            2130772534,
            2130772535,
            2130772539
    };

    /**
     * Thirty-one ids: ten small ones at indexes 0 to 9, then the run 2130772745 to 2130772765 at
     * indexes 10 to 30.
     */
    public static final int[] attrIds104 = {
            2130771978,
            2130771979,
            2130771980,
            2130771982,
            2130771984,
            2130771987,
            2130771988,
            2130771989,
            2130771994,
            2130771996,
            2130772745,
            2130772746,
            2130772747,
            2130772748,
            2130772749,
            2130772750,
            2130772751,
            2130772752,
            2130772753,
            2130772754,
            2130772755,
            2130772756,
            2130772757,
            2130772758,
            2130772759,
            2130772760,
            2130772761,
            2130772762,
            2130772763,
            2130772764,
            2130772765
    };

    /**
     * Two ids at indexes 0 and 1.
     */
    public static final int[] attrIds105 = {
            2130772582,
            2130772584
    };

    /**
     * Three ids; 16842754 at index 0 also opens attrIds135.
     */
    public static final int[] attrIds106 = {
            16842754,
            16842994,
            16843087
    };

    /**
     * Three consecutive ids at indexes 0 to 2.
     */
    public static final int[] attrIds107 = {
            2130772231,
            2130772232,
            2130772233
    };

    /**
     * Fourteen ids. 2130771976 and 2130771977 at indexes 3 and 4 fall between the three smallest
     * ids and the rest.
     */
    public static final int[] attrIds108 = {
            16843044,
            16843045,
            16843074,
            2130771976,
            2130771977,
            2130772719,
            2130772734,
            2130772785,
            2130772786,
            2130772788,
            2130772842,
            2130772843,
            2130772873,
            2130772874
    };

    /**
     * Three ids at indexes 0 to 2.
     */
    public static final int[] attrIds109 = {
            2130772214,
            2130772705,
            2130772901
    };

    /**
     * Two consecutive ids at indexes 0 and 1.
     */
    public static final int[] attrIds110 = {
            2130772540,
            2130772541
    };

    /**
     * Eleven ids; the run 2130772376 to 2130772383 fills indexes 1 to 8.
     */
    public static final int[] attrIds111 = {
            16842927,
            2130772376,
            2130772377,
            2130772378,
            2130772379,
            2130772380,
            2130772381,
            2130772382,
            2130772383,
            2130772500,
            2130772550
    };

    /**
     * One id, read at index 0.
     */
    public static final int[] attrIds112 = {
            2130772163
    };

    /**
     * Eleven ids. 2130772302 is not in this table, so 2130772301 is index 7 and 2130772303 is
     * index 8.
     */
    public static final int[] attrIds113 = {
            2130772270,
            2130772271,
            2130772272,
            2130772273,
            2130772274,
            2130772275,
            2130772276,
            2130772301,
            2130772303,
            2130772304,
            2130772305
    };

    /**
     * Seven ids; 2130772849 closes it at index 6.
     */
    public static final int[] attrIds114 = {
            2130772243,
            2130772326,
            2130772506,
            2130772585,
            2130772589,
            2130772703,
            2130772849
    };

    /**
     * Three ids; 16843551 at index 1 is also in attrIds101.
     */
    public static final int[] attrIds115 = {
            16843173,
            16843551,
            2130772082
    };

    /**
     * Twenty-nine ids, the same order as attrIds75 without two of its entries, as traced there.
     */
    public static final int[] attrIds116 = {
            2130772219,
            2130772230,
            2130772234,
            2130772235,
            2130772289,
            2130772290,
            2130772302,
            2130772432,
            2130772434,
            2130772438,
            2130772440,
            2130772441,
            2130772442,
            2130772443,
            2130772444,
            2130772449,
            2130772459,
            2130772460,
            2130772461,
            2130772462,
            2130772463,
            2130772464,
            2130772634,
            2130772636,
            2130772637,
            2130772638,
            2130772667,
            2130772682,
            2130772684
    };

    /**
     * Two consecutive ids at indexes 0 and 1.
     */
    public static final int[] attrIds117 = {
            2130772732,
            2130772733
    };

    /**
     * Three ids; 16843126 at index 0 is index 1 of attrIds34.
     */
    public static final int[] attrIds118 = {
            16843126,
            16843465,
            2130772606
    };

    /**
     * Four ids; the run 2130772712 to 2130772714 fills indexes 1 to 3.
     */
    public static final int[] attrIds119 = {
            2130772407,
            2130772712,
            2130772713,
            2130772714
    };

    /**
     * Six ids identical in order to attrIds35.
     */
    public static final int[] attrIds120 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };

    /**
     * Three consecutive ids at indexes 0 to 2.
     */
    public static final int[] attrIds121 = {
            2130772688,
            2130772689,
            2130772690
    };

    /**
     * Sixteen ids. The run 16843191 to 16843194 fills indexes 0 to 3, and 2130772774 and
     * 2130772775 close it at 14 and 15.
     */
    public static final int[] attrIds122 = {
            16843191,
            16843192,
            16843193,
            16843194,
            2130772099,
            2130772100,
            2130772265,
            2130772451,
            2130772453,
            2130772454,
            2130772455,
            2130772457,
            2130772458,
            2130772676,
            2130772774,
            2130772775
    };

    /**
     * Two ids at indexes 0 and 1.
     */
    public static final int[] attrIds123 = {
            2130772346,
            2130772486
    };

    /**
     * Two consecutive ids at indexes 0 and 1.
     */
    public static final int[] attrIds124 = {
            16843436,
            16843437
    };

    /**
     * Thirteen ids. 2130772395 and 2130772809 close it at indexes 11 and 12.
     */
    public static final int[] attrIds125 = {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            2130772395,
            2130772809
    };

    /**
     * Ten ids. Indexes here differ from attrIds79: for example, 2130772498 is index 4 here and
     * index 8 there.
     */
    public static final int[] attrIds126 = {
            2130772339,
            2130772493,
            2130772495,
            2130772497,
            2130772498,
            2130772502,
            2130772503,
            2130772504,
            2130772507,
            2130772587
    };

    /**
     * Twenty-five ids: 2130771968 and the run 2130771970 to 2130771975 at indexes 0 to 6, then
     * larger ids. 2130772796 is not in its run and appears in attrIds4, so 2130772797 follows
     * 2130772795 at index 14.
     */
    public static final int[] attrIds127 = {
            2130771968,
            2130771970,
            2130771971,
            2130771972,
            2130771973,
            2130771974,
            2130771975,
            2130772789,
            2130772790,
            2130772791,
            2130772792,
            2130772793,
            2130772794,
            2130772795,
            2130772797,
            2130772798,
            2130772799,
            2130772800,
            2130772801,
            2130772802,
            2130772803,
            2130772804,
            2130772805,
            2130772806,
            2130772808
    };

    /**
     * Thirteen ids; 2130772099 and 2130772100 open it at indexes 0 and 1.
     */
    public static final int[] attrIds128 = {
            2130772099,
            2130772100,
            2130772119,
            2130772339,
            2130772364,
            2130772365,
            2130772418,
            2130772450,
            2130772583,
            2130772635,
            2130772676,
            2130772718,
            2130772903
    };

    /**
     * Four consecutive ids, filling the gap left in attrIds64.
     */
    public static final int[] attrIds129 = {
            2130772428,
            2130772429,
            2130772430,
            2130772431
    };

    /**
     * Fourteen ids; the run 2130772294 to 2130772300 fills indexes 3 to 9.
     */
    public static final int[] attrIds130 = {
            2130772285,
            2130772291,
            2130772292,
            2130772294,
            2130772295,
            2130772296,
            2130772297,
            2130772298,
            2130772299,
            2130772300,
            2130772306,
            2130772308,
            2130772309,
            2130772310
    };

    /**
     * Thirteen ids; the run 2130772567 to 2130772576 fills indexes 3 to 12.
     */
    public static final int[] attrIds131 = {
            2130772321,
            2130772408,
            2130772409,
            2130772567,
            2130772568,
            2130772569,
            2130772570,
            2130772571,
            2130772572,
            2130772573,
            2130772574,
            2130772575,
            2130772576
    };

    /**
     * One id, read at index 0.
     */
    public static final int[] attrIds132 = {
            2130772036
    };

    /**
     * Two ids; 2130772468 is the id absent from attrIds28.
     */
    public static final int[] attrIds133 = {
            2130772405,
            2130772468
    };

    /**
     * One id; 16842948 also appears in attrIds62, attrIds68, attrIds101 and attrIds103.
     */
    public static final int[] attrIds134 = {
            16842948
    };

    /**
     * Twenty-three ids: thirteen smaller ones at indexes 0 to 12, then ten larger ones. 2130772054
     * at index 14 is the id absent from attrIds9's run.
     */
    public static final int[] attrIds135 = {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130771997,
            2130772054,
            2130772072,
            2130772073,
            2130772083,
            2130772247,
            2130772457,
            2130772458,
            2130772605,
            2130772868
    };

    /**
     * Four ids; 16843161 at index 0 is followed by the run 16843849 to 16843851.
     */
    public static final int[] attrIds136 = {
            16843161,
            16843849,
            16843850,
            16843851
    };

    /**
     * Five ids at indexes 0 to 4.
     */
    public static final int[] attrIds137 = {
            16842752,
            16842970,
            2130772608,
            2130772609,
            2130772839
    };

    /**
     * Eight ids at indexes 0 to 7.
     */
    public static final int[] attrIds138 = {
            2130772544,
            2130772547,
            2130772641,
            2130772642,
            2130772669,
            2130772672,
            2130772675,
            2130772683
    };

    /**
     * Twelve ids; the run 2130772677 to 2130772681 fills indexes 7 to 11.
     */
    public static final int[] attrIds139 = {
            2130772307,
            2130772313,
            2130772314,
            2130772542,
            2130772543,
            2130772670,
            2130772671,
            2130772677,
            2130772678,
            2130772679,
            2130772680,
            2130772681
    };

    /**
     * Seventeen ids, the last table. 16842970 at index 0 is index 1 of attrIds137, and 2130772216
     * at index 4 is index 20 of attrIds40.
     */
    public static final int[] attrIds140 = {
            16842970,
            16843039,
            16843296,
            16843364,
            2130772216,
            2130772242,
            2130772282,
            2130772411,
            2130772465,
            2130772509,
            2130772657,
            2130772658,
            2130772696,
            2130772697,
            2130772777,
            2130772782,
            2130772910
    };
}
