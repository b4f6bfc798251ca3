package com.garlano.mytuner.dataprovider.db.objects

// Other names the code gives these types.

/** The playable the player holds. */
typealias PlayableEntity = Playable

/** The playable the player holds. */
typealias PlayableEntry = Playable

/** A clicked playable item of a list. */
typealias PlayableItem = Playable

/** An item of a list. */
typealias ListItem = FavoriteItem

/** An item of a list that can open its menu. */
typealias CommonMediaBaseItem = FavoriteItem

/** The stream being played. */
typealias PlayableWrapper = StreamWrapper

/** The stream being played. */
typealias MediaWrapper = StreamWrapper
