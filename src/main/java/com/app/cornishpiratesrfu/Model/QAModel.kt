/*
 * Pairs a question string with its answer string, both mutable.
 */
package com.app.cornishpiratesrfu.Model

class QAModel(var que: String, var ans: String)
