package com.ixvano.ui.ogl.math;

/**
 * This class contains various float-based math helper functions.
 */
public final class FloatMath
{
	/**
	 * Return atan2(x, y)
	 */
	public native static float atan2(float x, float y);
	/**
	 * Return atan(x)
	 */
	public native static float atan(float x);
	/**
	 * Return tan(x)
	 */
	public native static float tan(float x);
	/**
	 * Return sin(x)
	 */
	public native static float sin(float x);
	/**
	 * Return cos(x)
	 */
	public native static float cos(float x);
	/**
	 * Return sqrt(x)
	 */
	public native static float sqrt(float x);
	/** 
	 * can not instantiate
	 */
	private FloatMath()
	{
	}
}
