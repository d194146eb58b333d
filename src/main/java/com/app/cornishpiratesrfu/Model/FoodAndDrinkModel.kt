/*
 * Pairs a food and drink heading with its detail text.
 */
package com.app.cornishpiratesrfu.Model

class FoodAndDrinkModel(var title: String, var detail: String)
