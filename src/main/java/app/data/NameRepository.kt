/*
 * Contract for a suspending lookup of one name's English spellings as a Result.
 */
package app.data

import app.domain.Result

interface NameRepository {
    suspend fun fetch(name: String): Result
}
