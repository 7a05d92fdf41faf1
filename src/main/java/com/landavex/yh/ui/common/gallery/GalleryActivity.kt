/*
 * Shows a list of Gallery items as a three-column grid. The list travels in the start intent under
 * the "data" key: start copies it into an ArrayList of parcelables, and initView reads it back and
 * gives it to GalleryAdapter. No presenter is created, and both error callbacks do nothing.
 */
package com.landavex.yh.ui.common.gallery

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.APIError
import app.api.model.Gallery
import app.mvp.BaseMvpActivity
import app.mvp.BasePresenter
import app.mvp.MvpView
import app.ui.gallery.GalleryAdapter
import com.landavex.yh.R

/**
 * 相册：用户的相册图片排成网格。
 */
class GalleryActivity : BaseMvpActivity<BasePresenter<MvpView>>(), MvpView {

    companion object {
        @JvmStatic
        fun start(context: Context?, gallery: List<Gallery>?) {
            // A null context starts nothing, and a null list is sent as an empty one.
            context?.startActivity(Intent(context, GalleryActivity::class.java)
                .putParcelableArrayListExtra("data", ArrayList(gallery ?: emptyList())))
        }
    }

    override fun createPresenter(): BasePresenter<MvpView>? = null

    override fun getLayoutId() = R.layout.activity_gallery

    override fun initView() {
        findViewById<RecyclerView>(R.id.mList)!!.run {
            layoutManager = GridLayoutManager(context, 3)
            // A missing "data" extra falls back to an empty list, which gives an empty grid.
            adapter = GalleryAdapter(intent.getParcelableArrayListExtra<Gallery>("data") ?: emptyList())
        }
    }

    override fun onResult(error: APIError) {}

    override fun onError(throwable: Throwable) {}
}
