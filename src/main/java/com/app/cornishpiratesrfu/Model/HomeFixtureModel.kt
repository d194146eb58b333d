/*
 * Pairs a home fixture link with its image URL string.
 */
package com.app.cornishpiratesrfu.Model

class HomeFixtureModel(var url: String, var imageURLS: String)
