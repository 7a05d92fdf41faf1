/*
 * Lets the user pick files from a four-column grid and numbers each pick in the order it was made.
 * FilePresenter gets this activity as its context and then runs as the LoaderManager callback for
 * loader 0. The loaded items come back through onFilesLoaded, which replaces the adapter's list.
 * Taps go through toggle, which keeps the picked items' index values running from 1 upward without
 * gaps. The done button passes the picked items, sorted with FileItemComparator, to
 * PickerLauncher.listener and closes the screen.
 */
package com.landavex.yh.ui.common.picker

import android.view.View
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.listener.OnItemClickListener
import app.api.APIError
import app.auth.showToast
import app.mvp.BaseMvpActivity
import app.ui.picker.FileItem
import app.ui.picker.FileItemComparator
import app.ui.picker.FilePresenter
import app.ui.picker.FilesView
import app.ui.picker.PickerAdapter
import app.ui.picker.PickerLauncher
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landavex.yh.R

/**
 * 选图：列出设备上最新的图片或视频（PickerLauncher.fileType），最多选 PickerLauncher.maxCount 个，
 * 角标是选中的先后；完成时按先后交给 PickerLauncher.listener。
 */
class PickerActivity : BaseMvpActivity<FilePresenter>(), FilesView {

    private val adapter = PickerAdapter()

    override fun createPresenter() = FilePresenter()

    override fun getLayoutId() = R.layout.activity_picker

    override fun initView() {
        findViewById<RecyclerView>(R.id.mList)!!.run {
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@PickerActivity.adapter
        }
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = toggle(position)
        })
        findViewById<View>(R.id.mDone)!!.setOnClickListener {
            // If no listener is set, the picks are dropped, but the screen still closes.
            PickerLauncher.listener?.invoke(pickedFiles().sortedWith(FileItemComparator()))
            finish()
        }
        presenter?.let {
            it.context = this
            // The context is set before initLoader because initLoader can call into the presenter
            // right away when the loader does not exist yet.
            LoaderManager.getInstance(this).initLoader(0, null, it)
        }
    }

    /**
     * Returns the picked items in list order, not pick order. Their index fields carry the pick
     * order.
     */
    private fun pickedFiles() = adapter.data.map { it as FileItem }.filter { it.selected }

    private fun toggle(position: Int) {
        val item = adapter.data[position] as FileItem
        val picked = pickedFiles()
        if (item.selected) {
            // 取消一个，排在它后面的序号往前挪
            item.selected = false
            // With picks numbered 1, 2 and 3, un-picking number 2 leaves 1 and 3, and 3 becomes 2.
            picked.filter { it.index > item.index }.forEach { it.index -= 1 }
        } else if (picked.size < PickerLauncher.maxCount) {
            item.selected = true
            // picked was collected before this item changed, so with two items picked, this one
            // gets index 3. Once maxCount items are picked, taps on unpicked items change nothing.
            item.index = picked.size + 1
        }
        // The whole list is redrawn because other items' number badges may have changed.
        adapter.notifyDataSetChanged()
    }

    override fun onFilesLoaded(result: List<FileItem>) {
        adapter.setList(result)
    }

    override fun onResult(error: APIError) {}

    override fun onError(throwable: Throwable) {
        showToast(this, throwable.message)
    }
}
