package com.tordato.countryradios.screens.home.tabitem

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.ituner.repositories.NearbyRadioRepository
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.tordato.countryradios.base.viewmodel.UiState
import kotlinx.coroutines.launch

class HomeTabViewModel(
  val tabType: String,
  val homeTabsRepository: HomeTabsRepository,
  val contentRepository: NearbyRadioRepository,
  val favoritesUseCase: FavoritesUseCase
) : ViewModel() {

  /**
   * The server timestamp taken at the last refresh; 0 until the first load has started.
   */
  var lastUpdated: Long = 0

  /**
   * Loading, then Success with the tab's items or Failed (see refreshTab).
   */
  val uiState = MutableLiveData<UiState>()

  /**
   * Loading starts as soon as the ViewModel is created, so it runs once per instance rather than
   * once per attached view.
   */
  init {
    loadTabs()
  }

  val items = uiState

  /**
   * The server timestamp now stored; a newer one than lastUpdated means the tab is stale.
   */
  suspend fun updateCheck(): Long = serverTimestampLambda()

  fun reload() {
    loadTabs()
  }

  private fun loadTabs() {
    viewModelScope.launch {
      // refreshTab sets uiState on the main thread, where viewModelScope resumes after its
      // withContext returns.
      refreshTab(this@HomeTabViewModel)
    }
  }
}
