/*
 * Shows the saved recognized images as a list and lets the user select several of them and delete
 * them. initView builds the adapter over imageBeans and starts in normal mode. onResume reloads
 * the list from CollectionDb on a background task, then on the UI thread reapplies the current
 * mode so the reloaded beans get matching flags. Edit mode is driven by inEditMode together with
 * the isShowCheckOutLayout and isChecked flags on each bean. Deleting counts the checked beans,
 * asks for confirmation, removes them through CollectionDb and reloads when at least one row was
 * removed.
 */
package com.obraren.variant_zoom.activity

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tools.base.activity.BaseBindActivity
import com.umeng.socialize.utils.DeviceConfigInternal
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils
import com.obraren.tool.utils.ThreadUtils2
import com.obraren.variant_zoom.R
import com.obraren.variant_zoom.adapter.CollectionAdapter
import com.obraren.variant_zoom.adapter.CollectionChangeListener
import com.obraren.variant_zoom.adapter.CollectionClickListener
import com.obraren.variant_zoom.bean.RecognizeImageBean
import com.obraren.variant_zoom.databinding.ActivityCollectionBinding
import com.obraren.variant_zoom.db.CollectionDb
import unnamed.AdStateListener
import unnamed.ConfirmDialogBuilder
import unnamed.PageEventTracker

@Route(path = "/variant_zoom/CollectionActivity")
class CollectionActivity : BaseBindActivity<ActivityCollectionBinding>() {

    /**
     * Created in setupRecyclerView; the nullable calls make refreshes before that do nothing.
     */
    private var adapter: CollectionAdapter? = null
    /**
     * Filled in place with clear and addAll rather than reassigned, so the list handed to the
     * adapter stays the one updated here; adapter positions index into it.
     */
    private var imageBeans = mutableListOf<RecognizeImageBean>()
    /**
     * Decides whether item taps open the select screen and whether the delete button acts.
     */
    private var inEditMode = false
    /**
     * Kept so that a second confirmation is not opened while one is already showing.
     */
    private var dialog: Dialog? = null

    override fun inflateBinding(inflater: LayoutInflater) = ActivityCollectionBinding.inflate(inflater)

    override fun initView() {
        PageEventTracker.trackPageEvent("glass_page_display", "page_name", "我的收藏页")
        setupRecyclerView()
        // Starts in normal mode with the bottom bar hidden; the list is still empty here, so only
        // the title icon and the visibility change.
        exitEditMode()

        // Toggles edit mode; with no beans it shows a toast instead of entering edit mode.
        binding.titleBar.setBarRightClickListener {
            if (inEditMode) {
                exitEditMode()
            } else if (imageBeans.isEmpty()) {
                ToastUtils.showSingleToast(this, "没有收藏图片呢~")
            } else {
                enterEditMode()
            }
        }
        binding.tvDelete.setOnClickListener {
            if (!inEditMode) {
                return@setOnClickListener
            }
            if (imageBeans.isEmpty()) {
                ToastUtils.showSingleToast(this, "没有收藏图片呢~")
                return@setOnClickListener
            }
            // For example, three beans with two of them checked gives 2, which is shown in the
            // dialog message.
            val checkedItemCount = countCheckedItems()
            if (checkedItemCount > 0) {
                showDeleteConfirmDialog(checkedItemCount)
            } else {
                ToastUtils.showSingleToast(this, "请至少选择一个收藏图片")
            }
        }
    }

    /**
     * Counts the beans whose isChecked is set; returns zero on an empty list.
     */
    private fun countCheckedItems(): Int {
        var checkedItemCount = 0
        for (imageBean in imageBeans) {
            if (imageBean.isChecked) {
                ++checkedItemCount
            }
        }
        return checkedItemCount
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(DeviceConfigInternal.context);
        binding.collectionList.layoutManager = layoutManager;

        adapter = CollectionAdapter(this, imageBeans,
                mCollectionListener = object : CollectionClickListener {
                    override fun onItemClicked(mItem: RecognizeImageBean, position: Int) {
                        // In edit mode a tap does nothing here; selection goes through
                        // onCheckToggled instead.
                        if (inEditMode) {
                            return;
                        }
                        ARouter.getInstance()
                                .build("/variant_zoom/TextIdentifierSelectActivity")
                                .withString("mUriStr", mItem.mUriStr)
                                .navigation()

                    }

                },
                mChangeListener = object : CollectionChangeListener {
                    override fun onCheckToggled(position: Int) {
                        // Flips the bean's own flag, so getCheckedItems later reads the selection
                        // straight from the list.
                        val imageBean = imageBeans[position]
                        imageBean.isChecked = !imageBean.isChecked
                        adapter?.notifyDataSetChanged()
                    }

                }
        )
        binding.collectionList.adapter = adapter
    }

    /**
     * 加载收藏列表
     */
    private fun reqCollectionList() {
        CollectionDb.async {
            // When getAll returns null, the let block is skipped and both the list and the mode
            // stay as they were.
            return@async this.getAll()?.let {
                ThreadUtils2.runInUiThread {
                    imageBeans.clear()
                    imageBeans.addAll(it)

                    // Reapplying the current mode sets the flags on the new beans and also clears
                    // every check.
                    if (inEditMode) {
                        enterEditMode()
                    } else {
                        exitEditMode()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume, so changes made on other screens appear on return.
        reqCollectionList()
    }

    /***
     * 退出编辑状态
     */
    private fun exitEditMode() {
        inEditMode = false
        binding.titleBar.setBarRightView(R.drawable.icon_edit_text);
        // Both mode switches clear every check, so leaving and re-entering edit mode starts with
        // nothing selected.
        if (!imageBeans.isNullOrEmpty()) {
            imageBeans.forEach {
                it.isShowCheckOutLayout = false
                it.isChecked = false
            }
            adapter?.notifyDataSetChanged()
        }
        binding.bottomLayout.visibility = View.GONE

    }

    /**
     * 进入编辑状态
     */
    private fun enterEditMode() {
        inEditMode = true
        binding.titleBar.setBarRightView(R.drawable.icon_finish_text);
        if (!imageBeans.isNullOrEmpty()) {
            imageBeans.forEach {
                it.isShowCheckOutLayout = true
                it.isChecked = false
            }
            adapter?.notifyDataSetChanged()
        }
        binding.bottomLayout.visibility = View.VISIBLE

    }

    override fun clearState() {
    }

    /**
     * 删除确认弹窗
     * @param count Int
     */
    private fun showDeleteConfirmDialog(count: Int) {
        // Returns early while a dialog is already showing.
        dialog?.apply {
            if (this.isShowing) {
                return
            }
        }
        this.dialog = ConfirmDialogBuilder().showConfirmDialog(this, "删除文件", "确定要删除这${count}个文件", "取消", "确定",
                object : AdStateListener {
                    override fun onReady() {
                        // Only closes the dialog; nothing is deleted on this path.
                        this@CollectionActivity.dismissDialog()
                    }

                    override fun onClosed() {
                        this@CollectionActivity.dismissDialog()
                        // The checked items are read after dismissing, from the flags the user
                        // set.
                        val checkedItems = getCheckedItems()
                        deleteCollectionList(checkedItems)
                    }

                })
    }

    /**
     * 删除收藏项，删除成功后重新加载列表
     * @param mDeleteItems List<RecognizeImageBean>
     */
    private fun deleteCollectionList(mDeleteItems: List<RecognizeImageBean>) {
        CollectionDb.async {
            // The list is reloaded only when deleteAll reports more than zero removed rows;
            // reqCollectionList posts its list update to the UI thread itself.
            if (this.deleteAll(mDeleteItems) > 0) {
                reqCollectionList()
            }
        }
    }

    /**
     * 关闭弹窗
     */
    private fun dismissDialog() {
        dialog?.apply {
            // The reference is cleared only if the dialog was showing, so an already closed dialog
            // stays stored until it is replaced.
            if (this.isShowing) {
                this.dismiss()
                dialog = null
            }
        }
    }

    /**
     * 获取选中项
     * @return List<RecognizeImageBean>
     */
    private fun getCheckedItems(): List<RecognizeImageBean> {
        // Keeps the list order, so deleteAll receives the items in the order they are displayed.
        val checkedItems = mutableListOf<RecognizeImageBean>()

        for (imageBean in imageBeans) {
            if (imageBean.isChecked) {
                checkedItems += imageBean
            }
        }
        return checkedItems
    }
}
