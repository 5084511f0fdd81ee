/*
 * Runs one play session of a side-scrolling game in which a Box2D body, the heart, is steered by
 * touch while bars, stars, bubbles and creatures scroll toward it from the right. Each frame,
 * render moves every body and the backdrop, calls updateSpawning to decide what enters next, steps
 * the physics world and then draws the stages in a fixed order. During the step, preSolve turns
 * each contact with the heart into a pickup, a death or a drop back to the plain state, and
 * disables every such contact except those with the ground and ceiling. The click listeners reach
 * this screen through its fields and the static instance. show must run before render, because
 * render uses the bodies, stages and actors that show creates.
 */
package com.garralin.paopao;

import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.garralin.paopao.actor.Bubble;

import java.util.Random;

/**
 * The screen is also the contact listener of its own world, so preSolve runs inside world.step in
 * render.
 */
public final class GameScreen implements Screen, ContactListener, QueryCallback {
	/**
	 * Set in the constructor so that other classes can reach the live screen; each new screen
	 * replaces it.
	 */
	public static GameScreen instance;
	/**
	 * Item id per slot, read from preferences in the constructor; 0 marks an empty slot, and show
	 * draws no icon for it.
	 */
	static int[] itemIds = new int[4];
	PatternBank patterns;
	Image flashImage;
	boolean slotShown;
	private TextureRegion bgRegionA;
	private TextureRegion bgRegionB;
	private TextureRegion bgRegionC;
	private TextureRegion bgRegionD;
	private TextureRegion bgRegionE;
	private Body groundBody;
	private Body ceilingBody;
	private Body leftWallBody;
	private Body rightWallBody;
	private Body heartBody;
	/**
	 * Takes touch input during play; render reads its touching and released flags each frame.
	 */
	PhysicsDragStage gameStage;
	MenuStage menuStage;
	/**
	 * Bodies whose user data is their actor; render scrolls them and removes them once they pass x
	 * −20.
	 */
	private Array obstacles;
	/**
	 * Stars, bubbles, markers, ropes and creatures, kept as bodies with their actor in the user
	 * data; render removes them when they leave the screen or finish.
	 */
	private Array enemies;
	private Array spareBodies;
	private OrthographicCamera camera;
	private int specialCount;
	private int patternCount;
	private Label distanceLabel;
	private float burstTimer;
	private boolean burstPending;
	private SpriteRowActor wallSpawner;
	private int spawnCounter;
	private boolean timedEffectActive;
	private float timedEffectTimer;
	private float timedEffectDuration;
	private float bonusMarkerTimer;
	private float bonusMarkerInterval;
	private float effectRepeatTimer;
	private boolean resetPending;
	private float reviveTimer;
	private boolean extraSpawnPending;
	private float shieldShakeTimer;
	private int shieldShakeState;
	private boolean flashing;
	private BitmapFont font;
	PlayerActor heart;
	private float distanceSinceSpawn;
	private float shakeTimer;
	private float shakeStep;
	private float spawnRate;
	private ScoreHud scoreHud;
	private Button menuButton;
	Button reviveButton;
	private Texture reviveTexture;
	private WinStage resultStage;
	private float blockTimer;
	SharedPreferences.Editor prefsEditor;
	private Stage frontStage;
	private Stage backStage;
	/**
	 * Metres run, grown by scrollSpeed/30 per running frame; it drives speed, spawn choices and
	 * the result screen.
	 */
	float distance;
	private float flashTimer;
	ActorBodyFactory objectFactory;
	Label.LabelStyle labelStyle;
	PlayerFire heartFire;
	BackgroundActor powerUpBanner;
	Image scrollBgA;
	Image scrollBgB;
	LaneSprite laneSprite;
	LoadingStage reloadStage;
	SlotGameStage slotStage;
	int[] stepOrder;
	private Body tempBody = null;
	private DistanceJoint joint = null;
	private int bodyCount = 0;
	private int patternStep = 0;
	private int comboStreak = 0;
	private int pickupCount = 0;
	private boolean introDone = false;
	private boolean speedSaved = false;
	private boolean shaking = true;
	private float scrollOffset = 0.0f;
	/**
	 * Count of type-2 stars caught; a nonzero count sends the player to the slot overlay instead
	 * of the result after death.
	 */
	int bonusHits = 0;
	/**
	 * Backdrop pixels per frame; bodies move scrollSpeed/40 world units per frame.
	 */
	float scrollSpeed = 5.0f;
	float savedSpeed = 0.0f;
	float lastSpeed = 0.0f;
	/**
	 * Set on a press that has been acted on and cleared on release, so a held touch counts once.
	 */
	boolean jumpQueued = false;
	private int burstSpawned = 0;
	private int burstTarget = 1;
	Random random = new Random();
	/**
	 * Pixel heights for walls and floors; tilted pieces draw from the first three only.
	 */
	float[] spawnYs = new float[]{350f, 260f, 170f, 320f, 290f, 230f, 200f, 140f};
	float[] spawnAngles = new float[]{0f, 90f, 45f, -45f, 30f, -30f, 60f, -60f};
	float[] flyYs = new float[]{130f, 200f};
	int[] patternWeights = new int[]{1, 4, 3, 5};
	Image[] itemIcons = new Image[4];
	private Texture[] itemIconTextures = new Texture[4];
	private int bgMode = 0;
	private float bgTimer = 0f;
	boolean wallSpawnPending = false;
	boolean reviveOfferOpen = true;
	SharedPreferences prefs = XHC_heartLibActivity.instance.getPrefs();
	SharedPreferences savedPrefs = XHC_heartLibActivity.instance.getPrefs();
	final cn.game189.sms.f reviveCallback = new MoneyRewardCallback(this);
	AudioGame game;
	AssetManager assets;
	private int difficultyB;
	private int difficultyA;
	private int savedBest;
	private World world;
	private BodyFactory factory;
	private Box2DDebugRenderer debugRenderer;
	private SpriteBatch batch;

	/**
	 * Reads saved item slots and the stored best, and builds the world and batch; the stages and
	 * bodies wait for show.
	 */
	public GameScreen(AudioGame audio) {
		this.game = audio;
		assets = this.game.getTextureAssets();
		difficultyB = 1;
		difficultyA = 1;
		GameScreen.instance = this;
		GameScreen.itemIds = new int[4];
		for (int i = 0; i < 4; ++i) {
			GameScreen.itemIds[i] = prefs.getInt("djl20_id" + i, 0);
		}
		savedBest = prefs.getInt("scour1-1", 0);
		// Gravity points down at 20 units/s², and the true flag lets resting bodies sleep.
		world = new World(new Vector2(0.0f, -20.0f), true);
		world.setContactListener(this);
		factory = new BodyFactory(world);
		debugRenderer = new Box2DDebugRenderer();
		batch = new SpriteBatch();
	}

	/**
	 * Gameplay moves only while no menu, reload or result is up and the heart's intro is done;
	 * drawing and the hit flash run on every frame.
	 */
	@Override
	public final void render(float delta) {
		// camera shake after a hit
		if (shaking) {
			// shakeStep advances on the frame after shakeTimer wraps, so each of the ten steps
			// lasts about 0.08 s. A step's offset is added on every frame of that step, not once,
			// so the offsets (-8, +16 … +1, net 0) do not cancel; the end of the shake snaps the
			// camera back to 400,240.
			if (shakeTimer == 0) {
				++shakeStep;
			}
			shakeTimer += Gdx.graphics.getDeltaTime();
			if (shakeTimer >= 0.08) {
				shakeTimer = 0;
			}
			// shaking also starts true, so the shake runs when the screen opens as well as
			// after each hit and power-up.
			switch ((int) shakeStep) {
				case 1:
					gameStage.getCamera().position.add(0f, -8f, 0);
				break;
				case 2:
					gameStage.getCamera().position.add(0f, 16f, 0);
				break;
				case 3:
					gameStage.getCamera().position.add(0f, -14, 0f);
				break;
				case 4:
					gameStage.getCamera().position.add(0f, 12, 0f);
				break;
				case 5:
					gameStage.getCamera().position.add(0f, -10, 0f);
				break;
				case 6:
					gameStage.getCamera().position.add(0f, 8f, 0f);
				break;
				case 7:
					gameStage.getCamera().position.add(0f, -6, 0f);
				break;
				case 8:
					gameStage.getCamera().position.add(0f, 4f, 0f);
				break;
				case 9:
					gameStage.getCamera().position.add(0f, -3, 0f);
				break;
				case 10:
					gameStage.getCamera().position.add(0f, 1f, 0f);
				break;
				default:
				break;
			}
			if (shakeStep >= 10) {
				shakeTimer = 0;
				shakeStep = 0;
				shaking = false;
				gameStage.getCamera().position.set(400f, 240f, 0f);
			}
		}
		if (!menuStage.getPaused() && !reloadStage.reloading && !resultStage.isShown() && heart.isIntroDone()) {
			// In state 0 the heart thrusts. A downward velocity is zeroed first, so the force of
			// 33 starts a climb at once instead of only braking a fall. Gravity is 1 while
			// thrusting and 1.5 once released.
			if (heart.getState() == 0) {
				if (gameStage.getTouching()) {
					heartFire.setEffectMode(heart.isEnabled(), heart.getState());
					if (heartBody.getLinearVelocity().y < 0) {
						heartBody.setLinearVelocity(0, 0);
					}
					heartBody.applyForce(new Vector2(0f, 33), heartBody.getWorldCenter());
					heartBody.setGravityScale(1);
				} else {
					heartBody.setGravityScale(1.5f);
					heartFire.setEffectMode(false, heart.getState());
				}
			} else if (heart.getState() == 1) {
				// In state 1 a 3 s effect restarts every 10 s of state-1 time.
				effectRepeatTimer += Gdx.graphics.getDeltaTime();
				if (effectRepeatTimer >= 10) {
					heart.startEffect(3f, true);
					effectRepeatTimer = 0;
				}
				if (gameStage.getTouching() && !heart.isShielded()) {
					heartFire.setEffectMode(false, heart.getState());
					// The impulse of 15 is given only when vertical velocity is exactly 0, so only
					// from rest, and jumpQueued blocks repeats until release, so holding the
					// screen gives one jump.
					if (!jumpQueued && heartBody.getLinearVelocity().y == 0) {
						heartBody.applyLinearImpulse(new Vector2(0f, 15), heartBody.getWorldCenter());
						jumpQueued = true;
						heartBody.setGravityScale(1);
					}
				} else {
					jumpQueued = false;
					heartBody.setGravityScale(2);
					if (heartBody.getLinearVelocity().y == 0) {
						heartFire.setEffectMode(heart.isEnabled(), heart.getState());
					}
				}
			} else if (heart.getState() == 2) {
				heartFire.setEffectMode(false, heart.getState());
				heartBody.setGravityScale(1);
				// Each new press gives an impulse of 5 even in mid-air, so repeated taps keep
				// climbing.
				if (gameStage.getTouching()) {
					if (!jumpQueued) {
						heartBody.applyLinearImpulse(new Vector2(0f, 5), heartBody.getWorldCenter());
						jumpQueued = true;
					}
				} else {
					jumpQueued = false;
				}
			} else if (heart.getState() == 3) {
				heartFire.setEffectMode(false, heart.getState());
				heartBody.setGravityScale(1);
				// The lift applies while the screen is NOT touched, so holding the screen lets the
				// heart drop.
				if (!gameStage.getTouching()) {
					heartBody.applyForce(new Vector2(0f, 30), heartBody.getWorldCenter());
				}
			} else if (heart.getState() == 4) {
				heartFire.setEffectMode(false, heart.getState());
				// Each new press toggles flipped, and the sign of gravity follows it, so −1.5
				// pulls the heart toward the ceiling.
				if (gameStage.getTouching()) {
					if (!jumpQueued) {
						if (heart.isFlipped()) {
							heart.setFlipped(false);
						} else {
							heart.setFlipped(true);
						}
						jumpQueued = true;
					}
				} else {
					jumpQueued = false;
				}
				if (heart.isFlipped()) {
					heartBody.setGravityScale(-1.5f);
				} else {
					heartBody.setGravityScale(1.5f);
				}
			}
			//background
			if (bgTimer >= 300) {
				bgTimer = 0;
				if (bgMode != 0) {
					bgMode = 0;
				} else {
					bgMode = random.nextInt(2) + 1;
				}
			}
			if (bgMode == 0) {
			// The two images leapfrog: one that has moved fully off the left (x < −width) is
			// placed right after the other. With 800-pixel images, B at −801 goes to A's x + 800.
			// The else-if lets only one image wrap per frame in mode 0.
			if (scrollBgB.x < -scrollBgB.width) {
				// This local only picks one of the three regions; the field of the same name is
				// left unchanged.
				int bgMode = random.nextInt(3);
				if (bgMode == 0) {
					scrollBgB.setRegion(bgRegionA);
				} else if (bgMode == 1) {
					scrollBgB.setRegion(bgRegionB);
				} else {
					scrollBgB.setRegion(bgRegionC);
				}
				scrollBgB.x = scrollBgA.x + scrollBgA.width;
				
			} else if (scrollBgA.x < -scrollBgA.width) {
				int bgMode = random.nextInt(3);
				if (bgMode == 0) {
					scrollBgA.setRegion(bgRegionA);
				} else if (bgMode == 1) {
					scrollBgA.setRegion(bgRegionB);
				} else {
					scrollBgA.setRegion(bgRegionC);
				}
				scrollBgA.x = scrollBgB.x + scrollBgB.width;
			}
			} else if (bgMode == 1) {
				// Modes 1 and 2 use one fixed region, and on each wrap they set laneSprite to mode
				// 0 for region D or mode 1 for region E.
				if (scrollBgB.x < -scrollBgB.width) {
					scrollBgB.x = scrollBgA.x + scrollBgA.width;
					scrollBgB.setRegion(bgRegionD);
					if (laneSprite.getMode() != 0) {
						laneSprite.setMode(0);
					}
				}
				if (scrollBgA.x < -scrollBgA.width) {
					scrollBgA.x = scrollBgB.x + scrollBgB.width;
					scrollBgA.setRegion(bgRegionD);
					if (laneSprite.getMode() != 0) {
						laneSprite.setMode(0);
					}
				}
			} else if (bgMode == 2) {
				if (scrollBgB.x < -scrollBgB.width) {
					scrollBgB.x = scrollBgA.x + scrollBgA.width;
					scrollBgB.setRegion(bgRegionE);
					if (laneSprite.getMode() != 1) {
						laneSprite.setMode(1);
					}
				}
				if (scrollBgA.x < -scrollBgA.width) {
					scrollBgA.x = scrollBgB.x + scrollBgB.width;
					scrollBgA.setRegion(bgRegionE);
					if (laneSprite.getMode() != 1) {
						laneSprite.setMode(1);
					}
				}
			}
			// Walking backward keeps removeIndex from shifting entries that have not been visited
			// yet.
			for (int i = obstacles.size - 1; i >= 0; i--) {
				final Body body = (Body) obstacles.get(i);
				// Wall-row bodies are not shifted here; they stay until wallSpawner reports
				// inactive, and then all of them are destroyed.
				if (body.getUserData() instanceof SpriteRowActor) {
					if (!wallSpawner.isActive()) {
						obstacles.removeIndex(i);
						world.destroyBody(body);
					}
				} else if (body.getPosition().x < -20.0f) {
					// The body is destroyed and its actor is taken off the game stage, so neither
					// keeps being updated.
					if (body.getUserData() instanceof RotatingBar) {
						final RotatingBar bar = (RotatingBar) body.getUserData();
						obstacles.removeIndex(i);
						world.destroyBody(body);
						gameStage.removeActor(bar);
					} else if (body.getUserData() instanceof ShortRotatingBar) {
						final ShortRotatingBar bar = (ShortRotatingBar) body.getUserData();
						obstacles.removeIndex(i);
						world.destroyBody(body);
						gameStage.removeActor(bar);
					}
				} else {
					// The body is moved by setTransform each frame rather than by velocity.
					// scrollSpeed/40 units matches the scrollSpeed pixels the backdrop moves at 40
					// pixels per unit, the ratio between the 800-pixel stage and the 20-unit
					// camera. At speed 8 that is 0.2 units.
					body.setTransform(new Vector2(body.getPosition().x - this.scrollSpeed / 40.0f, body.getPosition().y), body.getAngle());
				}
			}
			for (int i = enemies.size - 1; i >= 0; i--) {
				final Body body = (Body) enemies.get(i);
				if (body.getPosition().x < -20.0f) {
					if (body.getUserData() instanceof StarActor) {
						final StarActor star = (StarActor) body.getUserData();
						enemies.removeIndex(i);
						world.destroyBody(body);
						gameStage.removeActor(star);
					} else if (body.getUserData() instanceof Bubble) {
						final Bubble bubble = (Bubble) body.getUserData();
						enemies.removeIndex(i);
						world.destroyBody(body);
						gameStage.removeActor(bubble);
					} else if (body.getUserData() instanceof EnemyActor) {
						final EnemyActor enemy = (EnemyActor) body.getUserData();
						enemies.removeIndex(i);
						world.destroyBody(body);
						// EnemyActors live on one of two stages, chosen by getIndex, and must be
						// removed from the same stage they were added to.
						if (enemy.getIndex() == 1) {
							frontStage.removeActor(enemy);
						} else {
							backStage.removeActor(enemy);
						}
					}
				} else if (body.getUserData() instanceof StarActor) {
					final StarActor star = (StarActor) body.getUserData();
					// Stars of types 2 and 3 are not shifted here; the other types scroll with the
					// obstacles.
					if (star.getType() != 2 && star.getType() != 3) {
						body.setTransform(new Vector2(body.getPosition().x - this.scrollSpeed / 40.0f, body.getPosition().y), body.getAngle());
					}
				} else if (body.getUserData() instanceof EnemyActor) {
					// Creatures are given the speed and the heart's state and move themselves.
					final EnemyActor enemy = (EnemyActor) body.getUserData();
					enemy.setTarget(scrollSpeed, heart.getState());
				}
			}
			if (heart.isEnabled()) {
				// Up to 5000 m, state 0 follows distance while the others ramp by a fixed amount
				// per frame; past 5000 m every state ramps by 0.005.
				if (distance <= 5000) {
					if (heart.getState() == 0 && !heart.isEffectActive()) {
						// For example, distance 1000 gives 5 + 2 = 7, and 5000 gives 15.
						scrollSpeed = 5f + distance / 500;
					} else if (heart.getState() == 1) {
						scrollSpeed += 0.005f;
					} else if (heart.getState() == 2) {
						scrollSpeed += 0.004f;
					} else if (heart.getState() == 3) {
						scrollSpeed += 0.0033333334f;
					} else if (heart.getState() == 4) {
						scrollSpeed += 0.005f;
					}
					// A speed of 7 gives scale 1.0, and 14 gives 2.0.
					heart.setSpeedScale(scrollSpeed / 7f);
				} else {
					scrollSpeed += 0.005f;
					heart.setSpeedScale(scrollSpeed / 7f);
				}
			} else {
				if (scrollSpeed > 0f) {
					// After death the speed decays by (3 + speed)/200 per frame, so 0.055 at speed
					// 8, falling toward 0.015 near zero; a step below zero is clamped on the next
					// frame.
					scrollSpeed -= (3f + scrollSpeed) / 200f;
				} else {
					scrollSpeed = 0f;
				}
			}
			scrollBgA.x -= scrollSpeed;
			scrollBgB.x -= scrollSpeed;

			if (!wallSpawner.isActive()) {
				// Counted in spawnRate units and frozen while a wall row is running.
				distanceSinceSpawn += scrollSpeed / 7f;
			}

			// At 60 frames a second, speed 6 adds 0.2 m per frame, or 12 m per second.
			distance += scrollSpeed / 30f;
			distanceLabel.setText((int) distance + "M");
			bgTimer += scrollSpeed / 30f;
			updateSpawning();
			// shake the camera while shielded
			if (heart.isShielded()) {
				if (shieldShakeTimer == 0) {
					if (shieldShakeState != 1) {
						shieldShakeState = 1;
					} else {
						shieldShakeState = 2;
					}
				}
				shieldShakeTimer = shieldShakeTimer + Gdx.graphics.getDeltaTime();
				if (shieldShakeTimer >= 0.04) {
					shieldShakeTimer = 0;
				}
				switch (shieldShakeState) {
					case 1:
					gameStage.getCamera().position.add(0f, -5f, 0f);
					break;
					case 2:
					gameStage.getCamera().position.add(0f, 5f, 0f);
					break;
				default:
				break;
				}
			} else if (shieldShakeState != 0) {
				gameStage.getCamera().position.set(400f, 240f, 0f);
				shieldShakeState = 0;
				shieldShakeTimer = 0;
			}
			// While shielded and landed, the heart is pushed right at 15 until x ≥ 0 and held
			// there; otherwise it is pulled left at −10 to its resting x of −6.25. Both branches
			// also zero the vertical velocity.
			if (heart.isShielded() && heart.hasLanded()) {
				if (heartBody.getPosition().x < 0) {
					heartBody.setLinearVelocity(15, 0);
				} else if (heartBody.getPosition().x >= 0 && heartBody.getLinearVelocity().x != 0) {
					heartBody.setLinearVelocity(0, 0);
				}
			} else if (heartBody.getPosition().x > -6.25f) {
				heartBody.setLinearVelocity(-10, 0);
			} else if (heartBody.getPosition().x <= -6.25f && heartBody.getLinearVelocity().x != 0) {
				heartBody.setLinearVelocity(0, 0);
			}
			bonusMarkerTimer += Gdx.graphics.getDeltaTime();
			// bonusMarkerInterval starts at 0, so the first type-2 marker comes on the first running
			// frame; later ones come every 50–79 s.
			if (bonusMarkerTimer >= bonusMarkerInterval) {
				enemies.add(objectFactory.createMarker(2));
				bonusMarkerInterval = random.nextInt(30) + 50;
				bonusMarkerTimer = 0;
			}
			if (extraSpawnPending) {
				enemies.add(objectFactory.createMarker(3));
				extraSpawnPending = false;
			}
			// After death the heart slides to x 0 and keeps its vertical velocity. After a revive,
			// resetPending pulls it back to −6.25 and is cleared once it has stopped there.
			if (!heart.isEnabled()) {
				if (heartBody.getPosition().x < 0) {
					heartBody.setLinearVelocity(15, heartBody.getLinearVelocity().y);
				} else if (heartBody.getPosition().x >= 0 && heartBody.getLinearVelocity().x != 0) {
					heartBody.setLinearVelocity(0, heartBody.getLinearVelocity().y);
				}
			} else if (resetPending) {
				if (heartBody.getPosition().x <= -6.25f) {
					if (heartBody.getLinearVelocity().x != 0) {
						heartBody.setLinearVelocity(0, heartBody.getLinearVelocity().y);
						resetPending = false;
					}
				} else {
					heartBody.setLinearVelocity(-10, heartBody.getLinearVelocity().y);
				}
			}
			// Preferences and a fresh editor are fetched again on every running frame.
			prefs = XHC_heartLibActivity.instance.getPrefs();
			savedPrefs = XHC_heartLibActivity.instance.getPrefs();
			prefsEditor = savedPrefs.edit();
			if (heart.isFinished()) {
				// reviveOfferOpen starts true and is only ever cleared, so a screen offers one
				// revive. The button is made on the first frame after death and the offer lasts 5
				// s. After that the result is shown, unless bonus stars were collected, in which
				// case the slot overlay takes input.
				if (reviveOfferOpen) {
					if (reviveTimer == 0) {
						// The texture and button are built only while reviveTimer is still 0.
						// reviveTimer is never reset, so a screen makes at most one button, and
						// dispose frees the texture.
						reviveTexture = new Texture("backgroud/reheart.png");
						reviveButton = new Button(new TextureRegion(reviveTexture));
						reviveButton.x = 400f - reviveButton.width / 2f;
						reviveButton.y = 240f;
						gameStage.addActor(reviveButton);
						reviveButton.setClickListener(new PurchaseClickListener(this));
					}
					reviveTimer = reviveTimer + Gdx.graphics.getDeltaTime();
					if (reviveTimer >= 5f) {
						reviveOfferOpen = false;
					}
				} else if (!resultStage.isShown() && bonusHits == 0 && !slotShown) {
					// With no bonus stars, the result is shown once, with distance, score and
					// combo, and it takes input.
					resultStage.showResult((int) distance, scoreHud.getScore(), comboStreak);
					Gdx.input.setInputProcessor(resultStage);
				} else if (bonusHits != 0) {
					// Bonus stars route input to the slot overlay; closeSlots later shows the
					// result.
					Gdx.input.setInputProcessor(slotStage);
					slotShown = true;
				}
			}
			// This second pass removes stars that finished exploding, creatures that finished and
			// popped bubbles, destroying the body before the actor leaves its stage.
			for (int i = enemies.size - 1; i >= 0; i--) {
				if (((Body) enemies.get(i)).getUserData() instanceof StarActor) {
					final StarActor star = (StarActor) ((Body) enemies.get(i)).getUserData();
					if (star.isExploded()) {
						world.destroyBody((Body) enemies.get(i));
						enemies.removeIndex(i);
						gameStage.removeActor(star);
					}
				} else if (((Body) enemies.get(i)).getUserData() instanceof EnemyActor) {
					final EnemyActor enemy = (EnemyActor) ((Body) enemies.get(i)).getUserData();
					if (enemy.isFinished()) {
						world.destroyBody((Body) enemies.get(i));
						enemies.removeIndex(i);
						if (enemy.getIndex() == 1) {
							frontStage.removeActor(enemy);
						} else {
							backStage.removeActor(enemy);
						}
					}
				} else if (((Body) enemies.get(i)).getUserData() instanceof Bubble) {
					final Bubble bubble = (Bubble) ((Body) enemies.get(i)).getUserData();
					if (bubble.isPopped()) {
						world.destroyBody((Body) enemies.get(i));
						enemies.removeIndex(i);
						gameStage.removeActor(bubble);
					}
				}
			}
			// The drag stage counts the heart as released when it rests (vertical velocity 0) or a
			// joint exists, and as held while it is airborne with no joint; the rest check comes
			// first.
			if (heartBody.getLinearVelocity().y == 0) {
				if (!gameStage.getReleased()) {
					gameStage.setReleased(true);
				}
			} else if (this.gameStage.getJoint() == null && heartBody.getLinearVelocity().y != 0) {
				if (gameStage.getReleased()) {
					gameStage.setReleased(false);
				}
			} else if (gameStage.getJoint() != null && !gameStage.getReleased()) {
				gameStage.setReleased(true);
			}
			// Each step covers a fixed 1/60 s whatever the frame time, with 10 velocity and 10
			// position iterations. preSolve runs inside this call, so bodies are only destroyed in
			// the loops above, outside the step.
			this.world.step(0.016666668f, 10, 10);
			this.world.clearForces();
		}
		// clear the color buffer
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		this.camera.update();
		this.batch.setProjectionMatrix(this.camera.combined);
		// frontStage, which holds the backdrop, is drawn first and backStage last, so backStage's
		// actors appear over the play layer. The menu, slot overlay and result are then drawn on
		// top in that order.
		if (!reloadStage.reloading) {
			frontStage.act(Gdx.graphics.getDeltaTime());
			frontStage.draw();
			gameStage.act(Gdx.graphics.getDeltaTime());
			gameStage.draw();
			backStage.act(Gdx.graphics.getDeltaTime());
			backStage.draw();
			if (menuStage.getPaused() && !resultStage.isShown()) {
				menuStage.act(Gdx.graphics.getDeltaTime());
				menuStage.draw();
			}
			if (slotShown && slotStage != null) {
				slotStage.act(Gdx.graphics.getDeltaTime());
				slotStage.draw();
			}
			if (resultStage.isShown()) {
				resultStage.act(Gdx.graphics.getDeltaTime());
				resultStage.draw();
			}
		} else {
			reloadStage.act(Gdx.graphics.getDeltaTime());
			reloadStage.draw();
			// When loading completes, the menu takes input again unless a result is showing, so
			// play stays paused until the menu resumes it.
			if (reloadStage.updateLoading()) {
				reloadStage.reset();
				if (!resultStage.isShown()) {
					Gdx.input.setInputProcessor(menuStage);
				}
			}
		}
		// flash the screen twice after a hit
		if (flashing) {
			// The flash is drawn after every stage so that it covers them: two 0.1 s flashes with
			// a 0.1 s gap between them.
			flashTimer += Gdx.graphics.getDeltaTime();
			if (flashTimer <= 0.1) {
				batch.begin();
				flashImage.draw(batch, 1f);
				batch.end();
			} else if (flashTimer > 0.2 && flashTimer <= 0.3) {
				batch.begin();
				flashImage.draw(batch, 1f);
				batch.end();
			} else if (flashTimer > 0.3) {
				flashing = false;
				flashTimer = 0;
			}
		}

	}

	@Override
	public final void resize(int width, int height) {
	}

	/**
	 * Builds the stages, backdrop, static bounds, heart, HUD and item slots, and hands input to
	 * the game stage.
	 */
	@Override
	public final void show() {
		patterns = new PatternBank();
		FileHandle fontFile = Gdx.files.internal("fnt/best.fnt");
		FileHandle fontImage = Gdx.files.internal("fnt/best.png");
		font = new BitmapFont(fontFile, fontImage, false);
		camera = new OrthographicCamera(20.0f, 12.0f);
		// The menu and result stages take gameStage, so it has to exist before them.
		gameStage = new PhysicsDragStage(batch, camera, world, this);
		frontStage = new Stage(800f, 480f, true);
		backStage = new Stage(800f, 480f, true);
		slotStage = new SlotGameStage(batch, game);
		menuStage = new MenuStage(batch, gameStage, font, game);
		resultStage = new WinStage(batch, assets, gameStage, game, difficultyB, difficultyA);
		reloadStage = new LoadingStage(batch, game);
		gameStage.setMenu(menuStage);
		bgRegionB = new TextureRegion(assets.get("backgroud/back_aa.jpg", Texture.class));
		bgRegionA = new TextureRegion(assets.get("backgroud/back_xx.jpg", Texture.class));
		bgRegionC = new TextureRegion(assets.get("backgroud/back_xxx.jpg", Texture.class));
		bgRegionD = new TextureRegion(assets.get("backgroud/back_n_f.png", Texture.class));
		bgRegionE = new TextureRegion(assets.get("backgroud/back_z.png", Texture.class));
		flashImage = new Image(assets.get("backgroud/shanyi.jpg", Texture.class));
		laneSprite = new LaneSprite(game);
		this.scrollBgA = new Image(assets.get("backgroud/n_b.jpg", Texture.class));
		this.scrollBgB = new Image(bgRegionC);
		// B starts flush after A, so the two images tile from the first frame.
		this.scrollBgB.x = this.scrollBgA.x + this.scrollBgA.width;
		frontStage.addActor(laneSprite);
		frontStage.addActor(scrollBgA);
		frontStage.addActor(scrollBgB);
		// Static bounds in world units, with the ground at y −4.75 and the ceiling at 5.25;
		// preSolve leaves the heart's contacts with these two enabled.
		this.groundBody = this.factory.createBox(0.0f, -4.75f, 40.0f, 0.025f, 0.0f, BodyDef.BodyType.StaticBody, 0.0f);
		this.leftWallBody = this.factory.createBox(30f, 0f, 0.025f, 12f, 0.0f, BodyDef.BodyType.StaticBody, 0.0f);
		this.rightWallBody = this.factory.createBox(-30f, 0f, 0.025f, 12f, 0.0f, BodyDef.BodyType.StaticBody, 0.0f);
		this.ceilingBody = this.factory.createBox(0.0f, 5.25f, 40.0f, 0.025f, 0.0f, BodyDef.BodyType.StaticBody, 0.0f);
		this.obstacles = new Array();
		this.enemies = new Array();
		Gdx.input.setInputProcessor(this.gameStage);
		// The game stage's camera becomes an 800×480 pixel view centred at 400,240, the position
		// both shakes return to.
		this.gameStage.getCamera().viewportWidth = 800f;
		this.gameStage.getCamera().viewportHeight = 480f;
		this.gameStage.getCamera().position.set(400f, 240f, 0f);
		this.labelStyle = new Label.LabelStyle(font, new Color(1f, 1f, 1f, 1f));
		this.spareBodies = new Array();
		objectFactory = new ActorBodyFactory(gameStage, factory, game);
		this.heart = new PlayerActor("heart", game);
		this.heartBody = this.factory.createPlayer();
		this.heart.setBody(this.heartBody);
		// preSolve finds the heart by body identity and the removal loops find actors through user
		// data, so body and actor are linked both ways.
		this.heartBody.setUserData(this.heart);
		this.heartFire = new PlayerFire(game, this.heartBody, this.heart);
		this.gameStage.addActor(this.heartFire);
		this.gameStage.addActor(this.heart);
		this.gameStage.setBall(this.heartBody);
		wallSpawner = new SpriteRowActor(game);
		gameStage.addActor(wallSpawner);
		game.playMusic(AudioGame.MUSIC_GAME);
		this.menuButton = new Button(new TextureRegion(assets.get("gameview/menu.png", Texture.class)));
		this.menuButton.y = 475.0f - this.menuButton.height;
		this.menuButton.x = 800.0f - this.menuButton.width - 10.0f;

		scoreHud = new ScoreHud(game);
		scoreHud.initLabel(labelStyle);
		this.gameStage.addActor(this.menuButton);
		this.gameStage.addActor(scoreHud);
		this.menuButton.setClickListener(new InputResetClickListener(this));
		final Image icon = new Image(assets.get("gameview/itemback.png", Texture.class));
		icon.y = 0.0f;
		icon.x = 800.0f - icon.width;
		this.gameStage.addActor(icon);
		// An icon texture is loaded only for a nonzero id, named after that id, and dispose frees
		// it.
		for (int i = 0; i < 4; ++i) {
			if (GameScreen.itemIds[i] != 0) {
				this.itemIconTextures[i] = new Texture("backgroud/item_" + GameScreen.itemIds[i] + ".png");
				this.itemIcons[i] = new Image(this.itemIconTextures[i]);
				this.gameStage.addActor(this.itemIcons[i]);
				// Icons run right to left, 7 px apart. With 60 px icons, slot 0 sits at x 740 and
				// slot 1 at 673.
				this.itemIcons[i].x = 800.0f - this.itemIcons[i].width - this.itemIcons[i].width * i - i * 7;
				this.itemIcons[i].y = 6f;
			}
		}
		for (int i = 0; i < 4; ++i) {
			final Button itemButton = new Button(new TextureRegion(assets.get("gameview/item.png", Texture.class)));
			gameStage.addActor(itemButton);
			itemButton.y = 5f;
			// The buttons sit over the slots with 5 px spacing, and each listener gets its slot
			// index.
			itemButton.x = 800f - itemButton.width - itemButton.width * i - i * 5;
			itemButton.setClickListener(new LevelSlotClickListener(this, i));
		}
		if (XHC_heartLibActivity.instance.isMusicOn()) {
			this.game.getMusic().play();
		}
		this.distanceLabel = new Label("0M", labelStyle);
		this.distanceLabel.scaleX = 0.5f;
		this.distanceLabel.scaleY = 0.5f;
		this.distanceLabel.x = 400f;
		this.distanceLabel.y = 480f - this.distanceLabel.height;
		final ExplosionActor explosion = new ExplosionActor();
		gameStage.addActor(distanceLabel);
		// A start of 0–14 means the first type-1 marker comes after 15 − start item patterns; a
		// start of 12 gives it on the third.
		spawnCounter = random.nextInt(15);
		powerUpBanner = new BackgroundActor(game);
		backStage.addActor(powerUpBanner);
		backStage.addActor(explosion);
	}

	@Override
	public final void hide() {
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void resume() {
		// Coming back pauses play under the menu, unless a result is already up.
		if (!resultStage.isShown()) {
			menuStage.pause();
		}
		// If the assets were lost, they reload and the method returns early; render hands input to
		// the menu when the loading finishes.
		if (!XHC_heartLibActivity.instance.isLoaded()) {
			reloadStage.loadAssets();
			reloadStage.reloading = true;
			return;
		}
		if (!resultStage.isShown()) {
			Gdx.input.setInputProcessor(menuStage);
		}
	}

	/**
	 * Textures fetched through the asset manager are not disposed here; only those this screen
	 * created with new are.
	 */
	@Override
	public final void dispose() {
		world.dispose();
		batch.dispose();
		this.world = null;
		this.batch = null;
		this.gameStage.dispose();
		this.menuStage.dispose();
		this.frontStage.dispose();
		this.backStage.dispose();
		this.slotStage.dispose();
		this.reloadStage.dispose();
		this.font.dispose();
		this.debugRenderer.dispose();
		if (this.reviveTexture != null) {
			this.reviveTexture.dispose();
		}
		for (int i = 0; i < 4; ++i) {
			if (this.itemIconTextures[i] != null) {
				this.itemIconTextures[i].dispose();
			}
		}
		System.out.println("dispose");
	}

	@Override
	public final void beginContact(Contact contact) {
	}

	@Override
	public final void endContact(Contact contact) {
	}

	/**
	 * Box2D calls this for each touching pair before solving, and it can call it on every step
	 * while two bodies overlap. The heart may be fixture A or B, so the two halves mirror each
	 * other. Ground and ceiling contacts stay enabled and block physically, while every other
	 * contact is disabled and only triggers game effects.
	 */
	@Override
	public final void preSolve(Contact contact, Manifold manifold) {
		if (heartBody != null) {
		if (contact.getFixtureA().getBody() == heartBody) {
			// Landing on the ground ends the jump.
			if (contact.getFixtureB().getBody() == groundBody) {
				if (heart.isJumping()) {
					heart.setJumping(false);
				}
			} else if (contact.getFixtureB().getBody() == this.ceilingBody) {
			} else if (contact.getFixtureB().getBody().getUserData() instanceof StarActor) {
				// isExploding keeps a star from counting twice across the steps it overlaps.
				contact.setEnabled(false);
				final StarActor s = (StarActor) contact.getFixtureB().getBody().getUserData();
				if (!s.isExploding() && heart.isEnabled()) {
					if (s.type == 1) {
						if (heart.getState() == 0) {
							// A plain heart gets a random code from 21001 to 21003, which gives
							// state 1, 2 or 4; a heart already powered gets a 5 s effect instead.
							applyPowerUp(this.random.nextInt(3) + 21001);
						} else {
							heart.startEffect(5, true);
						}
					} else if (s.getType() == 2) {
						++bonusHits;
						game.playSound(AudioGame.SOUND_STAR_COLLECT);
					} else if (s.getType() == 3) {
						heart.startEffect(5, true);
					} else {
						scoreHud.setScore(scoreHud.getScore() + 1);
						game.playSound(AudioGame.SOUND_STAR);
					}
					s.explode();
				}
			} else if (contact.getFixtureB().getBody().getUserData() instanceof RotatingBar) {
				contact.setEnabled(false);
				final RotatingBar bar = (RotatingBar) contact.getFixtureB().getBody().getUserData();
				// The bar does nothing while the heart is dead, has an effect running, or is in
				// state 4, or once the bar is broken.
				if (heart.isEnabled() && !heart.isEffectActive() && !bar.isBroken() && heart.getState() != 4) {
					if (!shaking) {
						shaking = true;
					}
					// A plain heart dies; a powered one drops back to state 0.
					if (heart.getState() == 0) {
						heart.setEnabled(false);
						game.playSound(AudioGame.SOUND_DEAD1);
					} else {
						heart.setState(0);
						// Speed returns to the state-0 formula, so distance 1500 gives 8.
						scrollSpeed = distance / 500 + 5f;
						// The 1 s effect makes later overlaps fail the isEffectActive test, so one
						// hit is not counted again on the next step.
						heart.startEffect(1, false);
						// Every bar is broken and every bubble popped, so hazards near the heart
						// cannot hit it straight after the drop.
						resetHazards();
						game.playSound(AudioGame.SOUND_DEAD);
					}
					flashing = true;
				}
			} else if (contact.getFixtureB().getBody().getUserData() instanceof ShortRotatingBar) {
				contact.setEnabled(false);
				final ShortRotatingBar bar = (ShortRotatingBar) contact.getFixtureB().getBody().getUserData();
				if (heart.isEnabled() && !heart.isEffectActive() && !bar.isBroken() && heart.getState() != 4) {
					if (!shaking) {
						shaking = true;
					}
					if (heart.getState() == 0) {
						heart.setEnabled(false);
						game.playSound(AudioGame.SOUND_DEAD1);
					} else {
						heart.setState(0);
						scrollSpeed = distance / 500 + 5f;
						heart.startEffect(1, false);
						resetHazards();
						game.playSound(AudioGame.SOUND_DEAD);
					}
					flashing = true;
				}
			} else if (contact.getFixtureB().getBody().getUserData() instanceof Bubble) {
				contact.setEnabled(false);
				final Bubble bubble = (Bubble) contact.getFixtureB().getBody().getUserData();
				// The bubble pops on any touch, even when no harm follows; a heart in state 2
				// takes no damage from bubbles.
				bubble.pop();
				if (heart.isEnabled() && !heart.isEffectActive() && heart.getState() != 2) {
					if (!shaking) {
						shaking = true;
					}
					if (heart.getState() == 0) {
						heart.setEnabled(false);
						game.playSound(AudioGame.SOUND_DEAD1);
					} else {
						heart.setState(0);
						scrollSpeed = distance / 500 + 5f;
						heart.startEffect(1, false);
						resetHazards();
						game.playSound(AudioGame.SOUND_DEAD);
					}
					flashing = true;
				}
			} else if (contact.getFixtureB().getBody().getUserData() instanceof SpriteRowActor) {
				contact.setEnabled(false);
				// A wall row harms only once wallSpawner reports it past its threshold.
				if (wallSpawner.isPastThreshold() && heart.isEnabled() && !heart.isEffectActive()) {
					if (!shaking) {
						shaking = true;
					}
					if (heart.getState() == 0) {
						heart.setEnabled(false);
						game.playSound(AudioGame.SOUND_DEAD1);
					} else {
						heart.setState(0);
						scrollSpeed = distance / 500 + 5f;
						heart.startEffect(1, false);
						resetHazards();
						game.playSound(AudioGame.SOUND_DEAD);
					}
					flashing = true;
				}
			} else if (contact.getFixtureB().getBody().getUserData() instanceof EnemyActor) {
				contact.setEnabled(false);
				final EnemyActor enemy = (EnemyActor) contact.getFixtureB().getBody().getUserData();
				// Each creature counts once, because it is deactivated; every 15 of them bring a
				// type-3 marker through updateSpawning.
				if (enemy.isActive() && heart.isEnabled()) {
					enemy.deactivate();
					++comboStreak;
					game.playSound(AudioGame.SOUND_COUNT);
				}
			} else {
				// Any other body passes through the heart with no effect.
				contact.setEnabled(false);
			}
		} else if (contact.getFixtureB().getBody() == this.heartBody) {
			// Mirror of the branch above, with the heart as fixture B.
			if (contact.getFixtureA().getBody() == groundBody) {
				if (heart.isJumping()) {
					heart.setJumping(false);
				}
			} else if (contact.getFixtureA().getBody() == ceilingBody) {
			} else if (contact.getFixtureA().getBody().getUserData() instanceof StarActor) {
				contact.setEnabled(false);
				final StarActor s = (StarActor) contact.getFixtureA().getBody().getUserData();
				if (!s.isExploding() && heart.isEnabled()) {
					if (s.type == 1) {
						if (heart.getState() == 0) {
							this.applyPowerUp(this.random.nextInt(3) + 21001);
						} else {
							heart.startEffect(5, true);
						}
					} else if (s.type == 2) {
						++bonusHits;
						game.playSound(AudioGame.SOUND_STAR_COLLECT);
					} else if (s.getType() == 3) {
						heart.startEffect(5, true);
					} else {
						scoreHud.setScore(scoreHud.getScore() + 1);
						game.playSound(AudioGame.SOUND_STAR);
					}
					s.explode();
				}
			} else if (contact.getFixtureA().getBody().getUserData() instanceof RotatingBar) {
				contact.setEnabled(false);
				final RotatingBar bar = (RotatingBar) contact.getFixtureA().getBody().getUserData();
				if (heart.isEnabled() && !heart.isEffectActive() && !bar.isBroken() && heart.getState() != 4) {
					if (!shaking) {
						shaking = true;
					}
					if (heart.getState() == 0) {
						heart.setEnabled(false);
						game.playSound(AudioGame.SOUND_DEAD1);
						if (!shaking) {
							shaking = true;
						}
					} else {
						heart.setState(0);
						scrollSpeed = distance / 500 + 5f;
						heart.startEffect(1, false);
						resetHazards();
						game.playSound(AudioGame.SOUND_DEAD);
					}
					flashing = true;
				}
			} else if (contact.getFixtureA().getBody().getUserData() instanceof ShortRotatingBar) {
				contact.setEnabled(false);
				final ShortRotatingBar bar = (ShortRotatingBar) contact.getFixtureA().getBody().getUserData();
				if (heart.isEnabled() && !heart.isEffectActive() && !bar.isBroken() && heart.getState() != 4) {
					if (!shaking) {
						shaking = true;
					}
					if (heart.getState() == 0) {
						heart.setEnabled(false);
						game.playSound(AudioGame.SOUND_DEAD1);
					} else {
						heart.setState(0);
						scrollSpeed = distance / 500 + 5f;
						heart.startEffect(1, false);
						resetHazards();
						game.playSound(AudioGame.SOUND_DEAD);
					}
					flashing = true;
				}
			} else if (contact.getFixtureA().getBody().getUserData() instanceof Bubble) {
				contact.setEnabled(false);
				final Bubble bubble = (Bubble) contact.getFixtureA().getBody().getUserData();
				bubble.pop();
				if (heart.isEnabled() && !heart.isEffectActive() && heart.getState() != 2) {
					if (!shaking) {
						shaking = true;
					}
					if (heart.getState() == 0) {
						heart.setEnabled(false);
						game.playSound(AudioGame.SOUND_DEAD1);
					} else {
						heart.setState(0);
						scrollSpeed = distance / 500 + 5f;
						heart.startEffect(1, false);
						resetHazards();
						game.playSound(AudioGame.SOUND_DEAD);
					}
					flashing = true;
				}
			} else if (contact.getFixtureA().getBody().getUserData() instanceof SpriteRowActor) {
				contact.setEnabled(false);
				if (wallSpawner.isPastThreshold() && heart.isEnabled() && !heart.isEffectActive()) {
					if (!shaking) {
						shaking = true;
					}
					if (heart.getState() == 0) {
						heart.setEnabled(false);
						game.playSound(AudioGame.SOUND_DEAD1);
					} else {
						heart.setState(0);
						scrollSpeed = distance / 500 + 5f;
						heart.startEffect(1, false);
						resetHazards();
						game.playSound(AudioGame.SOUND_DEAD);
					}
					flashing = true;
				}
			} else if (contact.getFixtureA().getBody().getUserData() instanceof EnemyActor) {
				contact.setEnabled(false);
				final EnemyActor enemy = (EnemyActor) contact.getFixtureA().getBody().getUserData();
				if (enemy.isActive() && heart.isEnabled()) {
					enemy.deactivate();
					++comboStreak;
					game.playSound(AudioGame.SOUND_COUNT);
				}
			} else {
				contact.setEnabled(false);
				}

		}
		
		}
	}

	@Override
	public final void postSolve(Contact contact, ContactImpulse impulse) {
	}

	/**
	 * Returning false ends an AABB query at its first fixture.
	 */
	@Override
	public final boolean reportFixture(Fixture fixture) {
		return false;
	}

	/**
	 * Runs inside the running block of render, once per frame: the timed effect, shield speed,
	 * wall timing, pattern steps, ropes, combo markers and block waves.
	 */
	private void updateSpawning() {
		if (timedEffectActive) {
			// On its first frame, the timed effect brings the heart back to life in state 0 with
			// an effect that lasts the set time.
			if (timedEffectTimer == 0) {
				heart.clearFinished();
				heart.setEnabled(true);
				heart.setState(0);
				heart.startEffect(timedEffectDuration, true);
				Gdx.input.setInputProcessor(gameStage);
			}
			timedEffectTimer += Gdx.graphics.getDeltaTime();
			// When the time runs out, the heart is disabled again; with a duration of 3, that
			// happens once more than 3 s have passed.
			if (timedEffectTimer > timedEffectDuration) {
				timedEffectTimer = 0;
				if (heart.isEnabled()) {
					heart.setEnabled(false);
				}
				timedEffectActive = false;
			}
		}
		if (heart.isShielded()) {
			// Speed is saved once when a shield begins: it is 3 until landing, then 50. The saved
			// speed comes back when the shield ends.
			if (!speedSaved) {
				savedSpeed = scrollSpeed;
				heart.setSpeedScale(scrollSpeed / 7f);
				speedSaved = true;
			}
			
			if (heart.hasLanded()) {
				scrollSpeed = 50f;
			} else {
				scrollSpeed = 3f;
			}
		} else if (speedSaved) {
			speedSaved = false;
			scrollSpeed = savedSpeed;
			heart.setSpeedScale(scrollSpeed / 7f);
		}
		// The flag stays set until a wall row can start; int distance stays at 700 for several
		// frames, so it is set repeatedly.
		if ((int) distance % 700 == 0 && (int) distance > 0) {
			wallSpawnPending = true;
		}
		if (heart.getState() == 0) {
			// For example, speed 8 gives 70 + 16 = 86.
			spawnRate = 70f + (scrollSpeed * 2);
		} else if (heart.getState() == 1) {
			spawnRate = 200f;
			} else if (heart.getState() == 2) {
				spawnRate = 110f;
			} else if (heart.getState() == 3) {
					spawnRate = 130f;
			} else if (heart.getState() == 4) {
					spawnRate = 100f;
			}
		// The gate covers pattern steps, ropes, combo markers and block waves, so all of them
		// pause while a wall row runs, until distance passes 3000.
		if (!wallSpawner.isActive() || distance > 3000) {
		if (distanceSinceSpawn >= spawnRate) {
			  distanceSinceSpawn = 0f;
			// Each ten-step cycle reshuffles stepOrder and redraws the counts. With patternCount 3
			// and specialCount 2, indices 0–2 give item patterns, 3–7 walls or floors, and 8–9
			// rope bursts.
			if (patternStep == 0) {
				if (heart.getState() == 1) {
					stepOrder = GameScreen.shuffledIndices();
					patternCount = this.random.nextInt(3) + 2;
					specialCount = this.random.nextInt(2);
				} else if (heart.getState() == 4) {
					stepOrder = GameScreen.shuffledIndices();
					patternCount = this.random.nextInt(3) + 2;
					specialCount = this.random.nextInt(3) + 3;
				} else {
					stepOrder = GameScreen.shuffledIndices();
					patternCount = this.random.nextInt(4) + 2;
					specialCount = this.random.nextInt(4);
				}
			}
			int patternIndex = stepOrder[patternStep];
			// A pending wall replaces this step's pattern, but the step still advances. If a row
			// is still active, the flag stays set for a later step.
			if (wallSpawnPending) {
				if (!this.wallSpawner.isActive()) {
					// The value is distance/1000 capped at 3. 2100 m gives 2, a triple row; 700 m
					// gives 0, a pair.
					int pairIndex = (int) distance / 1000 > 3 ? 3 : (int) distance / 1000;
					if (pairIndex >= 2) {
						Body b = this.factory.createBox(30f, 0f, 7.25f, 0.25f, 0.0f, BodyDef.BodyType.StaticBody, 0.0f);
						Body b2 = this.factory.createBox(30f, 0f, 7.25f, 0.25f, 0.0f, BodyDef.BodyType.StaticBody, 0.0f);
						Body b3 = this.factory.createBox(30f, 0f, 7.25f, 0.25f, 0.0f, BodyDef.BodyType.StaticBody, 0.0f);
						b.setUserData(wallSpawner);
						b2.setUserData(wallSpawner);
						b3.setUserData(wallSpawner);
						wallSpawner.startTriple(b, b2, b3, pairIndex);
						obstacles.add(b);
						obstacles.add(b2);
						obstacles.add(b3);
						wallSpawnPending = false;
					} else {
						Body b = this.factory.createBox(30f, 0f, 7.25f, 0.25f, 0.0f, BodyDef.BodyType.StaticBody, 0.0f);
						Body b2 = this.factory.createBox(30f, 0f, 7.25f, 0.25f, 0.0f, BodyDef.BodyType.StaticBody, 0.0f);
						b.setUserData(wallSpawner);
						b2.setUserData(wallSpawner);
						wallSpawner.startPair(b, b2, pairIndex);
						obstacles.add(b);
						obstacles.add(b2);
						wallSpawnPending = false;
					}
				}
			} else if (patternIndex < patternCount) {
				this.random.nextInt(9);
				++spawnCounter;
				// Every 15th item step places a type-1 marker instead of a shape.
				if (spawnCounter >= 15) {
					spawnCounter = 0;
					enemies.add(objectFactory.createMarker(1));
				} else {
					// The shape is a grid from PatternBank, chosen with its own Random, and each
					// cell set to 1 becomes an item.
					final int[][] arr = (int[][]) this.patterns.shapes.get(this.patterns.random.nextInt(9));
					final int startY = this.random.nextInt(100);
					for (int i = 0; i < arr.length; ++i) {
						for (int j = 0; j < arr[i].length; ++j) {
							if (arr[i][j] == 1) {
								// Items start off the right edge. Row 1, column 2, with startY 40
								// lands at (960, 330).
								enemies.add(objectFactory.createItem(j * 30 + 900, 400 - startY - i * 30));
							}
						}
					}
				}
			} else if (patternIndex >= patternCount && patternIndex <= 9 - specialCount) {
				// Angles are in degrees and converted to radians; tilted pieces only use the first
				// three heights.
				float angle = spawnAngles[this.random.nextInt(8)];
				float spawnY;
					if (heart.getState() == 1) {
						spawnY = flyYs[this.random.nextInt(2)];
					} else if (angle == 0) {
						spawnY = spawnYs[this.random.nextInt(8)];
					} else {
						spawnY = spawnYs[this.random.nextInt(3)];
					}
				if (distance <= 500) {
					obstacles.add(objectFactory.createWall(spawnY, (float) (angle * Math.PI / 180)));
					} else {
						int wallType = this.random.nextInt(2);
				if (wallType == 0) {
							obstacles.add(objectFactory.createWall(spawnY, (float) (angle * Math.PI / 180)));
							} else if (wallType == 1) {
							obstacles.add(objectFactory.createFloor(spawnY, (float) (angle * Math.PI / 180)));
						}
					}
					} else if (patternIndex > 9 - specialCount && !heart.isShielded()) {
					// The rope count is set by distance: none below 300 m, one up to 1500 m, then
					// one or two, and from 3000 m one to three.
					burstPending = true;
						if (distance < 300) {
							burstTarget = 0;
						} else if (distance >= 300 && distance < 1500) {
							burstTarget = 1;
						} else if (distance >= 1500 && distance < 3000) {
							burstTarget = this.random.nextInt(2) + 1;
						} else {
							burstTarget = this.random.nextInt(3) + 1;
					}
				}
			patternStep++;
			if (patternStep >= 10) {
				patternStep = 0;
			}
			}
		// fire ropes at the player, one every half second
		if (burstPending) {
			burstTimer += Gdx.graphics.getDeltaTime();
				if (burstTimer >= 0.5) {
				// A rope moves at −30 while shielded and at −15 − speed otherwise, so −23 at speed
				// 8.
				if (heart.isShielded()) {
					enemies.add(objectFactory.createRope(heart.getPartY(), -30f, heartBody));
					} else {
					enemies.add(objectFactory.createRope(heart.getPartY(), -15f - scrollSpeed, heartBody));
				}
					burstSpawned++;
					burstTimer = 0;
				}
				// With a target of 0, the burst clears on its first check without a rope, unless
				// the half-second timer has already run out.
				if (burstSpawned >= burstTarget) {
					burstSpawned = 0;
					burstTarget = 0;
					burstPending = false;
				}
		}
		// Every 15th creature resets the streak and queues a type-3 marker for render.
		if (comboStreak % 15 == 0 && comboStreak != 0) {
			comboStreak = 0;
			extraSpawnPending = true;
		}
		// A wave of blocks comes every 4 s.
		if (blockTimer >= 4) {
			for (int i = 0; i < this.random.nextInt(4) + 1; ++i) {
				int spawnLane = this.random.nextInt(4);
				// Lanes 0–3 give heights 65, 75, 85 and 95.
				float laneY = spawnLane * 10 + 65;
				// Lanes 0–1 go to backStage with index 2 and lanes 2–3 to frontStage with index 1,
				// matching the stage render removes them from.
				if (spawnLane <= 1) {
					enemies.add(this.objectFactory.createBlock(900f + i * 70f, laneY, 2, backStage));
				} else {
					enemies.add(this.objectFactory.createBlock(900f + i * 70f, laneY, 1, frontStage));
				}
			}
				blockTimer = 0;
		} else {
			blockTimer += Gdx.graphics.getDeltaTime();
		}
		}
	}

	/**
	 * Codes 21001, 21002, 21003 and 104 set states 1, 2, 4 and 3, each with its own speed and a 2
	 * s effect. 21004 to 21006 run 6, 8 and 10 s effects with the flag true. Any other code only
	 * plays the common tail.
	 */
	public final void applyPowerUp(int code) {
		switch (code) {
		case 21001: {
			heart.setState(1);
			heart.startEffect(2f, false);
			scrollSpeed = 13f;
			powerUpBanner.playResult(1);
			break;
		}
		case 21002: {
			heart.setState(2);
			heart.startEffect(2f, false);
			scrollSpeed = 7f;
			powerUpBanner.playResult(2);
			break;
		}
		case 21003: {
			heart.setState(4);
			heart.startEffect(2f, false);
			scrollSpeed = 5f;
			powerUpBanner.playResult(4);
			break;
		}
		case 21004: {
			heart.startEffect(6, true);
			break;
		}
		case 104: {
			heart.setState(3);
			heart.startEffect(2f, false);
			scrollSpeed = 6f;
			break;
		}
		case 21005: {
			heart.startEffect(8, true);
			break;
		}
		case 21006: {
			heart.startEffect(10, true);
			break;
		}
		default:
			break;
		}

		game.playSound(AudioGame.SOUND_POWER);
		if (!shaking) {
			shaking = true;
		}
		// The pattern cycle restarts, so the next spawn reshuffles with counts for the new state,
		// and the hazards on screen are broken.
		patternStep = 0;
		resetHazards();
	}

	/**
	 * Each position is swapped with a random index, so the result is always a permutation of 0–9;
	 * a fresh Random is made on each call.
	 */
	private static int[] shuffledIndices() {
		final Random random = new Random();
		final int[] indices = new int[10];
		for (int i = 0; i < 10; ++i) {
			indices[i] = i;
		}
		for (int i = 0; i < 10; ++i) {
			final int swapIndex = random.nextInt(10);
			final int tempIndex = indices[i];
			indices[i] = indices[swapIndex];
			indices[swapIndex] = tempIndex;
		}
		return indices;
	}

	/**
	 * Brings the heart back in state 0 with a 1 s effect; distance 2000 gives speed 9.
	 */
	public final void restartRun() {
		heart.clearFinished();
		heart.setEnabled(true);
		heart.setState(0);
		scrollSpeed = 5f + distance / 500;
		heart.startEffect(1, false);
		// render then pulls the heart back to x −6.25.
		resetPending = true;
		Gdx.input.setInputProcessor(gameStage);
	}

	/**
	 * Breaks bars, pops bubbles and deactivates creatures without destroying them; render removes
	 * them once they leave the screen or finish.
	 */
	private void resetHazards() {
		for (int i = 0; i < obstacles.size; i++) {
			Body body = (Body) obstacles.get(i);
			if (body.getUserData() instanceof RotatingBar) {
				RotatingBar bar = (RotatingBar) body.getUserData();
				if (!bar.isBroken()) {
					bar.markBroken();
				}
			} else if (body.getUserData() instanceof ShortRotatingBar) {
				ShortRotatingBar bar = (ShortRotatingBar) body.getUserData();
				if (!bar.isBroken()) {
					bar.markBroken();
				}
			}
		}
		for (int i = 0; i < enemies.size; i++) {
			if (((Body)enemies.get(i)).getUserData() instanceof Bubble) {
				Bubble bubble = (Bubble) ((Body)enemies.get(i)).getUserData();
				if (!bubble.isPopped()) {
					bubble.pop();
				}
			} else if (((Body) enemies.get(i)).getUserData() instanceof EnemyActor) {
				EnemyActor enemy = (EnemyActor) ((Body) enemies.get(i)).getUserData();
				if (enemy.isActive()) {
					enemy.deactivate();
				}
			}
		}
	}

	/**
	 * Closes the slot overlay and shows the result once, with the same figures render would pass.
	 */
	public final void closeSlots() {
		slotShown = false;
		if (!resultStage.isShown()) {
			resultStage.showResult((int) distance, scoreHud.getScore(), comboStreak);
			Gdx.input.setInputProcessor(resultStage);
		}
	}

	/**
	 * Ends the revive offer, so a paid revive is the screen's one revive.
	 */
	public final void closeReviveOffer() {
		reviveOfferOpen = false;
	}

	public final void addScore(int score) {
		scoreHud.setScore(scoreHud.getScore() + score);
	}

	/**
	 * The work happens in updateSpawning; its revive runs only when timedEffectTimer is 0, which
	 * holds after any earlier timed effect has ended.
	 */
	public final void startTimedEffect(final float seconds) {
		timedEffectDuration = seconds;
		timedEffectActive = true;
	}
}
