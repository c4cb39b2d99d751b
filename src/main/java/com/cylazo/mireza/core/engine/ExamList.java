/*
 * Keeps a keyword's examples as two parallel vectors, number and text, which stay the same length
 * because every add and every clear touches both.
 */
package com.cylazo.mireza.core.engine;

import java.util.Vector;

/**
 * Examples of one keyword: each with the number the engine gives it.
 */
public class ExamList {
	private Vector<Integer> mExamNumList = new Vector<Integer>();
	private Vector<String> mExamList = new Vector<String>();

	public void clearList() {
		mExamNumList.clear();
		mExamList.clear();
	}

	public void addExamItem(int examNum, String example) {
		mExamNumList.add(examNum);
		mExamList.add(example);
	}
}
