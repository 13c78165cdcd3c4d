/*
 * Models one aircraft sprite that appears off a random screen edge, waits, then moves each frame.
 * It either follows a list of touched points or flies straight, bouncing off the screen edges. The
 * owner calls MoveAction once per frame, calls setStatus(SELECT_STATUS) before feeding a drawn
 * path through AddPoint, and changes status to swap textures or start the landing fade. DISAPPEAR
 * becomes NORMAL and LAND becomes RELEASE inside MoveAction; other changes come through setStatus
 * or the public status field. The heading (m_angle) and the displayed rotation (m_angleTemp) are
 * kept apart so that turns are eased.
 */
package com.caldario.AirFire;

import java.util.ArrayList;

import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.nodes.TextureNode;
import org.cocos2d.opengl.Texture2D;
import org.cocos2d.types.CCMacros;
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCRect;
import org.cocos2d.types.CCSize;

public class AirPlane extends TextureNode {

	//-----------------------------------------------------------------------------------------------------------
	// Attributes
	public int m_nType;
	public int m_nStatus;
	public int m_CountLineMark;

	//-----------------------------------------------------------------------------------------------------------
	// Cocos2d-android
	private CCSize m_szArea;
	private CCPoint m_ptPrev;
	private Texture2D m_texture;
	private Texture2D m_textureSel;
	private Texture2D m_textureOK;
	private Texture2D m_textureHeli;
	private Texture2D m_textureHeliSel;
	private Texture2D m_textureHeliOK;
	
	//-----------------------------------------------------------------------------------------------------------
	// Logic
	public ArrayList<CCPoint> m_arrayPoint;
	/**
	 * Lies hint units inside the entry edge, on the same line as the spawn position; returned by
	 * hintPoint.
	 */
	private CCPoint m_ptHint;
	private float m_speed;
	private float m_angle;
	/**
	 * Displayed heading, moved toward m_angle by at most ROTATE_STEP degrees per frame.
	 */
	private float m_angleTemp;
	private int m_nAppearCount;
	private boolean m_bHeliAni;
	private int m_countLineMark;
	/**
	 * Frames left in the landing fade: 40 after setStatus(LAND_STATUS), and 0 when not fading.
	 */
	private int m_countLand;
	/**
	 * Becomes true once the plane is first inside the screen. Edge bouncing waits for it, so a
	 * plane spawned off screen can fly in.
	 */
	private boolean m_bFirst;
	
	//-----------------------------------------------------------------------------------------------------------
	// Const Value
	private final float ROTATE_STEP = 10.0f;
	private final float s_ScaleWidth = Global.scaleWidth;
	/**
	 * With scaleWidth at 480/1024 this is 9.375 units, the minimum gap between stored waypoints.
	 */
	private final float s_StepMoveLimit = 20.0f * s_ScaleWidth;
	private final CCRect s_rtScreen = CCRect.make(0, 0, Global.g_nScreenWidth, Global.g_nScreenHeight);

	//-----------------------------------------------------------------------------------------------------------
	// Constructor
	public AirPlane( int type ) 
	{
		m_szArea = Director.sharedDirector().winSize();
		m_nType = type;
		m_nStatus = PlaneStatus.DISAPPEAR_STATUS;
	    m_speed = 2.0f * s_ScaleWidth;
	    m_nAppearCount = 30;
		m_bHeliAni = false;
		m_countLineMark = 0;
		m_countLand = 0;
		m_bFirst = false;
		
		// File names use type+1, so type 0 loads air01_01, air01_02 and air01_03 for the normal,
		// selected and OK looks.
		String strFile = String.format("gfx/air0%d_01.png", type+1);
		m_texture = TextureManager .sharedTextureManager().addImage(strFile);
		strFile = String.format("gfx/air0%d_02.png", type+1);
		m_textureSel = TextureManager .sharedTextureManager().addImage(strFile);
		strFile = String.format("gfx/air0%d_03.png", type+1);
		m_textureOK = TextureManager .sharedTextureManager().addImage(strFile);
		
		if( type == AirPlanType.HELICOPTERTYPE ) {
			m_textureHeli = TextureManager .sharedTextureManager().addImage("gfx/air02_01_ain.png");
			m_textureHeliSel = TextureManager .sharedTextureManager().addImage("gfx/air02_02_ain.png");
			m_textureHeliOK = TextureManager .sharedTextureManager().addImage("gfx/air02_03_ain.png");
		}
		
		m_arrayPoint = new ArrayList<CCPoint>();
		
		float fX = m_szArea.width*CCMacros.CCRANDOM_0_1( );
		float fY = m_szArea.height*CCMacros.CCRANDOM_0_1( );
		float hint = 40 * s_ScaleWidth;
		float delta = 60 * Global.scaleHeight;
		// Values 0 to 99 modulo 4 give 0 to 3, which place the plane below, right of, above or
		// left of the screen, delta units outside it.
		int symmetry = ((int)(Math.random()*100))%4;
		switch( symmetry ) 
		{
		case 0:
			setPosition( fX, -delta );
			m_ptHint = CCPoint.make( fX, hint );
			break;
		case 1:
			setPosition( m_szArea.width + delta, fY );
			m_ptHint = CCPoint.make( m_szArea.width - hint, fY );
			break;
		case 2:
			setPosition( fX, m_szArea.height + delta );
			m_ptHint = CCPoint.make( fX, m_szArea.height - hint );
			break;
		case 3:
			setPosition( -delta, fY );
			m_ptHint = CCPoint.make( hint, fY );
			break;
		}
		
		// The starting heading points from the spawn position to the screen centre, in degrees
		// counterclockwise from +x.
		m_angle = CCMacros.CC_RADIANS_TO_DEGREES(CCPoint.ccpToAngle(CCPoint.ccpSub( CCPoint.ccp(m_szArea.width/2, m_szArea.height/2), CCPoint.ccp(getPositionX(), getPositionY()))));
		m_angleTemp = m_angle;
		
		setTexture( m_texture );
		
        // Node rotation turns clockwise, so 90 minus the heading turns the counterclockwise math
        // angle into display rotation.
        setRotation( 90 - m_angle );
	}
	
	// Per-frame movement update
	public void MoveAction()
	{
		// First Appearing..
		if( m_nStatus == PlaneStatus.DISAPPEAR_STATUS && m_nAppearCount > 0 ) {
			// Returning here skips movement and animation for the first 30 frames.
			m_nAppearCount--;
			return;
		}
		else if( m_nStatus == PlaneStatus.DISAPPEAR_STATUS ) {
			m_nStatus = PlaneStatus.NORMAL_STATUS;
		}
		
		// 라인에서 이탈되면 먼저 표시가 사라진다.
		if( m_CountLineMark > 0 ) m_CountLineMark--;
		
		//정상 착륙된 비행기라면 사라진다.
		if( m_countLand > 0 ) {
			m_countLand--;
			// For example, a count of 20 gives opacity 127. While fading, the plane neither moves
			// nor animates.
			setOpacity((int)(255.0*m_countLand/40.0));
		} else {
			if( m_nStatus == PlaneStatus.LAND_STATUS && m_countLand <= 0 ) {
				// Reached on the frame after the fade count hits zero; that same frame still runs
				// movement below.
				m_nStatus = PlaneStatus.RELEASE_STATUS;
			}
			
			if( m_nType == AirPlanType.HELICOPTERTYPE ) {
				
				if( m_nStatus == PlaneStatus.SELECT_STATUS ) {
					if( m_bHeliAni ) setTexture( m_textureHeliSel );
					else setTexture( m_textureSel );
				}
				else if( m_nStatus == PlaneStatus.OK_STATUS ) {
					if( m_bHeliAni ) setTexture( m_textureHeliOK );
					else setTexture( m_textureOK );
				}else {
					if( m_bHeliAni ) setTexture( m_textureHeli );
					else setTexture( m_texture );
				}
				// Toggling each frame alternates the two textures for the current status, which
				// overrides whatever setStatus set.
				m_bHeliAni = !m_bHeliAni;
			}
				
			// 이동할 점이 잇는 경우
			CCPoint ptCur = CCPoint.ccp( getPositionX(), getPositionY() );
			int nMoveCount = m_arrayPoint.size();
			if( nMoveCount > 0 ) {
				CCPoint ptDest = m_arrayPoint.get(0);
				m_angle = CCMacros.CC_RADIANS_TO_DEGREES(CCPoint.ccpToAngle(CCPoint.ccpSub( ptDest, ptCur)));
				ptCur = CCPoint.ccp( (float)(ptCur.x + m_speed * Math.cos(CCMacros.CC_DEGREES_TO_RADIANS(m_angle))), (float)(ptCur.y + m_speed * Math.sin(CCMacros.CC_DEGREES_TO_RADIANS(m_angle))) );
				// The step is kept only while it stays nearer to m_ptPrev than the waypoint is.
				// Otherwise the plane stays put this frame, and the waypoint becomes m_ptPrev and
				// is dropped. m_ptPrev is set only here and in setStatus(SELECT_STATUS), so that
				// call has to come first.
				if( CCPoint.ccpDistance( m_ptPrev, ptDest) > CCPoint.ccpDistance( m_ptPrev, ptCur) )
				{
					setPosition( ptCur.x, ptCur.y );
				}
				else 
				{
					m_ptPrev = ptDest;
					m_arrayPoint.remove(0);
				}					
			}
			else {
				// A selected plane with no waypoints holds still and also skips rotation easing.
				if( m_nStatus == PlaneStatus.SELECT_STATUS )
					return;
				
				if( m_bFirst ) {
					if( ptCur.x < 0 || ptCur.x > m_szArea.width ) {
						// Mirror horizontally at the left or right edges; the branch below mirrors
						// vertically at the top or bottom.
						m_angle = 180 - m_angle;
					}
					else if( ptCur.y < 0 || ptCur.y > m_szArea.height ) {
						// For example, heading 30 becomes -30; at a side edge, 30 becomes 150.
						m_angle = -m_angle;
					}
				}
				else {
					if( CCRect.containsPoint( s_rtScreen, ptCur ) ) m_bFirst = true;
				}				
				setPosition( (float)(ptCur.x + m_speed*Math.cos(CCMacros.CC_DEGREES_TO_RADIANS(m_angle))), (float)(ptCur.y + m_speed*Math.sin(CCMacros.CC_DEGREES_TO_RADIANS(m_angle))) );				
			}
			
			if( m_angleTemp != m_angle ) {
				// This takes the shorter way round. With temp 170 and angle -170, temp becomes
				// -190. It then steps to -180 and, on the next frame, snaps to -170.
				if( Math.abs( m_angleTemp - m_angle ) > 180 ) {
					if( m_angleTemp > m_angle ) {
						m_angleTemp -= 360;
					}else {
						m_angleTemp += 360;
					}
				}
				if( Math.abs( m_angleTemp - m_angle ) > ROTATE_STEP ) {
					if( m_angleTemp < m_angle )
						m_angleTemp += ROTATE_STEP;
					else m_angleTemp -= ROTATE_STEP;
				}
				else m_angleTemp = m_angle;
				setRotation( 90 - m_angleTemp );
			}
		}
	}
	
	public void AddPoint( CCPoint point )
	{
		// The first point is always stored; later points are stored only if they lie more than
		// s_StepMoveLimit from the last one.
		if( m_arrayPoint.size() > 0 ) {
			CCPoint ptPrev = m_arrayPoint.get(m_arrayPoint.size()-1);
			if( CCPoint.ccpDistance( ptPrev, point ) > s_StepMoveLimit )
				m_arrayPoint.add( point );
		} else if( m_arrayPoint.size() == 0 ) 
			m_arrayPoint.add( point );
	}
	
	/**
	 * Returns the same list object as the public m_arrayPoint, not a copy.
	 */
	public ArrayList<CCPoint> arrayPoint() {
		return m_arrayPoint;
	}
	
	public void setStatus( int status ) {
		switch( status ) {
		case PlaneStatus.NORMAL_STATUS:
			setTexture( m_texture );
			break;
		case PlaneStatus.SELECT_STATUS:
			// Records the start position that MoveAction measures waypoint progress from.
			m_ptPrev = CCPoint.ccp( getPositionX(), getPositionY() );
			setTexture( m_textureSel );
			break;
		case PlaneStatus.OK_STATUS:
			setTexture( m_textureOK );
			break;
		case PlaneStatus.LAND_STATUS:
			m_countLand = 40;
			break;
		}
		// The status is stored for every value, including those with no case above.
		m_nStatus = status;
	}
	
	public CCRect GetFrameRealRect()
	{
		CCPoint point = CCPoint.ccp( getPositionX(), getPositionY() );
		CCSize size = CCSize.make( getWidth(), getHeight() );
		// Shrinks the box to two thirds, centered on the position; for example, 60x45 becomes
		// 40x30.
		size.width = (size.width/3*2);
		size.height = (size.height/3*2);
		
		return CCRect.make( point.x - size.width/2, point.y - size.height/2, size.width, size.height );
	}

	public CCRect GetFrameRect()
	{
		CCPoint point = CCPoint.ccp( getPositionX(), getPositionY() );
		CCSize size = CCSize.make( getWidth(), getHeight() );
		
		// The full sprite size, centered on the node position.
		return CCRect.make( point.x - size.width/2, point.y - size.height/2, size.width, size.height );
	}

	public CCPoint hintPoint()
	{
		return m_ptHint;
	}
	public int planeType() {
		return m_nType;
	}

	public class PlaneStatus {
		public static final int NORMAL_STATUS = 0;
		public static final int SELECT_STATUS = 1;
		public static final int OK_STATUS = 2; 
		/**
		 * The status set at construction, held until m_nAppearCount runs out.
		 */
		public static final int DISAPPEAR_STATUS = 3;
		public static final int LAND_STATUS = 4;
		public static final int RELEASE_STATUS = 5;
	}
	
	public class AirPlanType {
		public static final int PLANETYPE = 0;
		public static final int HELICOPTERTYPE = 1;
		public static final int FIGHTERTYPE = 2;
		public static final int STEALTHTYPE = 3;
	}
	
	public class AirFieldType {
		public static final int AIRFFIELDWHITE = 0;
		public static final int AIRFIELDRED = 1;
		public static final int AIRFIELDHELI = 2;
	}

}
