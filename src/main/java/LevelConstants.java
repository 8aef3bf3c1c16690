/**
 * Holds the level tables shared by the classes that implement it; BackgroundMap reads column 0 of
 * tileTypes through Game.level to choose its assets. Every field is implicitly public, static and
 * final, and the tables built by the init methods are computed once, with the rest, when the
 * interface is initialized. The arrays themselves can still be changed, so a write to an element
 * is seen by every user.
 */
public interface LevelConstants {
	/**
	 * The table has eleven rows of three, one per Game.level value that BackgroundMap uses as a
	 * row index.
	 */
	static final byte tileTypes[][] =                       {{ -1,  0,  1},
	  	                                                     {  0,  1,  1},
			                                                 {  1,  0,  1},
			                                                 {  4,  4,  0},
			                                                 {  3,  0,  1},
			                                                 {  5,  5,  1},
			                                                 {  6,  0,  1},
			                                                 {  2,  3,  1},
			                                                 {  3,  6,  0},
			                                                 {  5,  0,  1},
			                                                 {  6,  2,  0}};

/**
 * The table has ten rows: the first lists three values, the second six, and the rest seven.
 */
static final byte tileNeighbours[][] =                 {{ 0,  1,  2},
													    { 0,  1,  6,    5,    7,    2},
           											    { 0,  1,  6,    5,    7,    2,   8},
			                                            { 0,  1,  6,    5,    7,    2,   8},
			                                            { 0,  1,  6,    5,    7,    2,   8},
			                                            { 0,  1,  6,    5,    7,    2,   8},
			                                            { 0,  1,  6,    5,    7,    2,   8},
			                                            { 0,  1,  6,    5,    7,    2,   8},
			                                            { 0,  1,  6,    5,    7,    2,   8},
			                                            { 0,  1,  6,    5,    7,    2,   8}};

/**
 * initShades runs once during interface initialization and yields three rows of three values.
 */
static final byte shades[][] = initShades();
                 static byte[][] initShades(){
					 return new byte[][]        {{ 50,50,50},
					                             { 30,80,80},
					                             {100,30,30}};
				 }

/**
 * Holds the FixedMath.div quotient of FixedMath.ONE by FixedMath.toFixed(180); turnAngle divides
 * the same two operands the other way round.
 */
static final int angleLimit = initAngleLimit();
                 static int initAngleLimit(){
			        return FixedMath.div(FixedMath.ONE, FixedMath.toFixed(180));
				 }

static final int turnAngle = FixedMath.div(FixedMath.toFixed(180), FixedMath.ONE);

/**
 * The table has nine rows of four. Row 3 is the only row with every entry non-zero, and rows 5 to
 * 8 set only their third entry.
 */
static final int tileCosts[][] = initTileCosts();
                 static int[][] initTileCosts(){
	                return new int[][] {{0,0,  0,  0},
	                                    {0,0,  0,  0},
                                        {0,0,  0,  0},
                                        {1,20,300,500},
                                        {0,0,  0,  0},
                                        {0,0, 30,  0},
                                        {0,0, 20,  0},
                                        {0,0, 50,  0},
                                        {0,0, 50,  0}};
				}

/**
 * The table has five rows of two. Rows 0 and 2 are equal, as are rows 1 and 3, and row 4 holds the
 * largest pair.
 */
static final int sizeTable[][] =               {{210, 500},
	                                            {110, 200},
		                                        {210, 500},
		                                        {110, 200},
		                                        {300,1000}};


/**
 * Four pairs, of which the last two are identical.
 */
static final byte pairs[][]  =             {{15,15},
                                            {30,30},
                                            {30,10},
                                            {30,10}};

/**
 * The table has seven rows, and the last, 2000 by 3000, is at least ten times each other row's
 * values.
 */
static final int bounds[][] = initBounds();
                 static int[][] initBounds(){
					 return new int[][] {{ 200, 200},
	                                     { 200, 400},
	                                     { 200, 200},
	                                     { 200, 200},
			                             { 200, 400},
			                             { 200, 200},
			                             {2000,3000}};
				 }

/**
 * Row 0 is all zero and so adds nothing, while row 1 holds the negative values.
 */
static final int offsets[][] =                 {{   0,   0,   0},
                                                {-120, -90, -20}};

/**
 * The table has five entries, and the last, 4000, is eight times each of the others.
 */
static final int thresholds[] =                {500, 500, 500, 500, 4000};
/**
 * Each of the three rows has one entry, so only index 0 exists in a row.
 */
static final int rangeTable[][] =              {{1000},
	                                            {3000},
	                                       		{1000}};

/**
 * The table is jagged: row 0 has three entries and rows 1 and 2 one each, so any index past 0 in
 * rows 1 or 2 throws.
 */
static final int limits[][] =                  {{  1,  2,  3},{600},{50}};

/**
 * The two rows of three differ only in their last entry, -130 against -100.
 */
static final int deltas[][] =                  {{100,-100,-130},{100,-100,-100}};

/**
 * Eight pairs.
 */
static final byte patterns[][] =               {{5,0}, {10,8},
	                                            {20,6}, {40,6},
	                                            {15,12},{25,12},
	                                            {10,8}, {15,8}};
}
