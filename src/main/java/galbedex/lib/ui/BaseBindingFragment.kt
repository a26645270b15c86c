/*
 * Sets up a fragment in two steps: onCreate makes the view model and registers it as a lifecycle
 * observer, then onCreateView inflates layoutId and keeps the binding.
 */
package galbedex.lib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * A data-bound fragment with its view model, which observes the fragment's lifecycle.
 */
abstract class BaseBindingFragment<VM : BaseViewModel, B : ViewDataBinding> : Fragment(), ViewModelPage<VM> {
    lateinit var binding: B
    lateinit var viewModel: VM

    abstract val layoutId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment; viewModelClass comes
        // from ViewModelPage.
        viewModel = ViewModelProvider(this).get(viewModelClass)
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // Uses the view's lifecycle owner, not the fragment, so bound observers stop when the view
        // is destroyed even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
