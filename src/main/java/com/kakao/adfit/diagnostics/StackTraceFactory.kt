package com.kakao.adfit.diagnostics

import com.kakao.adfit.protocol.StackFrame

/**
 * 스택 프레임을 직렬화 가능한 형태로 변환하고, in-app 판정 및 호출 순서 정렬을 수행한다.
 *
 * 상류에서 전달된 [in-app 포함/제외] 패키지 규칙을 사용하여 프레임의 출처를 판별하고,
 * [buildStackTrace]는 라인 번호를 정규화하고(포지티브만 유지) 최종 리스트를 역순으로 재배치하여 호출 순서를 맞춘다.
 */
public class StackTraceFactory(
    private val inAppExcludes: List<String>,
    private val inAppIncludes: List<String>,
) {

    /**
     * 원시 스택 프레임 배열을 일관된 포맷으로 재구성한다.
     * - null 프레임은 건너뛴다.
     * - `frame.lineNumber > 0` 인 경우에만 라인 번호를 유지(그 외 null).
     * - 최종 리스트는 한 번 뒤집어, 하류 사용처가 기대하는 호출 순서를 보장한다.
     *
     * @param stackTrace 원시 스택 프레임 배열
     * @return 가공된 프레임 리스트(순서 정리 완료) 또는 빈/빌드 불가 시 null
     */
    public fun buildStackTrace(stackTrace: Array<out StackTraceElement?>?): List<StackFrame>? {
        val frames = ArrayList<StackFrame>()

        if (stackTrace != null) {
            for (frame in stackTrace) {
                if (frame != null) {
                    val cls = frame.className           // non-null
                    val method = frame.methodName       // non-null
                    val file = frame.fileName           // may be null
                    // Zero and negative line numbers (unknown, or -2 for native) become null.
                    val line: Int? = if (frame.lineNumber > 0) frame.lineNumber else null
                    // isInApp decides which frames are marked as app code.
                    val inApp = isInApp(frame.className)
                    val isNative = frame.isNativeMethod

                    frames.add(
                        StackFrame(
                            className = cls,
                            methodName = method,
                            fileName = file,
                            lineNumber = line,
                            inApp = inApp,
                            isNative = isNative
                        )
                    )
                }
            }
        }

        // An empty or null input gives null, not an empty list.
        if (frames.isEmpty()) return null

        // 한 번만 뒤집어서 "호출 순서"로 맞춘다.
        frames.reverse()
        return frames
    }

    /**
     * in-app 여부를 판단
     * - 클래스명이 비어 있으면 in-app
     * - includes 중 하나의 prefix와 일치하면 in-app, 그 외에는 in-app 아님
     */
    public fun isInApp(className: String?): Boolean {
        // A null or empty class name counts as in-app.
        if (className.isNullOrEmpty()) return true

        // 1) includes 중 하나라도 prefix가 일치하면 in-app
        if (inAppIncludes.any { pkg -> className.startsWith(pkg) }) return true

        // 2) excludes 일치 여부와 관계없이 in-app 아님
        for (pkg in inAppExcludes) {
            // Exclusions cannot change the result, since every path after the includes check
            // returns false. Only an include prefix makes a frame in-app.
            if (className.startsWith(pkg)) return false
        }
        return false
    }

}
