package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;

/**
 * Stand-in for AndEngine's EngineOptions: here only the camera that the engine shows.
 */
public class EngineOptions {
	private final Camera mCamera;

	public EngineOptions(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}
}
