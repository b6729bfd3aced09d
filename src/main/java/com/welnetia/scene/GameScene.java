/*
 * Runs a bug-tapping game scene on a 480x800, y-up layout. createScene builds two layers, a
 * background, a zero-gravity fixed-step physics world with invisible walls and a food body, the
 * HUD, and a per-frame handler that spawns bugs on a shrinking interval and, once a second, sweeps
 * off-screen bugs and finished death sprites. Bugs and death sprites come from static pools and
 * enter through buffer lists that are merged into the live lists only during that sweep. addBugDie
 * handles scoring and calls bombbug, which on the update thread drops six pooled shell bodies and
 * pushes every body away from the point. eatFood advances the food frame and ends the game at
 * frame 5, and one sliding board serves both as the pause menu and the fail screen.
 */
package com.welnetia.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.welnetia.base.BaseScene;
import com.welnetia.base.GameData;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SFXManager;
import com.welnetia.manager.SceneManager;
import com.welnetia.tiledmap.Bug;
import com.welnetia.tiledmap.BugDie;
import com.welnetia.tiledmap.BugDiePool;
import com.welnetia.tiledmap.BugPool;
import com.welnetia.tiledmap.ObjectPool;
import com.welnetia.tiledmap.Shell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseQuadInOut;
import org.andengine.util.modifier.ease.EaseStrongOut;

/**
 * 游戏主场景
 */
public class GameScene extends BaseScene implements
		IOnSceneTouchListener, IOnAreaTouchListener {

	/**
	 * Box2D collision category bits; MASK is 1|2 = 3, so fixtures built with these defs collide
	 * with both walls and objects.
	 */
	private static final short WALL = 1;
	private static final short OBJECT = 2;
	private static final short MASK = 3;// OBJECT | WALL
	
	/**
	 * Density 10, elasticity 0.6, friction 0.3, not a sensor, WALL category; used for the four
	 * static walls and also for the dynamic food circle, so the food collides like a wall.
	 */
	public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(10, 0.6f, 0.3f, false, WALL, MASK, (short) 0);
	
	public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(2, 0.4f, 0.3f, false, OBJECT, MASK, (short) 0);
	
	/**
	 * Density 10, elasticity 0.4, friction 0.5, with no filter arguments; used for every debris
	 * shell created in addExplodeObjectBug.
	 */
	public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(10, 0.4f, 0.5f, false);

	// Things
	public AnimatedSprite mFood;
	/**
	 * Invisible child of the food; eatFood shrinks its Y scale about a scale centre Y of 0 as
	 * frames advance.
	 */
	public Rectangle mFoodRectangle;
	private TMXTiledMap mTMXTiledMap;
	private Body mFoodBody;

	/**
	 * Registered on the scene rather than the engine, so setIgnoreUpdate(true) in the menu code
	 * also freezes physics stepping.
	 */
	public FixedStepPhysicsWorld mPhysicsWorld;
	
	
	private int mLevel = 0;
	private int mChapter = 0;

	private Entity lastlayer;
	private Entity firstlayer;
	
	/**
	 * Wall-clock timestamps in milliseconds for the last spawn and the last sweep; compared
	 * against System.currentTimeMillis, not engine seconds.
	 */
	private long mBugTime;
	private long mBugRemoveTime;
	private Random mRandom;
	/**
	 * Milliseconds between spawns; starts at 500 and addBugDie lowers it by one per point down to
	 * a floor of 100.
	 */
	private int buglaunchInterval;
	
	// ---------------------------------------------
	// BACKGROUND
	// ---------------------------------------------
	private ParallaxBackground2d mBackground;
	
	/**
	 * Camera centre captured in createScene and restored by exitGameScene after the chase entity
	 * is dropped.
	 */
	private float camcenterX;
	private float camcenterY;

	// ---------------------------------------------
	// HUD
	// ---------------------------------------------
	private HUD hud;
	/**
	 * Starts with y = -height/2, so its top edge sits at 0 and the whole board is below the
	 * visible area until a MoveModifier slides it up.
	 */
	private Sprite boardMenu;
	private Sprite mFailed;
	private Sprite exitMenu;
	private Sprite restartMenu;

	private Text mScoreText;
	private Text mHighScoreText;

	/**
	 * isover is set once by the first showMenuFail call and blocks the back-key toggle from then
	 * on; ismenushowed tracks whether the board is up.
	 */
	public boolean isover;
	private boolean ismenushowed;
	// ---------------------------------------------
	// Physics Listener
	// ---------------------------------------------
	private ContactListener mContactListener;
	
	/**
	 * Bugs obtained during a frame go to bugsBuffer and join bugs only in updateBugs; bugsToRemove
	 * collects removals so bugs is not modified while a for-each is walking it, which would throw
	 * ConcurrentModificationException.
	 */
	public ArrayList<Bug> bugs;
	private ArrayList<Bug> bugsBuffer;
	private ArrayList<Bug> bugsToRemove;
	
	/**
	 * Same buffer, live and remove-list scheme as the bug lists, for death sprites.
	 */
	public ArrayList<BugDie> bugdies;
	private ArrayList<BugDie> bugdiesBuffer;
	private ArrayList<BugDie> bugdiesToRemove;
	
	/**
	 * Static pools, rebuilt by every init call with this scene passed in, so they belong to
	 * whichever GameScene was created last.
	 */
	private static BugPool BUG_POOL;
	private static BugDiePool BUGDIE_POOL;
	
	private static ObjectPool BODYA1_POOL;
	private static ObjectPool BODYA2_POOL;
	private static ObjectPool BODYA3_POOL;
	private static ObjectPool BODYA4_POOL;
	private static ObjectPool BODYA5_POOL;
	private static ObjectPool BODYA6_POOL;
	
	/**
	 * Resets per-game state and rebuilds the pools; createScene calls it first because the lists,
	 * random source and pools are used by everything after.
	 */
	private void init(){
		ismenushowed = false;
		isover = false;
		mRandom = new Random(System.currentTimeMillis());
		buglaunchInterval = 500;
		bugs = new ArrayList<Bug>();
		bugsBuffer = new ArrayList<Bug>();
		bugsToRemove = new ArrayList<Bug>();
		
		bugdies = new ArrayList<BugDie>();
		bugdiesBuffer = new ArrayList<BugDie>();
		bugdiesToRemove = new ArrayList<BugDie>();
		
		BUG_POOL = new BugPool(ResourcesManager.getInstance().mBugRegion, ResourcesManager.getInstance().activity, this);
		BUGDIE_POOL = new  BugDiePool(ResourcesManager.getInstance().mBugdieRegion, ResourcesManager.getInstance().activity, this);
	
		BODYA1_POOL = new ObjectPool(ResourcesManager.getInstance().mA1Region, ResourcesManager.getInstance().activity, this);
		BODYA2_POOL = new ObjectPool(ResourcesManager.getInstance().mA2Region, ResourcesManager.getInstance().activity, this);
		BODYA3_POOL = new ObjectPool(ResourcesManager.getInstance().mA3Region, ResourcesManager.getInstance().activity, this);
		BODYA4_POOL = new ObjectPool(ResourcesManager.getInstance().mA4Region, ResourcesManager.getInstance().activity, this);
		BODYA5_POOL = new ObjectPool(ResourcesManager.getInstance().mA5Region, ResourcesManager.getInstance().activity, this);
		BODYA6_POOL = new ObjectPool(ResourcesManager.getInstance().mA6Region, ResourcesManager.getInstance().activity, this);
	}
	// ---------------------------------------------
	// SCENE TYPE
	// ---------------------------------------------
	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	// ---------------------------------------------
	// DISPOSE
	// ---------------------------------------------
	@Override
	public void disposeScene() {

		// game world
		if (mPhysicsWorld != null) {
			// The world is taken off both the engine and scene update lists and its connectors
			// cleared before dispose, so no step or connector update touches a disposed world.
			resourcesManager.engine.unregisterUpdateHandler(mPhysicsWorld);
			unregisterUpdateHandler(mPhysicsWorld);
			mPhysicsWorld.clearPhysicsConnectors();
			mPhysicsWorld.dispose();
			mPhysicsWorld = null;
		}

		// scene
		detachChildren();
		clearEntityModifiers();
		clearUpdateHandlers();
		clearTouchAreas();
		dispose();

		System.gc();
		
	}
	
	@Override
	public void onBackKeyPressed() {
		// The back key toggles the pause board only while the game is not over; after a fail the
		// board stays up.
		if(!isover){
			if(ismenushowed){
				hideMenu();
			}else{
				showMenu();
			}
		}
	}


	/**
	 * Saves preferences, clears every engine update handler (which drops pending debris and ad
	 * timers), parks the HUD off-screen, restores the camera and asks SceneManager for the menu.
	 */
	private void exitGameScene(){


		ResourcesManager.getInstance().activity.savePreferences();
		
		resourcesManager.engine.clearUpdateHandlers();
		
		// The HUD is moved to -1000,-1000 rather than detached from the camera.
		hud.setPosition(-1000, -1000);
		resourcesManager.camera.setChaseEntity(null);
		resourcesManager.camera.setCenter(camcenterX, camcenterY);
		SceneManager.getInstance().createMenuFromGameScene(engine);
	}
	
	
	/**
	 * Builds the HUD in a fixed 480x800 coordinate space; the two menu buttons are touch areas of
	 * the HUD, not of the scene, so they still respond while the scene ignores updates.
	 */
	private void createHUD(){
		
		hud = new HUD();
		
		Sprite topSprite = new Sprite(0, 0, ResourcesManager.getInstance().mTopRegion, vbom);
		// x = 240 centres the bar horizontally and y = 800 - height/2 aligns its top edge with the
		// top of the view.
		topSprite.setPosition(480/2, 800 - topSprite.getHeight()*0.5f);
		hud.attachChild(topSprite);

		// HUD
		mHighScoreText = new Text(0, 0, ResourcesManager.getInstance().font, "0", 34, vbom);
		mHighScoreText.setAnchorCenterX(0);
		mHighScoreText.setPosition(10, 700);
		hud.attachChild(mHighScoreText);
		mHighScoreText.setText("Best: " + String.valueOf(GameData.getInstance().bestscore));
	
		mScoreText = new Text(0, 0, ResourcesManager.getInstance().font, "0", 34, vbom);
		mScoreText.setAnchorCenterX(0);
		mScoreText.setPosition(250, 700);
		hud.attachChild(mScoreText);
		mScoreText.setText("Score: " + String.valueOf(GameData.getInstance().score));
		
		
		boardMenu = new Sprite(0, 0, ResourcesManager.getInstance().mBoardMenu, vbom);
		// x = width/2 puts the board's left edge at 0 until showMenu moves its centre to x = 240.
		boardMenu.setPosition(boardMenu.getWidth()*0.5f, -boardMenu.getHeight()*0.5f);
		hud.attachChild(boardMenu);
		
		// The fail sprite rides on the board at local 141,301 and is shown only by showMenuFail.
		mFailed = new Sprite(141, 301, ResourcesManager.getInstance().mFailRegion, vbom);
		boardMenu.attachChild(mFailed);
		
		// Grows to 1.1 on touch down; on touch up it restores scale, hides the board and leaves
		// the scene. Returning true consumes every event on the button.
		exitMenu = new Sprite(0, 0, ResourcesManager.getInstance().mExitMenu, vbom) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionDown())
				{
					this.setScale(1.1f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					hideMenu();
					exitGameScene();
					
				}
				return true;
			}
		};
		exitMenu.setPosition(boardMenu.getWidth()*0.25f, 112);
		hud.registerTouchArea(exitMenu);
		boardMenu.attachChild(exitMenu);
		
		// Same press feedback as the exit button; on touch up it reloads a fresh game through
		// resetGame.
		restartMenu = new Sprite(0, 0, ResourcesManager.getInstance().mRestartMenu, vbom)
		{

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionDown())
				{
					this.setScale(1.1f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1.0f);
					resetGame();
					
				}
				return true;
			}
		};
		restartMenu.setPosition(boardMenu.getWidth()*0.75f, 112);
		hud.registerTouchArea(restartMenu);
		boardMenu.attachChild(restartMenu);
		
		resourcesManager.camera.setHUD(hud);
	}
	// ---------------------------------------------
	// RUNNING SCENE
	// ---------------------------------------------
	@Override
	public void createScene() {
		
		// Must run before the layers and bodies are created because it allocates the lists, pools
		// and random source they rely on.
		init();
		
		// Attach order matters. getFirstChild and getLastChild below resolve to these two layers
		// only because nothing else is attached before initWall and initFood. The walls sit in the
		// first layer and the food in the last, which draws on top.
		firstlayer = new Entity();
		attachChild(firstlayer);		
		lastlayer = new Entity();
		attachChild(lastlayer);

		// Read before anything else can move the camera, so exitGameScene can put it back exactly.
		camcenterX = resourcesManager.camera.getCenterX();
		camcenterY = resourcesManager.camera.getCenterY();
		
		// The physics world is created before initWall and initFood because both create bodies in
		// it.
		createBackground();
		// Physics world
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, 0),
				false, 8, 3);
		// init walls
		initWall();
		// init food
		initFood();

		// -------------------------------------------------------
		// Add things to render
		// -------------------------------------------------------
		getFirstChild().sortChildren();
		getLastChild().sortChildren();
		// -------------------------------------------------------

		createHUD();

		
		setOnSceneTouchListener(this);
		setOnAreaTouchListener(this);
		// Physics is registered here, after the HUD, and stepped at a fixed 60 Hz with velocity
		// and position iteration counts of 8 and 3.
		registerUpdateHandler(mPhysicsWorld);

		if (resourcesManager.activity.DEBUG) {
			final DebugRenderer debugdraw = new DebugRenderer(mPhysicsWorld,
					vbom);
			attachChild(debugdraw);
		}
		// Both timers start now so the first spawn comes one interval after creation.
		mBugTime = System.currentTimeMillis();
		mBugRemoveTime = System.currentTimeMillis();
		// Runs only while the scene updates; when the pause board is closed the elapsed wall-clock
		// time already exceeds the interval, so one bug spawns on the first frame after resuming.
		// Example: at score 150 the interval is 350, giving roughly one bug every 350 ms.
		registerUpdateHandler(new IUpdateHandler(){

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if(System.currentTimeMillis() - mBugTime > buglaunchInterval){	
					launchBugs();
					mBugTime = System.currentTimeMillis();
				}
				// The once-a-second sweep merges buffered bugs and death sprites into the live
				// lists and returns finished ones to their pools.
				if(System.currentTimeMillis() - mBugRemoveTime > 1000){	
					updateBugs();
					updateBugDies();
					mBugRemoveTime = System.currentTimeMillis();
				}
			}

			@Override
			public void reset() {
				
			}});
	}

	// ---------------------------------------------
	// SCENE TOUCHES
	// ---------------------------------------------
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Returns false for every area touch so the scene listener does not consume it.
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		// Every scene touch is reported as handled.
		return true;
	}


	private void createBackground() {
		// A single full-screen background sprite centred at 240,400 on a zero-colour parallax
		// background.
		mBackground = new ParallaxBackground2d(0, 0, 0);
		mBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0, 0, new Sprite(
				240, 400, resourcesManager.mGameBackgroundRegion, vbom),
				false, false, true));
		setBackground(mBackground);
	}
	
	// ---------------------------------------------
	// GAME OVER
	// ---------------------------------------------
	public void GameOver() {
		
		// The fail board is shown before preferences are saved.
		showMenuFail();
		resourcesManager.activity.savePreferences();
		
	}
	// ---------------------------------------------
	// GAME RESET
	// ---------------------------------------------
	public void resetGame() {
		// Hides the banner, saves, zeroes the score, clears engine handlers including pending
		// debris timers, and lets SceneManager build a new game scene.
		ResourcesManager.getInstance().activity.hideBannerAds();
		resourcesManager.activity.savePreferences();
		GameData.getInstance().score = 0;
		resourcesManager.engine.clearUpdateHandlers();
		SceneManager.getInstance().loadGameScene(engine);
	}
	
	private void showMenu()
	{
		// Guarded so repeated calls do not restart the slide; pausing scene updates stops physics,
		// spawning and sweeping together.
		if(!ismenushowed){
			ismenushowed = true;
			setIgnoreUpdate(true);
			mFailed.setVisible(false);
			boardMenu.clearEntityModifiers();
			// Slides the board's centre from y = -h/2 to y = h/2 over one second with a bounce, so
			// its bottom edge lands on the bottom of the view; for a 300-tall board that is -150
			// to 150.
			boardMenu.registerEntityModifier(new MoveModifier(1.0f,
				240,
				-boardMenu.getHeight()*0.5f,
				240,
				0.5f*boardMenu.getHeight(),
				EaseBounceOut.getInstance()));
		}
	}
	
	private void showMenuFail()
	{
		// Only the first call does the fail work; later calls, such as repeated eatFood calls
		// after frame 5, only show the banner ad.
		if(!isover){
			isover = true;
			ismenushowed = true;
			setIgnoreUpdate(true);
			
			mFailed.setVisible(true);
			boardMenu.clearEntityModifiers();
			boardMenu.registerEntityModifier(new MoveModifier(1.0f,
				240,
				-boardMenu.getHeight()*0.5f,
				240,
				0.5f*boardMenu.getHeight(),
				EaseBounceOut.getInstance()));
			// nextInt(10) < 3 accepts 0, 1 or 2 out of ten values, a 30% chance of an
			// interstitial.
			if(mRandom.nextInt(10)<3){
				// Registered on the engine because the scene is now ignoring updates; a scene
				// handler would not fire.
				resourcesManager.engine.registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						ResourcesManager.getInstance().activity.showInterstitialAds();
						
						// Unregistering inside the callback removes the timer after its one
						// firing.
						resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
					}
				}));
			}
		}
		else
		{
			ResourcesManager.getInstance().activity.showBannerAds();
		}
	}
	
	private void hideMenu()
	{
		// Unguarded: resumes scene updates and slides the board from y = h/2 back down to y = -h/2
		// with a strong ease-out.
		ResourcesManager.getInstance().activity.hideBannerAds();
		ismenushowed = false;
		setIgnoreUpdate(false);
		boardMenu.clearEntityModifiers();
		boardMenu.registerEntityModifier(new MoveModifier(1.0f,
				240,
				boardMenu.getHeight()*0.5f,
				240,
				0.5f*-boardMenu.getHeight(),
				EaseStrongOut.getInstance()));

	}
	
	private void addOneBug(float x, float y, float speed, float rotation){
		// The pooled bug is configured and made touchable at once but only joins the live list at
		// the next sweep, so it is not checked for leaving the screen until then.
		Bug mbug = BUG_POOL.obtainSprite(x, y);
		mbug.setSpeed(speed);
		mbug.setRotation(rotation);
		mbug.init();
		registerTouchArea(mbug);
		bugsBuffer.add(mbug);

	}
	private void removeBug(Bug mbug){
		// Only returns the bug to the pool; the caller has already taken it out of the bugs list.
		BUG_POOL.recyclePoolItem(mbug);
	}
	
	private void updateBugs(){
		if (bugsBuffer.size() > 0) {
			bugs.addAll(bugsBuffer);
			bugsBuffer.clear();
		}
		// ---------------------------------------------
		// UPDATE BUGS
		// ---------------------------------------------
		if (bugs.size() > 0) {
			for (Bug bug : bugs) {

				// A bug is swept only when it is more than 100 px outside the 480x800 view; spawn
				// points are 50 px outside, so new bugs survive their first sweep. Example: x =
				// -120 is removed, x = -50 is kept.
				if (bug.getX() > 480 + 100 || bug.getX() < -100 ||
						bug.getY() > 800 + 100 || bug.getY() < -100){

					bugsToRemove.add(bug);
				}

				
			}
		}
		// ---------------------------------------------
		// REMOVE BUGS
		// ---------------------------------------------
		if (bugsToRemove.size() > 0) {

			for (Bug bug : bugsToRemove) {
				bugs.remove(bug);
				removeBug(bug);

			}
			bugsToRemove.clear();
		}
	}
	/**
	 * Picks one of four edges. Speed is nextInt(12)/3 + 0.5, so 0.5 to about 4.17 in steps of 1/3.
	 * Left spawns get rotation 20..159 and y 100..699; right spawns -159..-20; top (y = 850) gets
	 * x 50..429 and rotation 100..259; bottom (y = -50) gets rotation -80..79.
	 */
	private void launchBugs(){
		switch(mRandom.nextInt(4))
		{
		case 0:
			addOneBug(-50, mRandom.nextInt(600)+100, mRandom.nextInt(12)/3.0f + 0.5f, mRandom.nextInt(140) + 20);
			break;
		case 1:
			addOneBug(480+50, mRandom.nextInt(600)+100, mRandom.nextInt(12)/3.0f + 0.5f, -(mRandom.nextInt(140) + 20));
			break;
		case 2:
			addOneBug(mRandom.nextInt(380)+50, 800+50, mRandom.nextInt(12)/3.0f + 0.5f, mRandom.nextInt(160)+100);
			break;
		case 3:
			addOneBug(mRandom.nextInt(380)+50, -50, mRandom.nextInt(12)/3.0f + 0.5f, mRandom.nextInt(160)-80);
			break;
		}
	}
	
	/**
	 * The scoring path: shows a pooled death sprite, plays one of four sounds, queues the debris
	 * burst, raises score and best score, then shortens the spawn interval. Example: score 120
	 * gives 500 - 120 = 380 ms; any score of 400 or more gives the floor of 100.
	 */
	public void addBugDie(float x, float y, float rotation){
		BugDie mbugdie = BUGDIE_POOL.obtainSprite(x,y);
		mbugdie.setRotation(rotation);
		mbugdie.show();
		SFXManager.playsBugDieSound(mRandom.nextInt(4), 1.0f, 1.0f);
		bombbug(x, y);
		bugdiesBuffer.add(mbugdie);
		GameData.getInstance().score++;
		mScoreText.setText("Score: " + String.valueOf(GameData.getInstance().score));
		
		if (GameData.getInstance().score > GameData.getInstance().bestscore) {
			GameData.getInstance().bestscore = GameData.getInstance().score;
			mHighScoreText.setText("Best: " + String.valueOf(GameData.getInstance().bestscore));
		}
		buglaunchInterval = 500 - GameData.getInstance().score;
		if(buglaunchInterval <=100) buglaunchInterval = 100;
	}
	
	private void removeBugDie(BugDie mbug){
		BUGDIE_POOL.recyclePoolItem(mbug);
	}
	
	private void updateBugDies(){
		if (bugdiesBuffer.size() > 0) {
			bugdies.addAll(bugdiesBuffer);
			bugdiesBuffer.clear();
		}
		// ---------------------------------------------
		// UPDATE BUGS DIE
		// ---------------------------------------------
		if (bugdies.size() > 0) {
			for (BugDie bug : bugdies) {
				// The flag is cleared before recycling so the pooled sprite, when reused, is not
				// swept at once unless it sets the flag again.
				if(bug.canberemove){
					bug.canberemove=false;
					bugdiesToRemove.add(bug);
				}
				
			}
		}
		// ---------------------------------------------
		// REMOVE BUGS DIE
		// ---------------------------------------------
		if (bugdiesToRemove.size() > 0) {
			for (BugDie bug : bugdiesToRemove) {
				bugdies.remove(bug);
				removeBugDie(bug);
			}
			bugdiesToRemove.clear();
		}
	}
	
	/**
	 * Spawns six shells from six pools at offsets (-16,+30), (0,+30), (16,+30), (-16,-30), (0,-30)
	 * and (0,0), each with a dynamic box body, its own damping, the shared userData map and a
	 * 5-second engine timer that unlinks the body, destroys it and recycles the sprite.
	 */
	private void addExplodeObjectBug(float x, float y){
		final float dx =  16;
		final float dy =  30;
		final float bodyLifetime = 5;
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");
		
		// Only the first shell pulses: it grows from 0.8 to a scale of 1.5 to 5.5 in 0.4 s, then
		// settles to 1.0 over 0.5 s.
		float scale = 1.5f + mRandom.nextInt(5);
		final Shell face1 = BODYA1_POOL.obtainSprite(x -dx, y +dy);
		final Body body1 = PhysicsFactory.createBoxBody(mPhysicsWorld, face1,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body1.setLinearDamping(0.8f);
		body1.setAngularDamping(6.8f);
		body1.setUserData(userData);
		face1.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.4f, 0.8f, scale, EaseStrongOut.getInstance()), new ScaleModifier(0.5f, scale, 1.0f, EaseQuadInOut.getInstance())));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1, body1, true, true));
		// Engine timers keep running while the scene is paused, so shells can be removed under the
		// pause board; exitGameScene and resetGame clear any still pending.
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face1);
				// If the connector cannot be found, nothing is destroyed or recycled.
				if (facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body1);
					BODYA1_POOL.recyclePoolItem(face1);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));
		final Shell face2 = BODYA2_POOL.obtainSprite(x, y +dy);
		final Body body2 = PhysicsFactory.createBoxBody(mPhysicsWorld, face2,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body2.setUserData(userData);
		body2.setLinearDamping(9.8f);
		body2.setAngularDamping(2.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face2);
				if (facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body2);
					BODYA2_POOL.recyclePoolItem(face2);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));
		final Shell face3 = BODYA3_POOL.obtainSprite(x +dx, y +dy);
		final Body body3 = PhysicsFactory.createBoxBody(mPhysicsWorld, face3,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body3.setUserData(userData);
		body3.setLinearDamping(8.8f);
		body3.setAngularDamping(2.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3, body3, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face3);
				if (facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body3);
					BODYA3_POOL.recyclePoolItem(face3);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));
		final Shell face4 = BODYA4_POOL.obtainSprite(x-dx, y-dy);
		final Body body4 = PhysicsFactory.createBoxBody(mPhysicsWorld, face4,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body4.setUserData(userData);
		body4.setLinearDamping(2.8f);
		body4.setAngularDamping(1.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4, body4, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face4);
				if (facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body4);
					BODYA4_POOL.recyclePoolItem(face4);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));
		final Shell face5 = BODYA5_POOL.obtainSprite(x, y-dy);
		final Body body5 = PhysicsFactory.createBoxBody(mPhysicsWorld, face5,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body5.setUserData(userData);
		body5.setLinearDamping(7.8f);
		body5.setAngularDamping(2.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face5, body5, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face5);
				if (facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body5);
					BODYA5_POOL.recyclePoolItem(face5);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));
		final Shell face6 = BODYA6_POOL.obtainSprite(x, y);
		final Body body6 = PhysicsFactory.createBoxBody(mPhysicsWorld, face6,
				BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
		body6.setUserData(userData);
		body6.setLinearDamping(6.8f);
		body6.setAngularDamping(2.8f);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face6, body6, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face6);
				if (facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body6);
					BODYA6_POOL.recyclePoolItem(face6);
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));
	}
	
	/**
	 * Plain Euclidean distance between the two points.
	 */
	private float getDistance(Vector2 src, Vector2 des) {
		return (float) Math.sqrt((des.x - src.x) * (des.x - src.x)
				+ (des.y - src.y) * (des.y - src.y));

	}
	
	/**
	 * Pushes every body in the world away from a point. The point is divided by 32 to convert
	 * pixels to metres, and the distance is clamped to maxDistance - 0.01, so strength is never
	 * zero. With maxDistance 10 and a body 4 m away, strength is 0.6 and force 6.
	 */
	public void launchBomb(float x, float y, float maxForce, float maxDistance) {
		boolean doSuction = true;
		Iterator<Body> allMyBodies = mPhysicsWorld.getBodies();
		while (allMyBodies.hasNext()) {
			Body body = allMyBodies.next();
			Vector2 b2TouchPosition = new Vector2(x / 32, y / 32);
			Vector2 b2BodyPosition = new Vector2(body.getPosition().x,
					body.getPosition().y);

			
			if (doSuction) {
				
				float distance = getDistance(b2BodyPosition, b2TouchPosition);
				
				if (distance > maxDistance) {
					distance = (float) (maxDistance - 0.01);
				}
				
				float strength = (maxDistance - distance) / maxDistance;
				
				float force = strength * maxForce;
				
	            // The angle points from the body toward the touch; dividing the components by -1
	            // below reverses it into an outward push.
	            final float angle = (float) Math.atan2( b2TouchPosition.y - b2BodyPosition.y, b2TouchPosition.x - b2BodyPosition.x );

	            // Adds a random spin impulse from -20 to 19 on each body.
	            body.applyAngularImpulse(mRandom.nextInt(40)-20, true);
	            
	            body.applyLinearImpulse((float)Math.cos( angle ) * force/-1, 
	                    (float)Math.sin( angle ) * force/-1, 
	                    body.getPosition().x, body.getPosition().y, true);
			
	        } else {
				
				float distance = getDistance(b2BodyPosition, b2TouchPosition);
				
				if (distance > maxDistance) {
					distance = (float) (maxDistance - 0.01);
				}
				
				float strength = (maxDistance - distance) / maxDistance;
				
				float force = strength * maxForce;
				
	            final float angle = (float) Math.atan2( b2BodyPosition.y - b2TouchPosition.y, b2BodyPosition.x - b2TouchPosition.x );
	            
	            body.applyLinearImpulse((float)Math.cos( angle ) * force/-1, 
	                    (float)Math.sin( angle ) * force, 
	                    body.getPosition().x, body.getPosition().y, true);
			
	        }
		}
	}

	/**
	 * Defers debris creation and the impulse pass to the engine's update thread, so world changes
	 * run on the thread that steps the physics world.
	 */
	public void bombbug(final float x, final float y){
		
		resourcesManager.engine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				addExplodeObjectBug(x, y);
				launchBomb(x, y, 10f, 10);
							
			}
		});
	}
	
	/**
	 * The food is a dynamic circle in the top layer at the screen centre; it uses the wall fixture
	 * def, and with zero gravity it only moves when pushed, slowed by damping of 0.8.
	 */
	private void initFood(){
		HashMap<String, String> userData = new HashMap<String, String>();
		
		mFood = new AnimatedSprite(240, 400, ResourcesManager.getInstance().mFoodRegion, vbom);
		
		getLastChild().attachChild(mFood);
		
		// Placed at the food's local centre and sized to 72% of the sprite.
		mFoodRectangle = new Rectangle(mFood.getWidth()*0.5f, mFood.getHeight()*0.5f, mFood.getWidth()*0.72f, mFood.getHeight()*0.72f, vbom);
		mFood.attachChild(mFoodRectangle);
		mFoodRectangle.setScaleCenterY(0);
		mFoodRectangle.setVisible(false);
		
		mFoodBody = PhysicsFactory.createCircleBody(mPhysicsWorld, mFood,
				BodyDef.BodyType.DynamicBody, STATIC_FIXTURE_DEF);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mFood,
				mFoodBody, true, true));
		userData.put("type", "box");
		mFoodBody.setUserData(userData);
		mFoodBody.setAngularDamping(0.8f);
		mFoodBody.setLinearDamping(0.8f);
	}
	
	// ---------------------------------------------
	// WALL
	// ---------------------------------------------
	private void initWall() {
		// top
		Rectangle top = new Rectangle(240, 761, 480, 78, vbom);
		top.setVisible(false);
		getFirstChild().attachChild(top);
		PhysicsFactory.createBoxBody(mPhysicsWorld, top,
				BodyDef.BodyType.StaticBody, STATIC_FIXTURE_DEF);
		// ground
		Rectangle ground = new Rectangle(240, -50, 480, 100, vbom);
		ground.setVisible(false);
		getFirstChild().attachChild(ground);
		PhysicsFactory.createBoxBody(mPhysicsWorld, ground,
				BodyDef.BodyType.StaticBody, STATIC_FIXTURE_DEF);
		// left
		Rectangle leftground = new Rectangle(-50, 400, 100, 800, vbom);
		leftground.setVisible(false);
		getFirstChild().attachChild(leftground);
		PhysicsFactory.createBoxBody(mPhysicsWorld, leftground,
				BodyDef.BodyType.StaticBody, STATIC_FIXTURE_DEF);

		// right
		Rectangle rightground = new Rectangle(530, 400, 100, 800, vbom);
		rightground.setVisible(false);
		getFirstChild().attachChild(rightground);
		PhysicsFactory.createBoxBody(mPhysicsWorld, rightground,
				BodyDef.BodyType.StaticBody, STATIC_FIXTURE_DEF);
	}
	

	/**
	 * Each call plays the eat sound and advances the food one frame until frame 5, shrinking the
	 * hidden rectangle to (5 - frame)/5: frame 1 gives 0.8, frame 4 gives 0.2. At frame 5 every
	 * call reaches GameOver.
	 */
	public void eatFood(){
		
		SFXManager.playsEatSound(1.0f, 1.0f);
		
		if(mFood.getCurrentTileIndex() < 5){
			mFood.setCurrentTileIndex(mFood.getCurrentTileIndex()+1);
			mFoodRectangle.setScaleY((5-mFood.getCurrentTileIndex())/5.0f);
		}
		if(mFood.getCurrentTileIndex() == 5){
			GameOver();
		}
	}
}
