/*
 * Spell-check result codes: zero means success, and every failure is a distinct negative value
 * from -11 down to -23, so a caller can test result < 0 for any error.
 */
package com.cylazo.mireza.core.define;

public class SpellCheckDefines {
	public final static int ERR_SPELL_NONE = 0;
	public final static int ERR_SPELL_OUTMEMORY = -11;
	public final static int ERR_SPELL_FILEOPEN = -12;
	public final static int ERR_SPELL_INVALIDDB = -13;
	public final static int ERR_SPELL_INVALIDPARAM = -14;
	public final static int ERR_SPELL_NOTIMPLEMENTED = -15;
	public final static int ERR_SPELL_INVALIDDATA = -16;
	public final static int ERR_SPELL_UNLOADDB = -17;
	public final static int ERR_SPELL_UNSUPPORT_LANGUAGE = -18;
	public final static int ERR_SPELL_ALREADY_OPEN = -19;
	public final static int ERR_SPELL_MISMATCH_LANGUAGETYPE = -20;
	public final static int ERR_SPELL_UNKNOWN = -21;
	public final static int ERR_SPELL_CANNOTFIND = -22;
	public final static int ERR_SPELL_PHONET_RULE = -23;
}
