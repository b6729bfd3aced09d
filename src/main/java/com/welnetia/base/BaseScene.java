/*
 * Base for every scene. The constructor pulls the shared engine, activity, resources and vertex
 * buffer manager from ResourcesManager, then builds the scene at once. So prepareManager and the
 * scene's resource loading must already have run.
 */
package com.welnetia.base;

import com.antvscrisps.activity.GameActivity;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A scene of the game, built by its constructor from the loaded resources.
 */
public abstract class BaseScene extends Scene {
	protected Engine engine;
	protected GameActivity activity;
	protected ResourcesManager resourcesManager;
	protected VertexBufferObjectManager vbom;

	public BaseScene() {
		this.resourcesManager = ResourcesManager.getInstance();
		this.engine = resourcesManager.engine;
		this.activity = resourcesManager.activity;
		this.vbom = resourcesManager.vbom;
		// Called from the super constructor, so a subclass's own field initializers have not run
		// yet while createScene executes.
		createScene();
	}

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneManager.SceneType getSceneType();

	public abstract void disposeScene();
}
