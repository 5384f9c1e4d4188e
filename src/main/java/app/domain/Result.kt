package app.domain

import model.NameItem

/**
 * The English spellings found for one name.
 */
data class Result(val items: List<NameItem>)
