/*
 * Session values that SLDemoApplication.setState records: GameIntro sets NORMAL when it is created
 * and NONE when it finishes.
 */
package com.ralletra.game.zbossu;

/**
 * The state of the game session, kept by SLDemoApplication.
 */
public enum SessionState {
	NONE, NORMAL
}
