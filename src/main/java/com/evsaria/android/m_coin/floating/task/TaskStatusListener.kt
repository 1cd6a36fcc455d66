/*
 * Callback receiving the previous and newly computed floating task status.
 */
package com.evsaria.android.m_coin.floating.task

interface TaskStatusListener {
    fun onTaskStatusChanged(preStatus: FloatTaskStatus, currentStatus: FloatTaskStatus)
}
