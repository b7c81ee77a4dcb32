package com.torlefen.abmoyuu.usblsj

/** The screens read their view ids as ViewIds.x, which is R.id.x. */
typealias ViewIds = R.id
