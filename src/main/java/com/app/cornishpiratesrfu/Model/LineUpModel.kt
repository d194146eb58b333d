/*
 * Holds a line-up position with its link and placeholder text.
 */
package com.app.cornishpiratesrfu.Model

class LineUpModel(var pos: String, var url: String, var placeholder: String)
