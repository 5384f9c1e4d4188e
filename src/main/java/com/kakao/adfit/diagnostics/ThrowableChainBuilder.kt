/*
 * Turns a throwable and its cause chain into ExceptionRecords ordered from the innermost cause to
 * the outermost throwable. collectChain walks the cause links, unwraps each
 * ExceptionMechanismException into the throwable it carries plus its mechanism and thread, and
 * calls buildRecord, which takes its stack frames from StackTraceFactory. toRecords copies the
 * resulting deque into a list in the same order.
 */
package com.kakao.adfit.diagnostics

import com.kakao.adfit.common.matrix.exception.ExceptionMechanismException
import com.kakao.adfit.protocol.ExceptionMechanism
import com.kakao.adfit.protocol.ExceptionRecord
import com.kakao.adfit.protocol.StackTraceInfo
import java.util.ArrayDeque
import java.util.Deque
import java.util.HashSet

public class ThrowableChainBuilder(
    private val stackTraceFactory: StackTraceFactory,
) {

    /** 단일 Throwable → ExceptionRecord 1개 생성 */
    private fun buildRecord(
        e: Throwable,
        mechanism: ExceptionMechanism?,
        thread: Thread?,
    ): ExceptionRecord {
        // 패키지 분리
        val pkg = e.javaClass.`package`
        // Strips the package prefix, so "java.lang.IllegalStateException" becomes
        // "IllegalStateException" and a nested "a.b.Outer$Inner" becomes "Outer$Inner". With no
        // package, the full name is kept.
        val name = e.javaClass.name.let { raw ->
            if (pkg != null) raw.replace("${pkg.name}.", "") else raw
        }
        // 필드 분리
        val packageName = pkg?.name
        val message = e.message
        // This is null when the throwable has no non-null frames, but the record still gets a
        // StackTraceInfo wrapping that value.
        val frames = stackTraceFactory.buildStackTrace(e.stackTrace)
        val stackTraceInfo = StackTraceInfo(frames)

        return ExceptionRecord().apply {
            this.name = name
            this.packageName = packageName
            this.message = message
            this.mechanism = mechanism
            this.stackTrace = stackTraceInfo
            // threadId stays unset when no thread is known, which can happen for an
            // ExceptionMechanismException that has no thread.
            thread?.let { this.threadId = it.id }
        }
    }

    /** 주어진 Deque를 그대로 List로 복사 (head→tail 순서 유지) */
    private fun toList(dq: Deque<ExceptionRecord>): List<ExceptionRecord> {
        // The ArrayList copy follows the deque's iteration order, from head to tail.
        return ArrayList<ExceptionRecord>(dq)
    }

    /**
     * cause chain을 따라 ExceptionRecord를 수집해 head=root → tail=outer 순서로 Deque에 담는다.
     * - ExceptionMechanismException은 mechanism/thread 보존
     * - 순환 참조는 HashSet 기반 seen 세트로 방지
     */
    public fun collectChain(throwable: Throwable): Deque<ExceptionRecord> {
        val deque = ArrayDeque<ExceptionRecord>()
        val seen = HashSet<Throwable>()

        var cur: Throwable? = throwable
        // seen.add returns false for a throwable already visited, so a cause cycle ends the walk.
        // Throwable keeps identity equality.
        while (cur != null && seen.add(cur)) {
            var mech: ExceptionMechanism? = null
            var thr: Thread? = null
            var target: Throwable? = cur
            if (cur is ExceptionMechanismException) {
                mech = cur.mechanism
                // If the wrapper carries no throwable, the wrapper itself is recorded.
                target = cur.throwable ?: cur
                thr = cur.thread
            } else {
                // For a plain throwable, this is the thread calling collectChain, not necessarily
                // the thread that threw it.
                thr = Thread.currentThread()
            }

            val record = buildRecord(target!!, mech, thr)
            // Each cause is prepended, so the chain Outer → Mid → Root yields [Root, Mid, Outer].
            deque.addFirst(record)

            // The walk continues from the unwrapped target's cause, so a wrapper's own cause is
            // not followed when it carries a throwable.
            cur = target.cause
        }
        return deque
    }

    /** Throwable → 리스트로 바로 변환 */
    public fun toRecords(throwable: Throwable): List<ExceptionRecord> {
        val deque = collectChain(throwable)
        return toList(deque)
    }
}
