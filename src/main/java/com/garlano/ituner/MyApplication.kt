/*
 * Makes MyApplication another name for ItunerApplication, so both names refer to one class.
 */
package com.garlano.ituner

typealias MyApplication = ItunerApplication
