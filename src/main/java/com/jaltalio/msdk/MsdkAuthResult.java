/*
 * Keeps one shared holder, made on the first GetInstance call, for the activity and game view
 * given to Initialize. Each Initialize call replaces both, and no method here clears them.
 */
package com.jaltalio.msdk;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Holds the activity and the game view that MSDK's sign-in results are for.
 */
public class MsdkAuthResult {

	private static MsdkAuthResult m_instance;
	private Activity m_activity;
	private Cocos2dxGLSurfaceView m_glSurfaceView;

	public static MsdkAuthResult GetInstance() {
		if (m_instance == null) {
			m_instance = new MsdkAuthResult();
		}
		return m_instance;
	}

	public void Initialize(Activity activity, Cocos2dxGLSurfaceView glSurfaceView) {
		m_activity = activity;
		m_glSurfaceView = glSurfaceView;
	}
}
