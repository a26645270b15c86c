/*
 * Builds the filter items from two resource arrays that share an index, pairing each title with
 * the drawable at the same position, and exposes them as LiveData alongside the selection and UI
 * state.
 */
package com.obdera.prettycamera.ui.filter

import androidx.lifecycle.MutableLiveData
import com.obdera.prettycamera.R
import com.obdera.prettycamera.util.AppConfigManager
import galbedex.lib.ui.BaseViewModel

class FilterViewModel : BaseViewModel() {
    val selectedItem = MutableLiveData<FilterAdapter.FilterItem>()
    val items = MutableLiveData<List<FilterAdapter.FilterItem>>().apply {
        val arrayList = arrayListOf<FilterAdapter.FilterItem>()
        val titles = context.resources.getStringArray(R.array.filter_title)
        val images = context.resources.obtainTypedArray(R.array.filter_img)
        // The titles set the count. An index with no drawable falls back to filter_icon_normal,
        // and only index 0 starts checked.
        titles.forEachIndexed { index, title ->
            arrayList.add(FilterAdapter.FilterItem(index, images.getResourceId(index, R.drawable.filter_icon_normal), title, index == 0))
        }
        images.recycle()
        value = arrayList
    }

    /**
     * Read once when the view model is created.
     */
    val enabledState = MutableLiveData(AppConfigManager.hasPremiumAccess())
    val visibleState = MutableLiveData<Boolean>(true)
}
