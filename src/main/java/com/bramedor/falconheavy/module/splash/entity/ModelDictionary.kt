/*
 * Pairs a language with its map of definition keys to text.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class ModelDictionary(val language: String, val definitions: HashMap<String, String>)
