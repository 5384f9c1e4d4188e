/*
 * Contract for fetching a name's Result remotely; TranslateRemoteDataSource implements it.
 */
package app.data

import app.domain.Result

interface RemoteDataSource {
    suspend fun fetch(name: String): Result
}
