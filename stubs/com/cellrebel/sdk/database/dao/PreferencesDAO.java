// Stand-in for the CellRebel SDK's PreferencesDAO (com.cellrebel.sdk.database.dao, not served by any
// registry): keeps Preferences rows in memory.
package com.cellrebel.sdk.database.dao;

import com.cellrebel.sdk.database.Preferences;

public class PreferencesDAO extends InMemoryDAO<Preferences> {
}
