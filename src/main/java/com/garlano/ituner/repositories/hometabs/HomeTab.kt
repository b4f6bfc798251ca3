package com.garlano.ituner.repositories.hometabs

/**
 * One entry of a home tab's items: a radio (RadioData, by id) or a podcast (PodcastData).
 */
interface HomeTab
