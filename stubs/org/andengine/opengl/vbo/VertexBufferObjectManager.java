package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's vertex buffer manager; with no GL there is nothing to manage.
 */
public class VertexBufferObjectManager {
}
