// Stand-in for the AdFit SDK's protocol classes: written from the app's callers; not the SDK's code.
package com.kakao.adfit.protocol

data class StackFrame(
    val className: String,
    val methodName: String,
    val fileName: String?,
    val lineNumber: Int?,
    val inApp: Boolean,
    val isNative: Boolean
)

class StackTraceInfo(val frames: List<StackFrame>?)

data class ExceptionMechanism(val type: String)

class ThreadRecord {
    var name: String? = null
    var priority: Int? = null
    var id: Long? = null
    var daemon: Boolean? = null
    var state: String? = null
    var current: Boolean? = null
    var stackTrace: StackTraceInfo? = null
}

class ExceptionRecord {
    var name: String? = null
    var packageName: String? = null
    var message: String? = null
    var mechanism: ExceptionMechanism? = null
    var stackTrace: StackTraceInfo? = null
    var threadId: Long? = null
}
