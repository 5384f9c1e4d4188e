/*
 * Implements NameRepository by handing each fetch straight to the injected RemoteDataSource,
 * returning its Result.
 */
package app.data

import app.domain.Result

class RemoteRepository(
    private val remoteDataSource: RemoteDataSource
): NameRepository {
    override suspend fun fetch(name: String): Result {
        return remoteDataSource.fetch(name)
    }
}
