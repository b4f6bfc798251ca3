package com.pelmelix.m2sdk.di.modules

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/**
 * Helper object to create a single instance factory and index it in the module
 */
@OptIn(KoinInternalApi::class)
object DefinitionHelper {
    /**
     * Registers beanDefinition in module as a singleton, indexed under its primary type only, and
     * returns that factory.
     */
    fun declareInstance(
        beanDefinition: BeanDefinition<*>,
        module: Module,
    ): SingleInstanceFactory<*> {
        val instanceFactory = SingleInstanceFactory(beanDefinition)
        module.indexPrimaryType(instanceFactory)
        return instanceFactory
    }
}
