/*
 * Runs frames on the main Looper, unlike AndEngine, which uses a separate update thread and
 * renders with OpenGL; this stub draws nothing.
 */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Engine, with no drawing. While started, a frame runs every 1/60 s on the
 * main thread's Looper: the queued runnables, the queued touches (the camera's HUD first, then the
 * scene), the engine's update handlers, the scene and the HUD.
 */
public class Engine {
	private static final long FRAME_MILLISECONDS = 1000 / 60;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Camera mCamera;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();
	private final ArrayList<MotionEvent> mTouches = new ArrayList<MotionEvent>();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			Engine.this.onUpdate((now - Engine.this.mLastTick) / 1000f);
			Engine.this.mLastTick = now;
			Engine.this.mHandler.postDelayed(this, FRAME_MILLISECONDS);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mFrame, FRAME_MILLISECONDS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	/** Runs the runnable at the start of the next frame. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		// Here the runnable runs on the main thread at the next frame; AndEngine runs it on its
		// update thread.
		this.mRunnables.add(pRunnable);
	}

	/** Queues a touch on the screen, in pixels from its top-left corner, for the next frame. */
	public boolean onTouch(final MotionEvent pMotionEvent) {
		this.mTouches.add(MotionEvent.obtain(pMotionEvent));
		return true;
	}

	private void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables = new ArrayList<Runnable>(this.mRunnables);
		this.mRunnables.clear();
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		final ArrayList<MotionEvent> touches = new ArrayList<MotionEvent>(this.mTouches);
		this.mTouches.clear();
		for (final MotionEvent touch : touches) {
			this.onTouchEvent(touch);
			touch.recycle();
		}
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		final HUD hud = this.mCamera.getHUD();
		if (hud != null) {
			hud.onUpdate(pSecondsElapsed);
		}
	}

	/** The HUD gets the touch in camera coordinates, the scene in scene coordinates, both y up. */
	private void onTouchEvent(final MotionEvent pMotionEvent) {
		final int action = pMotionEvent.getActionMasked();
		final float x = pMotionEvent.getX();
		final float y = this.mCamera.getHeight() - pMotionEvent.getY();
		final HUD hud = this.mCamera.getHUD();
		if ((hud == null || !hud.onSceneTouchEvent(new TouchEvent(action, x, y))) && this.mScene != null) {
			this.mScene.onSceneTouchEvent(new TouchEvent(action, x + this.mCamera.getCenterX() - this.mCamera.getWidth() * 0.5f, y + this.mCamera.getCenterY() - this.mCamera.getHeight() * 0.5f));
		}
	}
}
