/*
 * Common base for the data-binding screens. onCreate inflates getLayoutId() into viewBinding and
 * makes the activity the binding's lifecycle owner. It then runs the init hooks in a fixed order
 * ending with loadAds. onDestroy runs release before the framework teardown, so a subclass can
 * still reach its views there.
 */
package com.tiktok.downloader.wall.picture.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import org.koin.androidx.scope.ScopeActivity

/** Binds getLayoutId(); as a ScopeActivity it is handed to what it injects. */
abstract class BaseActivity<VB : ViewDataBinding> : ScopeActivity() {

    lateinit var viewBinding: VB

    abstract fun getLayoutId(): Int

    open fun initView() {}
    open fun initViews() {}
    open fun initData() {}
    open fun initListeners() {}
    open fun initObservers() {}
    open fun release() {}
    open fun hideAds() {}
    open fun loadAds() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DataBindingUtil.setContentView(this, getLayoutId())
        // Must come before the init hooks, because methods such as setViewModel observe LiveData
        // with getLifecycleOwner() and need this owner already in place.
        viewBinding.lifecycleOwner = this
        initView()
        initViews()
        initData()
        initListeners()
        initObservers()
        loadAds()
    }

    override fun onDestroy() {
        release()
        super.onDestroy()
    }

    /**
     * Only RESUMED counts, so a screen that is started but paused is not foreground.
     */
    fun isForeground() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /** True while the screen can still be updated. */
    fun isActivityAlive() = !isFinishing && !isDestroyed
}
