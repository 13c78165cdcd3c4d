package com.caldario.AirFire;

import org.cocos2d.transitions.FadeTransition;
import org.cocos2d.transitions.JumpZoomTransition;
import org.cocos2d.transitions.MoveInBTransition;
import org.cocos2d.transitions.MoveInLTransition;
import org.cocos2d.transitions.MoveInRTransition;
import org.cocos2d.transitions.MoveInTTransition;
import org.cocos2d.transitions.RotoZoomTransition;
import org.cocos2d.transitions.ShrinkGrowTransition;
import org.cocos2d.transitions.SlideInBTransition;
import org.cocos2d.transitions.SlideInLTransition;
import org.cocos2d.transitions.SlideInRTransition;
import org.cocos2d.transitions.SlideInTTransition;

/**
 * For Define To Global Data And Get Global
 */
public class Global {
	
    /**
     * This holds one activity reference shared across the whole app.
     */
    public static FlightTraffic g_Activity;
    
	static final int    SOUND_ON            = 1, SOUND_OFF          = 0;
	public static final int    AIRPLANE_LAND_RED_LINE = 7;
	
	static float CAMERA_WIDTH				= 480, CAMERA_HEIGHT	  = 320;
	// Scaling
	static final float scaleWidth	     = CAMERA_WIDTH / 1024f;
	static final float scaleHeight 	     = CAMERA_HEIGHT / 768f;		
		
	// Effect Layer
	static Class<?>[] transitions = {
		JumpZoomTransition.class,
		FadeTransition.class,
		ShrinkGrowTransition.class,
		RotoZoomTransition.class,
		MoveInLTransition.class,
		MoveInRTransition.class,
		MoveInTTransition.class,
		MoveInBTransition.class,
		SlideInLTransition.class,
		SlideInRTransition.class,
		SlideInTTransition.class,
		SlideInBTransition.class
	};	
	static int g_nSound = SOUND_ON;
	
	public static int g_nHighScore = 0;
	public static int g_nAverScore = 0;
	public static int g_nRecentScore = 0;
	public static int g_nSelectLevel = 0;
	
	/**
	 * These start at 0; FlightTraffic.getScaledCoordinate fills them in before any AirPlane is built.
	 */
	public static int g_nScreenWidth = 0;
	public static int g_nScreenHeight = 0;
	
	public static int LINE_DRAW_WIDTH = 10;			// 비행기 관제선 폭
	public static int COUNT_AIRFIELDOK1 = 30;		// 일반 비행기 착륙 유지시간
	public static int COUNT_AIRFIELDOK2 = 30;		// 헬리콥터 착륙 유지시간
	public static int COUNT_AIRFIELDOK3 = 30;		// 인식 오류에 대한 줄임시간
	public static int ADD_PLANE_COUNT = 100;		// 다음 비행기 생성 시간 지연
	
}
