/*
 * Wraps one SoundPool shared through a static field by all instances, plus a map from caller keys
 * to the sound IDs that load returns. playSound plays the sound at equal left and right volume and
 * returns a stream ID, which setVolume, stopSound and pauseSound use. After clear, a new instance
 * must be constructed before any other call.
 */
package com.syleno.apps.photography.spynocular;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager 
{
	private static SoundPool mSoundPool;
	private static HashMap<Integer, Integer> mSoundPoolMap;
	private Context 	mContext;
	
	
    public SoundManager(Context pCon, int pStreamNumbers) 
    {
        mContext = pCon;
        // The pool is static, so an existing pool is reused and pStreamNumbers is ignored, while
        // the map below is replaced, dropping earlier keys.
        while(mSoundPool == null)
        {
        	mSoundPool = new SoundPool( pStreamNumbers, AudioManager.STREAM_MUSIC , 0);
        }
        mSoundPoolMap = new HashMap<Integer, Integer>();
    }
    
    public void addSound( int pIdKey,int pResID )
    {
            mSoundPoolMap.put( pIdKey, mSoundPool.load( mContext, pResID, 1 ) );
    }  
    
    public int playSound( int pIndex,float pVolumePercent )
    {
        // A key with no sound yields null from the map, and unboxing it throws
        // NullPointerException.
        return mSoundPool.play( mSoundPoolMap.get( pIndex ), 
        		pVolumePercent, pVolumePercent, 1, 0, 1f );
    }
    
    public void setVolume( int streamID,float VolumePercent )
    {
       mSoundPool.setVolume( streamID, VolumePercent , VolumePercent );
    }
    
    public void stopSound(int streamID)
    {
    	mSoundPool.stop(streamID);
    }
    
    public void pauseSound(int streamID)
    {
    	mSoundPool.pause(streamID);
    }
    
    public void clear()
    {
    	if(mSoundPool != null)
    	{
    		mSoundPool.release();
    		mSoundPool = null;
    	}
    	if(mSoundPoolMap != null)
    	{
    		mSoundPoolMap.clear();
    		mSoundPoolMap = null;
    	}
    }

}
