/*
 * Registers TestViewModel through Koin's viewModel definition and DataQualityValidator through a
 * factory definition.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.testing.business.DataQualityValidator
import com.pelmelix.m2sdk.testing.viewmodel.TestViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Dependency injection module for testing components.
 */
val TestingModule = module {
    viewModel<TestViewModel>(definition = TestViewModelFactory)
    // A factory definition builds a fresh DataQualityValidator on every request instead of sharing
    // one instance.
    factory<DataQualityValidator>(definition = DataQualityValidatorFactory)
}
