package app.websocket

import okhttp3.internal.ws.WebSocketProtocol
import okio.Buffer
import okio.BufferedSink
import okio.ByteString
import java.io.Closeable
import java.io.IOException
import java.util.Random

/** An RFC 6455 WebSocket frame writer.
 *
 * ## Message Compression
 *
 * When using [perMessageDeflate], [writeMessageFrame] compresses messages of at least
 * [minimumDeflateSize] bytes and marks their frames with the RSV1 bit.
 *
 * A client masks every frame it writes with a random key; a server writes frames unmasked.
 */
class WebSocketWriter(private val isClient: Boolean, sink: BufferedSink, private val random: Random, private val perMessageDeflate: Boolean, private val noContextTakeover: Boolean, private val minimumDeflateSize: Long) : Closeable {

    /**
     * The [BufferedSink] where frames are written to.
     */
    private val sink: BufferedSink

    /**
     * The buffer where message frames are constructed.
     */
    private val messageBuffer: Buffer = Buffer()

    /**
     * The buffer of the sink, where frame headers and payloads are written before flushing.
     */
    private val bufferedSink: Buffer = sink.buffer

    /**
     * Mask key in case this implementation is acting as client.
     */
    private val maskKey: ByteArray?

    /**
     * Mask cursor in case this implementation is acting as client. The messsage buffer's content
     * must be written through this cursor in that case.
     */
    private val maskCursor: Buffer.UnsafeCursor?

    /**`true` if this writer was [closed][close].
     */
    private var closed = false

    /**
     * The deflater used to compress message frames.
     */
    private var deflater: MessageDeflater? = null

    init {
        this.sink = sink
        // RFC 6455 masking keys are 4 bytes. This one array is refilled with fresh random bytes
        // before every frame, so no key is reused across frames.
        this.maskKey = if (isClient) ByteArray(4) else null
        this.maskCursor = if (isClient) Buffer.UnsafeCursor() else null
    }
    
    /**
     * Send a ping with the supplied `payload`.
     */
    @Throws(IOException::class)
    fun writePing(payload: ByteString) {
        writeControlFrame(WebSocketProtocol.OPCODE_CONTROL_PING, payload)
    }

    /**
     * Send a pong with the supplied `payload`.
     */
    @Throws(IOException::class)
    fun writePong(payload: ByteString) {
        writeControlFrame(WebSocketProtocol.OPCODE_CONTROL_PONG, payload)
    }

    /**
     * Send a close frame with optional status `code` and optional `reason`. Both
     * parameters must be valid or `0`. Calling this method more than once throws
     * [IOException].
     *
     * @param code reason as defined by RFC 6455 or `0`.
     * @param reason a UTF-8 string or null.
     */
    @Throws(IOException::class)
    fun sendClose(code: Int, reason: ByteString?) {
        var payload: ByteString = ByteString.EMPTY
        if (code != 0 || reason != null) {
            if (code != 0) {
                WebSocketProtocol.validateCloseCode(code)
            }
            val buffer: Buffer = Buffer()
            buffer.writeShort(code)
            if (reason != null) {
                buffer.write(reason)
            }
            payload = buffer.readByteString()
        }
        try {
            writeControlFrame(WebSocketProtocol.OPCODE_CONTROL_CLOSE, payload)
        } finally {
            // Set even when the write throws, so every later control or message frame fails with
            // "closed" instead of following a partial close.
            closed = true
        }
    }

    /**
     * Write a control frame (close, ping or pong) header and payload.
     */
    @Throws(IOException::class)
    private fun writeControlFrame(opcode: Int, payload: ByteString) {
        if (closed) throw IOException("closed")

        val length: Int = payload.size
        // Control frames carry at most 125 bytes. The length then fits the 7-bit field of the
        // second header byte, and no extended length is written.
        require(length.toLong() <= 125L) { "Payload size must be less than or equal to 125" }

        bufferedSink.writeByte(0x80 or opcode) // Set FIN
        if (isClient) {
            val maskKey = maskKey

            // The length is at most 125, so it never collides with the MASK bit 0x80.
            bufferedSink.writeByte(length or 0x80) // Set MASK
            random.nextBytes(maskKey!!)
            bufferedSink.write(maskKey)

            if (length > 0) {
                // Records where the payload starts in the sink buffer, so only the payload is
                // masked, not the header or key written before it.
                val start = bufferedSink.size
                bufferedSink.write(payload)

                // The cursor must be closed before the sink buffer is written again.
                bufferedSink.readAndWriteUnsafe(maskCursor!!)
                maskCursor!!.seek(start)
                WebSocketProtocol.toggleMask(maskCursor, maskKey)
                maskCursor!!.close()
            }
        } else {
            bufferedSink.writeByte(length)
            bufferedSink.write(payload)
        }

        // Control frames are flushed at once rather than left in the buffer.
        sink.flush()
    }

    /**
     * Closes the deflater, if one was created.
     */
    override fun close() = deflater?.close() ?: Unit           // close() may be called before deflater instantiated

    /**
     * Write a message frame, compressing it first if per-message deflate applies.
     */
    @Throws(IOException::class)
    fun writeMessageFrame(
        formatOpcode: Int,
        data: ByteString,
    ) {
        var b0 = formatOpcode
        if (closed) throw IOException("closed")

        // messageBuffer holds only this message. The write at the end moves all of it out, so it
        // is empty again for the next call.
        messageBuffer.write(data)

        var b0CompFlag = 0
        // The threshold is checked against the uncompressed size.
        if (perMessageDeflate && data.size >= minimumDeflateSize) {
            // Created on first use and then reused, so compression state carries across messages
            // unless noContextTakeover is set.
            val deflater = deflater ?: MessageDeflater(noContextTakeover).also {
                this.deflater = it
            }
            deflater.deflate(messageBuffer)

            b0CompFlag = 0x40
        }
        b0 = b0 or b0CompFlag

        // Measured after deflating, so the header declares the compressed size.
        val length = messageBuffer.size
        bufferedSink.writeByte(b0 or 0x80) // Set "RSV1" and "FIN".

        // Only clients set the MASK bit.
        val maskBit = if (isClient) 0x80 else 0
        when { // Set "PayloadLen" field
            // 126 and 127 mark 2-byte and 8-byte extended lengths. For example, a 300-byte payload
            // gives 126 or the mask bit, then the short 0x012C.
            length <= WebSocketProtocol.PAYLOAD_BYTE_MAX -> {
                bufferedSink.writeByte((length.toInt() or maskBit))
            }
            length <= WebSocketProtocol.PAYLOAD_SHORT_MAX -> {
                bufferedSink.writeByte((126 or maskBit))
                bufferedSink.writeShort(length.toInt())
            }
            else -> {
                bufferedSink.writeByte((127 or maskBit))
                bufferedSink.writeLong(length)
            }
        }

        if (isClient!!) {
            val maskKey = maskKey

            random.nextBytes(maskKey!!)
            bufferedSink.write(maskKey)

            if (length > 0L) {
                val messageBufferUnsafeCursor = maskCursor
                messageBuffer.readAndWriteUnsafe(messageBufferUnsafeCursor!!)

                // The cursor starts at 0 because messageBuffer contains only this frame's payload.
                messageBufferUnsafeCursor.seek(0L)
                WebSocketProtocol.toggleMask(messageBufferUnsafeCursor, maskKey)
                messageBufferUnsafeCursor.close()
            }
        }

        bufferedSink.write(messageBuffer, length)
        // emit pushes the bytes to the underlying sink without forcing a flush all the way
        // through.
        sink.emit()
    }
}
