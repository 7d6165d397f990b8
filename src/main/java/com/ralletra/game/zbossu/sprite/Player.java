/*
 * Drives the player character as a numbered state machine: setState switches state and sets size,
 * position, frame and sounds, update counts stateTimer and steps frame per state, moving the
 * sprite and chaining to the next state, and draw picks a sheet slice from state and frame, adding
 * faded trail copies. It also owns the weapon, a current Unit plus a previous one kept while its
 * shot is out, swapped by pickups through onTouch, and tracks lives, shield, combo multiplier and
 * distance. The launch and dash states change the shared UIModel.baseY.
 */
package com.ralletra.game.zbossu.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.ralletra.game.zbossu.SLDemoApplication;

import java.util.LinkedList;

public final class Player extends Sprite
{
  /**
   * Must be set through setScoreBoard before the first fall, since entering state 3 adds points to
   * it.
   */
  private Score scoreBoard;
  private ScrollBackground background;
  private int lives = 3;
  /**
   * Grows by -UIModel.baseY on each non-idle update; getDistance divides it by 20.
   */
  private int distance = 0;
  private int hitTimer = 0;
  /**
   * Counts updates within the current frame; setState restarts it on every accepted change.
   */
  private int stateTimer = 0;
  private int idleTimer = 0;
  private Bitmap attackBitmap;
  private int attackFrames;
  private int effectFrames;
  private int state;
  private int frame;
  /**
   * Updates per jump frame; frame k moves the sprite on stateTimer 1 up to length-1, so lengths
   * 6,7,8,8,7,6 give 5,6,7,7,6,5 moving updates.
   */
  private int[] frameLengths;
  /**
   * Extra updates added to each jump frame while sliding; all are zero, so sliding jumps take the
   * same time.
   */
  private int[] pauseFrames;
  /**
   * Run height derives from this: y = 170 - 66 + 28 = 132.
   */
  private int groundY = 170;
  private boolean sliding = false;
  private Bitmap jumpBitmap;
  private Bitmap runBitmap;
  private Bitmap fallBitmap;
  private Bitmap duckBitmap;
  private Bitmap launchBitmap;
  private int runFrames;
  private int slideFrames;
  private int jumpFrames;
  private int duckFrames;
  private int jumpCount = 0;
  private int jumpLimit = 1;
  private int slideCount = 0;
  private int kills = 0;
  private int combo = 0;
  private int multiplier = 1;
  private boolean notified = true;
  /**
   * Created when the explosion state finishes; update drops it once its x passes 569.
   */
  private Explosion effect = null;
  public UIModel game;
  /**
   * Always non-null after construction, since each replacement below assigns a new unit.
   */
  private Unit currentUnit;
  /**
   * A replaced unit whose shot is still out; it is updated and drawn until isFiring turns false.
   */
  private Unit previousUnit;
  private BlinkEffect shield;

  public Player(Bitmap jumpSheet, Bitmap runSheet, Bitmap flySheet, UIModel game)
  {
    // 资源
    this.jumpBitmap = jumpSheet;
    this.runBitmap = runSheet;
    // Falling reuses the jump sheet, ducking the run sheet, and launch and attack share the fly
    // sheet.
    this.fallBitmap = jumpSheet;
    this.duckBitmap = runSheet;
    this.launchBitmap = flySheet;
    this.attackBitmap = flySheet;

    // 位置
    this.x = 50;
    this.y = 90;

	// 帧
    this.runFrames = 6;
    this.slideFrames = 6;
    this.jumpFrames = 3;
    this.duckFrames = 5;
    this.attackFrames = 6;
    this.effectFrames = 6;
    // Starting in state 0 means draw shows nothing until setState moves the player.
    this.state = 0;
    this.frame = 1;

	// 跳跃各帧的时长
    this.frameLengths = new int[6];
    this.frameLengths[0] = 6;
    this.frameLengths[1] = 7;
    this.frameLengths[2] = 8;
    this.frameLengths[3] = 8;
    this.frameLengths[4] = 7;
    this.frameLengths[5] = 6;
    this.pauseFrames = new int[6];
    this.pauseFrames[0] = 0;
    this.pauseFrames[1] = 0;
    this.pauseFrames[2] = 0;
    this.pauseFrames[3] = 0;
    this.pauseFrames[4] = 0;
    this.pauseFrames[5] = 0;
    this.combo = 0;
    this.kills = 0;

    // 创建单位
    this.game = game;
    // The starting weapon is a Launcher; updateUnits falls back to a new one whenever another unit
    // runs dry.
    this.currentUnit = new Launcher(SLDemoApplication.bitmaps.gun01, this, game);
    this.previousUnit = null;
    this.shield = null;

    // 大小
    this.setWidth(50);
    this.setHeight(66);
    this.setPadding(5, 5, 5, 0);
    multiplier = 1;
  }

  // 拖影各层的透明度
  private static int alphaFor(int index)
  {
    // Alphas for the five trail copies, faintest first: 5, 10, 20, 30, then 225 for index 4.
    int alpha = 225;
    switch (index)
    {
      case 0:
        alpha = 5;
        break;
      case 1:
        alpha = 10;
        break;
      case 2:
        alpha = 20;
        break;
      case 3:
        alpha = 30;
        break;
      default:
        break;
    }
    return alpha;
  }

  //状态
  public final void setState(int state)
  {
    int prevstate = this.state;
    // Requesting the current state does nothing, and ducking (5) is accepted only from running
    // (1).
    if ((prevstate != state) && ((state != 5) || (prevstate == 1)))
    {
      this.stateTimer = 0;

      // 爆炸
      if (state == 12)
      {
        // States 11 and 12 only adjust frames here; this.state is set by the final else. The
        // explosion runs frames 5 to 7 at 3 updates each, finishing 6 updates later.
        this.frame = 5;
        this.effectFrames = 3;
        SLDemoApplication.soundSettings.playSound(16);
      }

      if (state == 11)
      {
        // Attack runs frames 6 to 9 at 3 updates each, so it returns to running after 9 updates.
        this.attackFrames = 3;
        this.frame = 6;
      }

	  // 冲刺
      if (state == 9)
      {
        this.state = state;
        this.width = 70;
        this.height = 66;
        this.frame = 1;
        // Dash lifts the sprite to y 50 (groundY 170 minus 120) and widens it to 70.
        this.y = (this.groundY - 120);
        this.effectFrames = 6;
        this.stateTimer = 0;
        SLDemoApplication.soundSettings.playSound(15);
      }

	  // 冲刺完成
      if (state == 10)
      {
        this.state = state;
        this.stateTimer = 0;
      }

      //导弹
      if (state == 8)
      {
        this.state = state;
        this.stateTimer = 0;
      }

	  // 发射
      if (state == 4)
      {
        this.state = state;
        this.width = 70;
        this.height = 70;
        this.frame = 1;
        // Launch uses a 70x70 box at y 160 and puts attackFrames back to 6 after state 11 may have
        // set it to 3.
        this.y = 160;
        this.attackFrames = 6;
        this.stateTimer = 0;
        SLDemoApplication.soundSettings.playSound(14);
      }

	  // 跑步
      if (state == 1)
      {
        this.state = state;
        this.width = 50;
        this.height = 66;
        this.frame = 1;
        this.y = (this.groundY - 66 + 28);
      }
      else if (state == 2)
      {
        	// 跳跃
        this.state = state;
        this.width = 50;
        this.height = 66;
        this.frame = 1;
        this.stateTimer = 0;
        SLDemoApplication.soundSettings.playSound(2);
        this.y = (this.groundY - 66 + 28);
      }
      else if (state == 3)
      {
        	// 坠落
        this.state = state;
        // Falling adds 4 points, so setScoreBoard must have been called.
        this.scoreBoard.addPoints(4);
        this.width = 50;
        this.height = 66;
        this.frame = 1;
        this.stateTimer = 0;
      }
      else if (state == 5)
      {
        // Ducking is only allowed from running. From any other state the request is dropped.
        if (prevstate == 1)
        {
          // 蹲下
          this.state = state;
          this.width = 50;
          this.height = 66;
          this.frame = 1;
          this.stateTimer = 0;
        }
      }
      else if (state == 0)
      {
        	// 闲置
        this.state = state;
        this.width = 50;
        this.height = 66;
        this.frame = 1;
      }
      else if (state == 6)
      {
        	// 死亡
        this.state = state;
        this.frame = 7;
        // The UIModel starts game over as soon as death is entered.
        this.game.startGameOver();
      }
      else
      {
		  // 其他
        this.state = state;
      }
    }
  }

  public final void dodge()
  {
    SLDemoApplication.soundSettings.playSound(6);
    // The sound plays on every call, but the dash starts only from running or jumping.
    if ((this.state == 1) || (this.state == 2))
    {
      setState(9);
    }
  }

  // Movement
  @Override
  public final void moveY(int addy)
  {
    this.y = (this.y + addy);
  }

  @Override
  public final void moveX(int addx)
  {
    this.x = (this.x + addx);
  }

  @Override
  public final void setX(int x)
  {
    this.x = x;
  }

  public final void setSliding(boolean sliding)
  {
    this.sliding = sliding;
  }

  public final int getDistance()
  {
    // Example: distance 100 reports 5.
    return this.distance / 20;
  }

  public final int getLives()
  {
    return this.lives;
  }

  public final void setBackground(ScrollBackground background)
  {
    this.background = background;
  }

  public final int addLives(int amount)
  {
    this.lives += amount;
    // A total of exactly 0 and a negative total both kill the player, with negatives clamped to 0.
    // Further calls while dead leave state 6 alone, since setState ignores the same state.
    if (this.lives == 0)
    {
      setState(6);
    }
    else if (this.lives < 0)
    {
      this.lives = 0;
      setState(6);
    }
    return this.lives;
  }

  public final void decreaseMultiplier()
  {
    // Floored at 0; addCombo raises it again.
    multiplier--;
    if (multiplier < 0)
    {
      multiplier = 0;
    }
  }

  public final void attack()
  {
    // A dead player cannot fire; whether a shot happens is left to the unit.
    if ((this.state != 6) && (this.currentUnit != null))
    {
		// 武器攻击
      this.currentUnit.fire();
    }
  }

  public final int getState()
  {
    return this.state;
  }

  public final int getUnitType()
  {
    // Type 1 is the unit updateUnits never replaces; types 2 and 3 are matched by the two onTouch
    // pickups.
    return this.currentUnit.type;
  }

  public final int getUnitAmmo()
  {
    return this.currentUnit.getAmmo();
  }

  public final void updateUnits()
  {
	// 更新剩余的单位
    this.currentUnit.update();

    // 执行下一个单位
    if ((this.currentUnit.type != 1) && (!this.currentUnit.hasAmmo()))
    {
      // An emptied unit other than type 1 is swapped for a new Launcher. If its last shot is still
      // out it becomes previousUnit so that shot keeps updating and drawing, otherwise any earlier
      // previousUnit is discarded.
      if (this.currentUnit.isFiring())
      {
        this.previousUnit = this.currentUnit;
      }
      else
      {
        this.previousUnit = null;
      }
      SLDemoApplication.soundSettings.playSound(22);
      this.currentUnit = new Launcher(SLDemoApplication.bitmaps.gun01, this, this.game);
    }

    if (this.previousUnit != null)
    {
	  // 更新前面的单位
      if (!this.previousUnit.isFiring())
      {
        this.previousUnit = null;
      }
      else
      {
        this.previousUnit.update();
      }
    }

    if (this.shield != null)
    {
      // The shield lives while its frame stays at or below 150, then is dropped. hasShield
      // reports whether it exists.
      if (this.shield.frame <= 150)
      {
        this.shield.update();
      }
      else
      {
        this.shield = null;
      }
    }
  }

  public final void startShield()
  {
    SLDemoApplication.soundSettings.playSound(6);
    // A new shield replaces any running one, restarting its 150-frame life.
    this.shield = new BlinkEffect(SLDemoApplication.bitmaps.protect, this);
  }

  public final void setScoreBoard(Score scoreBoard)
  {
    this.scoreBoard = scoreBoard;
  }

  public final int getMultiplier()
  {
    return this.multiplier;
  }

  public final int getKills()
  {
    return this.kills;
  }

  public final int getCombo()
  {
    return this.combo;
  }

  public final void addCombo()
  {
	// 只有当有足够的连搭
    this.kills += 1;
    this.combo += 1;
    // Every 10 combo kills steps the multiplier up by one, capped at 5. The sound and notified
    // flag fire only when it reaches 1, that is when climbing back from 0 after
    // decreaseMultiplier.
    if (this.combo >= 10)
    {
      multiplier += 1;
      if (multiplier == 1)
      {
        SLDemoApplication.soundSettings.playSound(36);
        this.notified = true;
      }
      if (multiplier > 5) {
        multiplier = 5;
      }
      this.combo = 0;
    }
  }

  public final void onTouch(Missile missile)
  {
    // Holding a type 2 unit, a missile only tops up ammo by its energy. Any other unit is replaced
    // by a Gunner loaded with that energy, and the old unit is kept as previousUnit while its shot
    // is out.
    if (this.currentUnit.type == 2)
    {
      SLDemoApplication.soundSettings.playSound(6);
      this.currentUnit.addAmmo(missile.getEnergy());
    }
    else
    {
      if (this.currentUnit.isFiring())
      {
        this.previousUnit = this.currentUnit;
      }
      else
      {
        this.previousUnit = null;
      }
      SLDemoApplication.soundSettings.playSound(22);
      this.currentUnit = new Gunner(SLDemoApplication.bitmaps.gun02, SLDemoApplication.bitmaps.gunLight, missile.getEnergy(), this, this.game);
    }
  }

  public final void onTouch(Spike spike)
  {
    // Same pattern for spikes: a Turret (type 3) gains the spike level as ammo, and anything else
    // becomes a new Turret.
    if (this.currentUnit.type == 3)
    {
      SLDemoApplication.soundSettings.playSound(6);
      this.currentUnit.addAmmo(spike.getLevel());
    }
    else
    {
      if (this.currentUnit.isFiring())
      {
        this.previousUnit = this.currentUnit;
      }
      else
      {
        this.previousUnit = null;
      }
      SLDemoApplication.soundSettings.playSound(22);
      this.currentUnit = new Turret(SLDemoApplication.bitmaps.gun03, spike.getLevel(), this, this.game);
    }
  }

  // 主角的图片
  @Override
  public final void draw(Canvas canvas)
  {
    int k = 0;
    // While idle nothing is drawn, including weapons, shield and effect.
    if (this.state != 0)
    {
      // frame counts from 1, so i is the zero-based column; run, jump and duck columns are 50x66.
      int i = this.frame - 1;
      int j = this.state;
      if (j == 1)
      {
        int srcX = i * 50;
        Rect localRect1 = new Rect(srcX, 0, srcX + 50, 66);
        // Running is drawn at the fixed run height whatever y holds.
        Rect localRect2 = new Rect(getX(), this.groundY - 66 + 28, getRight(), getBottom());
        // With baseX above baseY the player is drawn as five faded trail copies, otherwise as one
        // plain copy.
        if (UIModel.baseX > UIModel.baseY)
        {
          Paint localPaint = new Paint();
          localPaint.setColor(Color.BLACK);
          for (; k < 5; k++)
          {
            localPaint.setAlpha(alphaFor(k));
            // Copy k sits (3-k)*8+8 pixels to the left: 32, 24, 16, 8, 0, so the last, 225-alpha
            // copy lands on the player's own position.
            Rect localRect3 = new Rect(getX() - (3 - k) * 8 - 8, this.groundY - 66 + 28, getRight() - (3 - k) * 8 - 8, getBottom());
            drawBitmap(canvas, this.runBitmap, localRect1, localRect3, localPaint);
          }
        }
        else
        {
          drawBitmap(canvas, this.runBitmap, localRect1, localRect2, null);
        }
      }
      else if (j == 2)
      {
        int srcX = i * 50;
        Rect localRect1 = new Rect(srcX, 0, srcX + 50, 66);
        Rect localRect2 = new Rect(getX(), getY(), getRight(), getBottom());
        if (UIModel.baseX > UIModel.baseY)
        {
          Paint localPaint = new Paint();
          localPaint.setColor(Color.BLACK);
          for (; k < 5; k++)
          {
            localPaint.setAlpha(alphaFor(k));
            Rect localRect3 = new Rect(getX() - (3 - k) * 8 - 8, getY(), getRight() - (3 - k) * 8 - 8, getBottom());
            drawBitmap(canvas, this.jumpBitmap, localRect1, localRect3, localPaint);
          }
        }
        else
        {
          drawBitmap(canvas, this.jumpBitmap, localRect1, localRect2, null);
        }
      }
      else if (j == 3)
      {
        // Falling shows frames 1 to 11, each step shifting the single fall image 20 pixels down
        // and jumpFrames*baseY pixels sideways.
        if (i < 11)
        {
          Rect localRect1 = new Rect(0, 0, 50, 66);
          Rect localRect2 = new Rect(getX() + this.jumpFrames * UIModel.baseY * i, getY() + i * 20, getRight() + this.jumpFrames * UIModel.baseY * i, i * 20 + getBottom());
          drawBitmap(canvas, this.fallBitmap, localRect1, localRect2, null);
        }
      }
      else if (j == 5)
      {
        int srcX = i * 50;
        Rect localRect1 = new Rect(srcX, 0, srcX + 50, 66);
        Rect localRect2 = new Rect(getX(), getY(), getRight(), getBottom());
        if (UIModel.baseX > UIModel.baseY)
        {
          Paint localPaint = new Paint();
          localPaint.setColor(Color.BLACK);
          for (; k < 5; k++)
          {
            localPaint.setAlpha(alphaFor(k));
            // Without the extra 8, the duck copies run from 24 pixels left to 8 pixels right of
            // the sprite.
            Rect localRect3 = new Rect(getX() - (3 - k) * 8, getY(), getRight() - (3 - k) * 8, getBottom());
            drawBitmap(canvas, this.duckBitmap, localRect1, localRect3, localPaint);
          }
        }
        else
        {
          drawBitmap(canvas, this.duckBitmap, localRect1, localRect2, null);
        }
      }
      else if ((j != 4) && (j != 8) && (j != 11))
      {
        if ((j != 9) && (j != 10) && (j != 12))
        {
          // Death draws run-sheet columns 6 to 8 (frames 7 to 9) and returns before weapons,
          // shield and effect are drawn. Any other unlisted state draws only those attachments.
          if (j == 6)
          {
            if (i <= 8)
            {
              int srcX = i * 50;
              Rect localRect1 = new Rect(srcX, 0, srcX + 50, 66);
              Rect localRect2 = new Rect(getX(), this.groundY - 66 + 28, getRight(), getBottom());
              drawBitmap(canvas, this.runBitmap, localRect1, localRect2, null);
            }
            return;
          }
        }
        else
        {
          Paint localPaint = new Paint();
          localPaint.setColor(Color.BLACK);
          int srcX;
          // Dash states 9 and 10 use 70-wide columns 0 and 1, then alternate 140 and 210 each
          // frame. The explosion uses column i directly, so frame 6 gives 350.
          if ((j != 9) && (j != 10))
          {
            if (j == 12)
            {
              srcX = i * 70;
            }
            else
            {
              srcX = 0;
            }
          }
          else if (i < 2)
          {
            srcX = i * 70;
          }
          else
          {
            i -= 2;
            if (i % 2 == 0)
            {
              srcX = 140;
            }
            else
            {
              srcX = 210;
            }
          }
          Rect localRect1 = new Rect(srcX, 0, srcX + 70, 66);
          for (; k < 5; k++)
          {
            localPaint.setAlpha(alphaFor(k));
            Rect localRect2 = new Rect(getX() - (3 - k) * 8, getY(), getRight() - (3 - k) * 8, getBottom());
            drawBitmap(canvas, this.attackBitmap, localRect1, localRect2, localPaint);
          }
        }
      }
      else
      {
        Paint localPaint = new Paint();
        localPaint.setColor(Color.BLACK);
        int srcX;
        // Launch and missile use columns 0 to 2, then alternate 210 and 280; frame 5 gives i 4,
        // reduced to 1, so 280. Attack (11) shows frames 6 to 8, columns 350 to 490.
        if ((j != 4) && (j != 8))
        {
          if (j == 11)
          {
            srcX = i * 70;
          }
          else
          {
            srcX = 0;
          }
        }
        else if (i < 3)
        {
          srcX = i * 70;
        }
        else
        {
          i -= 3;
          if (i % 2 == 0)
          {
            srcX = 210;
          }
          else
          {
            srcX = 280;
          }
        }
        Log.v("Role", "Draw():- set  x= " + srcX);
        Rect localRect1 = new Rect(srcX, 0, srcX + 70, 70);
        for (; k < 5; k++)
        {
          localPaint.setAlpha(alphaFor(k));
          Rect localRect2 = new Rect(getX() - (3 - k) * 8, getY(), getRight() - (3 - k) * 8, getBottom());
          drawBitmap(canvas, this.launchBitmap, localRect1, localRect2, localPaint);
        }
      }
      if (this.previousUnit != null) {
        this.previousUnit.draw(canvas);
      }
      if (this.currentUnit != null) {
        this.currentUnit.draw(canvas);
      }
      // The shield is hidden during dash and explosion, as the Turret gun is.
      if ((this.shield != null) && (this.state != 9) && (this.state != 12) && (this.state != 10)) {
        this.shield.draw(canvas);
      }
      if (this.effect != null) {
        this.effect.draw(canvas);
      }
    }
  }

  public final boolean hasShield()
  {
    return this.shield != null;
  }

  // 更新Spirit角色
  @Override
  public final void update()
  {
    // The effect updates even while idle and is dropped once its x passes the right edge, 569.
    if (this.effect != null)
    {
      this.effect.update();
      if (this.effect.getX() > 569) {
        this.effect = null;
      }
    }
    if (this.state != 0)
    {
      // Timers and distance advance only outside the idle state.
      this.stateTimer += 1;
      this.distance -= UIModel.baseY;
      int i = this.state;
      // Death advances a frame every runFrames updates and never leaves on its own.
      if (i == 6) {
		  // 死亡
        if (this.stateTimer >= this.runFrames)
        {
          this.stateTimer = 0;
          this.frame += 1;
        }
      }
      else if (i == 1) {
      	// 跑步
        this.y = (this.groundY - 66 + 28);
        // Running advances every 6 updates through frames 1 to 6 and plays a step sound each time
        // it wraps.
        if (this.stateTimer >= this.runFrames)
        {
          this.stateTimer = 0;
          this.frame += 1;
          if (this.frame > 6)
          {
            SLDemoApplication.soundSettings.playSound(13);
            this.frame = 1;
          }
        }
      }
      else if (i == 2) {
      	// 跳跃
        if (this.frame == 1)
        {
          // Frames 1 to 3 rise 12, 8 and 5 pixels per update, and frames 4 to 6 fall 5, 8 and 12.
          // With the moving-update counts that is 60+48+35 = 143 up and the same down, landing at
          // run height; the clamp in frame 6 catches any overshoot.
          i = this.frameLengths[(this.frame - 1)];
          if (this.sliding)
          {
            if (this.stateTimer < i + this.pauseFrames[(this.frame - 1)])
            {
              this.y -= 12;
            }
            else
            {
              this.stateTimer = 0;
              this.frame += 1;
            }
          }
          else if (this.stateTimer < i)
          {
            this.y -= 12;
          }
          else
          {
            this.stateTimer = 0;
            this.frame += 1;
          }
        }
        else if (this.frame == 2)
        {
          i = this.frameLengths[(this.frame - 1)];
          if (this.sliding)
          {
            if (this.stateTimer < i + this.pauseFrames[(this.frame - 1)])
            {
              this.y -= 8;
            }
            else
            {
              this.stateTimer = 0;
              this.frame += 1;
            }
          }
          else if (this.stateTimer < i)
          {
            this.y -= 8;
          }
          else
          {
            this.stateTimer = 0;
            this.frame += 1;
          }
        }
        else if (this.frame == 3)
        {
          i = this.frameLengths[(this.frame - 1)];
          if (this.sliding)
          {
            if (this.stateTimer < i + this.pauseFrames[(this.frame - 1)])
            {
              this.y -= 5;
            }
            else
            {
              this.stateTimer = 0;
              this.frame += 1;
            }
          }
          else if (this.stateTimer < i)
          {
            this.y -= 5;
          }
          else
          {
            this.stateTimer = 0;
            this.frame += 1;
          }
        }
        else if (this.frame == 4)
        {
          i = this.frameLengths[(this.frame - 1)];
          if (this.sliding)
          {
            if (this.stateTimer < i + this.pauseFrames[(this.frame - 1)])
            {
              this.y += 5;
            }
            else
            {
              this.stateTimer = 0;
              this.frame += 1;
            }
          }
          else if (this.stateTimer < i)
          {
            this.y += 5;
          }
          else
          {
            this.stateTimer = 0;
            this.frame += 1;
          }
        }
        else if (this.frame == 5)
        {
          i = this.frameLengths[(this.frame - 1)];
          if (this.sliding)
          {
            if (this.stateTimer < i + this.pauseFrames[(this.frame - 1)])
            {
              this.y += 8;
            }
            else
            {
              this.stateTimer = 0;
              this.frame += 1;
            }
          }
          else if (this.stateTimer < i)
          {
            this.y += 8;
          }
          else
          {
            this.stateTimer = 0;
            this.frame += 1;
          }
        }
        else if (this.frame == 6)
        {
          i = this.frameLengths[(this.frame - 1)];
          if (this.sliding)
          {
            if (this.stateTimer < i + this.pauseFrames[(this.frame - 1)])
            {
              this.y += 12;if (this.y > this.groundY - 66 + 28) {
                this.y = (this.groundY - 66 + 28);
              }
            }
            else
            {
              this.stateTimer = 0;
              SLDemoApplication.soundSettings.playSound(12);
              SLDemoApplication.soundSettings.stopSound();
              // Landing plays a sound, stops sounds and switches to running.
              setState(1);
            }
          }
          else if (this.stateTimer < i)
          {
            this.y += 12;if (this.y > this.groundY - 66 + 28) {
              this.y = (this.groundY - 66 + 28);
            }
          }
          else
          {
            this.stateTimer = 0;
            SLDemoApplication.soundSettings.playSound(12);
            SLDemoApplication.soundSettings.stopSound();
            setState(1);
          }
        }
      }
      else if (i == 5) {
      	// 蹲下
        if (this.stateTimer >= this.duckFrames)
        {
          // Ducking takes three frames of 5 updates, so it returns to running after 15 updates.
          this.stateTimer = 0;
          this.frame += 1;
          if (this.frame > 3) {
            setState(1);
          }
        }
      }
      else if (i == 3) {
	  	// 坠落
        if (this.stateTimer >= this.jumpFrames)
        {
          // A fall frame lasts 3 updates. After frame 11 a life is lost and the player idles, or
          // with one life left dies; for example, 3 lives become 2 and state 0.
          this.stateTimer = 0;
          this.frame += 1;
          if (this.frame > 11)
          {
            if (this.lives > 1)
            {
              this.lives -= 1;
              setState(0);
            }
            else
            {
              this.lives = 0;
              setState(6);
            }
          }
        }
      }
      else if (i == 4) {
	  	// 发射
        if (this.stateTimer >= this.attackFrames)
        {
          // Launch steps a frame every 6 updates with a sound every 8th frame. baseY drops by 2 at
          // frames 8, 16 and 24 and rises by 2 at 48, 56 and 64, so a full launch leaves it
          // unchanged. After frame 64 (384 updates) it becomes state 8.
          this.stateTimer = 0;
          this.frame += 1;
          if (this.frame % 8 == 0) {
            SLDemoApplication.soundSettings.playSound(14);
          }
          if ((this.frame == 8) || (this.frame == 16) || (this.frame == 24)) {
            UIModel.baseY -= 2;
          }
          if ((this.frame == 64) || (this.frame == 56) || (this.frame == 48)) {
            UIModel.baseY += 2;
          }
          if (this.frame > 64) {
            setState(8);
          }
        }
      }
      else if (i == 8) {
	  	// 导弹
        if (this.stateTimer >= this.attackFrames)
        {
          // The missile state keeps animating with attackFrames from launch, and update never
          // leaves it on its own.
          this.stateTimer = 0;
          this.frame += 1;
          if (this.frame % 8 == 0) {
            SLDemoApplication.soundSettings.playSound(14);
          }
        }
      }
      else if (i == 11) {
        // Attack ends after frame 8 and returns to running.
        if (this.stateTimer >= this.attackFrames)
        {
          this.stateTimer = 0;
          this.frame += 1;
          if (this.frame > 8)
          {
            SLDemoApplication.soundSettings.playSound(12);
            SLDemoApplication.soundSettings.stopSound();
            setState(1);
          }
        }
      }
      else if (i == 9) {
	  	// 冲刺
        if (this.stateTimer >= this.effectFrames)
        {
          // Dash steps a frame every 6 updates, with a sound at frame 8. baseY drops by 2 at
          // frames 6, 12 and 18 and is restored at 48, 54 and 60. After frame 61 it becomes state
          // 10, which only keeps advancing frames.
          this.stateTimer = 0;
          this.frame += 1;
          if ((this.frame == 6) || (this.frame == 12) || (this.frame == 18)) {
            UIModel.baseY -= 2;
          }
          if (this.frame == 8) {
            SLDemoApplication.soundSettings.playSound(18);
          }
          if ((this.frame == 60) || (this.frame == 54) || (this.frame == 48)) {
            UIModel.baseY += 2;
          }
          if (this.frame > 61) {
            setState(10);
          }
        }
      }
      else if (i == 10) {
      	// 冲刺完成
        if (this.stateTimer >= this.effectFrames)
        {
          this.stateTimer = 0;
          this.frame += 1;
        }
      }
      else if ((i == 12) && (this.stateTimer >= this.effectFrames)) {
	  	// 爆炸
        this.stateTimer = 0;
        this.frame += 1;
        // The explosion finishes after frame 6, 6 updates after it is entered at frame 5.
        if (this.frame > 6)
        {
          this.effect = new Explosion(SLDemoApplication.bitmaps.weaponBoost, this, this.game);
          for (Enemy enemy : (LinkedList<Enemy>) this.game.enemies)
          {
            // Enemies in states 0, 1 or 5 whose horizontal span overlaps the player's span widened
            // by 10 pixels each side are put in state 3.
            if (((enemy.getState() == 1) || (enemy.getState() == 5) || (enemy.getState() == 0)) && (enemy.getRight() >= getX() - 10) && (enemy.getX() <= getRight() + 10)) {
              enemy.setState(3);
            }
          }
          SLDemoApplication.soundSettings.playSound(12);
          SLDemoApplication.soundSettings.stopSound();
          setState(1);
        }
      }
    }
  }
}
