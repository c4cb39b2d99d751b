/*
 * Sorts an array of dictionary type ids by the priority that each of the user's dictionaries
 * reports, behind a lazily created singleton. getReorderedDictList copies the ids into a list,
 * sorts it with a DictListComparator built at that moment from DictManager.getMyDicts(), and
 * caches both the input array and the sorted result; clearSortedListInfo drops that cache so the
 * next call sorts again.
 */
package com.sec.android.app.dictionary.module;

import android.util.SparseIntArray;

import com.sec.android.app.dictionary.core.dataInfo.DictionaryEntry;
import com.sec.android.app.dictionary.view.control.DictManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ReorderDictListModule {
    private static volatile ReorderDictListModule mInstance = null;
    private Integer[] mPreSortedDictList = null;
    private Integer[] mSortedArrayList = new Integer[0];

    private ReorderDictListModule() {
    }

    public static ReorderDictListModule getInstance() {
        if (mInstance == null) {
            synchronized (ReorderDictListModule.class) {
                if (mInstance == null) {
                    mInstance = new ReorderDictListModule();
                }
            }
        }
        return mInstance;
    }

    public static void finalizedInstance() {
        if (mInstance != null) {
            mInstance = null;
        }
    }

    public Integer[] getReorderedDictList(Integer[] dictList) {
        // Arrays use identity equals, so the cached result is reused only when the very same array
        // instance is passed again; a new array with equal contents is sorted again.
        if (mPreSortedDictList == null || !mPreSortedDictList.equals(dictList)) {
            ArrayList<Integer> list = new ArrayList<>();
            for (Integer dict : dictList) {
                list.add(dict);
            }

            DictListComparator comparator = new DictListComparator();
            // Collections.sort is stable, so ids with equal priority keep their input order.
            Collections.sort(list, comparator);

            mPreSortedDictList = dictList;
            mSortedArrayList = list.toArray(new Integer[list.size()]);
        }

        // The cached array itself is returned, so changes a caller makes to it also change what
        // later calls return.
        return mSortedArrayList;
    }

    public void clearSortedListInfo() {
        mPreSortedDictList = null;
        mSortedArrayList = new Integer[0];
    }

    class DictListComparator implements Comparator<Integer> {

        /**
         * Maps each dictionary's DB type to its priority, captured when the comparator is built.
         */
        private SparseIntArray mPriorityByDBType;

        public DictListComparator() {
            mPriorityByDBType = new SparseIntArray();
            ArrayList<DictionaryEntry> dictList = DictManager.getMyDicts();
            if (dictList != null) {
                for (DictionaryEntry de : dictList) {
                    mPriorityByDBType.append(de.getDBType(), de.getPriority());
                }
            }
        }

        @Override
        public int compare(Integer a, Integer b) {
            // SparseIntArray.get returns 0 for a key it lacks, so ids with no matching dictionary
            // sort as priority 0.
            return Integer.compare(mPriorityByDBType.get(a), mPriorityByDBType.get(b));
        }

        @Override
        public boolean equals(Object obj) { return false; }
    }
}
