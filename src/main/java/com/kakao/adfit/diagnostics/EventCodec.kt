package com.kakao.adfit.diagnostics

import com.kakao.adfit.matrix.Event
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.Reader
import java.io.Writer

/**
 * JSON 한 줄 기반 EventCodec 구현.
 * - 라인 1개 = 이벤트 1개
 */
public class EventCodec: EventCodecContract {

    /**
     * 첫 라인을 JSON으로 읽어 Event로 변환한다. JSON 파싱 실패 시 null을 반환한다.
     * - 빈 파일/EOF/공백 라인: null
     * - 깨진 라인: null
     */
    public override fun read(reader: Reader): Event? {
        // When the reader is not already a BufferedReader, a new buffer is wrapped around it, and
        // it may read past the first line. Those extra characters are lost to the caller's reader.
        val br = reader as? BufferedReader ?: BufferedReader(reader, 8192)
        val line = br.readLine() ?: return null
        // A blank line is treated like end of input, so no JSON parse is attempted on it.
        if (line.isBlank()) return null
        val jo = try {
            JSONObject(line)
        } catch (e: JSONException) {
            return null
        }
        return Event.fromJsonObject(jo)
    }

    /**
     * 단일 Event를 JSON 문자열로 기록한다.
     */
    public override fun write(event: Event, writer: Writer) {
        val jo = event.toJsonObject()
        // The wrapper is flushed but never closed, so the caller's writer stays open. No newline
        // is written, so the one-line-per-event layout depends on the caller adding one.
        val bw = writer as? BufferedWriter ?: BufferedWriter(writer, 8192)
        bw.write(jo.toString())
        bw.flush()
    }
}
