/*
 * Suspend wrapper that only delegates to the manager's unlock check.
 */
package com.garlano.coreprovider.billing

suspend fun refreshBillingCoroutine(manager: BillingUnlockManager) {
    manager.runUnlockCheck()
}
