package com.tordato.countryradios.screens.reorderfavorites

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordato.countryradios.databinding.ListWithToolbarBinding
import com.tordato.radios.no.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Edits the favorites: drag a row by its handle to move it, delete removes it. Nothing is stored
 * until save; the back arrow leaves without saving. The screen is built in code: a toolbar with
 * the save button above the list.
 */
class ReorderFavoritesFragment : Fragment() {

    val viewModel = viewModels<ReorderFavoritesViewModel>()

    var adapter: ReorderFavoritesAdapter? = null

    /**
     * Object ids of the favorites deleted on this screen, removed from the database on save.
     */
    val deleteIds: MutableList<Long> = mutableListOf()

    val itemTouchHelper: ItemTouchHelper by lazy { ReorderFavoritesFragmentLambda(this, 1).invoke() as ItemTouchHelper }

    var binding: ListWithToolbarBinding? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = viewModel.value
        // Loaded once per view model, so a recreated view keeps the edited order.
        if (model.favoritesLiveData.value == null) {
            model.viewModelScope.launch(Dispatchers.IO) { loadFavorites(model) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val toolbar = Toolbar(context)
        toolbar.id = View.generateViewId()
        toolbar.title = getString(R.string.TRANS_DRAWER_ROW_FAVORITES)
        toolbar.setNavigationIcon(R.drawable.cr_grid_action_back)
        toolbar.setNavigationOnClickListener(ReorderClickListener(this, 0))
        val save = Button(context)
        save.setText(android.R.string.ok)
        save.setOnClickListener(ReorderClickListener(this, 1))
        toolbar.addView(save, Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END))

        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        val root = RelativeLayout(context)
        root.addView(toolbar, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val listParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        listParams.addRule(RelativeLayout.BELOW, toolbar.id)
        root.addView(list, listParams)
        val viewBinding = ListWithToolbarBinding(root, list, toolbar)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = binding!!.recyclerView
        val listAdapter = ReorderFavoritesAdapter(requireContext(), androidx.appcompat.app.Q(this, 15))
        adapter = listAdapter
        list.adapter = listAdapter
        itemTouchHelper.attachToRecyclerView(list)
        // The adapter is dropped with the view; the click listener and observers then skip.
        com.facebook.appevents.iap.m.v(this, ReorderFavoritesFragmentLambda(this, 0))

        val model = viewModel.value
        model.favoritesState.observe(viewLifecycleOwner, Observer(ReorderFavoritesStateObserver(this, 0)))
        model.saveResultState.observe(viewLifecycleOwner, Observer(ReorderFavoritesStateObserver(this, 1)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
