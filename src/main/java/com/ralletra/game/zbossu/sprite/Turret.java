/*
 * A weapon unit mounted on the player that fires one shot at a time from its ammo count. fire
 * creates an Explosion2 bullet when none is out. update advances the bullet until its frame passes
 * 5 and, while it is alive, knocks out ground enemies, flyers and bouncing sprites it touches and
 * hits the boss once. isFiring reports an outstanding bullet, which lets Player keep a replaced
 * turret until its shot ends.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.zbossu.SLDemoApplication;

import java.util.LinkedList;

//炮台
public final class Turret extends Unit
{
  private Bitmap bitmap;
  private int ammo;
  private Player owner;
  private int fireTimer;
  private Explosion2 bullet;
  private UIModel stage;

  public Turret(Bitmap bitmap, int missiles, Player player, UIModel game)
  {
    this.bitmap = bitmap;
    // Offset 24,19 from the player's top-left; draw recomputes it each frame so the gun follows
    // the player.
    this.x = (player.getX() + 24);
    this.y = (player.getY() + 19);
    this.owner = player;
    this.fireTimer = 0;
    this.stage = game;
    this.ammo = missiles;
    // Player.onTouch(Spike) checks for state 3 to top up ammo instead of replacing the turret.
    this.type = 3;
    this.bullet = null;
    setWidth(40);
    setHeight(22);
    setPadding(0, 0, 0, 0);
  }

  //当前状态为开火
  @Override
  public final boolean isFiring()
  {
    return this.bullet != null;
  }

  // 是否有子弹
  @Override
  public final boolean hasAmmo()
  {
    return this.ammo > 0;
  }

  @Override
  public final int getAmmo()
  {
    return this.ammo;
  }

  @Override
  public final void addAmmo(int missiles)
  {
    this.ammo += missiles;
  }

  // 开火
  @Override
  public final void fire()
  {
    // Only one bullet can be out at a time; a call while one is out does nothing and costs no
    // ammo.
    if ((this.bullet == null) && (this.ammo > 0))
    {
      this.ammo -= 1;
      SLDemoApplication.soundSettings.playSound(21);
      this.bullet = new Explosion2(SLDemoApplication.bitmaps.gun03Light, this.owner);
    }
  }

  @Override
  public final void draw(Canvas canvas)
  {
	// 当状态为正常状态，绘制炮台
    if ((this.owner.getState() != 9) && (this.owner.getState() != 12) && (this.owner.getState() != 10))
    {
        Rect src = new Rect(0, 0, 40, 22);
        this.x = (this.owner.getX() + 24);
        this.y = (this.owner.getY() + 19);
        Rect dst = new Rect(this.x, this.y, this.x + 40, this.y + 22);
        drawBitmap(canvas, this.bitmap, src, dst, null);
    }
    if (this.bullet != null) {
      this.bullet.draw(canvas);
    }
  }

  @Override
  public final void update()
  {
    if (this.bullet != null) {
      // The frame check comes before update, so the bullet updates through frame 5 and is dropped
      // on the next call.
      if (this.bullet.frame > 5)
      {
        this.bullet = null;
      }
      else
      {
        this.bullet.update();
        if (this.bullet.isAlive())
        {
          for (Enemy enemy : (LinkedList<Enemy>) this.stage.enemies)
          {
            if (((enemy.getState() == 1) || (enemy.getState() == 5)) && (enemy.collidesWith(this.bullet))) {
              enemy.setState(3);
            }
          }
          for (Flyer flyer : (LinkedList<Flyer>) this.stage.flyEnemies)
          {
            if ((flyer.state == 1) && (flyer.collidesWith(this.bullet))) {
              flyer.setState(2);
            }
          }
          for (BouncingSprite bounce : (LinkedList<BouncingSprite>) this.stage.turrets)
          {
            if ((bounce.getMode() == 1) && (bounce.collidesWith(this.bullet))) {
              bounce.setMode(2);
            }
          }
          // active records that this bullet already hit the boss, so one shot deals one hit of -3
          // at the bullet's y however many updates it overlaps.
          if ((this.stage.boss.getState() != 0) && (!this.bullet.active) && (this.stage.boss.collidesWith(this.bullet)))
          {
            this.stage.boss.hit(this.bullet.getY(), -3);
            this.bullet.active = true;
          }
        }
      }
    }
  }
}
