package com.app.healthmeout.Volley

/**
 * Receives the body of every answer VolleyCommon gets, with the task id the request was sent with.
 */
interface ResponseListener {
    /**
     * int_task_type tells apart answers that arrive at one shared listener.
     */
    fun onTaskComplete(response: String, int_task_type: Int)
}
