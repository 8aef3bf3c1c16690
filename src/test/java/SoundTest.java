/*
 * Tests Game's level music and SoundPlayer's queue. PLAY starts the tune, which starts again at
 * its end, and quitting stops it. A two-slot player checks queue overflow, direct play, code 63
 * and codes from 64. The private players and queue arrays are read through Host.field, and after
 * each test stopSounds stops both the game's player and any test player.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Test;

/** The level music through Game, and SoundPlayer's queue, on the stand-in sound device. */
public class SoundTest {
	private final Game game = Host.game();
	/**
	 * twoSounds replaces this with the test's own player, so slot() and stopSounds act on
	 * whichever player the test last made.
	 */
	private SoundPlayer player = game.sound;

	@After
	public void stopSounds() {
		player.stopAll();
		game.sound.stopAll();
	}

	private Player slot(int i) {
		return ((Player[]) Host.field(player, "players"))[i];
	}

	/** Ticks the game in real time until slot 0 holds a started player other than the one given. */
	private Player startedOtherThan(Player old, long millis) throws InterruptedException {
		// The tune ends in real time, not in ticks, so the game is ticked with 50 ms sleeps until
		// the deadline.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
			game.tick();
			Player p = slot(0);
			// A started player in slot 0 that differs from the old one shows the tune was queued
			// again and started afresh.
			if (p != null && p != old && p.getState() == Player.STARTED) return p;
		}
		fail("no player started");
		return null;
	}

	@Test
	public void playStartsTheMusicWhichStartsAgainAtItsEndAndQuittingStopsIt() throws InterruptedException {
		Host.press(game, -20);
		Player first = startedOtherThan(null, 3000);
		Player again = startedOtherThan(first, 10000);
		// Pause, move up to YES and select it to quit to the menu.
		Host.press(game, -21, -1, -20);
		assertTrue(game.screen instanceof ScrollableList);
		assertTrue(again.getState() != Player.STARTED);
	}

	private SoundPlayer twoSounds(int queueSize) {
		SoundPlayer s = new SoundPlayer(2, 2, queueSize);
		s.setSounds(new byte[] {0, 0}, new String[] {"music", "music"}, new byte[] {0, 1}, new byte[] {1, 1});
		s.setVolumes(new byte[] {100, 100});
		s.setMasterVolume((byte) 100);
		return player = s;
	}

	@Test
	public void aFullQueueOverwritesItsLastEntry() {
		SoundPlayer s = twoSounds(2);
		s.enqueue((byte) 0);
		s.enqueue((byte) 1);
		s.enqueue((byte) 64);
		// With a queue of 2, the third enqueue overwrites the last entry, replacing 1 with 64.
		assertArrayEquals(new byte[] {0, 64}, (byte[]) Host.field(s, "queue"));
	}

	@Test
	public void playStartsASoundAndCode63StopsAll() {
		SoundPlayer s = twoSounds(4);
		s.play((byte) 0);
		s.play((byte) 1);
		assertEquals(Player.STARTED, slot(0).getState());
		assertEquals(Player.STARTED, slot(1).getState());
		s.enqueue((byte) 63);
		s.tick();
		// Code 63 takes effect on the next tick and stops the players in both slots.
		assertTrue(slot(0).getState() != Player.STARTED);
		assertTrue(slot(1).getState() != Player.STARTED);
	}

	@Test
	public void codesFrom64StopTheSoundOfCodeLess64() {
		SoundPlayer s = twoSounds(4);
		s.play((byte) 0);
		s.play((byte) 1);
		s.enqueue((byte) (64 + 1));
		s.tick();
		assertEquals(Player.STARTED, slot(0).getState());
		// Code 65 is 64 + 1, so it stops only sound 1, and sound 0 keeps playing.
		assertTrue(slot(1).getState() != Player.STARTED);
	}
}
