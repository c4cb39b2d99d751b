/*
 * A spinner of dictionary names that keeps a parallel list of db types, so a name's spinner
 * position is its db type's index in that list. Adding and removing update both sides together,
 * and duplicate db types are ignored.
 */
package com.sec.android.app.dictionary.view.control;

import android.content.Context;
import android.util.AttributeSet;

import com.sec.android.app.dictionary.MireZaSDKApp;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.core.SDKDictManager;

import java.util.ArrayList;

public class DictListSpinner extends CustomItemSpinner {

    /**
     * Indexes here must line up with the spinner items added through addItem, which holds when
     * items change only through these methods and clear.
     */
    private ArrayList<Integer> mSpinnerDBTypeList = new ArrayList<Integer>();

    public DictListSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDBType(Integer dbType) {
        if (null == mSpinnerDBTypeList) return;

        if (!mSpinnerDBTypeList.contains(dbType)) {
            mSpinnerDBTypeList.add(dbType);
            addItem(getDictName(dbType));
        }
    }

    public void removeDBType(Integer dbType) {
        if (null == mSpinnerDBTypeList) return;

        if (mSpinnerDBTypeList.contains(dbType)) {
            // The argument is an Integer, so List.remove(Object) removes that value, not the
            // element at that index.
            mSpinnerDBTypeList.remove(dbType);
            removeItem(getDictName(dbType));
        }
    }

    public int getDBType(int position) {
        // Positions past the end give -1.
        if (mSpinnerDBTypeList.size() <= position) {
            return -1;
        } else {
            return mSpinnerDBTypeList.get(position);
        }
    }

    public int getPositionByDBType(Integer dbType) {
        if (mSpinnerDBTypeList.contains(dbType)) {
            return mSpinnerDBTypeList.indexOf(dbType);
        }
        // An unknown db type falls back to position 0, the first item.
        return 0;
    }

    @Override
    public void clear() {
        super.clear();
        // Both lists are cleared so positions stay aligned.
        mSpinnerDBTypeList.clear();
    }

    public ArrayList<Integer> getSpinnerDBTypeList() {
        // Returns the live list, and changes made through it do not reach the spinner items.
        return mSpinnerDBTypeList;
    }

    private String getDictName(int dbType) {
        String dictTitle = null;

        // 65520 stands for the "all dictionaries" entry
        if (65520 == dbType) {
            dictTitle = MireZaSDKApp.getContext().getResources().getString(R.string.all);
        } else {
            dictTitle = SDKDictManager.getInstance().getDictName(dbType);
        }
        return dictTitle;
    }
}
