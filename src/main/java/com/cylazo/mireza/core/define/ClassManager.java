/*
 * Creates an object from a class name by reflection; every failure is logged and turned into null,
 * so callers need only a null check.
 */
package com.cylazo.mireza.core.define;

import android.util.Log;

public class ClassManager {
	/**
	 * Makes an instance of the named class through its public no-argument constructor. Returns
	 * null when the class is missing or can't be made.
	 */
	public static Object getClassInstance(String className) {
		try {
			return Class.forName(className).getConstructor().newInstance();
		} catch (Exception e) {
			Log.e("ClassManager", "can't make " + className + ": " + e);
		} catch (LinkageError e) {
			Log.e("ClassManager", "can't load " + className + ": " + e);
		}
		return null;
	}
}
