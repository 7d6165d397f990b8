/*
 * Obstacle base with a public state, a no-op hit handler and zero damage.
 */
package com.ralletra.game.zbossu.sprite;

public class Hazard extends Sprite {
    public int state;

    public void onHit(Player player) {}

    public int getDamage() { return 0; }
}
