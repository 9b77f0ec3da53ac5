/*
 * Reads recorded throwables as observable LiveData, all summaries or one by id, and deletes all of
 * them or those older than a threshold in suspend calls.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.chuckerteam.chucker.internal.data.entity.RecordedThrowable
import com.chuckerteam.chucker.internal.data.entity.RecordedThrowableTuple

internal interface ThrowableDao {
    val throwableTuples: LiveData<List<RecordedThrowableTuple>>

    fun getThrowableById(id: Long): LiveData<RecordedThrowable?>

    suspend fun deleteAll()

    suspend fun deleteOlderThan(threshold: Long)
}
