package com.kakao.adfit.diagnostics

import com.kakao.adfit.protocol.StackTraceInfo
import com.kakao.adfit.protocol.ThreadRecord

/**
 * [java.lang.Thread] 정보를 [ThreadRecord]로 변환하는 팩토리이다.
 *
 * [includeStackTrace]가 true일 때만 [StackTraceFactory]로 프레임을 구성하며,
 * 프레임은 내부에서 이미 역순 정렬되어 호출 순서를 맞춘 상태이다.
 */
public class ThreadSnapshotFactory(
    private val stackTraceFactory: StackTraceFactory,
    private val includeStackTrace: Boolean = false,
) {

    /**
     * 단일 스레드에 대한 스냅샷을 생성한다.
     *
     * @param isCurrent 현재 스레드 여부
     * @param stackTrace 대상 스레드의 스택 트레이스
     * @param thread 대상 스레드
     */
    private fun buildSnapshot(
        isCurrent: Boolean,
        stackTrace: Array<StackTraceElement>?,
        thread: Thread
    ): ThreadRecord {
        return ThreadRecord().apply {
            this.name = thread.name
            this.priority = thread.priority
            this.id = thread.id
            this.daemon = thread.isDaemon
            this.state = thread.state.name
            this.current = isCurrent
            if (includeStackTrace) {
                // Stack frames are built only when includeStackTrace is true. Frames that come
                // back null or empty leave stackTrace unset.
                val frames = stackTraceFactory.buildStackTrace(stackTrace)
                if (!frames.isNullOrEmpty()) {
                    this.stackTrace = StackTraceInfo(frames)
                }
            }
        }
    }


    /**
     * 런타임에서 수집된 모든 스레드([Thread.getAllStackTraces])를 ThreadRecord 리스트로 변환한다.
     * @param threadIds current로 표시할 스레드 ID 목록
     */
    public fun snapshotAllThreads(
        threadIds: List<Long>?
    ): List<ThreadRecord>? {
        val allThreads = Thread.getAllStackTraces()
        return snapshotThreads(allThreads, threadIds)
    }

    /**
     * 외부에서 전달된(이미 수집된) 스레드-스택 맵을 ThreadRecord 리스트로 변환한다.
     *
     * @param allThreads [Thread.getAllStackTraces] 결과 또는 동일 형태의 맵
     * @param threadIds current로 표시할 스레드 ID 목록
     */
    public fun snapshotThreads(
        allThreads: Map<Thread, Array<StackTraceElement>?>,
        threadIds: List<Long>?
    ): List<ThreadRecord>? {
        val currentThread = Thread.currentThread()

        // An empty map gives null even though the current thread could still be recorded.
        if (allThreads.isEmpty()) return null

        val result = ArrayList<ThreadRecord>()

        // If the calling thread is missing from the map, it is added first with its live stack and
        // always marked current.
        if (!allThreads.containsKey(currentThread)) {
            val curStack = currentThread.stackTrace
            val currentRecord = buildSnapshot(
                isCurrent = true,
                stackTrace = curStack,
                thread = currentThread
            )
            result.add(currentRecord)
        }

        for (entry in allThreads) {
            val thread = entry.key
            val stack = entry.value

            // current ? (currentThread 동일 참조 || threadIds에 포함된 ID)
            val isCurrent = thread === currentThread || (threadIds?.contains(thread.id) == true)

            val record = buildSnapshot(
                isCurrent = isCurrent,
                stackTrace = stack,
                thread = thread
            )
            result.add(record)
        }

        return result
    }
}
