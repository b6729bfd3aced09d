package org.andengine.extension.tmx;

/**
 * Stand-in for AndEngine's TMX tiled map; the project only declares one.
 */
public class TMXTiledMap {
}
