// Stand-in for the CellRebel SDK's ConnectionTimePassiveDAO (com.cellrebel.sdk.database.dao, not
// served by any registry): keeps ConnectionTimePassive rows in memory.
package com.cellrebel.sdk.database.dao;

import com.cellrebel.sdk.database.ConnectionTimePassive;

public class ConnectionTimePassiveDAO extends InMemoryDAO<ConnectionTimePassive> {
}
