/*
 * Moves an animated bug along a wandering path and handles its death and its pickup of food. Each
 * managed update calls update(), which at most once a second draws a new turn rate, adds it to the
 * heading and steps the sprite forward by speed along that heading. It then checks the scene's
 * food rectangle. A touch-down kills the bug and passes its position and rotation to the scene.
 * The first contact with the food shows the attached food sprite, raises the speed and tells the
 * scene. Speed must be set before init(), because init derives the animation frame time from it.
 */
package com.welnetia.tiledmap;

import com.badlogic.gdx.math.Vector2;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import java.util.Random;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Bug extends AnimatedSprite  {
    public enum AntActionType{
		RUNNING,
		STOP,
		STOPANDSHAKEHEAD
	};

    private float rotation;
    /**
     * Degrees added to the heading on every update call. A new value is drawn about once a second
     * and lies in (-1, 1).
     */
    private float drotation;

    /**
     * Reset whenever a new turn rate is drawn, so it marks the last turn change.
     */
    private long creationTime;

    private float speed;
	private float speedx;
	private float speedy;
	private GameScene mScene;
    private Sprite mFood;
    private boolean isdead;
    private Random r;

    private Vector2 lastPosition;

	public Bug(final float px, final float py, final ITiledTextureRegion textureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, GameScene pScene) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		this.setCullingEnabled(true);
        creationTime = System.currentTimeMillis();
        mScene = pScene;
        r = new Random();
        drotation = 0;
        isdead = false;
        this.lastPosition = new Vector2(px,py);
        // Child food sprite, created visible. Its visibility doubles as the carrying-food flag
        // that onManagedUpdate checks.
        mFood = new Sprite(35, 92, ResourcesManager.getInstance().mPartRegion,pVertexBufferObjectManager);
        this.attachChild(mFood);
	}

    public void hideFood() {
        mFood.setVisible(false);
    }

    public void showFood() {
        mFood.setVisible(true);
    }

    public float getSpeed(){
		return speed;
	}

	public void setSpeed(float pspeed){
		this.speed = pspeed;
	}

    public boolean isDead(){
        return isdead;
    }

    public void setDead(boolean d){
        isdead = d;
    }

	public void init(){
        lastPosition.x = this.getX();
        lastPosition.y = this.getY();

        rotation = this.getRotation();
		// Frame time in ms is 50 / speed, truncated: speed 2 gives 25 ms, speed 6 gives 8 ms.
		this.animate((int)(50 / speed),true);
	}

	public void update(){
        long duration = System.currentTimeMillis() - creationTime;
        if(duration >= 1000)
        {
            // Three equally likely outcomes: go straight, or turn by a random amount in one
            // direction or the other.
            switch (r.nextInt(3))
            {
                case 0:
                    drotation = 0;
                    break;
                case 1:
                    drotation = r.nextFloat();
                break;
                case 2:
                    drotation = - r.nextFloat();
                    break;
            }
            creationTime = System.currentTimeMillis();
        }

        // The turn applies on each call, not each second: 0.5 at 60 updates a second turns 30
        // degrees a second.
        rotation += drotation;

        // Rotation 0 moves along +y, and rotation 90 moves speed units along +x. Steps are per
        // call and ignore the elapsed time.
        speedx = (float)(Math.sin(Math.toRadians(rotation))*speed);
        speedy = (float)(Math.cos(Math.toRadians(rotation))*speed);

        this.setRotation(rotation);
        this.setPosition(this.getX()+speedx,this.getY()+speedy);
	}

    /**
     * 触屏事件
     */
    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            if(!isdead && !mScene.isover)
            {
                // Marked dead before the scene is notified, so later touch-downs cannot report the
                // same bug twice.
                isdead = true;
                this.setVisible(false);
                mScene.addBugDie(this.getX(), this.getY(), this.getRotation());
            }
        }
        return true;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // 蚂蚁更新
        this.update();

        //碰撞到食物
        if(this.collidesWith(mScene.mFoodRectangle))
        {
            // Only the first contact while the food is hidden counts, so eatFood runs once per use
            // of the bug.
            if(!mFood.isVisible() && !isdead ){
                this.showFood();
                speed = 6;
                mScene.eatFood();
            }
        }

        super.onManagedUpdate(pSecondsElapsed);
    }
}
