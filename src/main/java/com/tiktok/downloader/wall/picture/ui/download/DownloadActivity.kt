/*
 * Shows the list of downloaded files and handles each row action: delete, set as ringtone, play
 * and open. Every action first checks that the file still exists on disk. If the file is gone, its
 * entry is pruned from the adapter list and the count in countViewModel is set to the new size, so
 * both stay in step. Only existing files reach the dialog, the ringtone call, the player or the
 * launcher. Ringtone setting runs on the IO dispatcher and reports its result on the main thread.
 */
package com.tiktok.downloader.wall.picture.ui.download

import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.tiktok.downloader.video.nowatermark.R
import com.tiktok.downloader.wall.picture.base.BaseActivity
import com.tiktok.downloader.wall.picture.core.model.FileModel
import com.tiktok.downloader.wall.picture.ui.preview.VideoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.ActionViewModel
import unnamed.ActivityDownloadBinding
import unnamed.AppContext
import unnamed.CountViewModel
import unnamed.FileAdapter
import unnamed.FileLauncher
import unnamed.ManagerFiles
import unnamed.OnItemDownloadListener
import unnamed.RConfirmListener
import unnamed.RDeleteFileDialog
import unnamed.SpHelper
import unnamed.Tools
import unnamed.setSingleClickListener
import unnamed.showCenterToast

class DownloadActivity : BaseActivity<ActivityDownloadBinding>(), OnItemDownloadListener, RConfirmListener {

    //Adapter
    private val fileAdapter: FileAdapter by inject { parametersOf(this) }
    //ViewModel
    private val countViewModel: CountViewModel by viewModel()
    /**
     * Injected with this activity as parameter, like the adapter; it receives preview requests and
     * delete notifications.
     */
    private val actionViewModel: ActionViewModel by inject { parametersOf(this) }

    companion object {
        /**
         * The activity is started with no extras; the list comes from countViewModel and the
         * adapter.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DownloadActivity::class.java))
        }
    }

    /**
     * on Delete File
     * @param fileModel
     */
    override fun deleteFile(fileModel: FileModel) {
        // A missing file is dropped from the list at once, without showing the confirm dialog.
        if (!fileModel.file.exists()) {
            fileModel.file.delete()
            // A new list is built from a copy and submitted, instead of changing currentList in
            // place. remove drops the first element equal to fileModel. For example, 5 items
            // become 4 and the count is set to 4. If no element matches, the size and count stay
            // the same.
            val updatedList: MutableList<FileModel> = fileAdapter.currentList.toMutableList()
            updatedList.remove(fileModel)
            countViewModel.setCount(updatedList.size)
            fileAdapter.submitList(updatedList)
        } else {
            // The list and count change only when the user confirms; on cancel the file and the
            // row are kept.
            RDeleteFileDialog(this, fileModel.file.name) { confirm ->
                if (confirm) {
                    //Show Delete Complete
                    showCenterToast(R.string.txt_delete_complete)
                    //Delete Item
                    fileModel.file.delete()
                    //Update Adapter
                    val updatedList: MutableList<FileModel> = fileAdapter.currentList.toMutableList()
                    updatedList.remove(fileModel)
                    countViewModel.setCount(updatedList.size)
                    fileAdapter.submitList(updatedList)
                    // Runs after the list and count are updated, so both already reflect the
                    // removal.
                    actionViewModel.onFileDeleted()
                }
            }
        }
    }
    /**
     * Init Views
     */
    override fun initViews() {
        //Back
        viewBinding.btBack.setSingleClickListener {
            finish()
        }
        //Count
        viewBinding.setViewModel(countViewModel)
        //Recycler View
        viewBinding.rvDownload.layoutManager = LinearLayoutManager(this)
        // Rows call back into this activity through OnItemDownloadListener.
        viewBinding.rvDownload.adapter = fileAdapter
        //Image
        Glide.with(AppContext.get())
            .load(R.drawable.ic_no_data)
            .into(viewBinding.ivNoData)
        //count
        countViewModel.loadData()
    }
    /**
     * Layout Id
     * @return Layout
     */
    override fun getLayoutId(): Int = R.layout.activity_download
    /**
     * Init Data
     */
    override fun initData() {}
    /**
     * Init Listeners
     */
    override fun initListeners() {}
    /**
     * Init observers
     */
    override fun initObservers() {}
    /**
     * On Set Ring
     * @param fileModel
     */
    override fun onSetRing(fileModel: FileModel) {
        // Same pruning as in deleteFile when the file has vanished.
        if (!fileModel.file.exists()) {
            fileModel.file.delete()
            val updatedList: MutableList<FileModel> = fileAdapter.currentList.toMutableList()
            updatedList.remove(fileModel)
            countViewModel.setCount(updatedList.size)
            fileAdapter.submitList(updatedList)
        } else {
            //Check permission
            if (ManagerFiles.check(this)) {
                // If ManagerFiles.check fails, nothing runs and no message is shown. Any exception
                // from setRing is swallowed, which leaves isSuccess false and leads to the error
                // toast.
                lifecycleScope.launch(Dispatchers.IO) {
                    var isSuccess: Boolean = false
                    //Set Ring
                    try {
                        isSuccess = ManagerFiles.setRing(
                            fileModel.file,
                            AppContext.get(),
                            RingtoneManager.TYPE_RINGTONE
                        )
                    } catch (e: Exception) {
                    }
                    // The toast must be shown on the main thread. isActivityAlive skips it when
                    // the activity has finished while the IO work was running.
                    withContext(Dispatchers.Main) {
                        //Check activity is still alive
                        if (isActivityAlive()) {
                            //Show message
                            this@DownloadActivity.showCenterToast(
                                if (isSuccess) R.string.txt_setring_complete else R.string.txt_error
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Row delete clicks share deleteFile, including its missing-file pruning and the confirm
     * dialog.
     */
    override fun onDeleteClick(fileModel: FileModel) {
        deleteFile(fileModel)
    }

    override fun onItemPlay(fileModel: FileModel) {
        // Same pruning as in deleteFile when the file has vanished.
        if (!fileModel.file.exists()) {
            fileModel.file.delete()
            val updatedList: MutableList<FileModel> = fileAdapter.currentList.toMutableList()
            updatedList.remove(fileModel)
            countViewModel.setCount(updatedList.size)
            fileAdapter.submitList(updatedList)
        } else {
            //Check File Type
            if (Tools.checkFileType(fileModel.file) == "mp4") {
                //Get File Path
                val filePath = fileModel.file.path
                //put last file play
                SpHelper.put(this, "key_video_play", filePath)
                // The path is passed through SpHelper under "key_video_play", not through the
                // intent, so the put above must come first.
                VideoActivity.start(this)
            } else {
                // Any file type other than mp4 goes to the preview through actionViewModel instead
                // of VideoActivity.
                actionViewModel.openPreview(fileModel)
            }
        }
    }

    /**
     * Row clicks and openFile share the same existence check.
     */
    override fun onItemClick(fileModel: FileModel) {
        openFile(fileModel)
    }

    override fun openFile(fileModel: FileModel) {
        // Same pruning as in deleteFile when the file has vanished.
        if (!fileModel.file.exists()) {
            fileModel.file.delete()
            val updatedList: MutableList<FileModel> = fileAdapter.currentList.toMutableList()
            updatedList.remove(fileModel)
            countViewModel.setCount(updatedList.size)
            fileAdapter.submitList(updatedList)
        } else {
            //Open File
            FileLauncher.openFile(fileModel, this)
        }
    }
}
