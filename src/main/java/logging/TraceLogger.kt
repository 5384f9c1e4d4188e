package logging

object TraceLogger {

    fun log(msg: String): String {
        // File and method name of the frame four levels up the stack
        val traceElement = Thread.currentThread().stackTrace[4]
        val fileName = traceElement.fileName
        return "[${fileName.replace(".java", "")} :: ${traceElement.methodName}] $msg"
    }
}
