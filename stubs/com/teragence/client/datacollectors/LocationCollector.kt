// Stand-in for the Teragence SDK's LocationCollector (com.teragence.client.datacollectors, not served
// by any registry): the helpers its location-task listeners go through, handing a task's result or
// failure to the callback waiting for it.
package com.teragence.client.datacollectors

object LocationCollector {
    @JvmStatic
    fun a(result: Any?, callback: (Any?) -> Any?) {
        callback(result)
    }

    @JvmStatic
    fun b(result: Any?, callback: (Any?) -> Any?) {
        callback(result)
    }

    @JvmStatic
    fun c(callback: (Any?) -> Any?, error: Exception) {
        callback(error)
    }

    @JvmStatic
    fun d(callback: (Any?) -> Any?, error: Exception) {
        callback(error)
    }
}
