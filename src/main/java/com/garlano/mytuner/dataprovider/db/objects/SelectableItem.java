package com.garlano.mytuner.dataprovider.db.objects;

import com.garlano.mytuner.dataprovider.db.objects.userdata.SelectableEntityType;

/**
 * Something the user can keep in favorites or recents: stored by its object id under its
 * selected entity type.
 */
public interface SelectableItem {
    long getObjectId();

    SelectableEntityType getSelectedEntityType();
}
