/*
 * Plays sounds through MMAPI players held in a fixed set of slots, each sound id mapped to a slot,
 * a format index and a file name. Sound ids go into a small queue and each tick handles its head:
 * stop codes stop players, and any other id waits until its slot is no longer started, then gets a
 * fresh player, its volume and a start. A sound that reaches END_OF_MEDIA is queued again.
 * setSounds must run before tick or play, since the format and file name arrays start null;
 * volumes stay zero until setVolumes.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer implements PlayerListener {
	private Player[] players;

	private static final String[] MIME_TYPES = {"audio/midi", "audio/x-wav", "audio/amr", "audio/mp3"};

	private static final String[] FILE_EXTENSIONS = {".mid", ".wav", ".amr", ".mp3"};
	private byte[] formats;
	private byte[] loopCounts;
	private String[] fileNames;
	/**
	 * Maps a sound id to its player slot; sounds sharing a slot cut each other off, because
	 * preparing one closes the slot's player.
	 */
	private byte[] playerSlots;
	private byte[] volumes;
	/**
	 * Per slot, the sound id last started there, read back to requeue it at END_OF_MEDIA.
	 */
	private byte[] playingSounds;
	private byte[] queue;
	/**
	 * Index of the last queued entry, -1 when the queue is empty.
	 */
	private byte queueTop;
	private byte tickDelay;
	private byte masterVolume;
	private boolean retryOnFail = true;
	private static int maxWaitTicks = 10;

	public SoundPlayer(int playerCount, int soundCount, int queueSize) {
		this.players = new Player[playerCount];
		this.playingSounds = new byte[playerCount];
		this.playerSlots = new byte[soundCount];
		this.loopCounts = new byte[soundCount];
		this.volumes = new byte[soundCount];
		this.queue = new byte[queueSize];
		this.clearQueue();
	}

	public final void setSounds(byte[] formats, String[] fileNames, byte[] playerSlots, byte[] loopCounts) {
		this.formats = formats;
		this.fileNames = fileNames;
		this.playerSlots = playerSlots;
		this.loopCounts = loopCounts;
	}

	public final void tick() {
		// tickDelay starts at 0, so the predecrement gives -1 and the tick proceeds; setting it
		// back to 0 stops it counting further down.
		if (--tickDelay > 0) {
			return;
		}
		tickDelay = 0;
		// queue code 63 stops every player
		if (queueTop >= 0 && queue[0] == 63) {
			dequeue();
			stopAll();
			return;
		}
		// queue codes from 64 up stop the sound (code - 64)
		if (queueTop >= 0 && queue[0] >= 64) {
			stopSound((byte) (dequeue() - 64));
			return;
		}
		if (queueTop >= 0) {
			byte next = queue[0];
			// wait while the slot of the next sound is still playing
			if (!(players[playerSlots[next]] != null && players[playerSlots[next]].getState() == Player.STARTED)) {
				byte sound = dequeue();
				try {
					// A failed preparation goes back to the tail while retryOnFail is set. The
					// volume after it is scaled in integer math with the multiply first: volume 80
					// and master 50 give level 40.
					if (!preparePlayer(sound) && retryOnFail) {
						enqueue(sound);
						return;
					}
					((VolumeControl) players[playerSlots[sound]].getControl("VolumeControl"))
							.setLevel(volumes[sound] * masterVolume / 100);
					// A started sound, or retryOnFail off, ends this tick; otherwise the sound
					// returns to the tail.
					if (startPlayer(sound) || !retryOnFail) {
						return;
					}
					enqueue(sound);
				} catch (Exception e) {
				}
			}
		}
	}

	public final void enqueue(byte sound) {
		// When full, queueTop stays on the last index and the new id overwrites the last entry.
		queueTop = (byte) (queueTop + 1 > queue.length - 1 ? queue.length - 1 : queueTop + 1);
		queue[queueTop] = sound;
	}

	private void clearQueue() {
		for (int i = 0; i < queue.length; i++) {
			queue[i] = -1;
		}
		queueTop = -1;
	}

	public final void stopAll() {
		for (int i = 0; i < players.length; i++) {
			if (players[i] != null) {
				stopPlayer(i);
			}
		}
		clearQueue();
	}

	public final void stopSound(byte sound) {
		stopPlayer(playerSlots[sound]);
	}

	public final void play(byte sound) {
		// play bypasses the queue and does not wait for the slot; it records the sound even when
		// preparation failed.
		if (preparePlayer(sound)) startPlayer(sound);
		playingSounds[playerSlots[sound]] = sound;
	}

	public final void setVolumes(byte[] volumes) {
		this.volumes = volumes;
	}

	public final void setMasterVolume(byte masterVolume) {
		this.masterVolume = masterVolume;
	}

	private void stopPlayer(int slot) {
		try {
			if (players[slot] != null && players[slot].getState() != Player.CLOSED) {
				players[slot].stop();
				// Waits at most maxWaitTicks+1 one-millisecond sleeps for the player to leave
				// STARTED.
				for (int wait = 0; wait <= maxWaitTicks && players[slot].getState() == Player.STARTED; wait++) {
					Thread.sleep(1L);
				}
			}
		} catch (Exception e) {
		}
	}

	private byte dequeue() {
		byte first = queue[0];
		// Shifting every entry left keeps the head at index 0; on an empty queue this returns -1
		// and queueTop stays -1.
		for (int i = 0; i < queue.length - 1; i++) {
			queue[i] = queue[i + 1];
		}
		queue[queue.length - 1] = -1;
		queueTop = (byte) (queueTop - 1 < -1 ? -1 : queueTop - 1);
		return first;
	}

	private boolean preparePlayer(int sound) {
		try {
			if (players[playerSlots[sound]] != null) {
				players[playerSlots[sound]].close();
			}
			players[playerSlots[sound]] = null;
			System.gc();
			Thread.sleep(1L);
			players[playerSlots[sound]] = createPlayer("/Sound/" + fileNames[sound] + FILE_EXTENSIONS[formats[sound]],
					MIME_TYPES[formats[sound]]);
			players[playerSlots[sound]].addPlayerListener(this);
			players[playerSlots[sound]].realize();
			// This waits up to maxWaitTicks sleeps for REALIZED and gives up with
			// false on the last pass.
			for (int wait = 0; wait <= maxWaitTicks && players[playerSlots[sound]].getState() != Player.REALIZED; wait++) {
				if (wait == maxWaitTicks) {
					return false;
				}
				Thread.sleep(1L);
			}
			players[playerSlots[sound]].prefetch();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private boolean startPlayer(byte sound) {
		try {
			// 1 is the player's default; in MMAPI -1 loops indefinitely.
			if (loopCounts[sound] != 1) {
				players[playerSlots[sound]].setLoopCount(loopCounts[sound]);
			}
			players[playerSlots[sound]].start();
			playingSounds[playerSlots[sound]] = sound;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private Player createPlayer(String path, String mimeType) {
		try {
			// Returns null on failure; preparePlayer's next call on it then throws, which yields
			// false.
			return Manager.createPlayer(getClass().getResourceAsStream(path), mimeType);
		} catch (Exception e) {
			return null;
		}
	}

	public final void playerUpdate(Player player, String event, Object data) {
		try {
			if (event == END_OF_MEDIA) {
				byte slot = -1;
				for (byte i = 0; i < players.length; i++) {
					// The slot is found by comparing player references.
					if (players[i] == player) {
						slot = i;
						break;
					}
				}
				// queue the finished sound again
				if (slot != -1) {
					enqueue(playingSounds[slot]);
				}
			}
		} catch (Exception e) {
		}
	}
}
