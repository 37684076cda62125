package com.fenlatro.app.dataprovider

import java.io.Serializable

/**
 * The score of a location; Serializable because LocationModel is.
 */
class ScoreModel : Serializable
