/*
 * Groups constants for dictionary database definitions; here only the engine kind enum.
 */
package com.cylazo.mireza.sdk.core;

public class DBInfoDefine {
	/**
	 * The engine a dictionary runs on. The order matters: when a dictionary is supported by both,
	 * the later (newer) engine is kept.
	 */
	public enum DICT_ENGINE_TYPE {
		DICT_3_ENGINE,
		DICT_4_ENGINE
	}
}
