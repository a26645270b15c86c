package galbedex.lib.ui

/**
 * 拥有 ViewModel 的页面实现
 */
interface ViewModelPage<VM : BaseViewModel> {
    /**
     * VM的运行时类型
     */
    val viewModelClass: Class<VM>
}
