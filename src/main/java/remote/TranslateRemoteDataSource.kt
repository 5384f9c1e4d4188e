/*
 * Fetches romanizations for a name and flattens them into one Result.
 */
package remote

import api.NameTranslateService
import app.data.RemoteDataSource
import app.domain.Result
import model.NameItem

class TranslateRemoteDataSource(private val service: NameTranslateService) : RemoteDataSource {
    override suspend fun fetch(name: String): Result {
        // A missing aResult, or a missing aItems below it, counts as an empty list.
        val results = service.romanize(name).aResult.orEmpty()
        // score must be a whole-number string: "87" gives useRate 87, while "87.5" throws
        // NumberFormatException.
        return Result(results.flatMap { it.aItems.orEmpty() }.map { NameItem(it.name, it.score.toInt()) })
    }
}
