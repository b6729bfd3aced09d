/*
 * A sprite that carries a hidden child rectangle and a public touched flag, which starts false.
 * The rectangle is half the sprite's width and height and sits at local half-width, half-height.
 * Its per-frame update only passes through to the base sprite.
 */
package com.welnetia.tiledmap;

import com.welnetia.scene.GameScene;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Hole extends Sprite  {

    private GameScene mScene;
    public boolean istouched;

    private Rectangle touchRectangle;

	public Hole(final float px, final float py, final ITextureRegion textureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
        this.setCullingEnabled(true);
        mScene = pScene;
        istouched = false;
        // The rectangle is sized from the sprite, so its dimensions follow the texture region's
        // size.
        touchRectangle = new Rectangle(this.getWidth()*0.5f, this.getHeight()*0.5f, this.getWidth()*0.5f, this.getHeight()*0.5f,pVertexBufferObjectManager);
        this.attachChild(touchRectangle);
        touchRectangle.setVisible(false);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
    }
}
