/*
 * Drains recorder.sendQueue under sendLock while the sending flag is set, taking frames from the
 * head in order and passing each to dispatchSamples. When byte listeners are registered, it also
 * turns the frame into little-endian 16-bit bytes and passes them to dispatchBytes.
 */
package com.evrirex.yummy.app.common.mic;

import com.evrirex.yummy.app.log.YMLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 录音发送线程
 */

class RecordSendThread extends Thread
{
	final MicManager recorder;
	
	RecordSendThread(MicManager recorder)
	{
		this.recorder = recorder;
	}
	
	@Override
	public void run()
	{
		synchronized (recorder.sendLock) {
			while (recorder.sending) {
				if (recorder.sendQueue.size() > 0) {
					
					short[] samples = recorder.sendQueue.remove(0);
					if (samples != null && samples.length > 0) {
						
						recorder.dispatchSamples(samples);
						
						// Each short becomes two bytes, low byte first; for example, 0x1234
						// becomes 0x34, 0x12. The short view writes through to buf without moving
						// buf's position, so get reads from index 0.
						if (recorder.byteListeners != null && recorder.byteListeners.size() > 0) {
							ByteBuffer buf = ByteBuffer.allocate(samples.length * 2);
							buf.order(ByteOrder.LITTLE_ENDIAN);
							
							buf.asShortBuffer().put(samples);
							
							byte[] bytes = new byte[samples.length * 2];
							buf.get(bytes, 0, bytes.length);
							
							recorder.dispatchBytes(bytes);
						}
					}
				}
			}
			
			YMLog.debug("Microphone", "record sent thread stop finish..");
		}
	}
}
