/**
 * Constant layout tables. Several tables are aliases that share the same
 * array instance as the table declared just before them.
 */
public interface CodecTables {
    /**
     * Every field here is implicitly public, static and final, so each reference is fixed, but the
     * array contents can still be written. This table holds three rows of two ints.
     */
    public static int[][] intTableA7 = {
            {32, 23}, {31, 23}, {29, 24}};

    /**
     * This is an alias of intTableA7, and both are final, so they always point at one array. A
     * write to an element through either name is seen through the other.
     */
    public static int[][] intTableB2 = intTableA7;

    /**
     * This table holds three rows of four ints.
     */
    public static int[][] intTableC2 = {
            {10, 1, 12, 19}, {7, 1, 19, 18}, {13, 8, 6, 8}};

    /**
     * This is the same array as intTableC2, not a copy.
     */
    public static int[][] intTableD = intTableC2;

    /**
     * This table holds ten rows of six ints, the same row count as intTableG2, intTableI2 and
     * byteTableA3.
     */
    public static int[][] intTableE = {
            {0, 0, 25, 24, 64, 0},
            {6, 0, 26, 24, 63, 56},
            {0, 0, 32, 25, 31, 50},
            {0, 0, 32, 25, 0, 0},
            {0, 0, 32, 25, 32, 0},
            {0, 0, 32, 25, 32, 25},
            {0, 3, 31, 21, 0, 40},
            {0, 9, 32, 15, 0, 25},
            {1, 0, 30, 24, 0, 61},
            {0, 0, 25, 32, 64, 24}
    };

    /**
     * This shares intTableE's array, so any edit changes both names.
     */
    public static int[][] intTableF = intTableE;

    /**
     * This table holds ten rows of six ints.
     */
    public static int[][] intTableG2 = {
            {1, 0, 24, 24, 62, 0},
            {4, 0, 26, 24, 60, 25},
            {1, 2, 30, 16, 0, 22},
            {1, 1, 30, 7, 30, 25},
            {1, 2, 30, 15, 53, 49},
            {1, 1, 30, 22, 0, 0},
            {1, 6, 30, 19, 0, 45},
            {1, 17, 30, 7, 0, 38},
            {0, 0, 32, 25, 30, 0},
            {1, 0, 23, 32, 30, 32}
    };

    /**
     * This is an alias of intTableG2.
     */
    public static int[][] intTableH = intTableG2;

    /**
     * This table holds ten rows of six ints.
     */
    public static int[][] intTableI2 = {
            {1, 0, 25, 25, 32, 0},
            {6, 0, 25, 25, 62, 25},
            {2, 0, 29, 24, 58, 50},
            {2, 0, 29, 9, 0, 31},
            {2, 0, 29, 24, 29, 50},
            {1, 0, 30, 25, 32, 25},
            {0, 5, 32, 20, 0, 0},
            {0, 14, 32, 11, 0, 20},
            {1, 0, 30, 25, 57, 0},
            {0, 1, 25, 30, 0, 40}
    };

    /**
     * This is an alias of intTableI2.
     */
    public static int[][] intTableJ = intTableI2;

    /**
     * In rows 0 to 3, column 1 climbs by 47 each row: 0, 47, 94, 141. Rows 4 to 7 repeat the first
     * four columns of rows 0 to 3 and differ only in the last two columns.
     */
    public static short[][] shortTableA2 = {
            {22, 0, 13, 47, 44, 0},
            {22, 47, 13, 47, 31, 0},
            {22, 94, 13, 47, 0, 0},
            {26, 141, 9, 41, 13, 0},
            {22, 0, 13, 47, 26, 47},
            {22, 47, 13, 47, 13, 41},
            {22, 94, 13, 47, 0, 47},
            {26, 141, 9, 41, 22, 0},
    };

    /**
     * This shares shortTableA2's array.
     */
    public static short[][] shortTableB3 = shortTableA2;

    /**
     * The two rows match except in column 1, which holds 12 in one and 131 in the other.
     */
    public static short[][] shortTableC3 = {
            {33, 12, 4, 8},
            {33, 131, 4, 8},
    };

    /**
     * This is an alias of shortTableC3.
     */
    public static short[][] shortTableD2 = shortTableC3;

    /**
     * Rows 2 and 4 share the leading values 9, 0, 17, 50, and rows 3 and 5 share 8, 49, 18, 77.
     * Only the last two columns tell each pair apart.
     */
    public static short[][] shortTableE2 = {
            {5, 22, 11, 14, 17, 77},
            {0, 73, 10, 15, 28, 77},
            {9, 0, 17, 50, 0, 0},
            {8, 49, 18, 77, 17, 0},
            {9, 0, 17, 50, 0, 50},
            {8, 49, 18, 77, 35, 0},
    };

    /**
     * This is the same array as shortTableE2.
     */
    public static short[][] shortTableF2 = shortTableE2;

    /**
     * This table holds six rows of two values, and only rows 2 and 5 are nonzero.
     */
    public static short[][] shortTableG3 = {{0, 0}, {0, 0}, {3, 138},
            {0, 0}, {0, 0}, {39, 138},};

    /**
     * This table holds six rows of two values, and it is the only short table here with a negative
     * entry (-4).
     */
    public static short[][] shortTableH2 = {{0, 19}, {-4, 70}, {0, 137},
            {35, 19}, {39, 70}, {34, 137},};

    /**
     * This is an alias of shortTableH2.
     */
    public static short[][] shortTableI3 = shortTableH2;

    /**
     * Rows 2 and 5 share their first four columns, and so do rows 3 and 6.
     */
    public static short[][] shortTableJ2 = {
            {57, 0, 9, 90, 36, 14},
            {47, 68, 17, 14, 27, 0},
            {34, 22, 27, 29, 0, 29},
            {0, 24, 35, 27, 0, 58},
            {55, 67, 9, 16, 27, 14},
            {34, 22, 27, 29, 0, 0},
            {0, 24, 35, 27, 0, 85},
    };

    /**
     * This shares shortTableJ2's array.
     */
    public static short[][] shortTableK = shortTableJ2;

    /**
     * This table holds two rows of four values.
     */
    public static short[][] shortTableL = {{60, 4, 10, 80}, {6, 32, 121, 7},};

    /**
     * This is an alias of shortTableL.
     */
    public static short[][] shortTableM = shortTableL;

    /**
     * Rows 0 and 3 share the prefix 11, 0, 29, 98, and rows 1 and 4 share 0, 12, 24, 88.
     */
    public static short[][] shortTableN2 = {
            {11, 0, 29, 98, 100, 0},
            {0, 12, 24, 88, 29, 0},
            {0, 12, 24, 86, 53, 0},
            {11, 0, 29, 98, 0, 0},
            {0, 12, 24, 88, 129, 0},
            {1, 12, 23, 86, 77, 0},
    };

    /**
     * This is an alias of shortTableN2.
     */
    public static short[][] shortTableO2 = shortTableN2;

    /**
     * The values come in runs: three rows of 0, 0, 0, then four rows of 1, 1, 0, then three rows
     * of 2, 2, 1.
     */
    public static byte[][] byteTableA3 = {
            {0, 0, 0},
            {0, 0, 0},
            {0, 0, 0},
            {1, 1, 0},
            {1, 1, 0},
            {1, 1, 0},
            {1, 1, 0},
            {2, 2, 1},
            {2, 2, 1},
            {2, 2, 1},
    };

    /**
     * This table holds twenty-four rows of six values.
     */
    public static short[][] shortTableP = {
            {1, 6, 20, 15, 21, 32},
            {1, 6, 20, 15, 57, 0},
            {3, 4, 17, 17, 32, 15},
            {1, 1, 15, 20, 71, 50},
            {1, 1, 15, 20, 0, 15},
            {1, 1, 15, 20, 88, 15},
            {3, 1, 17, 17, 15, 15},
            {2, 1, 20, 15, 77, 0},
            {1, 0, 20, 15, 72, 35},
            {1, 1, 20, 15, 0, 54},
            {4, 2, 16, 17, 41, 32},
            {6, 1, 15, 20, 57, 30},
            {7, 1, 15, 20, 21, 47},
            {7, 1, 14, 20, 74, 15},
            {3, 4, 17, 16, 86, 50},
            {1, 7, 20, 14, 20, 0},
            {1, 4, 21, 13, 0, 41},
            {1, 8, 21, 6, 0, 35},
            {1, 6, 20, 11, 51, 50},
            {1, 7, 20, 15, 49, 15},
            {5, 1, 17, 15, 40, 0},
            {8, 0, 5, 15, 69, 15},
            {1, 0, 15, 16, 36, 49},
            {1, 0, 20, 15, 0, 0},
    };

    /**
     * This is the same array as shortTableP.
     */
    public static short[][] shortTableQ = shortTableP;

    /**
     * Row 4 is all zeros, and the first two columns are zero in every row.
     */
    public static byte[][] byteTableB4 = {
            {0, 0, 10, 10, 0, 27},
            {0, 0, 10, 10, 0, 9},
            {0, 0, 10, 9, 0, 19},
            {0, 0, 11, 11, 10, 21},
            {0, 0, 0, 0, 0, 0},
            {0, 0, 11, 11, 10, 10},
            {0, 0, 10, 9, 0, 0},
            {0, 0, 11, 11, 10, 0},
    };

    /**
     * This is an alias of byteTableB4.
     */
    public static byte[][] byteTableC4 = byteTableB4;

    /**
     * Because interface fields are final, this flag is always true.
     */
    public static boolean ready = true;
}
