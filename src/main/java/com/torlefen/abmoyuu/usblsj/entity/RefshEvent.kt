package com.torlefen.abmoyuu.usblsj.entity

/** Posted when the settings screen is left, so that views showing the settings redraw. */
class RefshEvent
