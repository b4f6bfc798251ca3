package com.tordato.countryradios.screens.home.tabitem

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.ituner.repositories.NearbyRadioRepository
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeTabViewModel(
  private val tabType: String,
  private val homeTabsRepository: HomeTabsRepository,
  private val contentRepository: NearbyRadioRepository,
  private val favoritesUseCase: FavoritesUseCase
) : ViewModel() {

  private var lastUpdated: Long = 0

  private val _items = MutableLiveData<Any>()

  /**
   * Loading starts as soon as the ViewModel is created, so it runs once per instance rather than
   * once per attached view.
   */
  init {
    loadTabs()
  }

  val items = _items

  private suspend fun fetchItems(): Any = withContext(Dispatchers.IO) {
  }

  private fun loadTabs() {
    viewModelScope.launch {
      // Setting value directly works here because viewModelScope resumes on the main thread after
      // withContext returns.
      _items.value = fetchItems()
    }
  }
}
