package com.samsung.android.sdk.pen.setting.common

import android.util.Log
import android.view.View
import android.widget.TextView
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilText

class SpenTabGroup {

    companion object {
        private const val TAG = "TabGroup"

        fun handleChildClick(tabGroup: SpenTabGroup, tab: View?) {
            tabGroup.select(tab, true)
        }
    }

    private val mTabs = ArrayList<View>()
    private val mSelectedFontName = SpenSettingUtilText.FontName.MEDIUM
    private val mUnSelectedFontName = SpenSettingUtilText.FontName.REGULAR
    private var mSelectView: View? = null
    private var mSelectedListener: OnTabSelectedListener? = null

    private val mChildClickListener = View.OnClickListener { tab -> handleChildClick(this, tab) }

    /**
     * 탭 배열에 탭을 추가
     *
     * @param tab 탭
     */
    fun addTab(tab: View?) {
        tab?.let { addTab(it, false) }
    }

    /**
     * tab에 해당되는 탭을 선택한다.
     *
     * @param tab 탭
     */
    fun select(tab: Int) {
        // Looks tabs up by view id, without notifying listeners. An unknown id does nothing, and
        // with duplicate ids the first added tab wins.
        getChild(tab)?.let { select(it, false) }
    }

    /**
     * 탭 배열에 탭을 추가
     *
     * @param tab 탭
     * @param isSelect true일 경우 탭을 선택 탭으로 지정
     */
    fun addTab(tab: View?, isSelect: Boolean) {
        addTab(tab, mTabs.size, isSelect)
    }

    /**
     * 탭을 선택하며 선택된 탭을 저장한다.
     *
     * @param tab 탭
     * @param shouldNotifyListeners 리스너에 탭 선택에 대해 알릴지에 대한 여부
     */
    private fun select(tab: View?, shouldNotifyListeners: Boolean) {
        if (tab == null) {
            return
        }

        if (mSelectView != null) {
            // Selecting the current tab changes no state or font; it can only raise
            // onTabReselected.
            if (mSelectView == tab) {
                Log.i(TAG, "Already Selected")
                if (shouldNotifyListeners) {
                    mSelectedListener?.onTabReselected(mSelectView)
                }
                return
            }
            // The old tab is cleared and notified before the new one, so listeners see
            // onTabUnselected before onTabSelected.
            mSelectView?.isSelected = false
            applyFont(mSelectView, false)
            if (shouldNotifyListeners) {
                mSelectedListener?.onTabUnselected(mSelectView)
            }
        }
        tab.isSelected = true
        applyFont(tab, true)
        if (shouldNotifyListeners) {
            mSelectedListener?.onTabSelected(tab)
        }
        // Stored only after onTabSelected runs, so getSelectId() inside that callback still
        // returns the previous tab's id.
        mSelectView = tab
    }

    /**
     * 탭 배열에 탭을 추가
     *
     * @param tab 탭
     * @param position 위치
     */
    fun addTab(tab: View?, position: Int) {
        addTab(tab, position, false)
    }

    /**
     * 탭 배열에 탭을 추가
     *
     * @param tab 탭
     * @param position 위치
     * @param isSelect true일 경우 탭을 선택 탭으로 지정
     */
    private fun addTab(tab: View?, position: Int, isSelect: Boolean) {
        tab?.let {
            // Position must be in 0..size or ArrayList throws IndexOutOfBoundsException. A null
            // tab is ignored.
            mTabs.add(position, tab)
            if (isSelect) {
                // Selecting while adding never notifies the listener.
                mSelectView?.isSelected = false
                applyFont(mSelectView, false)
                mSelectView = tab
            }
            it.isSelected = isSelect
            applyFont(it, isSelect)
            it.setOnClickListener(mChildClickListener)
        }
    }

    /**
     * Text 스타일 설정
     *
     * @param tab 텍스트 변경할 탭
     * @param isSelect 선택 여부
     */
    private fun applyFont(tab: View?, isSelect: Boolean) {
        // Only TextView tabs change typeface. Other views only toggle isSelected.
        if (tab is TextView) {
            val mContext = tab.context
            val typeface = if (isSelect) mSelectedFontName else mUnSelectedFontName
            SpenSettingUtilText.setTypeFace(mContext, typeface, tab)
        }
    }

    /**
     * id에 해당하는 탭을 리턴
     *
     * @param id 탭의 id
     * @return id에 해당하는 탭
     */
    private fun getChild(id: Int): View? {
        for (tab in mTabs) {
            if (tab.id == id) {
                return tab
            }
        }
        return null
    }

    /**
     * 탭들을 모두 삭제하고 관련된 멤버 변수를 null처리 함
     */
    fun close() {
        mTabs.clear()
        mSelectView = null
        mSelectedListener = null
    }

    /**
     * 현재 선택된 탭의 id를 리턴
     *
     * @return 현재 선택된 탭의 id
     */
    fun getSelectId(): Int {
        // Returns 0 when no tab is selected.
        return mSelectView?.id ?: 0
    }

    /**
     * 탭 선택에 대한 콜백을 전달 받을 리스너를 설정
     *
     * @param mSelectedListener 탭 선택에 대한 콜백을 전달 받을 리스너
     */
    fun setOnTabSelectedListener(mSelectedListener: OnTabSelectedListener?) {
        this.mSelectedListener = mSelectedListener
    }

    /**
     * 탭 선택 상태 변경 리스너
     */
    interface OnTabSelectedListener {
        /**
         * 탭 선택 리스너
         *
         * @param tab 선택된 탭
         */
        fun onTabSelected(tab: View?)

        /**
         * 탭 재 선택 리스너
         *
         * @param tab 재 선택된 탭
         */
        fun onTabReselected(tab: View?)

        /**
         * 탭 선택 해제 리스너
         *
         * @param tab 선택 해제된 탭
         */
        fun onTabUnselected(tab: View?)
    }
}
