// Stand-in for the Cocos2d-x engine's game view (the engine and its renderer are not rebuilt).
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private static Cocos2dxGLSurfaceView m_instance;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		m_instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return m_instance;
	}
}
