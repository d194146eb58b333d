package com.app.cornishpiratesrfu.POJO.SponcerList

/**
 * The sponsor answer: {"data": {"code", "data": [{"image", "url"}]}}.
 */
class SponcerList(var data: Data)

/**
 * The sponsor grid's items; an empty list gives no rows.
 */
class Data(var code: Int?, var data: ArrayList<Sponcer>)

class Sponcer(var image: String, var url: String)
