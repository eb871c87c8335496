package com.pelvivel.s_muslim.presentation.data.database.entitis

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A favorite: the content position it opens and its title. */
@Entity
class Subchapters(@PrimaryKey val number: Int, val title: String)
