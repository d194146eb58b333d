/*
 * Pairs a link with its display title as mutable strings.
 */
package com.app.cornishpiratesrfu.Model

class MoreModel(var url: String, var title: String)
