/*
 * Pairs a link with a display title, both mutable strings.
 */
package com.app.cornishpiratesrfu.Model

class MannayaModel(var url: String, var title: String)
