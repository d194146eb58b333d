/*
 * Holds a fixture's link and display title as mutable strings.
 */
package com.app.cornishpiratesrfu.Model

class FixtureModel(var url: String, var title: String)
