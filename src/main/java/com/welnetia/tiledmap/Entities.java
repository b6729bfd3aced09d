/*
 * Builds static physics bodies from typed map objects. addEntity skips objects with an empty type.
 * For the wall type it creates an invisible rectangle, moves it to centre-based y-up coordinates
 * and gives it a static box body. The body is then tagged with its type as user data. The helpers
 * share their result through static fields, so each call overwrites the previous one.
 */
package com.welnetia.tiledmap;

import com.antvscrisps.activity.GameActivity;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.welnetia.manager.ResourcesManager;
import com.welnetia.scene.GameScene;

import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class Entities {
	private static float mapW, mapH;
	private static Body body;
	private static HashMap<String, String> userData;
	
	public static final Object LEVEL_TYPE_WALL = "wall";

	public static void addEntity(GameActivity pParent, GameScene pScene, int pX, int pY, int pWidth, int pHeight, String pType, Float mapWidth, Float mapHeight, HashMap<String, String> pProperties) {
		if(!pType.equals("")) {
			mapH = mapHeight;
			mapW = mapWidth;
			// Cleared on each call. It stays null for any type other than wall, and then no user
			// data is attached.
			body = null;
			userData = new HashMap<String, String>();
			// LEVEL_TYPE_WALL is declared as an Object, but String.equals compares content, so
			// "wall" matches.
			if(pType.equals(LEVEL_TYPE_WALL)) {
				addWall(pScene, pX, pY, pWidth, pHeight, pProperties);
			}
			if(body != null) {
				userData.put("type", pType);
				body.setUserData(userData);
			}
		}
	}

	private static void TransferPosition(Entity entity) {
		// Converts a top-left, y-down box into a centre point in an 800-tall y-up space: (100, 50)
		// with size 40x20 becomes (120, 740).
		entity.setPosition(entity.getX() + entity.getWidth()*0.5f, 800 - entity.getY() - entity.getHeight() * 0.5f);
	}


	private static void addWall(GameScene pScene, int pX, int pY, int pWidth, int pHeight, HashMap<String, String> properties) {
		Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight, ResourcesManager.getInstance().vbom);
        TransferPosition(wall);
        wall.setVisible(false);
		// The box takes its position and size from the rectangle after conversion.
		body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld, wall, BodyDef.BodyType.StaticBody, GameScene.STATIC_FIXTURE_DEF);
		pScene.getFirstChild().attachChild(wall);
	}
}
