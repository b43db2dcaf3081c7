/*
 * Keeps one shared holder, made on the first getInstance call, for the activity and game view that
 * Initialize stores. Destroy nulls both, so after it the holder keeps no activity alive until the
 * next Initialize.
 */
package com.jaltalio.pay;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Holds the activity and the game view that payments are made from, until Destroy lets them go.
 */
public class pay {

	private static pay m_instance;
	private Activity m_activity;
	private Cocos2dxGLSurfaceView m_glSurfaceView;

	public static pay getInstance() {
		if (m_instance == null) {
			m_instance = new pay();
		}
		return m_instance;
	}

	public void Initialize(Activity activity, Cocos2dxGLSurfaceView glSurfaceView) {
		m_activity = activity;
		m_glSurfaceView = glSurfaceView;
	}

	public void Destroy() {
		m_activity = null;
		m_glSurfaceView = null;
	}
}
