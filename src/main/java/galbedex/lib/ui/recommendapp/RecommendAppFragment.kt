package galbedex.lib.ui.recommendapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import galbedex.lib.R

/**
 * The banner that recommends the app's paid features to users without them.
 */
class RecommendAppFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.recommend_app_fragment, container, false)
}
