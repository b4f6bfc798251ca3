package com.garlano.mytuner.dataprovider.db.objects

import java.util.LinkedList

/**
 * Streams of a radio tried one after the other; the player drains the queue as it copies the
 * URLs.
 */
class StreamGroup(@JvmField val streams: LinkedList<StreamEntry>)
