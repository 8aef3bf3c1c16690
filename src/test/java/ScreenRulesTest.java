/*
 * Checks the LEVEL wheel and the code entry on their own, without Game: the wheel wraps at both
 * ends, a press against the spin stops it one row on, and a confirm is ignored while it still
 * turns. For the code entry, letters wrap, entry finishes only after a written letter or after the
 * sixth, and reset starts over.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The rules the LEVEL wheel and the code entry rest on. */
public class ScreenRulesTest {
	private final BitmapFont font = new BitmapFont();

	public ScreenRulesTest() {
		// Runs only for Host's emulator setup, which the screens' images need.
		Host.game();
	}

	private SpinnerScreen wheel() {
		SpinnerScreen s = new SpinnerScreen(font, new GfxUtil());
		s.onShow();
		s.loadImages();
		s.layout(new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"});
		return s;
	}

	private static void spin(SpinnerScreen s, int... keys) {
		for (int key : keys) {
			s.handleKey(key);
		}
		// Thirty ticks give the wheel time to settle before selectedIndex is read.
		for (int i = 0; i < 30; i++) {
			s.tick();
		}
	}

	@Test
	public void theWheelWrapsAtBothEnds() {
		SpinnerScreen s = wheel();
		spin(s, -1);
		// Up from the first row wraps round to the last, index 9.
		assertEquals(9, s.selectedIndex);
		spin(s, -6);
		assertEquals(0, s.selectedIndex);
	}

	@Test
	public void aPressAgainstTheSpinStopsItAtTheNextRowAndConfirmWaitsForIt() {
		SpinnerScreen s = wheel();
		s.handleKey(-6);
		s.handleKey(-6);
		s.handleKey(-1);
		s.handleKey(-20);
		// The confirm came while the wheel was still turning, so it is not taken.
		assertFalse(s.confirmed);
		spin(s);
		// Two downs and then an up leave the wheel one row on, at index 1.
		assertEquals(1, s.selectedIndex);
		spin(s, -20);
		assertTrue(s.confirmed);
	}

	private CodeEntryScreen codeScreen() {
		CodeEntryScreen c = new CodeEntryScreen(font);
		c.loadImages();
		c.reset();
		return c;
	}

	@Test
	public void lettersWrapBetweenAAndZ() {
		CodeEntryScreen c = codeScreen();
		c.handleKey(-6);
		c.handleKey(-20);
		c.handleKey(-1);
		c.handleKey(-20);
		// Down from A gives Z, and slots not yet written stay as spaces, so getCode always holds
		// six characters.
		assertEquals("ZA    ", c.getCode());
	}

	@Test
	public void entryFinishesOnlyAfterALetterOrAfterTheSixth() {
		CodeEntryScreen c = codeScreen();
		c.handleKey(-21);
		assertFalse(c.isDone());
		c.handleKey(-20);
		c.handleKey(-21);
		assertTrue(c.isDone());
		c = codeScreen();
		for (int i = 0; i < 6; i++) {
			c.handleKey(-20);
		}
		// Six selects fill every slot without finishing; it takes the seventh to finish.
		assertFalse(c.isDone());
		c.handleKey(-20);
		assertTrue(c.isDone());
		assertEquals("AAAAAA", c.getCode());
		// a reset screen starts a new entry at the first slot
		c.reset();
		assertFalse(c.isDone());
		c.handleKey(-20);
		assertEquals("A     ", c.getCode());
	}
}
