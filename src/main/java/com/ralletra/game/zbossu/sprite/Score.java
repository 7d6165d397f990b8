/*
 * Loads every effect into a four-stream SoundPool when constructed and keeps one MediaPlayer for
 * looping music. Three flags hold the saved settings: soundEnabled gates music, effectEnabled
 * gates effects, and vibrateEnabled gates the 100 ms vibration. A flag affects only later calls,
 * so turning sound off does not stop a track that is already playing. play, playEffect and
 * addPoints all just call playSound. release stops music and frees the pool, so it must be the
 * last call.
 */
package com.ralletra.game.zbossu.sprite;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.shots.zombiehunter.R;

/**
 * The sound manager: effects by id (2..38) through a SoundPool, music through a MediaPlayer, and the vibrator.
 */
public final class Score {
	/** Music tracks: [0] the game, [1] the menu. */
	public static final int[] MUSIC = { R.raw.music_game, R.raw.music_menu };

	/** Effect resources by sound id; ids 0 and 1 are unused. */
	private static final int[] SOUNDS = { 0, 0,
			R.raw.sound_2, R.raw.sound_3, R.raw.sound_4, R.raw.sound_5, R.raw.sound_6, R.raw.sound_7,
			R.raw.sound_8, R.raw.sound_9, R.raw.sound_10, R.raw.sound_11, R.raw.sound_12, R.raw.sound_13,
			R.raw.sound_14, R.raw.sound_15, R.raw.sound_16, R.raw.sound_17, R.raw.sound_18, R.raw.sound_19,
			R.raw.sound_20, R.raw.sound_21, R.raw.sound_22, R.raw.sound_23, R.raw.sound_24, R.raw.sound_25,
			R.raw.sound_26, R.raw.sound_27, R.raw.sound_28, R.raw.sound_29, R.raw.sound_30, R.raw.sound_31,
			R.raw.sound_32, R.raw.sound_33, R.raw.sound_34, R.raw.sound_35, R.raw.sound_36, R.raw.sound_37,
			R.raw.sound_38 };

	private final Context context;
	/**
	 * At most four effects sound at the same time.
	 */
	private final SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	/**
	 * Indexed by sound id; entries 0 and 1 stay 0 because loading starts at 2.
	 */
	private final int[] soundIds = new int[SOUNDS.length];
	private MediaPlayer music;
	private int musicId;
	/**
	 * Only the latest stream is remembered, so stopSound cannot reach earlier effects that still
	 * overlap.
	 */
	private int streamId;
	private boolean soundEnabled = true;
	private boolean effectEnabled = true;
	private boolean vibrateEnabled = true;

	public Score(Context context) {
		this.context = context;
		for (int i = 2; i < SOUNDS.length; i++) {
			// SoundPool loads asynchronously, so an effect played right after construction may not
			// sound yet.
			soundIds[i] = soundPool.load(context, SOUNDS[i], 1);
		}
	}

	public void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
	}

	public void setEffectEnabled(boolean enabled) {
		effectEnabled = enabled;
	}

	public void setVibrateEnabled(boolean enabled) {
		vibrateEnabled = enabled;
	}

	/** Plays the effect with the given id, when effects are enabled. */
	public void playSound(int id) {
		if (effectEnabled) {
			// Full volume on both sides, priority 1, no loop, normal rate.
			streamId = soundPool.play(soundIds[id], 1f, 1f, 1, 0, 1f);
		}
	}

	public void play(int id) {
		playSound(id);
	}

	public void playEffect(int id) {
		playSound(id);
	}

	public void addPoints(int id) {
		playSound(id);
	}

	/** Stops the last effect played. */
	public void stopSound() {
		soundPool.stop(streamId);
	}

	public void vibrate() {
		if (vibrateEnabled) {
			((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
		}
	}

	/** Starts the given track from its start, looping, when music is enabled. */
	public void playMusic(int resId) {
		stopMusic();
		// Recorded even when sound is off, so a later resumeMusic with the same track still finds
		// music null and calls playMusic.
		musicId = resId;
		if (soundEnabled) {
			// create returns null when the resource cannot be prepared; the check below then skips
			// playback.
			music = MediaPlayer.create(context, resId);
			if (music != null) {
				music.setLooping(true);
				music.start();
			}
		}
	}

	public void pauseMusic() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

	/** Goes on with the paused track, or starts the given one if another (or none) was playing. */
	public void resumeMusic(int resId) {
		// After the game track, the menu resuming MUSIC[1] restarts that track from its start; the
		// same paused track instead continues where it stopped.
		if (music == null || musicId != resId) {
			playMusic(resId);
		} else if (soundEnabled) {
			music.start();
		}
	}

	public void stopMusic() {
		if (music != null) {
			music.stop();
			// release frees the native player, and the null lets the next playMusic or resumeMusic
			// create a fresh one.
			music.release();
			music = null;
		}
	}

	public void release() {
		stopMusic();
		soundPool.release();
	}
}
