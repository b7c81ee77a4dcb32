package com.torlefen.abmoyuu.usblsj.entity

import java.io.Serializable

/** A calculator on the start screen: its title, its icon (which picks the screen) and its formula images' name. */
data class BtnModel(val name: String, val img: Int, val fxName: String) : Serializable
