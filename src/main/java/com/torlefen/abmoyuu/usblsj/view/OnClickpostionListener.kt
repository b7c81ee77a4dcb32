/*
 * Callback that receives one integer from a click or confirmation.
 */
package com.torlefen.abmoyuu.usblsj.view

interface OnClickpostionListener {
    fun onPostionClick(position: Int)
}
