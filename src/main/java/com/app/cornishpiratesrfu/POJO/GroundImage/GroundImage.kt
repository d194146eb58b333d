package com.app.cornishpiratesrfu.POJO.GroundImage

/**
 * The groundmap answer: {"data": {"data": {"image"}}}.
 */
class GroundImage(var data: Data)

/**
 * The inner object; its data key holds the ground image path.
 */
class Data(var data: Ground)

class Ground(var image: String)
