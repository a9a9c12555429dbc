/*
 * Holds fixed groups of int values in public static arrays named ARRAY_n, together with int
 * constants whose values are positions inside some of those arrays, so that
 * ARRAY_1[ARRAY_1_INDEX_3], for example, evaluates to 2130969085. There are no methods, and the
 * only run-time work is the static initialization that allocates and fills the arrays. Reading
 * only an INDEX constant does not start that initialization, because a constant variable is
 * resolved at compile time. The first read of any ARRAY field builds all of the arrays at once.
 * Values fall into a smaller group, below 17000000, and a larger group, above 2130000000.
 */
package app.resource;

/**
 * This class holds only static constants, and being abstract it is never instantiated directly.
 * Each ARRAY_n_INDEX_k constant equals a position, counted from 0, inside ARRAY_n. The two halves
 * of the class must therefore change together. Inserting, removing or reordering a value in an
 * array shifts every later position, and the matching INDEX constants then name the wrong slot
 * without any compile error.
 */
public abstract class ResourceIds {

	/**
	 * These index constants are compile-time constants, so javac copies their values into every
	 * class that reads them. Changing one here does nothing for callers that are already compiled
	 * until they are rebuilt too. The arrays further down are not constant expressions and are
	 * read at run time.
	 */
	public static final int ARRAY_1_INDEX_0 = 0;

	/**
	 * ARRAY_1 holds nine values, and INDEX_0 to INDEX_8 name every position, so this group has no
	 * gaps. ARRAY_1[ARRAY_1_INDEX_1] is 16843919.
	 */
	public static final int ARRAY_1_INDEX_1 = 1;

	public static final int ARRAY_1_INDEX_2 = 2;

	/**
	 * Positions 0 to 2 of ARRAY_1 hold its three smaller values, so INDEX_3 is the first constant
	 * here that names a value from the larger group: ARRAY_1[ARRAY_1_INDEX_3] is 2130969085.
	 */
	public static final int ARRAY_1_INDEX_3 = 3;

	public static final int ARRAY_1_INDEX_4 = 4;

	public static final int ARRAY_1_INDEX_5 = 5;

	public static final int ARRAY_1_INDEX_6 = 6;

	public static final int ARRAY_1_INDEX_7 = 7;

	/**
	 * ARRAY_1_INDEX_8 is the last valid position and gives 2130969772. A subscript of 9 on ARRAY_1
	 * would compile and then throw ArrayIndexOutOfBoundsException at run time.
	 */
	public static final int ARRAY_1_INDEX_8 = 8;

	/**
	 * ARRAY_3 holds three values, and all three positions are named. Every INDEX constant is a
	 * plain int, so the compiler accepts an index from one group used on another array, such as
	 * ARRAY_8_INDEX_2 on ARRAY_3. Only an index past that array's end fails, and it fails at run
	 * time.
	 */
	public static final int ARRAY_3_INDEX_0 = 0;

	public static final int ARRAY_3_INDEX_1 = 1;

	public static final int ARRAY_3_INDEX_2 = 2;

	/**
	 * ARRAY_8_INDEX_0 to ARRAY_8_INDEX_22 follow the positions one for one, so
	 * ARRAY_8[ARRAY_8_INDEX_5] is 2130968690, the sixth value.
	 */
	public static final int ARRAY_8_INDEX_0 = 0;

	public static final int ARRAY_8_INDEX_1 = 1;

	public static final int ARRAY_8_INDEX_2 = 2;

	public static final int ARRAY_8_INDEX_3 = 3;

	public static final int ARRAY_8_INDEX_4 = 4;

	public static final int ARRAY_8_INDEX_5 = 5;

	public static final int ARRAY_8_INDEX_6 = 6;

	public static final int ARRAY_8_INDEX_7 = 7;

	public static final int ARRAY_8_INDEX_8 = 8;

	public static final int ARRAY_8_INDEX_9 = 9;

	public static final int ARRAY_8_INDEX_10 = 10;

	public static final int ARRAY_8_INDEX_11 = 11;

	public static final int ARRAY_8_INDEX_12 = 12;

	public static final int ARRAY_8_INDEX_13 = 13;

	/**
	 * ARRAY_8[ARRAY_8_INDEX_14] is 2130969219. Positions 4 to 13 hold values from 2130968689 up to
	 * 2130968699 that are not all consecutive, so a value here cannot be derived from its index.
	 */
	public static final int ARRAY_8_INDEX_14 = 14;

	public static final int ARRAY_8_INDEX_15 = 15;

	public static final int ARRAY_8_INDEX_16 = 16;

	public static final int ARRAY_8_INDEX_17 = 17;

	public static final int ARRAY_8_INDEX_18 = 18;

	public static final int ARRAY_8_INDEX_19 = 19;

	public static final int ARRAY_8_INDEX_20 = 20;

	public static final int ARRAY_8_INDEX_21 = 21;

	/**
	 * ARRAY_8[ARRAY_8_INDEX_22] is 2130969686. The unnamed next slot, position 23, holds
	 * 2130969697 and can be read only as ARRAY_8[23].
	 */
	public static final int ARRAY_8_INDEX_22 = 22;

	/**
	 * ARRAY_8 holds 25 values, so 24 is its last valid position. Position 23 still holds a value
	 * but has no named constant.
	 */
	public static final int ARRAY_8_INDEX_24 = 24;

	/**
	 * A missing constant never means a slot is empty. ARRAY_9 holds eleven values, yet only
	 * position 0 is named. ARRAY_2 and several other arrays have no index constants at all.
	 */
	public static final int ARRAY_9_INDEX_0 = 0;

	/**
	 * ARRAY_10 holds 42 values at positions 0 to 41. Positions 2 and 38 have no constant, so an
	 * index value here is not a count of the constants declared before it.
	 */
	public static final int ARRAY_10_INDEX_0 = 0;

	/**
	 * ARRAY_10[ARRAY_10_INDEX_1] is 16842901. The skipped position 2 holds 16842904, so the next
	 * constant, INDEX_3, gives 16842923.
	 */
	public static final int ARRAY_10_INDEX_1 = 1;

	public static final int ARRAY_10_INDEX_3 = 3;

	public static final int ARRAY_10_INDEX_4 = 4;

	public static final int ARRAY_10_INDEX_5 = 5;

	public static final int ARRAY_10_INDEX_6 = 6;

	public static final int ARRAY_10_INDEX_7 = 7;

	/**
	 * Positions 0 to 6 of ARRAY_10 hold its seven smaller values. From INDEX_7 on the values come
	 * from the larger group, starting with ARRAY_10[ARRAY_10_INDEX_7] = 2130968796.
	 */
	public static final int ARRAY_10_INDEX_8 = 8;

	public static final int ARRAY_10_INDEX_9 = 9;

	public static final int ARRAY_10_INDEX_10 = 10;

	public static final int ARRAY_10_INDEX_11 = 11;

	public static final int ARRAY_10_INDEX_12 = 12;

	public static final int ARRAY_10_INDEX_13 = 13;

	public static final int ARRAY_10_INDEX_14 = 14;

	public static final int ARRAY_10_INDEX_15 = 15;

	public static final int ARRAY_10_INDEX_16 = 16;

	public static final int ARRAY_10_INDEX_17 = 17;

	public static final int ARRAY_10_INDEX_18 = 18;

	public static final int ARRAY_10_INDEX_19 = 19;

	public static final int ARRAY_10_INDEX_20 = 20;

	public static final int ARRAY_10_INDEX_21 = 21;

	public static final int ARRAY_10_INDEX_22 = 22;

	public static final int ARRAY_10_INDEX_23 = 23;

	public static final int ARRAY_10_INDEX_24 = 24;

	public static final int ARRAY_10_INDEX_25 = 25;

	public static final int ARRAY_10_INDEX_26 = 26;

	public static final int ARRAY_10_INDEX_27 = 27;

	public static final int ARRAY_10_INDEX_28 = 28;

	public static final int ARRAY_10_INDEX_29 = 29;

	public static final int ARRAY_10_INDEX_30 = 30;

	public static final int ARRAY_10_INDEX_31 = 31;

	public static final int ARRAY_10_INDEX_32 = 32;

	public static final int ARRAY_10_INDEX_33 = 33;

	public static final int ARRAY_10_INDEX_34 = 34;

	public static final int ARRAY_10_INDEX_35 = 35;

	public static final int ARRAY_10_INDEX_36 = 36;

	/**
	 * ARRAY_10[ARRAY_10_INDEX_37] is 2130969686, and the unnamed position 38 after it holds
	 * 2130969697.
	 */
	public static final int ARRAY_10_INDEX_37 = 37;

	/**
	 * INDEX_39 resumes after the gap and gives 2130969715. INDEX_41 gives the final value,
	 * 2130969913.
	 */
	public static final int ARRAY_10_INDEX_39 = 39;

	public static final int ARRAY_10_INDEX_40 = 40;

	public static final int ARRAY_10_INDEX_41 = 41;

	public static final int ARRAY_13_INDEX_0 = 0;

	public static final int ARRAY_13_INDEX_1 = 1;

	/**
	 * ARRAY_14 holds three values, all named. ARRAY_14[ARRAY_14_INDEX_1] is 2130969470, which is
	 * also the only value of ARRAY_52, so one value can sit at different positions in different
	 * arrays.
	 */
	public static final int ARRAY_14_INDEX_0 = 0;

	public static final int ARRAY_14_INDEX_1 = 1;

	public static final int ARRAY_14_INDEX_2 = 2;

	/**
	 * ARRAY_15 holds 33 values, and INDEX_0 to INDEX_32 name each one without a gap.
	 * ARRAY_15[ARRAY_15_INDEX_32] is 2130969969.
	 */
	public static final int ARRAY_15_INDEX_0 = 0;

	public static final int ARRAY_15_INDEX_1 = 1;

	public static final int ARRAY_15_INDEX_2 = 2;

	public static final int ARRAY_15_INDEX_3 = 3;

	public static final int ARRAY_15_INDEX_4 = 4;

	public static final int ARRAY_15_INDEX_5 = 5;

	/**
	 * Positions 0 to 5 of ARRAY_15 hold the consecutive values 2130968854 to 2130968859, but
	 * ARRAY_15[ARRAY_15_INDEX_6] jumps to 2130968972. Adding the index to the first value
	 * therefore gives the right answer only up to INDEX_5.
	 */
	public static final int ARRAY_15_INDEX_6 = 6;

	public static final int ARRAY_15_INDEX_7 = 7;

	public static final int ARRAY_15_INDEX_8 = 8;

	public static final int ARRAY_15_INDEX_9 = 9;

	public static final int ARRAY_15_INDEX_10 = 10;

	public static final int ARRAY_15_INDEX_11 = 11;

	public static final int ARRAY_15_INDEX_12 = 12;

	public static final int ARRAY_15_INDEX_13 = 13;

	public static final int ARRAY_15_INDEX_14 = 14;

	public static final int ARRAY_15_INDEX_15 = 15;

	public static final int ARRAY_15_INDEX_16 = 16;

	public static final int ARRAY_15_INDEX_17 = 17;

	public static final int ARRAY_15_INDEX_18 = 18;

	public static final int ARRAY_15_INDEX_19 = 19;

	public static final int ARRAY_15_INDEX_20 = 20;

	public static final int ARRAY_15_INDEX_21 = 21;

	public static final int ARRAY_15_INDEX_22 = 22;

	public static final int ARRAY_15_INDEX_23 = 23;

	public static final int ARRAY_15_INDEX_24 = 24;

	public static final int ARRAY_15_INDEX_25 = 25;

	public static final int ARRAY_15_INDEX_26 = 26;

	public static final int ARRAY_15_INDEX_27 = 27;

	public static final int ARRAY_15_INDEX_28 = 28;

	public static final int ARRAY_15_INDEX_29 = 29;

	public static final int ARRAY_15_INDEX_30 = 30;

	public static final int ARRAY_15_INDEX_31 = 31;

	public static final int ARRAY_15_INDEX_32 = 32;

	public static final int ARRAY_16_INDEX_0 = 0;

	public static final int ARRAY_16_INDEX_1 = 1;

	/**
	 * ARRAY_19[ARRAY_19_INDEX_0] is 2130968687, the same value that ARRAY_21 holds at
	 * ARRAY_21_INDEX_0, its only position.
	 */
	public static final int ARRAY_19_INDEX_0 = 0;

	public static final int ARRAY_19_INDEX_1 = 1;

	/**
	 * ARRAY_20[ARRAY_20_INDEX_0] is 16842766, ARRAY_20's one value from the smaller group. INDEX_1
	 * gives 2130968663.
	 */
	public static final int ARRAY_20_INDEX_0 = 0;

	public static final int ARRAY_20_INDEX_1 = 1;

	public static final int ARRAY_20_INDEX_2 = 2;

	public static final int ARRAY_20_INDEX_3 = 3;

	public static final int ARRAY_20_INDEX_4 = 4;

	public static final int ARRAY_20_INDEX_5 = 5;

	public static final int ARRAY_20_INDEX_6 = 6;

	public static final int ARRAY_20_INDEX_7 = 7;

	public static final int ARRAY_20_INDEX_8 = 8;

	public static final int ARRAY_20_INDEX_9 = 9;

	public static final int ARRAY_20_INDEX_10 = 10;

	public static final int ARRAY_20_INDEX_11 = 11;

	/**
	 * ARRAY_20[ARRAY_20_INDEX_12] is 2130969664. The two unnamed slots that follow hold 2130969686
	 * at position 13 and 2130969697 at position 14.
	 */
	public static final int ARRAY_20_INDEX_12 = 12;

	/**
	 * ARRAY_20 holds 17 values. Positions 13 and 14 are unnamed, and INDEX_16 is the last
	 * position.
	 */
	public static final int ARRAY_20_INDEX_15 = 15;

	/**
	 * ARRAY_20[ARRAY_20_INDEX_16] is 2130970016, and ARRAY_20[ARRAY_20_INDEX_15] is 2130969715.
	 */
	public static final int ARRAY_20_INDEX_16 = 16;

	/**
	 * ARRAY_21 holds a single value, so 0 is its only valid subscript. Any other index, including
	 * one from another group, throws ArrayIndexOutOfBoundsException.
	 */
	public static final int ARRAY_21_INDEX_0 = 0;

	public static final int ARRAY_24_INDEX_0 = 0;

	public static final int ARRAY_24_INDEX_1 = 1;

	public static final int ARRAY_24_INDEX_2 = 2;

	/**
	 * ARRAY_30 holds seven values, all named, from ARRAY_30[ARRAY_30_INDEX_0] = 16843296 to
	 * ARRAY_30[ARRAY_30_INDEX_6] = 2130969725.
	 */
	public static final int ARRAY_30_INDEX_0 = 0;

	public static final int ARRAY_30_INDEX_1 = 1;

	public static final int ARRAY_30_INDEX_2 = 2;

	public static final int ARRAY_30_INDEX_3 = 3;

	public static final int ARRAY_30_INDEX_4 = 4;

	public static final int ARRAY_30_INDEX_5 = 5;

	public static final int ARRAY_30_INDEX_6 = 6;

	/**
	 * ARRAY_31[ARRAY_31_INDEX_0] is 16842964, equal to ARRAY_1[ARRAY_1_INDEX_0]. Positions 2 to 5
	 * of ARRAY_31 hold 16843191 to 16843194, the same four values found at positions 0 to 3 of
	 * ARRAY_35.
	 */
	public static final int ARRAY_31_INDEX_0 = 0;

	public static final int ARRAY_31_INDEX_1 = 1;

	public static final int ARRAY_31_INDEX_2 = 2;

	public static final int ARRAY_31_INDEX_3 = 3;

	public static final int ARRAY_31_INDEX_4 = 4;

	public static final int ARRAY_31_INDEX_5 = 5;

	public static final int ARRAY_31_INDEX_6 = 6;

	public static final int ARRAY_31_INDEX_7 = 7;

	public static final int ARRAY_31_INDEX_8 = 8;

	public static final int ARRAY_31_INDEX_9 = 9;

	public static final int ARRAY_31_INDEX_10 = 10;

	public static final int ARRAY_31_INDEX_11 = 11;

	public static final int ARRAY_31_INDEX_12 = 12;

	public static final int ARRAY_31_INDEX_13 = 13;

	public static final int ARRAY_31_INDEX_14 = 14;

	public static final int ARRAY_31_INDEX_15 = 15;

	public static final int ARRAY_31_INDEX_16 = 16;

	public static final int ARRAY_31_INDEX_17 = 17;

	public static final int ARRAY_31_INDEX_18 = 18;

	/**
	 * ARRAY_31[ARRAY_31_INDEX_19] is 2130969686, and the unnamed position 20 holds 2130969697.
	 */
	public static final int ARRAY_31_INDEX_19 = 19;

	/**
	 * Position 20 of ARRAY_31's 24 values is unnamed. INDEX_21 still refers to the 22nd value, and
	 * INDEX_23 is the last.
	 */
	public static final int ARRAY_31_INDEX_21 = 21;

	public static final int ARRAY_31_INDEX_22 = 22;

	/**
	 * ARRAY_31_INDEX_23 gives the final value, 2130969968.
	 */
	public static final int ARRAY_31_INDEX_23 = 23;

	/**
	 * ARRAY_32 holds six values, all named. It agrees with ARRAY_33 at positions 0, 1 and 3 but
	 * not at 2: ARRAY_32[2] is 2130968759 while ARRAY_33[2] is 2130968794. The two groups of
	 * constants therefore cannot be swapped.
	 */
	public static final int ARRAY_32_INDEX_0 = 0;

	public static final int ARRAY_32_INDEX_1 = 1;

	public static final int ARRAY_32_INDEX_2 = 2;

	public static final int ARRAY_32_INDEX_3 = 3;

	public static final int ARRAY_32_INDEX_4 = 4;

	public static final int ARRAY_32_INDEX_5 = 5;

	/**
	 * ARRAY_33 holds 8 values, but only positions 0, 2, 4 and 7 are named.
	 */
	public static final int ARRAY_33_INDEX_0 = 0;

	/**
	 * ARRAY_33[ARRAY_33_INDEX_2] is 2130968794 and ARRAY_33[ARRAY_33_INDEX_4] is 2130969683. The
	 * unnamed positions 1 and 3 hold 16843027 and 2130969280.
	 */
	public static final int ARRAY_33_INDEX_2 = 2;

	public static final int ARRAY_33_INDEX_4 = 4;

	/**
	 * ARRAY_33_INDEX_7 gives the final value, 2130969728. The unnamed positions 5 and 6 before it
	 * hold 2130969686 and 2130969697.
	 */
	public static final int ARRAY_33_INDEX_7 = 7;

	/**
	 * ARRAY_34 holds 11 values. Positions 0 and 6 have no constant, so its named indices start at
	 * 1.
	 */
	public static final int ARRAY_34_INDEX_1 = 1;

	/**
	 * ARRAY_34[ARRAY_34_INDEX_1] is 2130968663, while the unnamed position 0 holds 16843277.
	 * INDEX_2 to INDEX_5 give four consecutive values, 2130969010 to 2130969013.
	 */
	public static final int ARRAY_34_INDEX_2 = 2;

	public static final int ARRAY_34_INDEX_3 = 3;

	public static final int ARRAY_34_INDEX_4 = 4;

	public static final int ARRAY_34_INDEX_5 = 5;

	/**
	 * The skipped position 6 holds 2130969584, and ARRAY_34[ARRAY_34_INDEX_7] is 2130969649.
	 */
	public static final int ARRAY_34_INDEX_7 = 7;

	public static final int ARRAY_34_INDEX_8 = 8;

	public static final int ARRAY_34_INDEX_9 = 9;

	/**
	 * ARRAY_34_INDEX_10 gives 2130970054. Every value in these arrays is an int literal, so each
	 * must stay at or below Integer.MAX_VALUE, 2147483647, or the class stops compiling.
	 */
	public static final int ARRAY_34_INDEX_10 = 10;

	/**
	 * ARRAY_35 holds ten values, all named. ARRAY_35_INDEX_0 to INDEX_3 give 16843191 to 16843194,
	 * which sit two positions later in ARRAY_31, so ARRAY_35_INDEX_0 used on ARRAY_31 would read
	 * 16842964 instead.
	 */
	public static final int ARRAY_35_INDEX_0 = 0;

	public static final int ARRAY_35_INDEX_1 = 1;

	public static final int ARRAY_35_INDEX_2 = 2;

	public static final int ARRAY_35_INDEX_3 = 3;

	public static final int ARRAY_35_INDEX_4 = 4;

	public static final int ARRAY_35_INDEX_5 = 5;

	public static final int ARRAY_35_INDEX_6 = 6;

	public static final int ARRAY_35_INDEX_7 = 7;

	public static final int ARRAY_35_INDEX_8 = 8;

	public static final int ARRAY_35_INDEX_9 = 9;

	public static final int ARRAY_37_INDEX_0 = 0;

	public static final int ARRAY_37_INDEX_1 = 1;

	public static final int ARRAY_37_INDEX_2 = 2;

	public static final int ARRAY_37_INDEX_3 = 3;

	/**
	 * ARRAY_37[ARRAY_37_INDEX_4] is 2130968756. The unnamed position 5 holds 2130968762, the same
	 * value ARRAY_40 keeps at ARRAY_40_INDEX_0.
	 */
	public static final int ARRAY_37_INDEX_4 = 4;

	/**
	 * Position 5 of ARRAY_37's 11 values is unnamed.
	 */
	public static final int ARRAY_37_INDEX_6 = 6;

	public static final int ARRAY_37_INDEX_7 = 7;

	public static final int ARRAY_37_INDEX_8 = 8;

	public static final int ARRAY_37_INDEX_9 = 9;

	/**
	 * ARRAY_37_INDEX_10 gives 2130970018, which also appears as ARRAY_40[ARRAY_40_INDEX_1] and as
	 * the only value of ARRAY_65.
	 */
	public static final int ARRAY_37_INDEX_10 = 10;

	public static final int ARRAY_39_INDEX_0 = 0;

	public static final int ARRAY_39_INDEX_1 = 1;

	/**
	 * ARRAY_39[ARRAY_39_INDEX_2] is 2130969037 and INDEX_3 gives 2130969039. The unnamed last slot
	 * holds 2130969333.
	 */
	public static final int ARRAY_39_INDEX_2 = 2;

	/**
	 * ARRAY_39 holds 5 values. Position 4 holds a value but has no constant.
	 */
	public static final int ARRAY_39_INDEX_3 = 3;

	/**
	 * ARRAY_40 holds the values found at positions 5 and 10 of ARRAY_37, but at positions 0 and 1,
	 * so an ARRAY_37 constant does not carry over.
	 */
	public static final int ARRAY_40_INDEX_0 = 0;

	public static final int ARRAY_40_INDEX_1 = 1;

	/**
	 * ARRAY_41 holds 2130969686 then 2130969697. The same adjacent pair appears elsewhere at other
	 * positions, for example 22 and 23 in ARRAY_8, 13 and 14 in ARRAY_20, and 63 and 64 in
	 * ARRAY_69.
	 */
	public static final int ARRAY_41_INDEX_0 = 0;

	public static final int ARRAY_41_INDEX_1 = 1;

	public static final int ARRAY_42_INDEX_0 = 0;

	public static final int ARRAY_42_INDEX_1 = 1;

	public static final int ARRAY_44_INDEX_0 = 0;

	public static final int ARRAY_44_INDEX_1 = 1;

	public static final int ARRAY_44_INDEX_2 = 2;

	public static final int ARRAY_44_INDEX_3 = 3;

	public static final int ARRAY_44_INDEX_4 = 4;

	/**
	 * ARRAY_45 holds three values, all named. Its positions 1 and 2 hold 16844159 and 2130969411,
	 * which ARRAY_44 keeps at positions 2 and 4.
	 */
	public static final int ARRAY_45_INDEX_0 = 0;

	public static final int ARRAY_45_INDEX_1 = 1;

	public static final int ARRAY_45_INDEX_2 = 2;

	public static final int ARRAY_47_INDEX_0 = 0;

	public static final int ARRAY_47_INDEX_1 = 1;

	public static final int ARRAY_47_INDEX_2 = 2;

	public static final int ARRAY_47_INDEX_3 = 3;

	public static final int ARRAY_47_INDEX_4 = 4;

	public static final int ARRAY_52_INDEX_0 = 0;

	/**
	 * ARRAY_55, like ARRAY_52, holds a single value, 2130968695, which can be reached only at
	 * position 0.
	 */
	public static final int ARRAY_55_INDEX_0 = 0;

	/**
	 * ARRAY_58 holds ten values, all named. Positions 0 to 4 run from 2130968977 to 2130968981,
	 * but ARRAY_58[ARRAY_58_INDEX_5] is 2130968983. From INDEX_5 on, the value is the first value
	 * plus the index plus one: for INDEX_9 that is 2130968977 + 9 + 1 = 2130968987.
	 */
	public static final int ARRAY_58_INDEX_0 = 0;

	public static final int ARRAY_58_INDEX_1 = 1;

	public static final int ARRAY_58_INDEX_2 = 2;

	public static final int ARRAY_58_INDEX_3 = 3;

	public static final int ARRAY_58_INDEX_4 = 4;

	public static final int ARRAY_58_INDEX_5 = 5;

	public static final int ARRAY_58_INDEX_6 = 6;

	public static final int ARRAY_58_INDEX_7 = 7;

	public static final int ARRAY_58_INDEX_8 = 8;

	public static final int ARRAY_58_INDEX_9 = 9;

	/**
	 * ARRAY_60 names only positions 2 to 6 of its 8 values. Positions 0, 1 and 7 can be reached
	 * only by a literal index.
	 */
	public static final int ARRAY_60_INDEX_2 = 2;

	public static final int ARRAY_60_INDEX_3 = 3;

	public static final int ARRAY_60_INDEX_4 = 4;

	/**
	 * ARRAY_60[ARRAY_60_INDEX_5] is 2130968976, where ARRAY_8 holds 2130968690 at the same
	 * position.
	 */
	public static final int ARRAY_60_INDEX_5 = 5;

	/**
	 * ARRAY_60_INDEX_6 gives 2130969686, and the unnamed last slot, position 7, holds 2130969697.
	 */
	public static final int ARRAY_60_INDEX_6 = 6;

	/**
	 * ARRAY_63 holds ten values, all named. ARRAY_63[ARRAY_63_INDEX_0] is 16843039, the same first
	 * value as in ARRAY_8 and ARRAY_60.
	 */
	public static final int ARRAY_63_INDEX_0 = 0;

	public static final int ARRAY_63_INDEX_1 = 1;

	public static final int ARRAY_63_INDEX_2 = 2;

	public static final int ARRAY_63_INDEX_3 = 3;

	public static final int ARRAY_63_INDEX_4 = 4;

	public static final int ARRAY_63_INDEX_5 = 5;

	public static final int ARRAY_63_INDEX_6 = 6;

	public static final int ARRAY_63_INDEX_7 = 7;

	public static final int ARRAY_63_INDEX_8 = 8;

	/**
	 * ARRAY_63_INDEX_9 is the last position and gives 2130969697. INDEX_8 before it gives
	 * 2130969686.
	 */
	public static final int ARRAY_63_INDEX_9 = 9;

	/**
	 * ARRAY_64 holds one value, 2130970041, so ARRAY_64_INDEX_0 is its only valid subscript.
	 */
	public static final int ARRAY_64_INDEX_0 = 0;

	public static final int ARRAY_68_INDEX_0 = 0;

	/**
	 * ARRAY_69[ARRAY_69_INDEX_0] is 16842766. Positions 0 to 6 hold its seven smaller values, and
	 * INDEX_7 onward name values from the larger group.
	 */
	public static final int ARRAY_69_INDEX_0 = 0;

	public static final int ARRAY_69_INDEX_1 = 1;

	public static final int ARRAY_69_INDEX_2 = 2;

	public static final int ARRAY_69_INDEX_3 = 3;

	public static final int ARRAY_69_INDEX_4 = 4;

	public static final int ARRAY_69_INDEX_5 = 5;

	public static final int ARRAY_69_INDEX_6 = 6;

	public static final int ARRAY_69_INDEX_7 = 7;

	public static final int ARRAY_69_INDEX_8 = 8;

	public static final int ARRAY_69_INDEX_9 = 9;

	public static final int ARRAY_69_INDEX_10 = 10;

	public static final int ARRAY_69_INDEX_11 = 11;

	public static final int ARRAY_69_INDEX_12 = 12;

	public static final int ARRAY_69_INDEX_13 = 13;

	public static final int ARRAY_69_INDEX_14 = 14;

	public static final int ARRAY_69_INDEX_15 = 15;

	public static final int ARRAY_69_INDEX_16 = 16;

	public static final int ARRAY_69_INDEX_17 = 17;

	/**
	 * Positions 7 to 17 of ARRAY_69 hold the consecutive values 2130968715 to 2130968725, but
	 * ARRAY_69[ARRAY_69_INDEX_18] jumps to 2130968988.
	 */
	public static final int ARRAY_69_INDEX_18 = 18;

	public static final int ARRAY_69_INDEX_19 = 19;

	public static final int ARRAY_69_INDEX_20 = 20;

	public static final int ARRAY_69_INDEX_21 = 21;

	public static final int ARRAY_69_INDEX_22 = 22;

	public static final int ARRAY_69_INDEX_23 = 23;

	public static final int ARRAY_69_INDEX_24 = 24;

	public static final int ARRAY_69_INDEX_25 = 25;

	public static final int ARRAY_69_INDEX_26 = 26;

	public static final int ARRAY_69_INDEX_27 = 27;

	public static final int ARRAY_69_INDEX_28 = 28;

	public static final int ARRAY_69_INDEX_29 = 29;

	public static final int ARRAY_69_INDEX_30 = 30;

	public static final int ARRAY_69_INDEX_31 = 31;

	public static final int ARRAY_69_INDEX_32 = 32;

	public static final int ARRAY_69_INDEX_33 = 33;

	public static final int ARRAY_69_INDEX_34 = 34;

	public static final int ARRAY_69_INDEX_35 = 35;

	public static final int ARRAY_69_INDEX_36 = 36;

	public static final int ARRAY_69_INDEX_37 = 37;

	public static final int ARRAY_69_INDEX_38 = 38;

	public static final int ARRAY_69_INDEX_39 = 39;

	public static final int ARRAY_69_INDEX_40 = 40;

	public static final int ARRAY_69_INDEX_41 = 41;

	public static final int ARRAY_69_INDEX_42 = 42;

	public static final int ARRAY_69_INDEX_43 = 43;

	public static final int ARRAY_69_INDEX_44 = 44;

	public static final int ARRAY_69_INDEX_45 = 45;

	public static final int ARRAY_69_INDEX_46 = 46;

	public static final int ARRAY_69_INDEX_47 = 47;

	public static final int ARRAY_69_INDEX_48 = 48;

	public static final int ARRAY_69_INDEX_49 = 49;

	public static final int ARRAY_69_INDEX_50 = 50;

	public static final int ARRAY_69_INDEX_51 = 51;

	public static final int ARRAY_69_INDEX_52 = 52;

	public static final int ARRAY_69_INDEX_53 = 53;

	public static final int ARRAY_69_INDEX_54 = 54;

	public static final int ARRAY_69_INDEX_55 = 55;

	public static final int ARRAY_69_INDEX_56 = 56;

	public static final int ARRAY_69_INDEX_57 = 57;

	public static final int ARRAY_69_INDEX_58 = 58;

	public static final int ARRAY_69_INDEX_59 = 59;

	public static final int ARRAY_69_INDEX_60 = 60;

	public static final int ARRAY_69_INDEX_61 = 61;

	/**
	 * ARRAY_69[ARRAY_69_INDEX_62] is 2130969637. The unnamed positions 63 and 64 after it hold
	 * 2130969686 and 2130969697.
	 */
	public static final int ARRAY_69_INDEX_62 = 62;

	/**
	 * Positions 63 and 64 of ARRAY_69 are unnamed, so the numbering jumps from 62 to 65 here.
	 */
	public static final int ARRAY_69_INDEX_65 = 65;

	/**
	 * ARRAY_69[ARRAY_69_INDEX_65] is 2130969753 and INDEX_66 gives 2130969754. Positions 65 to 71
	 * hold seven consecutive values ending at 2130969759.
	 */
	public static final int ARRAY_69_INDEX_66 = 66;

	public static final int ARRAY_69_INDEX_67 = 67;

	public static final int ARRAY_69_INDEX_68 = 68;

	public static final int ARRAY_69_INDEX_69 = 69;

	public static final int ARRAY_69_INDEX_70 = 70;

	public static final int ARRAY_69_INDEX_71 = 71;

	public static final int ARRAY_69_INDEX_72 = 72;

	public static final int ARRAY_69_INDEX_73 = 73;

	public static final int ARRAY_69_INDEX_74 = 74;

	/**
	 * ARRAY_70 holds three values, all named: 16842804, 2130969100 and 2130969101.
	 */
	public static final int ARRAY_70_INDEX_0 = 0;

	public static final int ARRAY_70_INDEX_1 = 1;

	public static final int ARRAY_70_INDEX_2 = 2;

	/**
	 * The values in each array below are kept in ascending numeric order. A new value goes in at
	 * its sorted place, which moves every later value up one position and so changes which value
	 * each later INDEX constant names. The final modifier fixes only the array reference, not the
	 * elements. Any element write would be seen by every reader, because all readers share the
	 * same array object.
	 */
	public static final int[] ARRAY_1 = new int[] {
		16842964, 16843919, 16844096, 2130969085, 2130969116, 
		2130969407, 2130969408, 2130969409, 2130969772
	};

	/**
	 * ARRAY_2 holds four values and no constant names a position in it, so 0 to 3 are the only
	 * subscripts that do not throw.
	 */
	public static final int[] ARRAY_2 = new int[] {
		2130969762, 2130969763, 2130969768, 2130969769
	};

	public static final int[] ARRAY_3 = new int[] {
		2130969403, 2130969404, 2130969405
	};

	/**
	 * ARRAY_4 holds 28 values with no index constants. Positions 2 to 7 run from 2130968665 to
	 * 2130968670, but position 8 holds 2130968672, so a position cannot be worked out from a value
	 * by subtraction.
	 */
	public static final int[] ARRAY_4 = new int[] {
		2130968643, 2130968655, 2130968665, 2130968666, 2130968667, 
		2130968668, 2130968669, 2130968670, 2130968672, 2130968673, 
		2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 
		2130968679, 2130968680, 2130968681, 2130968682, 2130969245, 
		2130969246, 2130969331, 2130969498, 2130969502, 2130969586, 
		2130969588, 2130970020, 2130970021
	};

	public static final int[] ARRAY_5 = new int[] {
		16843065, 2130969230, 2130969270, 2130969273, 2130969278, 
		2130969512, 2130969710, 2130969712, 2130969982, 2130969985, 
		2130970002, 2130970030, 2130970036, 2130970038, 2130970039, 
		2130970040
	};

	public static final int[] ARRAY_6 = new int[] {
		2130968620, 2130968663, 2130969085, 2130969150, 2130969151, 
		2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 
		2130969234, 2130969508, 2130969577, 2130969601, 2130969603, 
		2130969604, 2130969662
	};

	public static final int[] ARRAY_7 = new int[] {
		16843072, 2130968931, 2130969292, 2130969686, 2130969697
	};

	/**
	 * ARRAY_8 and ARRAY_60 begin with the same five values, so positions 0 to 4 hold equal values
	 * in both. From position 5 on they differ. Using an ARRAY_8 constant on ARRAY_60 therefore
	 * reads the right value only for the shared prefix.
	 */
	public static final int[] ARRAY_8 = new int[] {
		16843039, 16843040, 16843840, 2130968663, 2130968689, 
		2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 
		2130968696, 2130968697, 2130968698, 2130968699, 2130969219, 
		2130969436, 2130969437, 2130969438, 2130969601, 2130969603, 
		2130969604, 2130969608, 2130969686, 2130969697, 2130969709
	};

	/**
	 * ARRAY_9's eleven values are consecutive, so ARRAY_9[k] equals 2130968775 + k for k from 0 to
	 * 10, and ARRAY_9[10] is 2130968785. This holds only while no value is inserted or removed.
	 */
	public static final int[] ARRAY_9 = new int[] {
		2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 
		2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 
		2130968785
	};

	/**
	 * This is the second largest indexed array at 42 values. Its named constants run up to
	 * ARRAY_10_INDEX_41, with gaps at 2 and 38.
	 */
	public static final int[] ARRAY_10 = new int[] {
		16842804, 16842901, 16842904, 16842923, 16843039, 
		16843087, 16843237, 2130968796, 2130968797, 2130968801, 
		2130968802, 2130968805, 2130968806, 2130968807, 2130968809, 
		2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 
		2130968815, 2130968820, 2130968821, 2130968822, 2130968824, 
		2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 
		2130968847, 2130968848, 2130969102, 2130969231, 2130969249, 
		2130969254, 2130969664, 2130969686, 2130969697, 2130969715, 
		2130969898, 2130969913
	};

	public static final int[] ARRAY_11 = new int[] {
		2130968795, 2130968816, 2130968817, 2130968818, 2130969683, 
		2130969727, 2130969728
	};

	public static final int[] ARRAY_12 = new int[] {
		2130969269, 2130969272, 2130969274, 2130969276, 2130969277
	};

	public static final int[] ARRAY_13 = new int[] {
		2130968838, 2130968841
	};

	public static final int[] ARRAY_14 = new int[] {
		2130968839, 2130969470, 2130969684
	};

	/**
	 * The 33 literals of ARRAY_15 are laid out five per row, so position p sits in row p / 5 + 1,
	 * column p % 5 + 1. Position 32, for example, is row 7, column 3, which is 2130969969.
	 */
	public static final int[] ARRAY_15 = new int[] {
		2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 
		2130968859, 2130968972, 2130969127, 2130969128, 2130969129, 
		2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 
		2130969135, 2130969136, 2130969137, 2130969149, 2130969214, 
		2130969501, 2130969672, 2130969674, 2130969773, 2130969784, 
		2130969786, 2130969952, 2130969954, 2130969955, 2130969962, 
		2130969963, 2130969966, 2130969969
	};

	public static final int[] ARRAY_16 = new int[] {
		2130969341, 2130969342
	};

	public static final int[] ARRAY_17 = new int[] {
		2130968663, 2130969601, 2130969608
	};

	public static final int[] ARRAY_18 = new int[] {
		2130968853, 2130969085, 2130969139, 2130969140, 2130969231, 
		2130969715, 2130969719
	};

	public static final int[] ARRAY_19 = new int[] {
		2130968687, 2130968688
	};

	public static final int[] ARRAY_20 = new int[] {
		16842766, 2130968663, 2130968664, 2130968703, 2130969085, 
		2130969102, 2130969157, 2130969158, 2130969231, 2130969247, 
		2130969500, 2130969639, 2130969664, 2130969686, 2130969697, 
		2130969715, 2130970016
	};

	public static final int[] ARRAY_21 = new int[] {
		2130968687
	};

	/**
	 * ARRAY_22's positions 1 to 4 hold 2130969434, 2130969436, 2130969437 and 2130969438, the
	 * values ARRAY_25 keeps at positions 0 to 3, so the two arrays are offset by one.
	 */
	public static final int[] ARRAY_22 = new int[] {
		2130968663, 2130969434, 2130969436, 2130969437, 2130969438
	};

	public static final int[] ARRAY_23 = new int[] {
		2130969242, 2130969412
	};

	public static final int[] ARRAY_24 = new int[] {
		16843017, 16843264, 2130969216
	};

	public static final int[] ARRAY_25 = new int[] {
		2130969434, 2130969436, 2130969437, 2130969438, 2130969601, 
		2130969603, 2130969604, 2130969606, 2130969608
	};

	public static final int[] ARRAY_26 = new int[] {
		2130969268, 2130969275, 2130969998, 2130970000, 2130970001
	};

	public static final int[] ARRAY_27 = new int[] {
		2130968939, 2130968940, 2130968955, 2130969273, 2130969277
	};

	public static final int[] ARRAY_28 = new int[] {
		2130968656, 2130968657, 2130968658, 2130968659, 2130968663
	};

	public static final int[] ARRAY_29 = new int[] {
		2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 
		2130969444
	};

	public static final int[] ARRAY_30 = new int[] {
		16843296, 16843916, 2130969059, 2130969722, 2130969723, 
		2130969724, 2130969725
	};

	/**
	 * Position 20, the unnamed slot of ARRAY_31, opens the last row, which holds only four values.
	 */
	public static final int[] ARRAY_31 = new int[] {
		16842964, 16843014, 16843191, 16843192, 16843193, 
		16843194, 16843237, 2130968663, 2130968664, 2130968982, 
		2130969085, 2130969248, 2130969250, 2130969252, 2130969253, 
		2130969255, 2130969256, 2130969596, 2130969664, 2130969686, 
		2130969697, 2130969775, 2130969776, 2130969968
	};

	public static final int[] ARRAY_32 = new int[] {
		16842766, 16843027, 2130968759, 2130969280, 2130969686, 
		2130969697
	};

	public static final int[] ARRAY_33 = new int[] {
		16842766, 16843027, 2130968794, 2130969280, 2130969683, 
		2130969686, 2130969697, 2130969728
	};

	public static final int[] ARRAY_34 = new int[] {
		16843277, 2130968663, 2130969010, 2130969011, 2130969012, 
		2130969013, 2130969584, 2130969649, 2130970052, 2130970053, 
		2130970054
	};

	public static final int[] ARRAY_35 = new int[] {
		16843191, 16843192, 16843193, 16843194, 2130969289, 
		2130969304, 2130969305, 2130969312, 2130969313, 2130969318
	};

	/**
	 * ARRAY_36 holds 13 values with no constants. Its first value, 16843237, is also at position 6
	 * of both ARRAY_10 and ARRAY_31.
	 */
	public static final int[] ARRAY_36 = new int[] {
		16843237, 2130968770, 2130968796, 2130968798, 2130968799, 
		2130968800, 2130968801, 2130969664, 2130969686, 2130969697, 
		2130969765, 2130969775, 2130969776
	};

	public static final int[] ARRAY_37 = new int[] {
		16843015, 2130968751, 2130968753, 2130968755, 2130968756, 
		2130968762, 2130968786, 2130968803, 2130969105, 2130969112, 
		2130970018
	};

	public static final int[] ARRAY_38 = new int[] {
		2130969766, 2130969767
	};

	public static final int[] ARRAY_39 = new int[] {
		2130969034, 2130969036, 2130969037, 2130969039, 2130969333
	};

	public static final int[] ARRAY_40 = new int[] {
		2130968762, 2130970018
	};

	public static final int[] ARRAY_41 = new int[] {
		2130969686, 2130969697
	};

	public static final int[] ARRAY_42 = new int[] {
		2130969009, 2130969774
	};

	/**
	 * ARRAY_43 holds seven values in two consecutive runs: 2130969927 to 2130969930 at positions 0
	 * to 3, then 2130969987 to 2130969989 at positions 4 to 6.
	 */
	public static final int[] ARRAY_43 = new int[] {
		2130969927, 2130969928, 2130969929, 2130969930, 2130969987, 
		2130969988, 2130969989
	};

	public static final int[] ARRAY_44 = new int[] {
		16843958, 16844144, 16844159, 2130969212, 2130969411
	};

	public static final int[] ARRAY_45 = new int[] {
		16842804, 16844159, 2130969411
	};

	public static final int[] ARRAY_46 = new int[] {
		2130968663, 2130968840, 2130969321
	};

	public static final int[] ARRAY_47 = new int[] {
		2130969431, 2130969433, 2130969577, 2130969785, 2130969953
	};

	public static final int[] ARRAY_48 = new int[] {
		16843093, 16843097, 16843173, 2130969117, 2130969118, 
		2130969119, 2130969120, 2130969121, 2130969124, 2130969138, 
		2130969435, 2130969686
	};

	public static final int[] ARRAY_49 = new int[] {
		2130968615, 2130968663, 2130969085, 2130969243, 2130969244, 
		2130969251, 2130969287, 2130969288, 2130969290, 2130969293, 
		2130969295, 2130969296, 2130969301, 2130969302, 2130969303, 
		2130969315, 2130969316, 2130969317, 2130969318, 2130969326, 
		2130969327, 2130969330, 2130969505, 2130969507
	};

	public static final int[] ARRAY_50 = new int[] {
		2130968852, 2130968964, 2130969116, 2130969123, 2130969125, 
		2130969126, 2130969223, 2130969224, 2130969299, 2130969311, 
		2130969509, 2130969601, 2130969606, 2130969608, 2130969675, 
		2130969686, 2130969697, 2130969782
	};

	/**
	 * ARRAY_51 holds 38 values, more than any array except ARRAY_69, ARRAY_10 and ARRAY_61, yet no
	 * constant names any of its positions.
	 */
	public static final int[] ARRAY_51 = new int[] {
		16842931, 16842964, 16842973, 16843039, 2130968707, 
		2130969036, 2130969037, 2130969057, 2130969085, 2130969099, 
		2130969223, 2130969288, 2130969291, 2130969294, 2130969295, 
		2130969296, 2130969298, 2130969303, 2130969304, 2130969305, 
		2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 
		2130969314, 2130969316, 2130969318, 2130969319, 2130969507, 
		2130969686, 2130969697, 2130969760, 2130969778, 2130969779, 
		2130969780, 2130969781, 2130969977
	};

	public static final int[] ARRAY_52 = new int[] {
		2130969470
	};

	public static final int[] ARRAY_53 = new int[] {
		2130969513, 2130970019
	};

	public static final int[] ARRAY_54 = new int[] {
		2130969282
	};

	public static final int[] ARRAY_55 = new int[] {
		2130968695
	};

	public static final int[] ARRAY_56 = new int[] {
		16842804, 16843039, 16843087, 16843088, 2130968663, 
		2130969015, 2130969017, 2130969085, 2130969215, 2130969232, 
		2130969407, 2130969408, 2130969577, 2130969775, 2130969776, 
		2130969895, 2130969951
	};

	public static final int[] ARRAY_57 = new int[] {
		16842804, 16842970, 16843039, 16843087, 16843088, 
		16843296, 16843364, 2130968630, 2130968631, 2130968646, 
		2130968653, 2130968663, 2130968842, 2130968930, 2130969016, 
		2130969220, 2130969223, 2130969232, 2130969258, 2130969334, 
		2130969645, 2130969646, 2130969676, 2130969677, 2130969678, 
		2130969783, 2130969793, 2130970017, 2130970028
	};

	public static final int[] ARRAY_58 = new int[] {
		2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 
		2130968983, 2130968984, 2130968985, 2130968986, 2130968987
	};

	public static final int[] ARRAY_59 = new int[] {
		2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 
		2130968970, 2130968971, 2130969686, 2130969697, 2130969775, 
		2130969776
	};

	/**
	 * ARRAY_60 holds eight values, so an ARRAY_8 index of 8 or more throws
	 * ArrayIndexOutOfBoundsException on it instead of reading a wrong value.
	 */
	public static final int[] ARRAY_60 = new int[] {
		16843039, 16843040, 16843840, 2130968663, 2130968689, 
		2130968976, 2130969686, 2130969697
	};

	/**
	 * ARRAY_61 holds 41 values and no index constants. Its first six values come from the smaller
	 * group, and position 6 holds 2130968787.
	 */
	public static final int[] ARRAY_61 = new int[] {
		16842766, 16842788, 16842948, 16843078, 16843486, 
		16843487, 2130968787, 2130969221, 2130969222, 2130969324, 
		2130969328, 2130969514, 2130969924, 2130969925, 2130969926, 
		2130969931, 2130969932, 2130969933, 2130969937, 2130969938, 
		2130969939, 2130969940, 2130969941, 2130969945, 2130969946, 
		2130969947, 2130969948, 2130969982, 2130969983, 2130969984, 
		2130969986, 2130969990, 2130969991, 2130969992, 2130969993, 
		2130969994, 2130969995, 2130969996, 2130969997, 2130969999, 
		2130970001
	};

	public static final int[] ARRAY_62 = new int[] {
		2130969737, 2130969738, 2130969739
	};

	public static final int[] ARRAY_63 = new int[] {
		16843039, 2130968613, 2130968634, 2130968660, 2130968663, 
		2130968664, 2130969085, 2130969496, 2130969686, 2130969697
	};

	public static final int[] ARRAY_64 = new int[] {
		2130970041
	};

	public static final int[] ARRAY_65 = new int[] {
		2130970018
	};

	public static final int[] ARRAY_66 = new int[] {
		16842754, 16842994, 16843087
	};

	/**
	 * ARRAY_67 holds 27 values. Positions 0 to 21 run consecutively from 2130969803 to 2130969824,
	 * but position 22 holds 2130969826, so from there a value is no longer the first value plus
	 * its position.
	 */
	public static final int[] ARRAY_67 = new int[] {
		2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 
		2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 
		2130969813, 2130969814, 2130969815, 2130969816, 2130969817, 
		2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 
		2130969823, 2130969824, 2130969826, 2130969827, 2130969829, 
		2130969830, 2130969831
	};

	public static final int[] ARRAY_68 = new int[] {
		2130969903
	};

	/**
	 * ARRAY_69 is the largest array, with 75 values in 15 rows of five. Its named positions run
	 * from 0 to 74 except 63 and 64, so ARRAY_69_INDEX_74 points at the final value, 2130969792.
	 */
	public static final int[] ARRAY_69 = new int[] {
		16842766, 16842906, 16843039, 16843071, 16843088, 
		16843095, 16843098, 2130968715, 2130968716, 2130968717, 
		2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 
		2130968723, 2130968724, 2130968725, 2130968988, 2130968989, 
		2130968990, 2130968991, 2130968992, 2130968993, 2130968996, 
		2130968997, 2130969091, 2130969092, 2130969093, 2130969094, 
		2130969095, 2130969096, 2130969097, 2130969098, 2130969106, 
		2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 
		2130969113, 2130969114, 2130969122, 2130969226, 2130969227, 
		2130969228, 2130969229, 2130969235, 2130969236, 2130969237, 
		2130969238, 2130969239, 2130969612, 2130969613, 2130969614, 
		2130969615, 2130969616, 2130969625, 2130969626, 2130969627, 
		2130969635, 2130969636, 2130969637, 2130969686, 2130969697, 
		2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 
		2130969758, 2130969759, 2130969790, 2130969791, 2130969792
	};

	/**
	 * ARRAY_70's first value, 16842804, is also the first value of ARRAY_10, ARRAY_45, ARRAY_56,
	 * ARRAY_57 and ARRAY_71.
	 */
	public static final int[] ARRAY_70 = new int[] {
		16842804, 2130969100, 2130969101
	};

	/**
	 * ARRAY_71 holds nine values with no constants, written six to the first row and three to the
	 * second, so position 6, 16843087, opens the second row.
	 */
	public static final int[] ARRAY_71 = new int[] {
		16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 
		16843087, 2130968663, 2130969714
	};

}
